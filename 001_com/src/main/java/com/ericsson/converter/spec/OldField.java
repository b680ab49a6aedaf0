/*
 * Mutable record of one variable from an old specification: its path, cardinality, autofill
 * settings, job and batch flags, and options. A null min or max means the spec gave no value that
 * parses as an integer.
 */
package com.ericsson.converter.spec;

import java.util.ArrayList;
import java.util.List;

public class OldField {

  public static enum DataType { UNKNOWN, STRING, INTEGER, FLOAT, BOOLEAN, DATE, TIME, COMPLEX };
  
  public String path;
  public boolean isAttribute;
  public boolean anyOptionValueAllowed;
  public Integer min;
  public Integer max;
  public boolean autoFillable;
  public String autoFillProvider;
  public boolean job;
  public boolean batch;
  public boolean longFormat;
  public List<FieldOption> options = new ArrayList<FieldOption>();
  
  public OldField(String path) {
    this.path = path;
  }

  public void addOption(FieldOption option) {
    options.add(option);
  }
}
