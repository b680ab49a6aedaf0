/*
 * Saves a list of autofill providers in one database transaction, building the shared Hibernate
 * session factory for the call and closing it once the call ends.
 */
package com.ericsson.converter.autofill;

import com.sysavio.content.contentclass.util.HibernateContext;
import com.sysavio.content.contentclass.util.HibernateUtil;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Stores autofill providers in the database, all in one transaction.
 */
public class AutofillProviderService
{
  private static Logger logger = Logger.getLogger(AutofillProviderService.class);

  public void save(List<AutofillProvider> providers)
  {
    HibernateUtil.initHibernate();
    try
    {
      HibernateContext.getContext().beginTransaction();
      for (AutofillProvider provider : providers)
      {
        logger.info("Saving autofill provider " + provider.displayName + " (" + provider.javaClass + ")");
        HibernateContext.getContext().getSession().save(provider);
      }
      HibernateContext.getContext().commitTransaction();
    }
    catch (RuntimeException e)
    {
      // A failure on any provider undoes the providers this call already saved, and the exception
      // is thrown again to the caller.
      HibernateContext.getContext().rollbackTransaction();
      throw e;
    }
    finally
    {
      // Closes the static factory on every path, so each call builds a fresh one and nothing else
      // in the run may still hold a session from it.
      HibernateUtil.closeHibernate();
    }
  }
}
