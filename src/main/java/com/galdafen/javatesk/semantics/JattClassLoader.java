package com.galdafen.javatesk.semantics;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.java5.FatalErrorException;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Java5EndPositionVisitor;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.java5.codemodel.ICompilationUnit;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaPackage;
import com.galdafen.java5.codemodel.QID;
import com.galdafen.javatesk.JattParser;
import com.galdafen.javatesk.SEJavac;
import com.galdafen.javatesk.events.CompilationUnitCheckEvent;
import com.galdafen.javatesk.semantics.descriptors.CompilationUnitDescriptor;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Class loader for the Jatt types.
 * 
 * @see ICompilationUnit
 */
public class JattClassLoader
{
  /** Java class file extension */
  public static final String    javaClsExt = ".class";

  /** Message box for error reporting */
  private MessageReceiverAdapter         mbox;

  /** Start positions visitor */
  private Java5StartPositionVisitor         startVisitor;

  /** End positions visitor */
  private Java5EndPositionVisitor         endVisitor;

  /** Source path */
  private File[]                srcPath;

  /** Class path */
  private File[]                clsPath;

  /** Parsing mode: Java or Jatt */
  private boolean               javaMode;

  /** Java/Jatt source parser */
  private JattParser  sourceParser;

  // Fields for reflection

  /** Class loader for Java class files */
  private ClassLoader           classFileLoader;

  /** Reflection converter */
  private ReflectInfoConverter  reflectConverter;

  /** Type finder */
  private TypeFinderVisitor     typeFinder;

  /** Class load failures by parsing mode */
  private Hashtable<Boolean,QID>          classLoadFailures;

  /**
   * The class <code>JattClassLoader</code> constructor
   * 
   * @param mbox          message box
   * @param startVisitor  start position visitor
   * @param endVisitor    end position visitor
   * @param classPath     class file path
   */
  public JattClassLoader(
    MessageReceiverAdapter         mbox,
    Java5StartPositionVisitor         startVisitor,
    Java5EndPositionVisitor         endVisitor,
    String                 classPath
  )
  {
    this.mbox          = mbox;
    this.startVisitor  = startVisitor;
    this.endVisitor    = endVisitor;
    this.sourceParser  = new JattParser(mbox, startVisitor, endVisitor);
    // The loader's parent is the platform class loader, so classes resolve only from the given
    // class path and the Java runtime library, never from the tool's own class path.
    this.classFileLoader = setClassPath(classPath);
    try {
      // A failure to construct the converter is swallowed, leaving reflectConverter null;
      // loadLibraryClass would then fail when it converts a loaded class.
      Class<? extends ReflectInfoConverter> reflectConverterClass = ReflectInfoConverter_15.class;
      this.reflectConverter =
        reflectConverterClass.
        getConstructor(JattClassLoader.class).newInstance(this);
    } catch(InstantiationException e) {
    } catch(NoSuchMethodException e) {
    } catch(IllegalAccessException e) {
    } catch(InvocationTargetException e) {}
    this.typeFinder        = new TypeFinderVisitor();
    // Keyed by parsing mode, so each mode holds at most one failed name: a new failure in the same
    // mode replaces the previous one.
    this.classLoadFailures = new Hashtable<Boolean,QID>();
  }

  /** Return source parser**/
  public JattParser getSourceParser()
  {
    return sourceParser;
  }
  
  /**
   * Return <tt>mbox</tt>
   */
  public MessageReceiverAdapter getMessageBox()
  {
    return mbox;
  }
  
  public void setMessageBox(MessageReceiverAdapter mbox) {
      this.mbox = mbox;
  }

  /** Whether a class of the Java or test basis library could not be loaded. */
  public boolean isBasisClassMissing() {
      return basisClassMissing;
  }

  private boolean basisClassMissing;

  /**
   * Return <tt>srcPath</tt>
   */
  public File[] getSourcePath()
  {
    return srcPath;
  }

  /**
   * Set <tt>srcPath</tt>
   */
  public void setSourcePath(String sourcePath)
  {
    this.srcPath =  decomposePath(sourcePath);
  }

  /**
   * Return <tt>clsPath</tt>
   */
  public File[] getClassPath()
  {
    return clsPath;
  }

  /**
   * Set <tt>clsPath</tt> and return a class loader for it
   */
  private URLClassLoader setClassPath(String classPath)
  {
    clsPath = decomposePath(classPath);
    if (clsPath == null) {
        // A null class path yields a loader with no URLs; clsPath stays null, and
        // getClassFileModificationTime expects it to be non-null.
        return new URLClassLoader(new URL[0], ClassLoader.getPlatformClassLoader());
    }
    URL[] URLs = new URL[clsPath.length];
    for (int i = 0; i < clsPath.length; i++) {
      try {
        // A malformed entry leaves a null slot in the URL array.
        URLs[i] = clsPath[i].toURI().toURL();
      } catch (MalformedURLException e) {
      }
    }
    return new URLClassLoader(URLs, ClassLoader.getPlatformClassLoader());
  }

  public String getEncoding() {
      return sourceParser.getEncoding();
  }

  public void setEncoding(String encoding) {
      sourceParser.setEncoding(encoding);
  }

  /**
   * Return <tt>javaMode</tt>
   */
  public boolean isJavaMode()
  {
    return javaMode;
  }

  /**
   * Set <tt>javaMode</tt>
   */
  public void setJavaMode(boolean javaMode)
  {
    this.javaMode = javaMode;
  }

  /**
   * Return <tt>reflectConverter</tt>
   */
  public ReflectInfoConverter getReflectConverter()
  {
    return reflectConverter;
  }

  /** Some of best known classes.
   *  It is guaranteed that they are loaded before main parsing.
   *  Their loading is required for fast and universal search of assumptions.
   */

  /** Loads some classes in advance.
   *  @throws com.galdafen.javatesk.Messages.ParserMessage 
   */
  public void initClassCache()
      throws com.galdafen.javatesk.Messages.ParserMessage
  {
    // Runs once per process: once java.lang.Object is cached in the static Storage, later calls
    // return without reloading anything.
    if (Storage.java_lang_Object != null) return;
    
    // Names the archive reported if a class cannot be found; it changes once the standard classes
    // are done, so the message points at the right library.
    String library = "rt.jar";
    
    try {
        // Object is loaded first because every other class descriptor depends on it.
        Storage.java_lang_Object = loadFixedClass("java.lang.Object");
        
        // These are special classes
        Storage.java_lang_Cloneable = loadFixedClass("java.lang.Cloneable");
        Storage.java_io_Serializable = loadFixedClass("java.io.Serializable");
        
        // java.lang.String should be cached before patterns
        Storage.java_lang_String = loadFixedClass("java.lang.String");
        
        // These classes participate in expressions during the check
        Storage.java_lang_Throwable = loadFixedClass("java.lang.Throwable");
        Storage.java_lang_Exception = loadFixedClass("java.lang.Exception");
        Storage.java_lang_Error = loadFixedClass("java.lang.Error");
        Storage.java_lang_RuntimeException = loadFixedClass("java.lang.RuntimeException");
        Storage.java_lang_Class = loadFixedClass("java.lang.Class");
        
        // These classes wrap primitives
        Storage.java_lang_Boolean   = loadFixedClass("java.lang.Boolean");
        Storage.java_lang_Byte      = loadFixedClass("java.lang.Byte");
        Storage.java_lang_Character = loadFixedClass("java.lang.Character");
        Storage.java_lang_Short     = loadFixedClass("java.lang.Short");
        Storage.java_lang_Integer   = loadFixedClass("java.lang.Integer");
        Storage.java_lang_Long      = loadFixedClass("java.lang.Long");
        
        // Useful in expressions
        Storage.java_lang_NullPointerException = loadFixedClass("java.lang.NullPointerException");
        
        // Floating point wrappers finalize the set of wrappers
        Storage.java_lang_Float = loadFixedClass("java.lang.Float");
        Storage.java_lang_Double = loadFixedClass("java.lang.Double");
        
        // void is treated as a class
        Storage.java_lang_Void = loadFixedClass("java.lang.Void");
        
        // Java5 specific stuff
        if ( GlobalFlags.sourceVersion == 5 )
        {
          Storage.java_lang_Enum         =
            loadFixedClass("java.lang.Enum");
          Storage.java_lang_Iterable     =
            loadFixedClass("java.lang.Iterable");
          Storage.java_lang_Override     =
            loadFixedClass("java.lang.Override");
          Storage.java_lang_SuppressWarnings   =
            loadFixedClass("java.lang.SuppressWarnings");
          Storage.java_lang_annotation_Annotation  =
            loadFixedClass("java.lang.annotation.Annotation");
          Storage.java_lang_annotation_Target    =
            loadFixedClass("java.lang.annotation.Target");
        }
        else if (GlobalFlags.sourceVersion == 4)
        {
            Storage.java_util_Collection = loadFixedClass("java.util.Collection");
        }
        
        // From here on a missing class is reported against the test basis archive (in this build
        // the compiler's jar) instead of the runtime library.
        library = "javatesk.jar";
        
        Storage.telrario_lang_FormalModelObject = loadFixedClass("telrario.lang.FormalModelObject");
        Storage.telrario_lang_FormalScenario = loadFixedClass("telrario.lang.FormalScenario");
        Storage.telrario_lang_TestException = loadFixedClass("telrario.lang.TestException");
        Storage.telrario_lang_patterns_ModelEventPattern =
            loadFixedClass("telrario.lang.patterns.ModelEventPattern");
        Storage.telrario_lang_patterns_AttributeEventPattern =
            loadFixedClass("telrario.lang.patterns.AttributeEventPattern");
    } catch (CannotLoadClass e) {
        // A missing class is reported as an error and loading stops there; classes after it stay
        // null, but processing continues.
        basisClassMissing = true;
        this.mbox.error(new com.galdafen.javatesk.Messages.MissingBasisClass(e.name, library));
    } catch (Messages.CheckerMessage e) {
        this.mbox.error(e);
        // Any other checker message during preloading is treated as fatal.
        throw new FatalErrorException(1);
    }
  }

  // IMPLEMENTATION

  /**
   * Decomposes a list of paths separated by the platform path separator
   * into an array of files. If the parameter is null then
   * null will be returned
   * 
   * @param path string to decompose
   * @return decomposed string as an array of files
   */
  private static File[] decomposePath(String path)
  {
    // Null in gives null out; an empty string gives an empty array.
    if (path == null) return null;
    StringTokenizer st = new StringTokenizer(path, File.pathSeparator);
    int numberOfElements = st.countTokens();
    File[] res = new File[numberOfElements];
    for(int i=0;i<numberOfElements;i++)
      res[i] = new File(st.nextToken());
    return res;
  }

  /**
   * Find a file with a given sub name on a file path or
   * <code>null</code> if such a file could not be found
   * 
   * @param name           filename suffix (wrt. to a file path element)
   * @param searchPathList search path list
   * @return a file with a given sub name on a file path or
   *         <code>null</code> if such a file could not be found
   */
  private File findFile(String name, File[] searchPathList)
  {
    if (searchPathList == null) return null;
    for(int i=0; i<searchPathList.length; i++) {
      if (searchPathList[i].isDirectory()) {
        File res = new File(searchPathList[i], name);
        try {
          // The canonical-path suffix check rejects matches that only resolve through a link or a
          // case-insensitive file system to a differently named file.
          if (res.exists() && res.isFile() && res.getCanonicalPath().endsWith(name))
            return res;
        } catch (IOException e) {
        }
      }
    }
    return null;
  }

  static class CannotLoadClass extends Exception {

    private static final long serialVersionUID = -1987201155146230656L;
    String name;
      
    public CannotLoadClass(String name) {
        this.name = name;
    }
  }
  
  /**
   * Find a jar archive with a given class name on a file path or
   * <code>null</code> if such archive could not be found
   * 
   * @param name           qualified name of the class
   * @param searchPathList search path list
   * @return jar archive containing given class or
   *         <code>null</code> if such a file could not be found
   */
  private File findJarFile(String name, File[] searchPathList)
  {
    if (searchPathList == null) return null;
    for(int i = 0; i < searchPathList.length; i++) {
      // First check as regular file:
      if (searchPathList[i].isDirectory()) {
        File res = new File(searchPathList[i], name);
        try {
          if (res.exists() && res.isFile() && res.getCanonicalPath().endsWith(name))
            return res;
        } catch (IOException e) {
        }
      } else if(searchPathList[i].isFile()) {
        // Check jar archives:
        File f = searchPathList[i];
        // Only entries ending in ".jar" are searched; other plain files on the path are skipped.
        if (!f.getPath().endsWith(".jar"))
          continue;
        // Jar entry names use '/', so Windows separators are converted before comparing.
        String new_name = name.replace('\\', '/');
        
        try (JarFile jf = new JarFile(f)) {
          // Any entry whose name ends with the requested path counts as a match, so a class of the
          // same name in another package can also match.
          Enumeration<JarEntry> en = jf.entries();
          
          while(en.hasMoreElements())
          {
            JarEntry j = en.nextElement();
            if(j.getName().endsWith(new_name))
              return f;
          }
        } catch(IOException e) {
        	
        }
      }
    }
    
    return null;
  }
  
  /**
   * Return source file corresponding to a given qualified
   * name
   * 
   * @param name qualified name
   * @return source file corresponding to a given qualified name
   */
  public File findSourceFile(QID name)
  {
    String namePath = name.toString(File.separator);
    // The current mode's extension is tried first and the other one is the fallback; for example,
    // in Jatt mode "a/B.sej" wins over "a/B.java".
    if (this.javaMode) {
      File res = this.findFile(namePath + ".java", srcPath);
      return res == null ? this.findFile(namePath + ".sej", srcPath) : res;
    } else {
      File res = this.findFile(namePath + ".sej", srcPath);
      return res == null ? this.findFile(namePath + ".java", srcPath) : res;
    }
  }

  /**
   * Return source or class file corresponding to a given qualified
   * name
   * 
   * @param name qualified name
   * @return source or class file corresponding to a given qualified name
   */
  public File findSourceOrClassFile(QID name)
  {
    String namePath = name.toString(File.separator);
    File res;
    if (this.javaMode) {
      res = this.findFile(namePath + ".java", srcPath);
    } else {
      res = this.findFile(namePath + ".sej", srcPath);
    }
    // Search order: source in the mode's extension, then ".java", then a class file on the source
    // path, then the class path.
    res = (res == null) ? this.findFile(namePath + ".java", srcPath) : res;
    res = (res == null) ? this.findFile(namePath + ".class", srcPath) : res;
    res = (res == null) ? this.findJarFile(namePath + ".class", clsPath) : res;
    return res;
  }

  /**
   * Load a source file and return its compilation unit node.
   * 
   * @param file
   *          source file
   * @return source file compilation unit or <code>null</code>
   */
  public ICompilationUnit loadSourceFile(File file)
  {
    // Obtain source file parse tree
    Java5.CompilationUnit cuNode = this.sourceParser.parse(file);
    if (cuNode == null) return null;

    // Create the compilation unit descriptor
    ICompilationUnit cud = new CompilationUnitDescriptor(file, cuNode);

    // Build model frames for all types
    DescriptorFrameBuilder.build(cud);
    
    // Store the class for future use
    Storage.addCompilationUnit(cud);

    // Report class successful full parsing
    SEJavac.fireEvent(new CompilationUnitCheckEvent(cud, CompilationUnitCheckEvent.Status.PARSE_COMPLETE));
    
    // Return the class
    return cud;
  }

  /**
   * Load a class with a given qualified name and return its type descriptor.
   * 
   * @param name
   *          requested qualified name
   * @return class descriptor or <code>null</code>
   */
  public IJavaClass loadClass(QID name)
  {
    // Check whether loading this class failed with the current parsing mode
    if (Boolean.valueOf(javaMode).equals(classLoadFailures.get(name))) return null;
        
    // Compose the name
    String namePath = name.toString(File.separator);
    
    // Look for source file
    File srcFile = this.findSourceFile(name);
    
    // Determine the code loading method
    boolean javaClass = srcFile == null ? true : srcFile.getName().endsWith(".java");
    
    // Try to load source file
    if (srcFile != null) {
      // Get the mod-time of the class file
      long time = getClassFileModificationTime(namePath + ".class");
  
      // Compare the mod-time with the mod-time of the source file; a .sej unit cannot be
      // loaded from its class file, so its source is always used
      if (time < srcFile.lastModified() || !javaClass) {
        // The source is used: it is younger than the class file, or it is a .sej unit
        Java5.CompilationUnit cuNode = this.sourceParser.parse(srcFile);
        if (cuNode == null) return null;

        // Create the compilation unit descriptor
        // It does not search for classes
        // because the class may be found in some other compilation unit
        ICompilationUnit cud = null;
        
        // Make sure that the source contains the searched class
        if (typeFinder.findType(name, cuNode)) {
          cud = new CompilationUnitDescriptor(srcFile, cuNode);
          DescriptorFrameBuilder.build(cud);

          // Store the class for future use
          Storage.addCompilationUnit(cud);

          // Report successful full parsing of the class
          SEJavac.fireEvent(new CompilationUnitCheckEvent(cud,
            CompilationUnitCheckEvent.Status.PARSE_COMPLETE));
        }
        // Return loaded class descriptor
        return cud == null ? null : cud.getClass(name.last());
      }
    }
    
    IJavaClass res = null;
    
    if (javaClass) res = loadLibraryClass(name);
        
    // Mark the failure
    if (res == null)
        this.classLoadFailures.put(javaMode, name);

    return res;    
  }

  private long getClassFileModificationTime(String name) {
    // Get the mod-time of the class file
    long time = 0;
      
    // Elements are searched in order and the first hit wins, matching class-path precedence.
    for (int i = 0; i < clsPath.length; ++i) {
        File classPathElement = clsPath[i];
            
        if (classPathElement.exists()) {
            try {
                if (classPathElement.isDirectory()) {
                    File result = new File(classPathElement, name);
                    if (result.exists() && result.isFile() && result.getCanonicalPath().endsWith(name)) {
                        time = result.lastModified();
                        break;
                    }
                } else {
                    try (JarFile jarArchive = new JarFile(classPathElement)) {
                        // Jar entries use '/' separators whatever the platform.
                        JarEntry result = jarArchive.getJarEntry(name.replace(File.separatorChar, '/'));
                        if (result != null && !result.isDirectory()) {
                            time = result.getTime();
                            break;
                        }
                    }
                }
            } catch (IOException e) {
            }
        }
    }
    
    // Return class file modification time
    return time;
  }

  private IJavaClass loadLibraryClass(QID name) {
    // Load class image as a file
    Class<?> image;
    
    try {
      image = classFileLoader.loadClass(name.toString());
    } catch(ClassNotFoundException e) {
      return null;
    } catch(NoClassDefFoundError e) {
      // Every NoClassDefFoundError gives null whatever its message, and so does any other linkage
      // error; only a security denial is reported.
      if (e.getMessage().equals(name.toString("/")) ||
          e.getMessage().indexOf("wrong name:") != -1)
      {
        return null;
      }
      return null;
    } catch(LinkageError e) {
      return null;
    } catch(SecurityException e) {
      mbox.error(new Messages.ClassLoadFailure(name.toString()));
      return null;
    }
  
    // Convert reflection info
    return reflectConverter.createClass(image);
  }    
  
  /**
   * Finds specified class, including nested classes separated by '$'
   *  
   * @param  name Name of the class to be found
   * @return the found class
   * @throws Messages.CheckerMessage 
   * @throws com.galdafen.javatesk.Messages.ParserMessage 
   * @throws CannotLoadClass 
   */
  IJavaClass loadFixedClass(String name)
      throws com.galdafen.javatesk.Messages.ParserMessage, Messages.CheckerMessage, CannotLoadClass
  {
    // Only the part before the first '$' is resolved as a top-level class; each later segment is
    // looked up as a nested member. For "a.b.C$D$E", a.b.C is resolved, then D, then E.
    int dollarIndex = name.indexOf('$');
    
    QID beforeDollar = new QID(dollarIndex == -1 ? 
                               name : 
                               name.substring(0, dollarIndex));
    
    QID fullName = new QID(name.replace('$', '.'));

    IJavaClass res;

    // A name without a package is searched from the root package, and a null result is not checked
    // here; for one-segment nested names, res.getClass would then fail.
    if (beforeDollar.size() == 1) {
        res = SearchEngine.findClass(Storage.getRoot(),
                                     beforeDollar.last(),
                                     null);        
    } else {
        QID packageName = beforeDollar.prefix(beforeDollar.size() - 1);
        
        IJavaPackage pkg = Storage.getPackage(packageName); 
        
        // If the package is not known yet, the class is loaded through the regular path, which
        // also registers its package.
        res = pkg == null ? 
              loadClass(beforeDollar) :
              SearchEngine.findClass(pkg, beforeDollar.last(), null);
            
        if (res == null)
            throw new CannotLoadClass(name);
    }
    
    int i = beforeDollar.size();
    
    while (i < fullName.size()) {
        res = res.getClass(fullName.get(i));
        
        if (res == null)
            throw new CannotLoadClass(name);
        
        ++i;
    }
    
    return res;
  }

  /**
   * Get <tt>startVisitor</tt>
   */
  public Java5StartPositionVisitor getStartVisitor()
  {
    return startVisitor;
  }

  /**
   * Set <tt>startVisitor</tt>
   */
  public void setStartVisitor(Java5StartPositionVisitor startVisitor)
  {
    this.startVisitor = startVisitor;
  }

  /**
   * Get <tt>endVisitor</tt>
   */
  public Java5EndPositionVisitor getEndVisitor()
  {
    return endVisitor;
  }

  /**
   * Set <tt>endVisitor</tt>
   */
  public void setEndVisitor(Java5EndPositionVisitor endVisitor)
  {
    this.endVisitor = endVisitor;
  }
}
