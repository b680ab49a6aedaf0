/*
 * Converts one old title specification to the new format. It checks that the spec and properties
 * files exist in inputFolder, loads and flattens the old spec, and loads the new template for the
 * same file name. It then merges attributes and field options into that template in place, writes
 * it to outputFolder and converts the properties file. Both merges must finish before writeSpec,
 * which marshals newSpec as it stands at that moment.
 */
package com.sysavio.content.contentclass;

import com.sysavio.content.contentclass.option.OptionsMerger;
import com.sysavio.content.contentclass.spec.FlatSpec;
import com.sysavio.content.contentclass.spec.FlatSpecBuilder;
import com.sysavio.content.contentclass.util.SpecUtil;
import com.sysavio.watchpoint.pmm.title.conf.SpecificationJaxbService;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.AutofillProviderType;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.Specification;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Converts old title specifications to the new format
 */
public class SpecConverter12 {

    private static Logger logger = Logger.getLogger(SpecConverter12.class);

    private String inputFolder;
    private String outputFolder;

    private Specification oldSpec;
    private FlatSpec oldFlatSpec;
    private Specification newSpec;

    public SpecConverter12(String inputFolder, String outputFolder) {
        this.inputFolder = inputFolder;
        this.outputFolder = outputFolder;
    }

    public void run(String specFileName, String propertiesFileName) throws Exception {

        // Missing input files are logged and the method returns normally instead of throwing, so a
        // caller that catches exceptions sees success while nothing is written.
        File inputSpecFile = new File(inputFolder, specFileName);
        if (!inputSpecFile.exists()) {
            logger.error("Old specification file doesn't exist: " + inputSpecFile.getAbsolutePath());
            return;
        }

        File propertiesFile = new File(inputFolder, propertiesFileName);
        if (!propertiesFile.exists()) {
            logger.error("Old properties file doesn't exist: " + propertiesFile.getAbsolutePath());
            return;
        }

        // The old spec is flattened into a FlatSpec, whose findAssetByPath lookups
        // SpecAttributeHandler relies on, so this must happen before mergeAttributes.
        oldSpec = SpecUtil.loadSpecification(new File(inputFolder, specFileName).getAbsolutePath());
        oldFlatSpec = new FlatSpecBuilder(oldSpec).build();

        // The template is chosen from the file name alone; inputFolder is not passed to the
        // loader.
        newSpec = SpecUtil.loadNewSpecificationTemplate(specFileName);

        mergeAttributes();
        mergeOptions(specFileName);
        writeSpec(specFileName);

        // Properties are converted only after the spec is written; an exception from any earlier
        // step skips this.
        PropertyConverter propertyConverter = new PropertyConverter();
        propertyConverter.process(propertiesFileName, inputFolder, outputFolder);

    }

    /**
     * Copies aliases, display names and flags from oldFlatSpec onto newSpec in place.
     */
    void mergeAttributes() throws Exception {
        logger.info("Merging attributes...");
        new SpecAttributeHandler(oldFlatSpec, newSpec).run();
        logger.info("Finished merging attributes.");
    }

    /**
     * Reads the input spec again as a UISpecification and lets OptionsMerger move its field
     * options into newSpec.
     */
    void mergeOptions(String specFileName) throws Exception {
        logger.info("Merging field options...");
        UISpecification oldUiSpec = SpecUtil.loadUISpecification(new File(inputFolder, specFileName).getAbsolutePath());
        new OptionsMerger().merge(oldUiSpec, newSpec);
        logger.info("Finished merging field options.");
    }

    /**
     * The output file keeps the input file's name inside outputFolder, creating the folder and any
     * missing parents first.
     */
    private void writeSpec(String specFileName) throws Exception {
        File folder = new File(outputFolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String outputFilePath = new File(folder, specFileName).getAbsolutePath();
        logger.info("Writing new spec to " + outputFilePath);

        SpecificationJaxbService jaxbService = new SpecificationJaxbService();
        jaxbService.marshal(newSpec, outputFilePath);
        logger.info("Finished writing new spec.");

    }

    private void mergeAutoFillProviders() {
        if (oldSpec.getAutofillProviders() == null) {
            return;
        }
        List<AutofillProviderType> oldProviders = oldSpec.getAutofillProviders().getProvider();
        if (oldProviders == null || oldProviders.isEmpty()) {
            return;
        }
        Map<String, String> oldProvidersMap = new TreeMap<String, String>();
        List<AutofillProviderType> newProviders = newSpec.getAutofillProviders().getProvider();
        for (AutofillProviderType newProvider: newProviders) {
            oldProvidersMap.put(newProvider.getName(), newProvider.getJavaClass());
        }

        for (AutofillProviderType oldProvider: oldProviders) {
            oldProvidersMap.put(oldProvider.getName(), oldProvider.getJavaClass());
        }

        newProviders.clear();
        for (Map.Entry<String, String> oldProviderEntry : oldProvidersMap.entrySet()) {
            AutofillProviderType newProvider = new AutofillProviderType();
            newProvider.setName(oldProviderEntry.getKey());
            newProvider.setJavaClass(oldProviderEntry.getValue());
            newProviders.add(newProvider);
        }
    }
}
