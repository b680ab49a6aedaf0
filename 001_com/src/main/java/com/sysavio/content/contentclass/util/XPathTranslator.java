/*
 * Builds a lazily loaded two-way map of field paths for the whole process from a properties file,
 * used to match variables between old and new specs.
 */
package com.sysavio.content.contentclass.util;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Translates field paths between the old and the new spec, by the classpath mapping file whose
 * lines read "old path=new path". A path with no mapping is returned unchanged.
 */
public class XPathTranslator {

    private static final String MAPPING_FILE = "xpath_mappings.properties";

    private static XPathTranslator instance;

    private final Map<String, String> oldToNew = new HashMap<String, String>();
    private final Map<String, String> newToOld = new HashMap<String, String>();

    /**
     * Loads the mapping file on the first call; throws when it is not on the classpath.
     */
    public static synchronized XPathTranslator instance() throws Exception {
        if (instance == null) {
            InputStream is = XPathTranslator.class.getClassLoader().getResourceAsStream(MAPPING_FILE);
            if (is == null) {
                throw new Exception("Could not find XPath mapping file " + MAPPING_FILE + " on the classpath.");
            }
            Properties mappings = new Properties();
            // The stream is closed after loading; if loading throws, instance stays null and the
            // next call tries again.
            try (is) {
                mappings.load(is);
            }
            XPathTranslator translator = new XPathTranslator();
            for (String oldPath : mappings.stringPropertyNames()) {
                // Properties keeps trailing spaces in values, hence the trim; keys are used as
                // read.
                String newPath = mappings.getProperty(oldPath).trim();
                translator.oldToNew.put(oldPath, newPath);
                // When two old paths map to one new path, the reverse map keeps whichever comes
                // last from an unordered set of names.
                translator.newToOld.put(newPath, oldPath);
            }
            instance = translator;
        }
        return instance;
    }

    public String old2new(String oldPath) {
        // A path with no entry passes through unchanged, e.g. an unmapped "/Fields/@Id".
        return oldToNew.getOrDefault(oldPath, oldPath);
    }

    public String new2old(String newPath) {
        return newToOld.getOrDefault(newPath, newPath);
    }
}
