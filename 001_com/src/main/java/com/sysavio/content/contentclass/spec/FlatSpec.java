/*
 * Holds the flattened titles keyed by display path, in the order FlatSpecBuilder added them; the
 * builder fills the package-private map directly.
 */
package com.sysavio.content.contentclass.spec;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The titles of a specification by display path, e.g. "A/B" for title B under root A.
 */
public class FlatSpec {

    final Map<String, FlatAsset> assets = new LinkedHashMap<String, FlatAsset>();

    /**
     * Null when the spec has no title at that display path.
     */
    public FlatAsset findAssetByPath(String displayPath) {
        return assets.get(displayPath);
    }

    public Map<String, FlatAsset> getAssets() {
        return assets;
    }
}
