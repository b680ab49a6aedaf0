/*
 * Root of the content class metadata XML: a list of asset elements, each found by its title path.
 */
package com.sysavio.content.contentclass.entities;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The assets of a content class.
 */
@XmlRootElement(name = "contentClass")
@XmlAccessorType(XmlAccessType.FIELD)
public class ContentClassMetadata {

    @XmlElement(name = "asset")
    private List<ContentClassAsset> assets = new ArrayList<ContentClassAsset>();

    /**
     * Null when there is no asset at that title path.
     */
    public ContentClassAsset getAsset(String path) {
        // Searches in list order, so the first asset with an equal path wins; OptionUpdater12
        // looks assets up by the display paths that FlatSpec uses as keys.
        for (ContentClassAsset asset : assets) {
            if (asset.getPath().equals(path)) {
                return asset;
            }
        }
        return null;
    }
}
