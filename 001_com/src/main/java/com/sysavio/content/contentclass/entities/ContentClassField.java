/*
 * Describes one field of a content class asset as JAXB attributes: its limits, whether it is
 * enabled or used in batches, an optional type and a list of option elements.
 */
package com.sysavio.content.contentclass.entities;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * One field of a content class asset, by its path in the new spec.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ContentClassField {

    /**
     * Written to XML as the name of the constant.
     */
    public enum FieldType { TEXT_AREA }

    /**
     * A value that the field offers, with the label that the UI shows for it.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Option {
        @XmlAttribute
        private String name;
        /**
         * The label becomes the text of the option element and the name its attribute.
         */
        @XmlValue
        private String label;

        /**
         * No-argument constructor for JAXB when reading XML; code builds options with both values.
         */
        private Option() {
        }

        public Option(String name, String label) {
            this.name = name;
            this.label = label;
        }
    }

    @XmlAttribute
    private String path;
    @XmlAttribute
    private Integer min;
    @XmlAttribute
    private Integer max;
    @XmlAttribute
    private boolean includeInBatch;
    /**
     * Both flags are false until set.
     */
    @XmlAttribute
    private boolean enabled;
    @XmlAttribute
    private FieldType fieldType;

    @XmlElement(name = "option")
    private List<Option> options = new ArrayList<Option>();

    /**
     * For JAXB only; code must give a path, because getPath callers compare it with equals.
     */
    private ContentClassField() {
    }

    public ContentClassField(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public void setIncludeInBatch(boolean includeInBatch) {
        this.includeInBatch = includeInBatch;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public void setFieldType(FieldType fieldType) {
        this.fieldType = fieldType;
    }

    public void setOptions(List<Option> options) {
        // Keeps the caller's list itself, not a copy, so later changes to that list change this
        // field.
        this.options = options;
    }
}
