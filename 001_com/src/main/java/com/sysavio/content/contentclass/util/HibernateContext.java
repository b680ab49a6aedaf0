/*
 * Shared stateless access to the current session of HibernateUtil's factory; initHibernate must
 * run first, and a transaction begun here is committed or rolled back through the same calls.
 */
package com.sysavio.content.contentclass.util;

import org.hibernate.Session;

/**
 * Gives the current thread's session and transaction; the commit or rollback closes the session.
 */
public class HibernateContext {

    private static final HibernateContext context = new HibernateContext();

    public static HibernateContext getContext() {
        return context;
    }

    public Session getSession() {
        return HibernateUtil.getSessionFactory().getCurrentSession();
    }

    public void beginTransaction() {
        getSession().beginTransaction();
    }

    public void commitTransaction() {
        getSession().getTransaction().commit();
    }

    public void rollbackTransaction() {
        getSession().getTransaction().rollback();
    }
}
