/*
 * Walks a specification's title tree depth first into a FlatSpec, recording each title under its
 * slash-joined display path and each variable under a path that starts at "/Fields".
 */
package com.sysavio.content.contentclass.spec;

import com.sysavio.watchpoint.pmm.title.conf.jaxb.ComplexVariableType;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.SimpleVariableType;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.Specification;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.TitleType;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.VariableType;

import java.util.List;

/**
 * Flattens the title tree of a specification, with the paths that SpecAttributeHandler uses.
 */
public class FlatSpecBuilder {

    private final Specification specification;

    public FlatSpecBuilder(Specification specification) {
        this.specification = specification;
    }

    public FlatSpec build() {
        FlatSpec flatSpec = new FlatSpec();
        // The root title's display path is just its name, e.g. "A"; a child B becomes "A/B".
        addTitle(flatSpec, specification.getTitle(), null);
        return flatSpec;
    }

    private void addTitle(FlatSpec flatSpec, TitleType title, String parentDisplayPath) {
        String displayPath = parentDisplayPath == null ? title.getName() : parentDisplayPath + "/" + title.getName();
        FlatAsset asset = new FlatAsset(title);
        // A title is recorded before its children, so iteration runs parent first; a repeated
        // display path replaces the earlier asset but keeps its place.
        flatSpec.assets.put(displayPath, asset);
        if (title.getMetadata() != null) {
            addVariables(asset, title.getMetadata().getVariable(), "/Fields");
        }
        if (title.getChildTitles() != null) {
            for (TitleType child : title.getChildTitles().getTitle()) {
                addTitle(flatSpec, child, displayPath);
            }
        }
    }

    private void addVariables(FlatAsset asset, List<VariableType> variables, String parentPath) {
        for (VariableType variable : variables) {
            // Only simple variables can be attributes; complex ones always get a plain slash.
            boolean isAttribute = variable instanceof SimpleVariableType && ((SimpleVariableType) variable).isAttribute();
            String path = parentPath + (isAttribute ? "/@" : "/") + variable.getName();
            asset.variables.put(path, variable);
            // A complex variable is recorded and then its children under its path: "Group" with
            // child "Name" gives "/Fields/Group" and then "/Fields/Group/Name".
            if (variable instanceof ComplexVariableType) {
                addVariables(asset, ((ComplexVariableType) variable).getVariable(), path);
            }
        }
    }
}
