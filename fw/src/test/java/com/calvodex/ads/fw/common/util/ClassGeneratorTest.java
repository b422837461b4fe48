/*
 * Builds classes at run time from a ClassTemplate that holds the class name, super types, imports,
 * fields, static block, constructors and methods as source text. ClassGenerator compiles and loads
 * the class, and can also write the .class file. When a class name was already loaded or any part
 * fails to compile, generateClass returns null instead of a class.
 */
package com.calvodex.ads.fw.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;

public class ClassGeneratorTest
{
  /**
   * A template whose static block puts "alice" in the static list and whose constructor sets
   * prefix to "Hello ". call() then returns "Hello alice". The class is written to directory when
   * that directory is not null.
   */
  private ClassTemplate template(String className, String directory)
  {
    ClassTemplate template = new ClassTemplate();
    template.setClassName(className);
    // The generated class is cast to Callable below, so Callable must be among its super types.
    template.setSuperClasses(new ArrayList<Class>(Arrays.asList(Object.class, Callable.class)));
    template.setImportPackages(new ArrayList<String>(Arrays.asList("java.util")));
    template.setFields(new ArrayList<String>(Arrays.asList("private static List names;", "private String prefix;")));
    template.setStaticBlock("{ names = new ArrayList(); names.add(\"alice\"); }");
    template.setConstructors(new ArrayList<String>(Arrays.asList("public Greeter() { prefix = \"Hello \"; }")));
    template.setMethods(new ArrayList<String>(Arrays.asList("public Object call() { return prefix + names.get(0); }")));
    template.setClassFileLocation(directory);
    template.setWriteToFile(true);
    return template;
  }

  @Test
  public void generatesLoadsAndWritesTheClass() throws Exception
  {
    File directory = Files.createTempDirectory("classes").toFile();
    Class generated = ClassGenerator.getInstance().generateClass(template("generated.Greeter", directory.getPath()));
    assertEquals("Hello alice", ((Callable) generated.getDeclaredConstructor().newInstance()).call());
    // The file is placed by package: generated.Greeter lands in generated/Greeter.class under the
    // given directory.
    assertTrue(new File(directory, "generated/Greeter.class").isFile());

    // the same name cannot be loaded twice
    assertNull(ClassGenerator.getInstance().generateClass(template("generated.Greeter", null)));
  }

  @Test
  public void givesNoClassWhenAPartFailsToCompile()
  {
    // Each template gets one extra part that refers to something undefined: a field type, a static
    // call, a constructor body or a method body.
    ClassTemplate[] templates = {template("generated.BadField", null), template("generated.BadInitializer", null),
        template("generated.BadConstructor", null), template("generated.BadMethod", null)};
    templates[0].getFields().add("private Missing broken;");
    templates[1].setStaticBlock("{ missing(); }");
    templates[2].getConstructors().add("public BadConstructor(int broken) { missing(); }");
    templates[3].getMethods().add("public Object broken() { return missing; }");
    for (ClassTemplate template : templates)
    {
      // The class name is the assertion message, so a failure names the template that still
      // produced a class.
      assertNull(template.getClassName(), ClassGenerator.getInstance().generateClass(template));
    }
  }
}
