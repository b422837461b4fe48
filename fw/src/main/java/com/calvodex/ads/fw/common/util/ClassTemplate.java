/*
 * A plain mutable holder for the description of a generated class. Every reference field starts as
 * null and writeToFile starts as false. The setters store the given lists themselves without
 * copying them, so later changes to a list that was passed in show through its getter.
 */
package com.calvodex.ads.fw.common.util;

import java.util.ArrayList;

/**
 * <p>Holds what ClassGenerator builds a class from: its name, superclass and interfaces, imports, and the
 * Java source of its fields, static block, constructors and methods; and where its class file is written.</p>
 */
public class ClassTemplate
{
  private String className;
  /**
   * The classes the generated class extends or implements; FrameworkExample puts the interface
   * Runnable in this list.
   */
  private ArrayList<Class> superClasses;
  /**
   * Each entry is the text of one import.
   */
  private ArrayList<String> importPackages;
  /**
   * Each entry is the source of one field declaration, initializer included, such as private
   * String greeting = "...";.
   */
  private ArrayList<String> fields;
  /**
   * The static block's source, held as a single string rather than a list.
   */
  private String staticBlock;
  /**
   * Each entry is the complete source of one constructor.
   */
  private ArrayList<String> constructors;
  /**
   * Each entry is the complete source of one method, body included, such as public void run() {
   * ... }.
   */
  private ArrayList<String> methods;
  private String classFileLocation;
  /**
   * False unless set, with classFileLocation then giving the target.
   */
  private boolean writeToFile;

  public String getClassName()
  {
    return className;
  }

  public void setClassName(String className)
  {
    this.className = className;
  }

  public ArrayList<Class> getSuperClasses()
  {
    return superClasses;
  }

  public void setSuperClasses(ArrayList<Class> superClasses)
  {
    this.superClasses = superClasses;
  }

  public ArrayList<String> getImportPackages()
  {
    return importPackages;
  }

  public void setImportPackages(ArrayList<String> importPackages)
  {
    this.importPackages = importPackages;
  }

  public ArrayList<String> getFields()
  {
    return fields;
  }

  public void setFields(ArrayList<String> fields)
  {
    this.fields = fields;
  }

  public String getStaticBlock()
  {
    return staticBlock;
  }

  public void setStaticBlock(String staticBlock)
  {
    this.staticBlock = staticBlock;
  }

  public ArrayList<String> getConstructors()
  {
    return constructors;
  }

  public void setConstructors(ArrayList<String> constructors)
  {
    this.constructors = constructors;
  }

  public ArrayList<String> getMethods()
  {
    return methods;
  }

  public void setMethods(ArrayList<String> methods)
  {
    this.methods = methods;
  }

  public String getClassFileLocation()
  {
    return classFileLocation;
  }

  public void setClassFileLocation(String classFileLocation)
  {
    this.classFileLocation = classFileLocation;
  }

  public boolean isWriteToFile()
  {
    return writeToFile;
  }

  public void setWriteToFile(boolean writeToFile)
  {
    this.writeToFile = writeToFile;
  }
}
