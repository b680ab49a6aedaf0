/*
 * Collects an old specification as it is built: titles in the order they are added, and autofill
 * provider names with repeats dropped.
 */
package com.ericsson.converter.spec;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * An old specification: its titles in document order and the names of its autofill providers.
 */
public class OldSpec
{
  public String name;
  private List<OldTitle> titles = new ArrayList<OldTitle>();
  private Set<String> autoFillProviders = new LinkedHashSet<String>();

  public OldSpec(String name)
  {
    this.name = name;
  }

  public void addTitle(OldTitle title)
  {
    titles.add(title);
  }

  public List<OldTitle> getAllTitles()
  {
    // Returns the live list, so a caller's changes show in the spec.
    return titles;
  }

  /**
   * Each provider name is kept once.
   */
  public void addAutoFillProvider(String providerName)
  {
    autoFillProviders.add(providerName);
  }
}
