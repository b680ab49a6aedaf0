/*
 * Maps a content class row with JPA, keeping the metadata tree as objects in memory and as XML
 * text in the metadata column.
 */
package com.sysavio.content.contentclass.entities;

import com.sysavio.content.contentclass.jaxb.ContentClassJaxbService;

import java.io.StringReader;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A content class as stored in the database; its metadata is kept as XML text.
 */
@Entity
@Table(name = "content_class")
public class ContentClass {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    private String description;

    private String version;

    @Column(name = "is_default")
    private boolean isDefault;

    /**
     * Not mapped itself; the column is read and written through getMetadataXml and setMetadataXml
     * below.
     */
    @Transient
    private ContentClassMetadata metadata;

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public ContentClassMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(ContentClassMetadata metadata) {
        this.metadata = metadata;
    }

    @Access(AccessType.PROPERTY)
    @Column(name = "metadata", columnDefinition = "text")
    String getMetadataXml() {
        // Marshals on every call, so the stored text always follows the current metadata objects;
        // null metadata gives a null column.
        return metadata == null ? null : new ContentClassJaxbService().marshal(metadata);
    }

    void setMetadataXml(String xml) {
        // Runs when a row is loaded: a null column leaves metadata null, and any other text is
        // parsed into a new tree.
        metadata = xml == null ? null : new ContentClassJaxbService().unmarshalContentClassMetadata(new StringReader(xml));
    }
}
