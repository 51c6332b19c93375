/*
 * Collects candidate roots from every URLClassLoader in the loader's parent chain and from
 * java.class.path into one work queue, then drains it. Directories are probed for the package
 * folder, other files are opened as jars, and a jar's manifest Class-Path references are pushed
 * back onto the same queue. A set of absolute paths keeps a root from being scanned twice, and the
 * names come back sorted because they are kept in a TreeSet.
 */
package com.syrifen.template.testing;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Lists the classes of one package (not sub-packages) on the JVM class path: directories and jars,
 * following jar manifests' Class-Path (surefire's manifest-only booter jar), and jars that have no
 * directory entries (AAR classes.jar), which ClassLoader.getResources(packagePath) would miss.
 */
final class ClassPathScanner {
  private ClassPathScanner() {}

  static Set<String> classNamesIn(String packageName, ClassLoader loader) {
    // The trailing slash keeps packages apart: com.a.b gives com/a/b/, so com/a/bc/X.class does
    // not match.
    String prefix = packageName.replace('.', '/') + '/';
    Set<String> names = new TreeSet<>();
    Deque<File> todo = new ArrayDeque<>();
    // Loaders that are not URLClassLoaders add nothing here, which is why java.class.path is read
    // as well.
    for (ClassLoader cl = loader; cl != null; cl = cl.getParent()) {
      if (cl instanceof URLClassLoader) {
        for (URL url : ((URLClassLoader) cl).getURLs()) {
          addFile(todo, url);
        }
      }
    }
    for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
      if (!entry.isEmpty()) {
        todo.add(new File(entry));
      }
    }
    Set<String> seen = new HashSet<>();
    while (!todo.isEmpty()) {
      File file = todo.poll();
      // Keyed on the absolute path, so a root reached through a loader URL, the class path
      // property and a manifest is scanned once, and manifests that point at each other cannot
      // loop.
      if (!seen.add(file.getAbsolutePath())) {
        continue;
      }
      if (file.isDirectory()) {
        // Only the package's own folder is listed; sub-folders come back too but are dropped by
        // addClassName for lacking .class.
        File[] children = new File(file, prefix).listFiles();
        if (children != null) {
          for (File child : children) {
            addClassName(names, prefix + child.getName());
          }
        }
      } else if (file.isFile()) {
        scanJar(file, prefix, names, todo);
      }
    }
    return names;
  }

  private static void scanJar(File file, String prefix, Set<String> names, Deque<File> todo) {
    try (JarFile jar = new JarFile(file)) {
      Enumeration<JarEntry> entries = jar.entries();
      while (entries.hasMoreElements()) {
        String name = entries.nextElement().getName();
        // No further slash may follow the prefix: com/a/b/X.class passes, while com/a/b/c/Y.class
        // does not.
        if (name.startsWith(prefix) && name.indexOf('/', prefix.length()) < 0) {
          addClassName(names, name);
        }
      }
      Manifest manifest = jar.getManifest();
      String classPath = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
      if (classPath != null) {
        for (String ref : classPath.trim().split("\\s+")) {
          try {
            // Relative references resolve against the jar's own location: lib/x.jar named in
            // /t/boot.jar gives /t/lib/x.jar.
            addFile(todo, file.toURI().resolve(new URI(ref)).toURL());
          } catch (URISyntaxException | IOException | IllegalArgumentException ignored) {
            // not a usable class path reference
          }
        }
      }
    } catch (IOException notAJar) {
      // not a zip file: ignore
    }
  }

  private static void addClassName(Set<String> names, String path) {
    if (path.endsWith(".class")) {
      // Strips .class and turns slashes into dots: com/a/b/X$1.class becomes com.a.b.X$1, so
      // nested classes are listed too.
      names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
    }
  }

  private static void addFile(Deque<File> todo, URL url) {
    if ("file".equals(url.getProtocol())) {
      try {
        todo.add(new File(url.toURI()));
      } catch (URISyntaxException | IllegalArgumentException ignored) {
        // not a local file
      }
    }
  }
}
