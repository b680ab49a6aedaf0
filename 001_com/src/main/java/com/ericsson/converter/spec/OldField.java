package com.ericsson.converter.spec;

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
  
  public OldField(String path) {
    this.path = path;
  }
}
