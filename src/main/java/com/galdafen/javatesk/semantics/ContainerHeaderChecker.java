/*
 * Checks the headers of compilation units and type declarations, meaning the package declaration,
 * the four kinds of import and each type's modifiers and name, and reports problems with positions
 * to the class loader's message box. check(ICompilationUnit) walks a unit's package and imports
 * once per unit, tracked in a static set that reset clears. check(IJavaClass) runs only while the
 * class's CheckingProgress state is INITIAL. It checks the unit first, then walks the class with a
 * checker bound to it, so only that declaration gets checkTypeHeader while other declarations
 * recurse into check. Import names resolve through findCanonicalClass, which checks each class it
 * finds, so checks nest.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Java5EndPositionVisitor;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.ICompilationUnit;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaImport;
import com.galdafen.java5.codemodel.IJavaPackage;
import com.galdafen.java5.codemodel.JavaAccess;
import com.galdafen.java5.codemodel.QID;
import com.galdafen.javatesk.SEJavac;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.events.ClassCheckEvent;
import com.galdafen.javatesk.events.CompilationUnitCheckEvent;
import com.galdafen.javatesk.semantics.descriptors.JavaImport;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.io.File;
import java.io.IOException;
import java.util.EnumSet;
import java.util.HashSet;

public class ContainerHeaderChecker extends DefaultTreeWalker { 
  private ICompilationUnit compilationUnit;
  private File file;
  private MessageReceiverAdapter mbox;
  
  /**
   * Position sources for error reports: most errors are placed at a node's start, and the
   * DotExpected errors at the end of the name.
   */
  private Java5StartPositionVisitor startVisitor;
  private Java5EndPositionVisitor endVisitor;

  // class to be checked
  private IJavaClass cls;
  
  // compilation units processed
  // to avoid repetitive checks of the same compilation unit
  private static HashSet<ICompilationUnit> processedCuds = new HashSet<ICompilationUnit>();

  /**
   * Builds a unit-level checker whose cls stays null. That is enough because visitCompilationUnit
   * walks only the package and import declarations, never the type declarations.
   */
  private ContainerHeaderChecker(ICompilationUnit cud) {
      mbox = Storage.getClassLoader().getMessageBox();
      compilationUnit  = cud;
      file             = cud.getFile();
      startVisitor = Storage.getClassLoader().getStartVisitor();
      endVisitor = Storage.getClassLoader().getEndVisitor();
  }

  /**
   * Builds a checker bound to one class, so visiting its declaration runs checkTypeHeader on it
   * rather than sending it to check.
   */
  private  ContainerHeaderChecker(IJavaClass cls) {
    this(cls.getCompilationUnit());
    this.cls = cls;
  }
  
  /**
   * CompilationUnit check (packages, imports)
   */
  public static void check(ICompilationUnit cud) {
    // The push comes before the try so the finally pop pairs with it on every exit, including the
    // early return for an already processed unit.
    Storage.pushCurrentCompilationUnit(cud);
    try {
      if (processedCuds.contains(cud))
        return;

      ContainerHeaderChecker checker = new ContainerHeaderChecker(cud);
      // The unit is marked before walking. When an import resolves a class of this same unit, the
      // nested check(cls) reaches check(cud) again and returns at once instead of recursing.
      processedCuds.add(cud);
      checker.walk(cud.getSourceNode());
      SEJavac.fireEvent(new CompilationUnitCheckEvent(cud, CompilationUnitCheckEvent.Status.CONTAINERHEADER_COMPLETE));
    } finally {
        Storage.popCurrentCompilationUnit(); 
    }
  }

  public static void check(IJavaClass cls) {
    // A class whose CheckingProgress state is anything but INITIAL is skipped, and the finally
    // still pops the unit pushed here.
    Storage.pushCurrentCompilationUnit(cls.getCompilationUnit());
    try {
      // check if is class already checked
      if (CheckingProgress.getTypeState(cls).compareTo(CheckingProgress.INITIAL) != 0)
        return;

      // check the class's compilation unit (import statements)
      ICompilationUnit cud = cls.getCompilationUnit();
      // A class with no compilation unit gets no header walk, yet it is still marked
      // HEADER_CHECKED and its completion event is fired.
      if (cud != null) {
        // Checking the unit can reach this class again through an import that names it, and that
        // nested call marks it HEADER_CHECKED. The state is therefore tested again before walking,
        // so the header is not checked twice.
        ContainerHeaderChecker.check(cud);

        // check class type declaration (if the class is not checked yet)
        if (CheckingProgress.getTypeState(cls).compareTo(CheckingProgress.HEADER_CHECKED) != 0)
          new ContainerHeaderChecker(cls).walk(cls.getSourceNode());
      }  

      CheckingProgress.setTypeState(cls, CheckingProgress.HEADER_CHECKED);
      SEJavac.fireEvent(new ClassCheckEvent(cls, ClassCheckEvent.Status.CONTAINERHEADER_COMPLETE));
    } finally {
        Storage.popCurrentCompilationUnit();  
    }
  }

  /**
   * Clears only the set of processed units. Class states kept by CheckingProgress are untouched,
   * so classes already past INITIAL are still skipped by check(IJavaClass).
   */
  public static void reset() {
    processedCuds.clear();
  }

  // descriptor kinds: 3 is a package, 4 is a class
  private IJavaClass findCanonicalClass(QID name) throws Messages.CheckerMessage { 
    // The first segment must name a package directly under the root. For java.util.Map.Entry: java
    // is found as a package; util is tried as a class, fails, and is found as a subpackage; Map is
    // found as a class of that package; Entry, now under a class, is looked up as its member
    // class.
    IDescriptor d = SearchEngine.findPackage(Storage.getRoot(), name.get(0));

    if (d == null)
      throw new Messages.PackageNotFound(name.get(0));
    
    for (int i = 1; i < name.size(); i++) {
      String id = name.get(i);

      // While d is a package, a class of the next name is tried before a subpackage, so a class
      // wins over a same-named package.
      if (d.getKind() == 3)
        try { 
          d = SearchEngine.findClass((IJavaPackage)d, id, compilationUnit.getPackage()); 
        } catch (Messages.TypeNameNotFound e) {
          // The last segment must be a class, so no subpackage fallback is tried and the lookup
          // error propagates.
          if (i == name.size()-1)
            throw e;

          IJavaPackage pkg = SearchEngine.findPackage((IJavaPackage)d, id);
          if (pkg == null) {
            throw new Messages.PackageNotFound(d+"."+id);
          }

          d = pkg;
        } catch (Messages.CheckerMessage e) {
          throw e;
        }
      else {
        d = ((IJavaClass)d).getClass(id); 
        if (d == null)
          throw new Messages.TypeNameNotFound(name.toString());
      } 
    }

    // A one-segment name never enters the loop and ends on a package, which is rejected here.
    if (d.getKind() != IDescriptor.CLASS)
      throw new Messages.TypeNameNotFound(name.toString());

    // The found class gets its own header check before its access from this unit's package is
    // tested. Either step can throw a checker message to the caller.
    check((IJavaClass)d);

    AccessManager.check((IJavaClass)d, compilationUnit.getPackage());
    return (IJavaClass)d;
  }

  @Override
  public void visitCompilationUnit(Java5.CompilationUnit node) {
    // The implicit java.lang import is added only after the declared imports are walked. It
    // therefore follows every declared import in the unit's list and never takes part in the clash
    // scans, which stop at the import being checked.
    walk(node.getOptPackageDeclaration());
    walk(node.getOptImportDeclarationList());
    compilationUnit.addImport(new JavaImport(new QID("java.lang"), false, true, null));
  }
  
  @Override
  public void visitPackageDeclaration(Java5.PackageDeclaration node) {
    IJavaPackage pkg = node.getDescriptor();

    IJavaPackage parent = (IJavaPackage)pkg.getParent();

    // A package clashes when its parent, other than the root, already holds a class with the
    // package's simple name, or when a source file is found for the package's full name. For
    // package a.b, a class b in package a is a clash. Packages directly under the root are not
    // tested.
    if (parent != Storage.getRoot() && (parent.getClass(pkg.getName()) != null || Storage.getClassLoader().findSourceFile(pkg.getFullName()) != null)) 
      mbox.error(file, startVisitor.getStartPosition(node), new Messages.PackageNameClash(pkg));
  }

  @Override
  public void visitSingleTypeImportDeclaration(Java5.SingleTypeImportDeclaration node) {
    Java5.QualifiedIdentifier name = node.getName();

    // A single-type import must be qualified, so a bare name such as import List; is reported as a
    // missing dot after the name.
    if (name.sizeIdentifierList() == 1) {
      mbox.error(file, endVisitor.getEndPosition(name), new Messages.DotExpected(name.getIdentifierList(0).getValue()));
      return;
    }

    IJavaImport declaredImport = node.getDescriptor();
    
    try {
      IJavaClass cls         = findCanonicalClass(Utility.createQID(name));
      IDescriptor   d        = cls;
      
      // Descriptors are attached from the last identifier back to the first by climbing parents:
      // for java.util.List, List gets the class, util gets its parent package and java gets that
      // package's parent.
      for (int i = name.sizeIdentifierList() - 1; i >= 0; i--) {
        name.getIdentifierList(i).setDescriptor(d);
        d = d.getParent();
      }

      node.getDescriptor().addTarget(cls);

      // check for import clashes
      for (int i = 0; i < compilationUnit.importCount(); i++) {
        IJavaImport existingImport = compilationUnit.getImport(i);
        
        if (declaredImport == existingImport)
          break;
        
        if (existingImport.isMultiple())
          continue;
        
        if (existingImport.getName().last().equals(cls.getName()) && existingImport.getTarget(0) != cls)
          throw new Messages.DuplicateNameImport(cls.getName());
      }

      // checks if local class exists with the same name
      IJavaClass c = compilationUnit.getClass(cls.getName());
      
      if (c != null && c != cls)
        throw new Messages.ExistingNameImport(cls.getName());
    } catch (Messages.CheckerMessage e) {
      ((JavaImport)node.getDescriptor()).setExists(false);
      // Every failure above, whether from resolution or from a clash, is reported at the start of
      // the name after the import is marked as not existing.
      mbox.error(file, startVisitor.getStartPosition(node.getName()), e);
    }
  }

  /**
   * Performs the semantic check of a type-import-on-demand declaration.
   * The name is first looked up as a class; otherwise it must name an existing package.
   *
   * @param node
   * a node representing a single import directive 
   */
  @Override
  public void visitTypeImportOnDemandDeclaration(Java5.TypeImportOnDemandDeclaration node) {
    Java5.QualifiedIdentifier name = node.getName();

    // Names with two or more identifiers are tried as a class first; a one-identifier name goes
    // straight to the package lookup.
    try {
      // if this is fully qualified class name, it will be found
      if (name.sizeIdentifierList()!=1) {
        IDescriptor d = findCanonicalClass(Utility.createQID(name));
        node.getDescriptor().addTarget(d);
        
        for (int i = name.sizeIdentifierList() - 1; i >= 0; i--) {
          name.getIdentifierList(i).setDescriptor(d);
          d = d.getParent();
        }
        return;
      }
    } catch(Messages.ClassAccessDenied e){ 
      // An access denial means the class exists, so it is reported and the package fallback is
      // skipped; any other checker message falls through to that fallback.
      mbox.error(file, startVisitor.getStartPosition(name), e);
      return;
    } catch (Messages.CheckerMessage e) {
      // not a class, fall back to a package lookup
    }

    // Reached for one-identifier names and for longer names that do not resolve to a class. For
    // example, import java.util.*; fails as a class because util is the last segment, and it
    // passes here if the package java.util exists.
    QID packageName = Utility.createQID(name);
    
    if (!Utility.isPackageExists(packageName)) {
      ((JavaImport)node.getDescriptor()).setExists(false);
      mbox.error(file, startVisitor.getStartPosition(node), new Messages.PackageNotFound(packageName.toString()));
    }
  }

  @Override
  public void visitSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration node) {
    Java5.QualifiedIdentifier name = node.getName();

    if (name.sizeIdentifierList() == 1) {
      mbox.error(file, endVisitor.getEndPosition(name), new Messages.DotExpected(name.getIdentifierList(0).getValue()));
      return;
    }

    IJavaImport declaredImport = node.getDescriptor();

    try {
      // The last identifier is the member name and the rest must resolve to a class: for a.b.C.m
      // the class a.b.C is resolved and m is kept as entityName.
      QID qid = Utility.createQID(name);
      String entityName = qid.last();
      qid = qid.prefix(qid.size()-1);
      
      IJavaClass searchClass = findCanonicalClass(qid);
           
      IDescriptor d = searchClass;
        
      // Starts one before the end, since the member identifier gets no descriptor here.
      for (int i = name.sizeIdentifierList() - 2; i >= 0; i--) {
        name.getIdentifierList(i).setDescriptor(d);
        d = d.getParent();
      }

      // only static member classes (or any member class of an interface) are imported
      for (int i = 0; i < searchClass.classCount(); i++) {
        IJavaClass c = searchClass.getClass(i);

        if ((TypeManager.isInterface(searchClass) || c.isStatic()) && c.getName().equals(entityName))
          try {
            AccessManager.check(c, compilationUnit.getPackage());

            declaredImport.addTarget(c);
            break;
          } catch (Messages.CheckerMessage e) {
            // inaccessible class is not imported
          }
      }

      // check for import clashes
      for (int i = 0; i < compilationUnit.importCount(); i++) {
        // Earlier imports that are not isMultiple and share the simple name have their targets
        // compared with this import's. Each mismatch is reported, and unlike the single-type case
        // the scan goes on.
        IJavaImport existingImport = compilationUnit.getImport(i);
        
        if (declaredImport == existingImport)
          break;
        
        if (!existingImport.isMultiple() && existingImport.getName().last().equals(entityName)) {
          // a different target imported under the same simple name is a clash
          for (int j = 0; j < declaredImport.targetCount(); j++) {
            IDescriptor target1 = declaredImport.getTarget(j);
            
            for (int k = 0; k < existingImport.targetCount(); k++) {
              IDescriptor target2 = existingImport.getTarget(j);
              
              if (target1 != target2) {
                mbox.error(file, startVisitor.getStartPosition(node), new Messages.DuplicateNameImport(searchClass.getName()));
              }
            }
          }
        }
      }

      // The local-name conflict is checked only when a member class was actually imported.
      if (declaredImport.targetCount() != 0 && compilationUnit.getClass(entityName) != null)
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.ExistingNameImport(entityName));
    } catch (Messages.CheckerMessage e) {
      ((JavaImport)node.getDescriptor()).setExists(false);
      mbox.error(file, startVisitor.getStartPosition(node.getName()), e);
    }
  }

  @Override
  public void visitStaticImportOnDemandDeclaration(Java5.StaticImportOnDemandDeclaration node) {
    Java5.QualifiedIdentifier name = node.getName();

    try {
      // A static on-demand import must name a class. A single identifier is reported as an unknown
      // type, with no package fallback as in the type-import case.
      if (name.sizeIdentifierList() != 1) {
        IDescriptor d = findCanonicalClass(Utility.createQID(name));
        node.getDescriptor().addTarget(d);
        
        for (int i = name.sizeIdentifierList() - 1; i >= 0; i--) {
          name.getIdentifierList(i).setDescriptor(d);
          d = d.getParent();
        }
      } else
        mbox.error(file, startVisitor.getStartPosition(node.getName()), new Messages.TypeNameNotFound(Utility.createQID(node.getName()).toString()));
    } catch (Messages.CheckerMessage e) {
      mbox.error(file, startVisitor.getStartPosition(node.getName()), e);
    }
  }

  @Override
  public void visitTypeBody(Java5.TypeBody node) {
    // Walking the members is what reaches nested type declarations, which the visit methods below
    // then send to check.
    walk(node.getOptMemberList());
  }

  @Override
  public void visitClassDeclaration(Java5.ClassDeclaration node) {
    // Only the declaration of the bound class is checked and descended into. Every other
    // declaration met, such as a nested member type, is checked as its own class through check,
    // which skips it once its state leaves INITIAL.
    if (node.getDescriptor() == cls) { 
      checkTypeHeader(node.getModifiers(), node);
      walk(node.getTypeBody());
    } else
      check(node.getDescriptor());
  }

  @Override
  public void visitEnumDeclaration(Java5.EnumDeclaration node) {
    if (node.getDescriptor() == cls) { 
      // checkTypeHeader runs before the implicit flags below are set, so its enum checks see
      // abstract and final as they stood before.
      checkTypeHeader(node.getModifiers(), node);

      if (!TypeManager.isTopLevel(cls))
        cls.setStatic(true);

      // An enum is made final unless one of its constants has a class body; for enum E { A, B { }
      // } the constant B leaves E non-final.
      cls.setFinal(true);

      for (int i = 0; i < node.sizeOptConstantList(); i++)
        if (node.getOptConstantList(i).getOptTypeBody() != null) {
          cls.setFinal(false);
          break;
        }

      walk(node.getTypeBody());
    } else 
      check(node.getDescriptor());
  }

  @Override
  public void visitInterfaceDeclaration(Java5.InterfaceDeclaration node) {
    if (node.getDescriptor() == cls) { 
      // Interfaces and annotation types are marked abstract before the header check.
      cls.setAbstract(true);
      checkTypeHeader(node.getModifiers(), node);
      walk(node.getTypeBody());
    } else 
      check(node.getDescriptor());
  }

  @Override
  public void visitAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration node) {
    if (node.getDescriptor() == cls) { 
      cls.setAbstract(true);
      checkTypeHeader(node.getModifiers(), node);
      walk(node.getTypeBody());
    } else 
      check(node.getDescriptor());
  }

  @Override
  public void visitClassDeclarationStatement(Java5.ClassDeclarationStatement node) {
    // Local class declarations are reached through their statement node.
    walk(node.getDeclaration());
  }

  @Override
  public void visitSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration node) {
    // The SE_ declarations follow the same bound-or-delegate rule as ordinary classes.
    if (node.getDescriptor() == cls) { 
      checkTypeHeader(node.getModifiers(), node);
      walk(node.getTypeBody());
    } else 
      check(node.getDescriptor());
  }
  
  @Override
  public void visitSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node){
    if (node.getDescriptor() == cls) { 
      checkTypeHeader(node.getModifiers(), node);
      walk(node.getTypeBody());
    } else 
      check(node.getDescriptor());
  }
  
  @Override
  public void visitSE_ReactionMediatorClassDeclaration(SeJava5.SE_ReactionMediatorClassDeclaration node){
    if (node.getDescriptor() == cls) { 
      checkTypeHeader(node.getModifiers(), node);
      walk(node.getTypeBody());
    } else 
      check(node.getDescriptor());
  }
  
  @Override
  public void visitSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node){
    if (node.getDescriptor() == cls) { 
      checkTypeHeader(node.getModifiers(), node);
      walk(node.getTypeBody());
    } else 
      check(node.getDescriptor());
  }
  
  
  /**
   * Besides reporting errors, this adjusts flags on the class, forcing access and static as the
   * rules below require, so later checks see the corrected values.
   */
  private void checkTypeHeader(EnumSet<Modifier> modifiers, Java5.TypeDeclaration node) {
    IJavaClass cls = node.getDescriptor();
    
    // check top level class modifiers & name
    if (TypeManager.isTopLevel(cls)) {
      // Classes of the IJattClass kind are forced public, so the file-name rule below always
      // applies to them.
      if (cls instanceof IJattClass)
        cls.setAccess(JavaAccess.PUBLIC);

      if (cls.getAccess() == JavaAccess.PUBLIC) {
        try {
          String className = cls.getName();

          String fileName = file.getCanonicalFile().getName();
          
          // The file's base name is taken up to its first dot. A public class Foo declared in
          // Bar.java is reported with Foo.java as the expected name, or Foo.sej for an IJattClass.
          if (!className.equals(fileName.substring(0, fileName.indexOf("."))))  {
            String assumedFileName = className + ((cls instanceof IJattClass) ? ".sej" : ".java");
            mbox.error(file, cls.getPosition(), new Messages.NamingConventionViolation(cls, assumedFileName));
          }
        } catch (IOException e) {
          // Failing to resolve the canonical file is reported as an I/O error without a position,
          // and the name check is skipped.
          mbox.error(file, new com.galdafen.javatesk.Messages.IOError(e.getMessage()));
        }
      }
    } else {
      // member classes of interfaces are implicitly public and static
      IJavaClass parent = (IJavaClass)cls.getParent();
      
      if (TypeManager.isInterface(parent)) {
        // Only public and package access are accepted for an interface member, and any other
        // access is reported; the class is made public and static either way.
        if (cls.getAccess() != JavaAccess.PUBLIC && cls.getAccess() != JavaAccess.PACKAGE)
          mbox.error(file, cls.getPosition(), new Messages.InnerClassInInterface(cls.getAccess().toString()));

        cls.setAccess(JavaAccess.PUBLIC);
        cls.setStatic(true);
      }
      
      // inner classes may not declare static member types
      if (TypeManager.isInner(parent)) {
        // A static member of an inner class is reported and its flag cleared; a non-static member
        // interface is reported as a static entity in an inner class.
        if (cls.isStatic()) {
          mbox.error(file, cls.getPosition(), new Messages.InvalidModifiersAppearance("static"));
          cls.setStatic(false);
        } else if (TypeManager.isInterface(cls))
          mbox.error(file, cls.getPosition(), new Messages.StaticEntityInInnerClass());
      }
    }

    // enum check
    if (cls.getClassKind() == 3) {
      // An abstract enum is reported and its flag cleared, a final one is reported but the flag is
      // kept, and an enum nested in an inner class is reported too.
      if (cls.isAbstract()) {
        mbox.error(file, cls.getPosition(), new Messages.InvalidModifiersAppearance("abstract"));
        cls.setAbstract(false);
      }

      if (cls.isFinal())
        mbox.error(file, cls.getPosition(), new Messages.InvalidModifiersAppearance("final"));

      if (cls.getParent().getKind() == IDescriptor.CLASS &&
          TypeManager.isInner((IJavaClass)cls.getParent()))
        mbox.error(file, cls.getPosition(), new Messages.EnumInInnerClass());
    }

    if (TypeManager.isTopLevel(cls)) {
      // check for class clashing
      IJavaPackage pkg = (IJavaPackage)cls.getParent();

      // A top-level class clashes with a subpackage of the same name in its package, except in the
      // root package.
      if (pkg != Storage.getRoot() && pkg.getPackage(cls.getName()) != null) 
        mbox.error(file, cls.getPosition(), new Messages.ClassNameClash(cls));

      // Scanning the package's classes stops at this class, so of two same-named classes only the
      // later one in the list is reported.
      for (int i = 0; i < pkg.classCount(); i++) {
        IJavaClass c = pkg.getClass(i);

        if (c == cls)
          break;

        if (c.getName().equals(cls.getName())) {
          mbox.error(file, cls.getPosition(), new Messages.DuplicateClass(cls));
          break;
        }
      }
    } else {
      boolean redefinitionErrorReported = false;
      // Anonymous and local classes skip the member scan below, which, like the package scan,
      // reports only the later of two same-named members of the enclosing class.
      IJavaClass enclosingClass = (IJavaClass)cls.getParent();
      
      // check for member redefinition
      if(!TypeManager.isAnonymous(cls) && !TypeManager.isLocal(cls)) {
        for (int i = 0; i < enclosingClass.classCount(); i++) {
          IJavaClass c = enclosingClass.getClass(i);
        
          if (c == cls)
            break;
          
          if (c.getName().equals(cls.getName())) {
            mbox.error(file, cls.getPosition(), new Messages.EntityAlreadyDefined(cls, enclosingClass.getFullName().toString()));
            redefinitionErrorReported = true;
            break;
          }
        }
      }
      
      // check class name redefinition
      if (!redefinitionErrorReported){
        
        // Walks outward through enclosing classes, and a class named like any of them is reported
        // with that enclosing class's container as owner, or null for the root. For class A {
        // class B { class A { } } } the inner A matches the outer A and is reported against A's
        // package.
        IDescriptor parent = enclosingClass;
        while(parent.getKind() == IDescriptor.CLASS){
          
          if (cls.getName().equals(((IJavaClass)parent).getName())) {
            
            parent = parent.getParent();
            String enclosingName;
            if (parent == Storage.getRoot())
              enclosingName = null;
            else {
              enclosingName = parent.getKind() == 3 ? ((IJavaPackage)parent).getFullName().toString()
                                                    : ((IJavaClass)parent).getFullName().toString();
            }
            mbox.error(file, cls.getPosition(), new Messages.EntityAlreadyDefined(cls, enclosingName));
            break;
          }
          
          parent = parent.getParent();
        }
      }
    }
  }
}
