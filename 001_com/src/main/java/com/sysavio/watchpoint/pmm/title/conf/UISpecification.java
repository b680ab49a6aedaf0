/*
 * Wraps a parsed specification so OptionsMerger can use it as the old side;
 * SpecUtil.loadUISpecification builds it from a file.
 */
package com.sysavio.watchpoint.pmm.title.conf;

import com.sysavio.watchpoint.pmm.title.conf.jaxb.Specification;

/**
 * An old specification as the UI reads it, for merging its field options.
 */
public class UISpecification {

    private final Specification specification;

    public UISpecification(Specification specification) {
        this.specification = specification;
    }

    public Specification getSpecification() {
        return specification;
    }
}
