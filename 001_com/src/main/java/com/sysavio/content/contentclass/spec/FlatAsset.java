/*
 * Pairs a title with its variables keyed by path, in the order met; FlatSpecBuilder fills the
 * package-private map directly.
 */
package com.sysavio.content.contentclass.spec;

import com.sysavio.watchpoint.pmm.title.conf.jaxb.TitleType;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.VariableType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One title with its variables by path, e.g. "/Fields/@Id" or "/Fields/Group/Name".
 */
public class FlatAsset {

    private final TitleType titleType;
    final Map<String, VariableType> variables = new LinkedHashMap<String, VariableType>();

    FlatAsset(TitleType titleType) {
        this.titleType = titleType;
    }

    public TitleType getTitleType() {
        return titleType;
    }

    /**
     * Null when the title has no variable at that path.
     */
    public VariableType findVariableTypeByPath(String path) {
        return variables.get(path);
    }

    public Map<String, VariableType> getVariables() {
        // Returns the live map, so OptionsMerger and OptionUpdater12 read and edit the same
        // variable objects.
        return variables;
    }
}
