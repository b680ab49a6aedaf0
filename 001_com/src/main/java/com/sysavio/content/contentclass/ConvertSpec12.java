/*
 * Command-line entry point that converts a title specification and its properties file from an
 * input folder into an output folder, then converts the content class from the same input spec. It
 * requires exactly four arguments and checks that both folders exist. Three stages run in order:
 * load the XPath mappings, convert the spec and properties, then convert the content class. A
 * failure in any stage is logged and ends the run before later stages start.
 */
package com.sysavio.content.contentclass;

import com.ericsson.converter.spec.ConvertCC12;
import com.ericsson.converter.spec.OldSpec;
import com.ericsson.converter.spec.OldSpecParser12;
import com.sysavio.content.contentclass.util.XPathTranslator;

import java.io.File;

import org.apache.log4j.Logger;

public class ConvertSpec12 {
    private static Logger logger = Logger.getLogger(ConvertSpec12.class);

    public static void main(String[] args) throws Exception {
        // With any other argument count, including none, only the usage text is printed and
        // nothing is converted.
        if (args.length == 4) {
            String inputDir = args[0];
            String specFile = args[1];
            String propertiesFile = args[2];
            String outputDir = args[3];
            // Only the folders are checked here; the spec and properties files themselves are
            // checked inside SpecConverter12.run.
            if (!new File(inputDir).exists()) {
                logger.error("Input folder doesn't exist: " + inputDir);
                return;
            }
            if (!new File(outputDir).exists()) {
                logger.error("Output folder doesn't exist: " + outputDir);
                return;
            }

            logger.info("Starting spec converter with the following parameters:");
            logger.info("Input directory  : " + inputDir);
            logger.info("Spec file        : " + specFile);
            logger.info("Properties file  : " + propertiesFile);
            logger.info("Output directory : " + outputDir);

            // Load the XPath mappings
            try {
                // Called only to load the mappings, so a load failure stops the run before any
                // file is written; SpecAttributeHandler calls instance() again to translate paths
                // during conversion.
                XPathTranslator.instance();
            } catch (Exception e) {
                logger.error("Could not load XPath mappings.", e);
                return;
            }
            try {
                new SpecConverter12(
                        inputDir,
                        outputDir
                ).run(
                        specFile,
                        propertiesFile
                );
            } catch (Exception e) {
                logger.error("Could not convert spec.", e);
                return;
            }

            try {
                // Parses the input spec a second time with a separate parser, so this stage reads
                // the original file rather than the output written above. If run returned early on
                // a missing file it threw nothing, so this stage still runs and reports its own
                // error.
                OldSpec oldSpec = new OldSpecParser12().parse(new File(inputDir, specFile).getAbsolutePath());
                new ConvertCC12().convert(oldSpec);

            } catch (Exception e) {
                logger.error("Could not convert content class.", e);
                return;
            }

        } else {
            printHelp();
        }
    }

    private static void printHelp() {
        System.out.println("Usage:");
        System.out.println("    ConvertSpec12 [<inputDir> <inputSpecFile> <inputPropertiesFile> <outputDir>]");
        System.out.println("where");
        System.out.println("    <inputDir>            - Input folder with definition.xml and properties files.");
        System.out.println("                            For example: /opt/sysavio/cms/plugins/content/com.sysavio.metadata.cablelabsvod11.ui/resources");
        System.out.println("    <inputSpecFile>       - Name of the specification file. Usually it is definition.xml");
        System.out.println("    <inputPropertiesFile> - Name of the properties file. Usually it is cablelabsvod11.properties");
        System.out.println("    <outputDir>           - Output folder");
        System.out.println("                            For example: /opt/sysavio/cms/plugins/content/com.sysavio.metadata.ecmf.ui/resources");

    }


}
