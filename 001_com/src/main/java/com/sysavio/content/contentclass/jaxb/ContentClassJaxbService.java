/*
 * Converts content class metadata to and from XML text with the JAXB convenience class;
 * ContentClass uses both calls for its metadata column.
 */
package com.sysavio.content.contentclass.jaxb;

import com.sysavio.content.contentclass.entities.ContentClassMetadata;

import java.io.Reader;
import java.io.StringWriter;

import javax.xml.bind.JAXB;

/**
 * Reads and writes content class metadata as XML.
 */
public class ContentClassJaxbService {

    public ContentClassMetadata unmarshalContentClassMetadata(Reader reader) {
        // Parse failures come back as JAXB's unchecked DataBindingException.
        return JAXB.unmarshal(reader, ContentClassMetadata.class);
    }

    public String marshal(ContentClassMetadata metadata) {
        StringWriter writer = new StringWriter();
        JAXB.marshal(metadata, writer);
        return writer.toString();
    }
}
