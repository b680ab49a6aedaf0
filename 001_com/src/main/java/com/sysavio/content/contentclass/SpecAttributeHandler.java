/*
 * Copies presentation attributes from a flattened old specification onto the matching titles and
 * variables of a new specification, changing the new one in place. run walks the new title tree
 * depth-first. Each title's path of names selects an old asset, whose alias is copied. Each
 * variable's new XPath is translated to an old path to find the old variable whose display
 * settings are copied. The field currentOldAsset carries the asset found for the current title
 * into the variable recursion, so processVariable may only run after processTitle has set it to a
 * non-null value.
 */
package com.sysavio.content.contentclass;

import com.sysavio.content.contentclass.spec.FlatAsset;
import com.sysavio.content.contentclass.spec.FlatSpec;
import com.sysavio.content.contentclass.util.XPathTranslator;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.ComplexVariableType;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.SimpleVariableType;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.Specification;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.TitleType;
import com.sysavio.watchpoint.pmm.title.conf.jaxb.VariableType;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Handles copying and converting attributes from old to new spec
 */
public class SpecAttributeHandler {

    private static Logger logger = Logger.getLogger(SpecAttributeHandler.class);

    private FlatSpec oldSpec;
    private Specification newSpec;
    private FlatAsset currentOldAsset;

    public SpecAttributeHandler(FlatSpec oldSpec, Specification newSpec) throws Exception {
        this.oldSpec = oldSpec;
        this.newSpec = newSpec;
    }

    public void run() throws Exception {
        TitleType rootTitle = newSpec.getTitle();
        walkTitleTree(rootTitle, null);
    }

    /**
     * Builds the old display path by joining title names from the root with "/": a root "Package"
     * with child "Movie" gives "Package", then "Package/Movie". Children are still visited when
     * their parent has no old asset.
     */
    private void walkTitleTree(TitleType title, String oldParentDisplayPath) throws Exception {
        
        String titleName = title.getName();
        String oldDisplayPath;
        if (oldParentDisplayPath == null) {
            oldDisplayPath = titleName;
        } else {
            oldDisplayPath = oldParentDisplayPath + "/" + titleName;
        }

        processTitle(title, oldDisplayPath);

        if (title.getChildTitles() == null) {
            return;
        }
        List<TitleType> children = title.getChildTitles().getTitle();
        for (TitleType child : children) {
            walkTitleTree(child, oldDisplayPath);
        }
    }


    private void processTitle(TitleType newTitle, String oldDisplayPath) throws Exception {

        // When no old asset matches, the title keeps its template values and none of its variables
        // are visited, which keeps currentOldAsset non-null inside processVariable.
        currentOldAsset = oldSpec.findAssetByPath(oldDisplayPath);
        if (currentOldAsset == null) {
            return;
        }
        newTitle.setAlias(currentOldAsset.getTitleType().getAlias());
        List<VariableType> newVariables = newTitle.getMetadata().getVariable();
        for (VariableType varType : newVariables) {
            // Top-level variable paths start at "/Fields"; nested variables extend their parent's
            // path.
            processVariable(varType, "/Fields");
        }
    }

    private void processVariable(VariableType newVar, String newPath) throws Exception {
        String newVarPath;
        String varName = newVar.getName();

        // Simple attribute variables get "/@name" and elements get "/name", so a simple attribute
        // "id" inside complex "Title" gives "/Fields/Title/@id", which the translator maps to the
        // old layout before lookup.
        if (newVar instanceof SimpleVariableType) {
            SimpleVariableType simpleVar = (SimpleVariableType) newVar;
            if (simpleVar.isAttribute()) {
                newVarPath = newPath + "/@" + varName;
            } else {
                newVarPath = newPath + "/" + varName;
            }

            String oldVarPath = XPathTranslator.instance().new2old(newVarPath);
            VariableType oldVar = currentOldAsset.findVariableTypeByPath(oldVarPath);
            copyAttributes(oldVar, simpleVar);
        } else if (newVar instanceof ComplexVariableType) {
            ComplexVariableType complexVar = (ComplexVariableType) newVar;
            newVarPath = newPath + "/" + varName;
            String oldVarPath = XPathTranslator.instance().new2old(newVarPath);
            VariableType oldVar = currentOldAsset.findVariableTypeByPath(oldVarPath);
            copyAttributes(oldVar, complexVar);

            List<VariableType> childVariables = complexVar.getVariable();

            for (VariableType childVar : childVariables) {
                processVariable(childVar, newVarPath);
            }
        }
    }


    /**
     * A missing old variable leaves the new one unchanged; the display name is copied as is,
     * including null.
     */
    private void copyAttributes(VariableType oldVar, VariableType newVar) {
        if (oldVar == null || newVar == null) {
            return;
        }
        newVar.setDisplayName(oldVar.getDisplayName());

        Boolean showCollapsed = oldVar.isShowCollapsed();

        // Only a true flag is kept; false and absent both become null, so JAXB leaves the
        // attribute out when marshalling instead of writing false.
        if (showCollapsed == null || !showCollapsed) {
            showCollapsed = null;
        }
        newVar.setShowCollapsed(showCollapsed);

        // Job flags are copied only when both sides are simple variables; otherwise the new
        // variable keeps its template values.
        if (oldVar instanceof SimpleVariableType
                && newVar instanceof SimpleVariableType) {

            SimpleVariableType newSimpleVar = (SimpleVariableType) newVar;
            SimpleVariableType oldSimpleVar = (SimpleVariableType) oldVar;

            Boolean jobParam = oldSimpleVar.isJobParameter();
            if (jobParam == null || !jobParam) {
                jobParam = null;
            }
            newSimpleVar.setJobParameter(jobParam);

            Boolean jobRuleParam = oldSimpleVar.isJobRuleParameter();
            if (jobRuleParam == null || !jobRuleParam) {
                jobRuleParam = null;
            }
            newSimpleVar.setJobRuleParameter(jobRuleParam);
        }



    }
}
