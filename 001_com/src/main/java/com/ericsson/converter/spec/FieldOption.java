/*
 * Pairs an old field option's name with its text; both fields are public and can be changed.
 */
package com.ericsson.converter.spec;

/**
 * One option of an old field: its name and its text.
 */
public class FieldOption
{
  public String key;
  public String value;

  public FieldOption(String key, String value)
  {
    this.key = key;
    this.value = value;
  }
}
