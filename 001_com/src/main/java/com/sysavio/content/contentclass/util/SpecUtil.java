/*
 * Unmarshals specification XML with the JAXB convenience class, from a file path or from a
 * classpath resource, and wraps a loaded spec for the UI merge.
 */
package com.sysavio.content.contentclass.util;

import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.Specification;

import java.io.File;
import java.net.URL;

import javax.xml.bind.JAXB;

/**
 * Reads specification files and the new specification templates of the classpath.
 */
public class SpecUtil {

    public static Specification loadSpecification(String path) {
        // Read or parse errors come back as JAXB's unchecked DataBindingException.
        return JAXB.unmarshal(new File(path), Specification.class);
    }

    /**
     * Reads the classpath template named as the spec file; throws when there is none.
     */
    public static Specification loadNewSpecificationTemplate(String specFileName) throws Exception {
        // Class loader resource names are relative to the classpath root, so the spec file name
        // must have no leading slash.
        URL template = SpecUtil.class.getClassLoader().getResource(specFileName);
        if (template == null) {
            throw new Exception("Could not find new specification template " + specFileName + " on the classpath.");
        }
        return JAXB.unmarshal(template, Specification.class);
    }

    public static UISpecification loadUISpecification(String path) {
        return new UISpecification(loadSpecification(path));
    }
}
