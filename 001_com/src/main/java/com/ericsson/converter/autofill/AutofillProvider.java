package com.ericsson.converter.autofill;

/**
 * Display text resolved from properties, plus the provider's javaClass attribute.
 */
public class AutofillProvider {

  public String displayName;
  public String javaClass;
  
}
