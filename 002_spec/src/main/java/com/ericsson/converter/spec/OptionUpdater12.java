/*
 * Copies option lists from a mapping spec into a content class: the spec is flattened, titles are
 * matched to assets by display path and variables to fields by path, and each option takes its
 * label from the UI strings when they have one.
 */
package com.ericsson.converter.spec;

import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassAsset;
import com.sysavio.content.contentclass.entities.ContentClassField;
import com.sysavio.content.contentclass.spec.FlatAsset;
import com.sysavio.content.contentclass.spec.FlatSpecBuilder;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.SimpleVariableType;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.Specification;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.VariableType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gives the content class fields the options of the mapping spec's variables at the same title
 * and path, each labelled from the UI strings.
 */
public class OptionUpdater12
{
    public void updateOptions(ContentClass cc, Specification mapping12, Map<Object, Object> uiStrings)
    {
        for (Map.Entry<String, FlatAsset> title : new FlatSpecBuilder(mapping12).build().getAssets().entrySet())
        {
            // The content class must have metadata loaded; null metadata fails on the first title.
            ContentClassAsset asset = cc.getMetadata().getAsset(title.getKey());
            if (asset == null)
                continue;
            for (Map.Entry<String, VariableType> variable : title.getValue().getVariables().entrySet())
            {
                ContentClassField field = asset.getField(variable.getKey());
                // Fields missing from the asset, complex variables and variables without options
                // are left as they are.
                if (field == null || !(variable.getValue() instanceof SimpleVariableType)
                        || ((SimpleVariableType) variable.getValue()).getOption().isEmpty())
                    continue;
                List<ContentClassField.Option> options = new ArrayList<ContentClassField.Option>();
                for (SimpleVariableType.Option option : ((SimpleVariableType) variable.getValue()).getOption())
                {
                    // The UI string of the option's name, else the option's own text.
                    Object label = uiStrings.get(option.getName());
                    // E.g. an option named "hd" with a UI string "hd=High definition" gets that
                    // label; with no entry it keeps its own text.
                    options.add(new ContentClassField.Option(option.getName(),
                            label == null ? option.getValue() : label.toString()));
                }
                // Replaces the field's whole option list, so any options it had before are
                // dropped.
                field.setOptions(options);
            }
        }
    }
}
