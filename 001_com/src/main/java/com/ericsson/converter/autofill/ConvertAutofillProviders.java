/*
 * Command-line entry point that reads autofill provider definitions from a spec file and a
 * properties file in one input folder and stores them. It first checks that the folder and both
 * files exist; if any is missing it logs an error and returns without saving. It then hands both
 * files to SpecParser and passes the resulting list to AutofillProviderService.save. Any exception
 * from parsing or saving is logged, not rethrown, so the process still exits normally.
 */
package com.ericsson.converter.autofill;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;

public class ConvertAutofillProviders {

  private static Logger logger = Logger.getLogger(ConvertAutofillProviders.class);

  public static void main(String[] args) throws Exception
  {
    // Exactly three arguments are required; any other count only prints usage.
    if (args.length == 3)
    {
      String inputDir  = args[0];
      String specFile  = args[1];
      String propsFile = args[2];
  
      if (!(new File(inputDir).exists()))
      {
        logger.error("Input folder doesn't exist: " + inputDir);
        return;
      }
  
      logger.info("Starting autofill provider converter with the following parameters:");
      logger.info("Input directory  : " + inputDir);
      logger.info("Spec file        : " + specFile);
      logger.info("Properties file  : " + propsFile);
      
      try
      {
        // Spec and properties file names are resolved inside inputDir, not against the working
        // directory.
        File inputSpecFile = new File(inputDir, specFile);
        if (!(inputSpecFile.exists()))
        {
          logger.error("Spec file doesn't exist: " + inputSpecFile.getAbsolutePath());
          return;
        }
  
        File inputPropertiesFile = new File(inputDir, propsFile);
        if (!(inputPropertiesFile.exists()))
        {
          logger.error("Properties file doesn't exist: " + inputPropertiesFile.getAbsolutePath());
          return;
        }
        
        // Parsing completes before anything is saved, so a malformed spec stores nothing.
        List<AutofillProvider> providers = new SpecParser(inputSpecFile, inputPropertiesFile).parse();
        new AutofillProviderService().save(providers);
      }
      catch (Exception e)
      {
        logger.error("Could not convert autofill providers.", e);
      }
    }
    else
      printHelp();
  }
  
  private static void printHelp()
  {
    System.out.println("Usage:");
    System.out.println("    ConvertAutofillProviders <inputDir> <inputSpecFile> <inputPropertiesFile>");
    System.out.println("where");
    System.out.println("    <inputDir>            - Input folder with definition.xml and properties files.");
    System.out.println("                            For example: /opt/sysavio/cms/plugins/content/com.sysavio.metadata.cablelabsvod11.ui/resources");
    System.out.println("    <inputSpecFile>       - Name of the specification file. Usually it is definition.xml");
    System.out.println("    <inputPropertiesFile> - Name of the properties file. Usually it is cablelabsvod11.properties");
  }
}
