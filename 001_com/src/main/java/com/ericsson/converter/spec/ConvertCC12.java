/*
 * Builds the default content class from a template bundled on the classpath, overlays settings
 * taken from an OldSpec, and writes it to the database. convert runs three steps in order: load
 * the template, apply each old title to the asset at the same path, then save in one Hibernate
 * transaction under the existing default content class id. A title whose path has no asset in the
 * template is only logged, and a core field with no matching template field is skipped. The
 * template therefore decides which assets and core fields exist, while custom fields are appended
 * as new fields.
 */
package com.ericsson.converter.spec;

import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassAsset;
import com.sysavio.content.contentclass.entities.ContentClassField;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;
import com.sysavio.content.contentclass.hibernate.ContentClassServiceHibernate;
import com.sysavio.content.contentclass.jaxb.ContentClassJaxbService;
import com.sysavio.content.contentclass.util.HibernateContext;
import com.sysavio.content.contentclass.util.HibernateUtil;
import com.sysavio.content.contentclass.util.XPathTranslator;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

public class ConvertCC12 {

  private static Logger logger = Logger.getLogger(ConvertCC12.class);
  

  public void convert(OldSpec oldSpec) throws Exception
  {
    ContentClass cc = loadDefaultContentClassTemplate();
    
    updateWithOldSpecData(cc, oldSpec);
    
    logger.info("Saving default content class...");
    saveContentClass(cc);
    logger.info("Saved default content class.");
  }
  
  
  private void updateWithOldSpecData(ContentClass cc, OldSpec oldSpec) throws Exception
  {
    for (OldTitle coreTitle : oldSpec.getAllTitles())
    {
      ContentClassAsset asset = cc.getMetadata().getAsset(coreTitle.path);
      if (asset == null)
      {
        logger.warn("Default content class doesn't have asset " + coreTitle.path);
      }
      else
      {
        logger.info("Processing asset " + coreTitle.path);
        
        // A negative cardinality means open ended
        if (coreTitle.min != null)
          asset.setMin(coreTitle.min < 0 ? 0 : coreTitle.min);
        // For example, a max of -1 becomes 99999 and a min of -1 becomes 0; a null value leaves
        // the template's own setting in place.
        if (coreTitle.max != null)
          asset.setMax(coreTitle.max < 0 ? 99999 : coreTitle.max);
        if (coreTitle.batchMin != null)
          asset.setBatchMin(coreTitle.batchMin < 0 ? 0 : coreTitle.batchMin);
        if (coreTitle.batchMax != null)
          asset.setBatchMax(coreTitle.batchMax < 0 ? 99999 : coreTitle.batchMax);
        // Unlike the cardinalities, these two flags are copied every time, so a false value from
        // the spec overwrites the template's setting.
        asset.setRequiresFile(coreTitle.hasAsset);
        asset.setHideFileView(coreTitle.hideFileView);
        
        for (OldField coreField : coreTitle.getAllCoreFields())
        {
          // Old field paths are converted to the new path form before lookup; field min and max
          // are copied as they are, without the negative-value mapping used for assets.
          ContentClassField ccField = asset.getField(XPathTranslator.instance().old2new(coreField.path));
          if (ccField == null)
            continue;
            
          if (coreField.min != null)
            ccField.setMin(coreField.min);
          if (coreField.max != null)
            ccField.setMax(coreField.max);
          ccField.setIncludeInBatch(coreField.batch);
        }
        
        for (OldField customField : coreTitle.getAllCustomFields())
        {
          logger.info("Adding custom field " + customField.path);
          
          // Only the path is carried over; the custom field's min, max and batch flag from the old
          // spec are not set here.
          ContentClassField ccField = new ContentClassField(customField.path);
          asset.addField(ccField);
        }
      }
    }
  }
  
  private ContentClass loadDefaultContentClassTemplate() throws Exception
  {
    //Load the content class off the classpath 
    ContentClassMetadata ccm;
    // The template default_content_class.xml must be on the classpath; if it is absent,
    // getResourceAsStream returns null and building the reader fails. The reader is closed once
    // unmarshalling ends.
    try (BufferedReader reader =
       new BufferedReader(new InputStreamReader(getClass().getClassLoader().getResourceAsStream("default_content_class.xml"))))
    {
      ContentClassJaxbService service = new ContentClassJaxbService();
      ccm = service.unmarshalContentClassMetadata(reader);
    }
    
    ContentClass cc = new ContentClass();
    
    cc.setDefault(true); 
    cc.setName("Default");
    cc.setDescription("Default content class");
    cc.setVersion("2.5");
    cc.setMetadata(ccm);
    
    return cc;    
  }
  
  /**
   * Starts Hibernate, saves in one transaction and closes Hibernate. The content class takes the
   * id from getDefaultContentClassId. If a step throws, the transaction is rolled back.
   */
  private void saveContentClass(ContentClass cc) throws Exception
  {
    //Init hibernate
    HibernateUtil.initHibernate();
    try
    {
      //Setup service    
      ContentClassServiceHibernate ccs = new ContentClassServiceHibernate();

      //Start transaction
      HibernateContext.getContext().beginTransaction();
    
      //Copy id
      cc.setId(ccs.getDefaultContentClassId());
      //Save into db
      ccs.saveContentClass(cc);

      //Commit transaction
      HibernateContext.getContext().commitTransaction();
    }
    catch (Exception e)
    {
      // Runs before the finally block closes Hibernate, so the transaction is still there to roll
      // back; the original exception is then rethrown.
      HibernateContext.getContext().rollbackTransaction();
      throw e;
    }
    finally
    {
      //Close down hibernate
      HibernateUtil.closeHibernate();
    }
  }
}
