/*
 * Holds one title's limits and flags as XML attributes and its fields as field elements, with
 * lookup by field path and a helper that enables a field with its ancestors.
 */
package com.sysavio.content.contentclass.entities;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * The settings of one title of a content class, by its title path, and its fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ContentClassAsset {

    @XmlAttribute
    private String path;
    @XmlAttribute
    private Integer min;
    @XmlAttribute
    private Integer max;
    @XmlAttribute
    private Integer batchMin;
    @XmlAttribute
    private Integer batchMax;
    @XmlAttribute
    private boolean requiresFile;
    @XmlAttribute
    private boolean hideFileView;

    @XmlElement(name = "field")
    private List<ContentClassField> fields = new ArrayList<ContentClassField>();

    public String getPath() {
        return path;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public void setBatchMin(Integer batchMin) {
        this.batchMin = batchMin;
    }

    public void setBatchMax(Integer batchMax) {
        this.batchMax = batchMax;
    }

    public void setRequiresFile(boolean requiresFile) {
        this.requiresFile = requiresFile;
    }

    public void setHideFileView(boolean hideFileView) {
        this.hideFileView = hideFileView;
    }

    /**
     * Null when the asset has no field at that path.
     */
    public ContentClassField getField(String path) {
        // Searches the list in order, so with duplicate paths the first field wins.
        for (ContentClassField field : fields) {
            if (field.getPath().equals(path)) {
                return field;
            }
        }
        return null;
    }

    public void addField(ContentClassField field) {
        fields.add(field);
    }

    /**
     * Enables the field and every field whose path is an ancestor of its path: "/Fields/A/B"
     * enables "/Fields/A" and "/Fields" too.
     */
    public void enableFieldAndParents(ContentClassField field) {
        // The field is enabled even when it is not in this asset's list.
        field.setEnabled(true);
        // The field itself never matches, since its path cannot start with itself plus a slash.
        for (ContentClassField other : fields) {
            // The added slash keeps "/Fields/A" from counting as a parent of a field at
            // "/Fields/AB/C".
            if (field.getPath().startsWith(other.getPath() + "/")) {
                other.setEnabled(true);
            }
        }
    }
}
