/*
 * Keeps one static session factory for the process, built lazily by initHibernate and dropped by
 * closeHibernate.
 */
package com.sysavio.content.contentclass.util;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Holds the session factory built from hibernate.cfg.xml on the classpath.
 */
public class HibernateUtil {

    private static SessionFactory sessionFactory;

    public static synchronized void initHibernate() {
        if (sessionFactory == null) {
            sessionFactory = new Configuration().configure().buildSessionFactory();
        }
    }

    public static synchronized void closeHibernate() {
        if (sessionFactory != null) {
            sessionFactory.close();
            sessionFactory = null;
        }
    }

    public static SessionFactory getSessionFactory() {
        // Null before initHibernate or after closeHibernate, which makes HibernateContext calls
        // fail.
        return sessionFactory;
    }
}
