/*
 * Converts one old title specification to the new format by loading a new template for the same
 * file name, merging settings from the old spec into it and writing the result, then converting
 * the properties file. run fixes the order: the old spec is loaded and flattened first.
 * Attributes, field options and autofill providers are then merged into newSpec in place, and only
 * after that is newSpec marshalled, so any merge placed after writeSpec would not reach the file.
 * Each stage passes its exceptions to the caller.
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
public class SpecConverter {

    private static Logger logger = Logger.getLogger(SpecConverter.class);

    private String inputFolder;
    private String outputFolder;

    private Specification oldSpec;
    private FlatSpec oldFlatSpec;
    private Specification newSpec;

    public SpecConverter(String inputFolder, String outputFolder) {
        this.inputFolder = inputFolder;
        this.outputFolder = outputFolder;
    }

    public void run(String specFileName, String propertiesFileName) throws Exception {

        // The template loader receives only the file name, not inputFolder.
        newSpec = SpecUtil.loadNewSpecificationTemplate(specFileName);
        oldSpec = SpecUtil.loadSpecification(new File(inputFolder, specFileName).getAbsolutePath());
        oldFlatSpec = new FlatSpecBuilder(oldSpec).build();

        mergeAttributes();
        mergeOptions(specFileName);
        mergeAutoFillProviders();
        writeSpec(specFileName);

        PropertyConverter propertyConverter = new PropertyConverter();
        propertyConverter.process(propertiesFileName, inputFolder, outputFolder);

    }

    void mergeAttributes() throws Exception {
        logger.info("Merging attributes...");
        new SpecAttributeHandler(oldFlatSpec, newSpec).run();
        logger.info("Finished merging attributes.");
    }

    void mergeOptions(String specFileName) throws Exception {
        logger.info("Merging field options...");
        // The same input file is loaded again as a UISpecification, the form OptionsMerger reads
        // old options from.
        UISpecification oldUiSpec = SpecUtil.loadUISpecification(new File(inputFolder, specFileName).getAbsolutePath());
        new OptionsMerger().merge(oldUiSpec, newSpec);
        logger.info("Finished merging field options.");
    }

    /**
     * The output file keeps the input file's name inside outputFolder, which is created along with
     * any missing parents.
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

    /**
     * Builds the union of template and old providers keyed by name. Old entries are put second, so
     * they replace template entries of the same name, and the TreeMap sorts the result by name.
     * For example, template {A→x, B→y} and old {B→z, C→w} give A→x, B→z, C→w. With no old
     * providers, the template list is left untouched.
     */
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

        // The list is refilled in place with fresh AutofillProviderType objects, so newSpec holds
        // the merged, sorted list.
        newProviders.clear();
        for (Map.Entry<String, String> oldProviderEntry : oldProvidersMap.entrySet()) {
            AutofillProviderType newProvider = new AutofillProviderType();
            newProvider.setName(oldProviderEntry.getKey());
            newProvider.setJavaClass(oldProviderEntry.getValue());
            newProviders.add(newProvider);
        }
    }
}
