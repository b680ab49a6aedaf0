/*
 * Builds the stored default content class from an old-style spec. It loads an XML template from
 * the classpath, overlays each old title's limits and fields onto the matching asset, lets
 * OptionUpdater12 apply options from the mapping and UI strings, then saves the result in one
 * Hibernate transaction. One ContentClass object is created per call and passed through every
 * step, so the order load, update, options, save matters: saving earlier would persist the bare
 * template. Titles whose path has no asset in the template are skipped with a warning rather than
 * created.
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
import com.sysavio.watchpoint.pmm.title.conf.jaxb.Specification;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * Converts titles in specification from old title -- metadata format to content
 * class.
 * 
 */
public class ConvertCC12
{
    private static Logger logger = Logger.getLogger(ConvertCC12.class);

    /**
     * Updates content class based on given old specification and new-style
     * mapping, saves updated content class to content class table.
     */
    public void convert(OldSpec oldSpec, Specification mapping12, Map<Object, Object> uiStrings)
            throws Exception
    {
        // The template is read anew on each call, so repeated conversions start from the same file
        // and share no state.
        ContentClass cc = loadDefaultContentClassTemplate();
        updateWithOldSpecData(cc, oldSpec);
        logger.info("Updating options...");
        OptionUpdater12 optionUpdater = new OptionUpdater12();
        // Runs after the old-spec pass, so fields that pass added are already on the assets when
        // options are applied.
        optionUpdater.updateOptions(cc, mapping12, uiStrings);
        logger.info("Saving default content class...");
        saveContentClass(cc);
        logger.info("Saved default content class.");
    }

    private void updateWithOldSpecData(ContentClass defaultContentClass, OldSpec oldSpec)
            throws Exception
    {
        for (OldTitle oldTitle : oldSpec.getAllTitles())
        {
            // The lookup key is the title path as the parser builds it, e.g. a title "Trailer"
            // under "Movie" is looked up as "Movie/Trailer".
            ContentClassAsset asset = defaultContentClass.getMetadata().getAsset(oldTitle.path);
            if (asset == null)
            {
                logger.warn("Default content class doesn't have asset " + oldTitle.path);
                continue;
            }

            logger.info("Processing asset " + oldTitle.path);

            // negative limits mean unlimited
            if (oldTitle.min != null)
            {
                // A minimum of -1 becomes 0, a maximum of -1 99999, and 3 stays 3; a null limit
                // keeps the template's value.
                asset.setMin(oldTitle.min < 0 ? 0 : oldTitle.min);
            }
            if (oldTitle.max != null)
            {
                asset.setMax(oldTitle.max < 0 ? 99999 : oldTitle.max);
            }
            // Batch limits follow the same rule as the plain ones: a batchMin of -1 becomes 0 and
            // a batchMax of -5 becomes 99999.
            if (oldTitle.batchMin != null)
            {
                asset.setBatchMin(oldTitle.batchMin < 0 ? 0 : oldTitle.batchMin);
            }
            if (oldTitle.batchMax != null)
            {
                asset.setBatchMax(oldTitle.batchMax < 0 ? 99999 : oldTitle.batchMax);
            }
            // These two are set unconditionally, so a title without hasAsset or hideFileView
            // elements (parsed as false) turns them off in the template.
            asset.setRequiresFile(oldTitle.hasAsset);
            asset.setHideFileView(oldTitle.hideFileView);

            // core fields
            handleCoreFields(oldTitle, asset);

            // custom fields
            handleCustomFields(oldTitle, asset);
        }
    }

    /**
     * Core field paths are translated from old to new XPath form before lookup, and any field
     * missing from the template is created, so every core field of the title ends up in the asset.
     */
    private void handleCoreFields(OldTitle oldTitle, ContentClassAsset asset) throws Exception
    {
        for (OldField field : oldTitle.getAllCoreFields())
        {
            String newFieldPath = XPathTranslator.instance().old2new(field.path);
            ContentClassField contentClassField = asset.getField(newFieldPath);

            // add mapped field that doesn't exist in default content class
            if (contentClassField == null)
            {
                contentClassField = new ContentClassField(newFieldPath);
                asset.addField(contentClassField);
                logger.warn("Adding field " + newFieldPath + " (Asset: " + oldTitle.path
                        + ") to Default content class.");
            }

            // Called for found and newly added fields alike.
            asset.enableFieldAndParents(contentClassField);

            // update values in specification
            if (field.min != null)
            {
                contentClassField.setMin(field.min);
            }
            if (field.max != null)
            {
                contentClassField.setMax(field.max);
            }
            // Set unconditionally; a missing batch attribute parses as false and so clears the
            // flag.
            contentClassField.setIncludeInBatch(field.batch);

            // long format
            ContentClassField.FieldType fieldType = contentClassField.getFieldType();
            // A TEXT_AREA type is cleared to null unless the old field was marked longFormat; any
            // other type is left as the template has it.
            if (fieldType != null && fieldType == ContentClassField.FieldType.TEXT_AREA
                    && !field.longFormat)
            {
                contentClassField.setFieldType(null);
            }
        }
    }

    /**
     * Custom fields are never looked up in the template: each is added as a new field, after the
     * /Fields/CustomFields container field, which is added only when there is at least one.
     */
    private void handleCustomFields(OldTitle oldTitle, ContentClassAsset asset)
    {
        Collection<OldField> cfs = oldTitle.getAllCustomFields();
        if (!cfs.isEmpty())
        {
            asset.addField(new ContentClassField("/Fields/CustomFields"));
        }
        for (OldField field : cfs)
        {
            // add custom fields
            logger.info("Adding custom field " + field.path);
            // Custom field paths are used as parsed, without the XPath translation applied to core
            // fields.
            ContentClassField contentClassField = new ContentClassField(field.path);
            asset.addField(contentClassField);

            // update values in specification
            if (field.min != null)
            {
                contentClassField.setMin(field.min);
            }
            if (field.max != null)
            {
                contentClassField.setMax(field.max);
            }
            contentClassField.setIncludeInBatch(field.batch);
        }
    }

    /**
     * Loads from resources Default content class to start from.
     */
    private ContentClass loadDefaultContentClassTemplate() throws Exception
    {
        ContentClassMetadata metadata;
        // Try-with-resources closes the reader after unmarshalling, also when unmarshalling
        // throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getClass()
                .getClassLoader().getResourceAsStream("default_content_class.xml"))))
        {
            metadata = new ContentClassJaxbService().unmarshalContentClassMetadata(reader);
        }
        // Only the metadata comes from the file; name, description, version and the default flag
        // are fixed here.
        ContentClass cc = new ContentClass();
        cc.setDefault(true);
        cc.setName("Default");
        cc.setDescription("Default content class");
        cc.setVersion("2.5");
        cc.setMetadata(metadata);
        return cc;
    }

    /**
     * Saves Default content class
     */
    private void saveContentClass(ContentClass defaultContentClass) throws Exception
    {
        // Hibernate is started for this save alone and closed in the finally block, whether the
        // commit succeeds or not.
        HibernateUtil.initHibernate();
        try
        {
            ContentClassServiceHibernate ccService = new ContentClassServiceHibernate();
            HibernateContext.getContext().beginTransaction();
            // Takes the id of the stored default content class, so the saved object carries that
            // id rather than none.
            defaultContentClass.setId(ccService.getDefaultContentClassId());
            ccService.saveContentClass(defaultContentClass);
            HibernateContext.getContext().commitTransaction();
        }
        catch (Exception e)
        {
            // Any failure rolls the transaction back and rethrows the same exception to convert's
            // caller.
            HibernateContext.getContext().rollbackTransaction();
            throw e;
        }
        finally
        {
            HibernateUtil.closeHibernate();
        }
    }
}
