package com.calvodex.ads.fw.common.util;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javassist.CannotCompileException;
import javassist.ClassClassPath;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtConstructor;
import javassist.CtField;
import javassist.CtNewConstructor;
import javassist.CtNewMethod;
import javassist.NotFoundException;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 *   All operation related to java class generation should be handled here.
 *   <ul>
 *     <li>
 *       The operations that relate to class generation like constructor creation, method creation, getter setter method creation,etc.,
 *     </li>
 *     <li>
 *       To add the information about the class like its name, where it has to be written, its method details like parameter, return
 * type, etc which is holded by the ClassTemplate.
 *     </li>
 *   </ul>
 * </p>
 */
public class ClassGenerator
{
  private static final Logger LOGGER = Logger.getLogger(ClassGenerator.class.getName());
  private static ClassGenerator instance;

  private ClassGenerator()
  {

  }

  public static synchronized ClassGenerator getInstance()
  {
    if (instance == null)
    {
      instance = new ClassGenerator();
    }
    return instance;
  }

  /**
   * Builds and loads a class from the template; returns null when compiling or a superclass or
   * interface lookup fails.
   */
  public Class generateClass(ClassTemplate classTemplate)
  {
    Class classObj = null;
    // Uses the shared default pool; adding the class path of this class lets it find classes from
    // this class loader.
    ClassPool classPool = ClassPool.getDefault();
    classPool.insertClassPath(new ClassClassPath(this.getClass()));
    setImportPackages(classPool, classTemplate);
    // makeClass fails at toClass if a class of that name was already loaded, so each template
    // needs a unique class name.
    CtClass ctClass = classPool.makeClass(classTemplate.getClassName());
    // Order matters: fields and the static initializer come before constructors and methods whose
    // source may refer to them.
    try
    {
      setSuperClasses(classPool, ctClass, classTemplate);
      addClassFields(ctClass, classTemplate);
      addClassInitializer(ctClass, classTemplate);
      addConstructors(ctClass, classTemplate);
      addMethods(ctClass, classTemplate);
      // Written before toClass, since toClass freezes the CtClass.
      writeToFile(ctClass, classTemplate);
      if (ctClass != null)
      {
        classObj = ctClass.toClass();
        // Detaching drops the CtClass from the shared pool so it does not grow with each generated
        // class.
        ctClass.detach();
      }
    }
    catch (CannotCompileException exp)
    {
      LOGGER.log(Level.SEVERE, "Got Compile Exception while generating class", exp);
    }
    catch (NotFoundException exp)
    {
      LOGGER.log(Level.SEVERE, "Got NotFound Exception while generating class", exp);
    }
    return classObj;
  }

  /**
   * The last non-interface entry wins as superclass; all interfaces are set together, replacing
   * any set before.
   */
  private CtClass setSuperClasses(ClassPool classPool, CtClass ctClass, ClassTemplate classTemplate) throws NotFoundException, CannotCompileException
  {
    ArrayList<Class> superClasses = classTemplate.getSuperClasses();
    if (superClasses != null)
    {
      ArrayList<CtClass> interfaceClasses = null;
      for (Class superClass : superClasses)
      {
        if (superClass.isInterface())
        {
          if (interfaceClasses == null)
          {
            interfaceClasses = new ArrayList<CtClass>();
          }
          interfaceClasses.add(classPool.get(superClass.getName()));
        }
        else
        {
          ctClass.setSuperclass(classPool.get(superClass.getName()));
        }
      }
      if (interfaceClasses != null)
      {
        CtClass[] interfaceClassArray = new CtClass[interfaceClasses.size()];
        ctClass.setInterfaces(interfaceClasses.toArray(interfaceClassArray));
      }
    }
    return ctClass;
  }

  private ClassPool setImportPackages(ClassPool classPool, ClassTemplate classTemplate)
  {
    ArrayList<String> importPackages = classTemplate.getImportPackages();
    if (importPackages != null)
    {
      for (String imports : importPackages)
      {
        classPool.importPackage(imports);
      }
    }
    return classPool;
  }

  /**
   * A bad field is logged and thrown on, so no class is built without it.
   */
  private CtClass addClassFields(CtClass ctClass, ClassTemplate classTemplate) throws CannotCompileException
  {
    try
    {
      ArrayList<String> classFields = classTemplate.getFields();
      if (classFields != null)
      {
        for (String field : classFields)
        {
          CtField ctField = CtField.make(field, ctClass);
          ctClass.addField(ctField);
        }
      }
    }
    catch (CannotCompileException cce)
    {
      LOGGER.log(Level.SEVERE, "Got Compile Exception while adding class fields", cce);
      throw cce;
    }
    return ctClass;
  }

  /**
   * Like fields, a constructor that fails to compile is logged and thrown on.
   */
  private CtClass addConstructors(CtClass ctClass, ClassTemplate classTemplate) throws CannotCompileException
  {
    try
    {
      ArrayList<String> constructors = classTemplate.getConstructors();
      if (constructors != null)
      {
        for (String constructor : constructors)
        {
          ctClass.addConstructor(CtNewConstructor.make(constructor, ctClass));
        }
      }
    }
    catch (CannotCompileException exp)
    {
      LOGGER.log(Level.SEVERE, "Got Compile Exception while adding constructors", exp);
      throw exp;
    }
    return ctClass;
  }

  /**
   * Runs only for a non-empty static block source; a compile failure is logged and thrown on.
   */
  private CtClass addClassInitializer(CtClass ctClass, ClassTemplate classTemplate) throws CannotCompileException
  {
    try
    {
      String staticBlock = classTemplate.getStaticBlock();
      if (StringUtils.isNotEmpty(staticBlock))
      {
        CtConstructor ctInitializer = ctClass.makeClassInitializer();
        ctInitializer.setBody(staticBlock);
      }
    }
    catch (CannotCompileException cce)
    {
      LOGGER.log(Level.SEVERE, "Got Compile Exception while adding initializer", cce);
      throw cce;
    }
    return ctClass;
  }

  /**
   * Methods are compiled in list order, so a method may only call methods added earlier or already
   * inherited. A method that fails to compile is logged and thrown on, so no class is loaded
   * without it.
   */
  private CtClass addMethods(CtClass ctClass, ClassTemplate classTemplate) throws CannotCompileException
  {
    ArrayList<String> methods = classTemplate.getMethods();
    try
    {
      if (methods != null)
      {
        for (String method : methods)
        {
          ctClass.addMethod(CtNewMethod.make(method, ctClass));
        }
      }
    }
    catch (CannotCompileException cce)
    {
      LOGGER.log(Level.SEVERE, "Got Compile Exception while adding methods", cce);
      throw cce;
    }
    return ctClass;
  }

  /**
   * Writes only when asked and given a location; a write failure is logged and does not stop
   * loading the class.
   */
  private CtClass writeToFile(CtClass ctClass, ClassTemplate classTemplate)
  {
    String classFileLocation = classTemplate.getClassFileLocation();
    if (classTemplate.isWriteToFile() && StringUtils.isNotEmpty(classFileLocation))
    {
      try
      {
        ctClass.writeFile(classFileLocation);
      }
      catch (Exception exp)
      {
        LOGGER.log(Level.SEVERE, "Got Exception while writing into file", exp);
      }
    }
    return ctClass;
  }

}
