/*
 * Reads the default content class id and saves content classes on the thread's current session;
 * callers begin and end the transaction.
 */
package com.sysavio.content.contentclass.hibernate;

import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.util.HibernateContext;

/**
 * Stores content classes in the current transaction of HibernateContext.
 */
public class ContentClassServiceHibernate {

    /**
     * Null when no default content class is stored.
     */
    public Long getDefaultContentClassId() {
        // Ordering by id and keeping one row picks the lowest id when several rows are marked
        // default, and uniqueResult gives null when there is no row.
        return HibernateContext.getContext().getSession()
                .createQuery("select c.id from ContentClass c where c.isDefault = :isDefault order by c.id", Long.class)
                .setParameter("isDefault", true)
                .setMaxResults(1)
                .uniqueResult();
    }

    /**
     * Inserts a content class with no id, updates the row of its id otherwise.
     */
    public void saveContentClass(ContentClass contentClass) {
        HibernateContext.getContext().getSession().saveOrUpdate(contentClass);
    }
}
