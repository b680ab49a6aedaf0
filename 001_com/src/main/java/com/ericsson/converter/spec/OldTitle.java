/*
 * Holds one old title's limits and flags with its fields: core fields looked up by path, custom
 * fields kept as a plain list.
 */
package com.ericsson.converter.spec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A title of an old specification, by its display path, with its core and custom fields in order.
 */
public class OldTitle
{
  public String path;
  /**
   * Boxed limits stay null when no value is set.
   */
  public Integer min;
  public Integer max;
  public Integer batchMin;
  public Integer batchMax;
  public boolean hasAsset;
  public boolean hideFileView;

  private Map<String, OldField> coreFields = new LinkedHashMap<String, OldField>();
  private List<OldField> customFields = new ArrayList<OldField>();

  public OldTitle(String path)
  {
    this.path = path;
  }

  public void addCoreField(OldField field)
  {
    // A second core field with the same path replaces the first but keeps the first one's place in
    // the iteration order.
    coreFields.put(field.path, field);
  }

  public void addCustomField(OldField field)
  {
    customFields.add(field);
  }

  /**
   * Null when the title has no core field at that path.
   */
  public OldField findCoreFieldByPath(String path)
  {
    return coreFields.get(path);
  }

  public Collection<OldField> getAllCoreFields()
  {
    return coreFields.values();
  }

  public List<OldField> getAllCustomFields()
  {
    return customFields;
  }
}
