/*
 * Writes a specification object to a file as XML with the JAXB convenience class, replacing any
 * existing file.
 */
package com.sysavio.watchpoint.pmm.title.conf;

import com.sysavio.watchpoint.pmm.title.conf.jaxb.Specification;

import java.io.File;

import javax.xml.bind.JAXB;

/**
 * Writes specifications as XML.
 */
public class SpecificationJaxbService {

    /**
     * Writes the spec to the file at the path, formatted.
     */
    public void marshal(Specification specification, String path) {
        JAXB.marshal(specification, new File(path));
    }
}
