/*
 * Copies field options from an old specification into a new one: both are flattened, titles are
 * matched by display path, and variables by path after the new path is translated to its old form.
 */
package com.sysavio.content.contentclass.option;

import com.sysavio.content.contentclass.spec.FlatAsset;
import com.sysavio.content.contentclass.spec.FlatSpec;
import com.sysavio.content.contentclass.spec.FlatSpecBuilder;
import com.sysavio.content.contentclass.util.XPathTranslator;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.SimpleVariableType;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.Specification;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.VariableType;

import java.util.Map;

/**
 * Gives each simple variable of the new spec the options of its old variable, when that one has
 * any; otherwise the template's options stay.
 */
public class OptionsMerger {

    public void merge(UISpecification oldSpec, Specification newSpec) throws Exception {
        // The old spec is flattened once and then looked up for each new title.
        FlatSpec oldFlatSpec = new FlatSpecBuilder(oldSpec.getSpecification()).build();
        for (Map.Entry<String, FlatAsset> newAsset : new FlatSpecBuilder(newSpec).build().getAssets().entrySet()) {
            FlatAsset oldAsset = oldFlatSpec.findAssetByPath(newAsset.getKey());
            // Titles that exist only in the new spec keep their template options.
            if (oldAsset == null) {
                continue;
            }
            for (Map.Entry<String, VariableType> newVar : newAsset.getValue().getVariables().entrySet()) {
                // A variable with no old counterpart gives null here, which fails the instanceof
                // test below.
                VariableType oldVar = oldAsset.findVariableTypeByPath(XPathTranslator.instance().new2old(newVar.getKey()));
                if (newVar.getValue() instanceof SimpleVariableType && oldVar instanceof SimpleVariableType
                        && !((SimpleVariableType) oldVar).getOption().isEmpty()) {
                    SimpleVariableType newSimpleVar = (SimpleVariableType) newVar.getValue();
                    // Clearing first replaces the list instead of adding to it; the same option
                    // objects then sit in the lists of both specs.
                    newSimpleVar.getOption().clear();
                    newSimpleVar.getOption().addAll(((SimpleVariableType) oldVar).getOption());
                }
            }
        }
    }
}
