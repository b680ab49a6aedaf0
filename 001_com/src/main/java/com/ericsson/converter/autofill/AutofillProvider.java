/*
 * JPA entity for one autofill provider: a database-generated identity key, the label shown to
 * users and a Java class name.
 */
package com.ericsson.converter.autofill;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class AutofillProvider {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  public Long id;
  public String displayName;
  public String javaClass;
  
}
