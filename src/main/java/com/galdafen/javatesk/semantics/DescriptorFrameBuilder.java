/*
 * Builds the descriptor frame for one parsed compilation unit or one class by walking its syntax
 * tree and attaching a descriptor to each declaring node. The static build methods create a fresh
 * walker and set the state the visits share: the compilation unit, the current package and the
 * class whose members are being collected. Type declarations put themselves into cls while their
 * bodies are walked and put the outer value back afterwards, so fields, methods, constructors and
 * nested types are registered with the innermost enclosing type. Parameter and type-parameter
 * nodes are walked before the declaration that owns them collects their descriptors. Statement
 * visitors descend only far enough to reach local variables and nested type bodies.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.ICompilationUnit;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaImport;
import com.galdafen.java5.codemodel.IJavaLocalVariable;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaPackage;
import com.galdafen.java5.codemodel.IJavaParameter;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.JavaAccess;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.codemodel.IJattMethod;
import com.galdafen.javatesk.codemodel.IJattRefinement;
import com.galdafen.javatesk.semantics.descriptors.JattClass;
import com.galdafen.javatesk.semantics.descriptors.JattField;
import com.galdafen.javatesk.semantics.descriptors.JattMethod;
import com.galdafen.javatesk.semantics.descriptors.JattRefinement;
import com.galdafen.javatesk.semantics.descriptors.JavaClass;
import com.galdafen.javatesk.semantics.descriptors.JavaConstructor;
import com.galdafen.javatesk.semantics.descriptors.JavaField;
import com.galdafen.javatesk.semantics.descriptors.JavaImport;
import com.galdafen.javatesk.semantics.descriptors.JavaLocalVariable;
import com.galdafen.javatesk.semantics.descriptors.JavaMethod;
import com.galdafen.javatesk.semantics.descriptors.JavaPackage;
import com.galdafen.javatesk.semantics.descriptors.JavaParameter;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeVariable;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.EnumSet;

/**
 * <p>
 * Reads the source code model with the aim to generate the descriptor frame within
 * the semantic view of the program.
 * </p>
 */
public class DescriptorFrameBuilder extends DefaultTreeWalker {

    /** Current compilation unit being processed, required for imports. */
    private ICompilationUnit compilationUnit;

    /** Current package being processed. */
    private IJavaPackage pkg;

    /** Current class being processed. */
    private IJavaClass cls;

    /**
     * Instances are created only by the static {@code build} methods.
     */
    private DescriptorFrameBuilder() {
    }

    /**
     * Processes the compilation unit, assigns descriptors and adds them to the descriptor frame hierarchy.
     *
     * @param compilationUnit compilation unit
     */
    public static void build(ICompilationUnit compilationUnit) {
        // A new walker per call keeps pkg and cls from carrying over between units; cls starts
        // null, so top-level types are registered with the package chosen in visitCompilationUnit.
        DescriptorFrameBuilder dfb = new DescriptorFrameBuilder();
        dfb.compilationUnit = compilationUnit;
        dfb.walk(compilationUnit.getSourceNode());
    }

    /**
     * Processes the class declaration, assigns descriptors and adds them to the descriptor frame hierarchy.
     *
     * @param cls class to process
     */
    public static void build(IJavaClass cls) {
        // Presetting cls makes members and nested types found under the class's source node attach
        // to that class; visitCompilationUnit does not run on this path, so pkg is set only if a
        // package declaration is walked.
        DescriptorFrameBuilder dfb = new DescriptorFrameBuilder();
        dfb.compilationUnit = cls.getCompilationUnit();
        dfb.cls = cls;
        // When the source node is an enum constant described by this class, visitEnumConstant sees
        // that cls owns the node and walks the constant's body instead of creating a field.
        dfb.walk(cls.getSourceNode());
    }

    @Override
    public void visitCompilationUnit(Java5.CompilationUnit node) {
        // The unit starts in the root package, which remains its package when there is no package
        // declaration; visitPackageDeclaration then moves both pkg and the unit deeper.
        pkg = Storage.getRoot();
        compilationUnit.setPackage(pkg);
        // Package first, then imports, then types: the type visitors add classes to pkg, so pkg
        // must already point at the declared package before the type declarations are walked.
        walk(node.getOptPackageDeclaration());
        walk(node.getOptImportDeclarationList());
        walk(node.getOptTypeDeclarationList());
        // The unit's descriptor is attached to the node only after all its children have been
        // processed.
        node.setDescriptor(compilationUnit);
    }

    @Override
    public void visitPackageDeclaration(Java5.PackageDeclaration node) {
        // Descends one identifier at a time from the current package, reusing an existing child
        // package or creating and registering a new one. For package a.b, a is looked up or
        // created under the root, then b under a; a's identifier gets a's descriptor, b's
        // identifier gets b's, and pkg ends at b.
        Java5.QualifiedIdentifier qid = node.getName();
        for (int i = 0; i < qid.sizeIdentifierList(); i++) {
            Java5.Identifier id = qid.getIdentifierList(i);
            IJavaPackage p = pkg.getPackage(id.getValue());
            if (p == null) {
                p = new JavaPackage(id.getValue());
                pkg.addPackage(p);
            }
            id.setDescriptor(p);
            pkg = p;
        }
        // Replaces the root package set in visitCompilationUnit with the innermost package reached
        // by the loop.
        compilationUnit.setPackage(pkg);
    }

    @Override
    public void visitSingleTypeImportDeclaration(Java5.SingleTypeImportDeclaration node) {
        // The four import visitors differ only in the two flags: the first is true only for the
        // two static forms and the second only for the two on-demand forms.
        IJavaImport importDesc = new JavaImport(
                Utility.createQID(node.getName()), false, false, node);
        // The import is recorded both in the unit's import list and on the syntax node.
        compilationUnit.addImport(importDesc);
        node.setDescriptor(importDesc);
    }

    @Override
    public void visitTypeImportOnDemandDeclaration(Java5.TypeImportOnDemandDeclaration node) {
        IJavaImport importDesc = new JavaImport(
                Utility.createQID(node.getName()), false, true, node);
        compilationUnit.addImport(importDesc);
        node.setDescriptor(importDesc);
    }

    @Override
    public void visitSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration node) {
        IJavaImport importDesc = new JavaImport(
                Utility.createQID(node.getName()), true, false, node);
        compilationUnit.addImport(importDesc);
        node.setDescriptor(importDesc);
    }

    @Override
    public void visitStaticImportOnDemandDeclaration(Java5.StaticImportOnDemandDeclaration node) {
        IJavaImport importDesc = new JavaImport(
                Utility.createQID(node.getName()), true, true, node);
        compilationUnit.addImport(importDesc);
        node.setDescriptor(importDesc);
    }

    @Override
    public void visitTypeParameters(Java5.TypeParameters node) {
        // Walking the list runs visitTypeParameter for each entry, which is how the owning
        // declaration gets type-variable descriptors to collect.
        walk(node.getOptTypeParameterList());
    }

    @Override
    public void visitTypeBody(Java5.TypeBody node) {
        // Each member is walked in turn while cls is the type that owns this body.
        walk(node.getOptMemberList());
    }

    @Override
    public void visitClassDeclaration(Java5.ClassDeclaration node) {
        IJavaClass c = new JavaClass(null, node.getName().getValue(), node);
        // Each flag comes straight from the written modifiers; nothing implicit is added, so a
        // nested class written without static is recorded as non-static.
        EnumSet<Modifier> modifiers = node.getModifiers();
        c.setAccess(Utility.extractAccess(modifiers));
        c.setAbstract(modifiers.contains(Modifier.ABSTRACT));
        c.setFinal(modifiers.contains(Modifier.FINAL));
        c.setStatic(modifiers.contains(Modifier.STATIC));
        c.setStrictfp(modifiers.contains(Modifier.STRICTFP));
        // This visitor stores kind code 1; the enum, interface and annotation visitors store 3, 2
        // and 4, and the extension class visitors 5 to 8.
        c.setClassKind((byte) 1);
        Java5.TypeParameters params = node.getOptTypeParameters();
        // The parameters are walked before the loop because their descriptors are created during
        // that walk; each is then given this class as its parent and added to it in declaration
        // order.
        if (params != null) {
            walk(params);
            for (Java5.TypeParameter param : params.getOptTypeParameterList()) {
                param.getDescriptor().setParent(c);
                c.addTypeVariable(param.getDescriptor());
            }
        }
        // The extends clause is optional; without it no super class is set here.
        if (node.getOptSuperClass() != null) {
            c.setSuperClass(Utility.createTypeWrapper(node.getOptSuperClass()));
        }
        for (int i = 0; i < node.sizeOptInterfaceList(); i++) {
            c.addSuperInterface(Utility.createTypeWrapper(node.getOptInterfaceList(i)));
        }
        // A nested or local type is attached to the enclosing class and given the unit directly,
        // while a top-level type goes to the current package and to the unit, so the unit's class
        // list holds only top-level types.
        if (cls != null) {
            cls.addClass(c);
            c.setCompilationUnit(compilationUnit);
        } else {
            pkg.addClass(c);
            compilationUnit.addClass(c);
        }
        c.setFile(compilationUnit.getFile());
        // cls is switched to the new class so its members register with it; the finally block
        // restores the outer class even if the body walk throws, so later siblings are not
        // attached to the wrong class.
        IJavaClass parent = cls;
        try {
            cls = c;
            walk(node.getTypeBody());
        } finally {
            cls = parent;
            // The name node receives the class descriptor last, after the body has been walked.
            node.getName().setDescriptor(c);
        }
    }

    @Override
    public void visitTypeParameter(Java5.TypeParameter node) {
        // The type variable takes its name from the variable identifier, which also receives the
        // descriptor at the end.
        IJavaTypeVariable typeVar = new JavaTypeVariable(node.getTypeVariable().getValue(), node);
        // Bounds are read only when a first bound exists. For T extends A & B & C, A is added
        // first and then B and C in order; an unbounded T gets no upper bound at all.
        if (node.getOptClassOrInterfaceType() != null) {
            typeVar.addUpperBound(Utility.createTypeWrapper(node.getOptClassOrInterfaceType()));
            for (int i = 0; i < node.sizeOptAdditionalBoundInterfaceList(); i++) {
                typeVar.addUpperBound(Utility.createTypeWrapper(node.getOptAdditionalBoundInterfaceList(i)));
            }
        }
        node.getTypeVariable().setDescriptor(typeVar);
    }

    @Override
    public void visitEnumDeclarationStatement(Java5.EnumDeclarationStatement node) {
        // Enum declarations used as statements are handled by visitEnumDeclaration.
        walk(node.getDeclaration());
    }

    @Override
    public void visitEnumDeclaration(Java5.EnumDeclaration node) {
        IJavaClass c = new JavaClass(null, node.getName().getValue(), node);
        EnumSet<Modifier> modifiers = node.getModifiers();
        c.setAccess(Utility.extractAccess(modifiers));
        c.setAbstract(modifiers.contains(Modifier.ABSTRACT));
        c.setFinal(modifiers.contains(Modifier.FINAL));
        c.setStatic(modifiers.contains(Modifier.STATIC));
        c.setStrictfp(modifiers.contains(Modifier.STRICTFP));
        c.setClassKind((byte) 3);
        // Enums take implemented interfaces only; no type parameters or super class are read.
        for (int i = 0; i < node.sizeOptInterfaceList(); i++) {
            c.addSuperInterface(Utility.createTypeWrapper(node.getOptInterfaceList(i)));
        }
        // Same registration rule as for classes: nested enums go to the enclosing class, top-level
        // enums to the package and unit.
        if (cls != null) {
            cls.addClass(c);
            c.setCompilationUnit(compilationUnit);
        } else {
            pkg.addClass(c);
            compilationUnit.addClass(c);
        }
        c.setFile(compilationUnit.getFile());
        IJavaClass parent = cls;
        // Constants are walked before the body while cls is the enum, so each constant becomes a
        // field of the enum in declaration order, ahead of any fields declared in the body.
        cls = c;
        walk(node.getOptConstantList());
        walk(node.getTypeBody());
        cls = parent;
        node.getName().setDescriptor(c);
    }

    @Override
    public void visitInterfaceDeclaration(Java5.InterfaceDeclaration node) {
        // The final modifier is not read for interfaces; everything else follows the class
        // visitor, with kind code 2.
        IJavaClass c = new JavaClass(null, node.getName().getValue(), node);
        EnumSet<Modifier> modifiers = node.getModifiers();
        c.setAccess(Utility.extractAccess(modifiers));
        c.setAbstract(modifiers.contains(Modifier.ABSTRACT));
        c.setStatic(modifiers.contains(Modifier.STATIC));
        c.setStrictfp(modifiers.contains(Modifier.STRICTFP));
        c.setClassKind((byte) 2);
        Java5.TypeParameters params = node.getOptTypeParameters();
        // The type variables are collected after walking the parameters, as in
        // visitClassDeclaration, and added to the interface in declaration order.
        if (params != null) {
            walk(params);
            for (Java5.TypeParameter param : params.getOptTypeParameterList()) {
                c.addTypeVariable(param.getDescriptor());
            }
        }
        for (int i = 0; i < node.sizeOptInterfaceList(); i++) {
            c.addSuperInterface(Utility.createTypeWrapper(node.getOptInterfaceList(i)));
        }
        if (cls != null) {
            cls.addClass(c);
            c.setCompilationUnit(compilationUnit);
        } else {
            pkg.addClass(c);
            compilationUnit.addClass(c);
        }
        c.setFile(compilationUnit.getFile());
        IJavaClass parent = cls;
        cls = c;
        walk(node.getTypeBody());
        cls = parent;
        node.getName().setDescriptor(c);
    }

    @Override
    public void visitAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration node) {
        // Only modifiers, kind code 4 and the body are recorded; no type parameters, super class
        // or interfaces are read.
        IJavaClass c = new JavaClass(null, node.getName().getValue(), node);
        EnumSet<Modifier> modifiers = node.getModifiers();
        c.setAccess(Utility.extractAccess(modifiers));
        c.setAbstract(modifiers.contains(Modifier.ABSTRACT));
        c.setStatic(modifiers.contains(Modifier.STATIC));
        c.setStrictfp(modifiers.contains(Modifier.STRICTFP));
        c.setClassKind((byte) 4);
        if (cls != null) {
            cls.addClass(c);
            c.setCompilationUnit(compilationUnit);
        } else {
            pkg.addClass(c);
            compilationUnit.addClass(c);
        }
        c.setFile(compilationUnit.getFile());
        IJavaClass parent = cls;
        cls = c;
        walk(node.getTypeBody());
        cls = parent;
        node.getName().setDescriptor(c);
    }

    @Override
    public void visitLocalVariableDeclaration(Java5.LocalVariableDeclaration node) {
        // The declared type is converted once and shared by every declarator that has no extra
        // brackets after its name.
        IJavaTypeWrapper type = Utility.createTypeWrapper(node.getType());
        EnumSet<Modifier> modifiers = node.getModifiers();
        for (int i = 0; i < node.sizeDeclaratorList(); i++) {
            Java5.VariableDeclaratorId varId = node.getDeclaratorList(i).getName();
            IJavaLocalVariable f = new JavaLocalVariable(varId.getName().getValue(), node);
            f.setFinal(modifiers.contains(Modifier.FINAL));
            // Brackets after a variable name add dimensions. For int a, b[][]: a gets the shared
            // wrapper, while b gets a fresh wrapper with kind code 13 whose string form is the
            // base wrapper's text plus [] once per dimension, so two brackets are appended.
            if (varId.getDim() == 0) {
                f.setType(type);
            } else {
                JavaTypeWrapper arrayType = new JavaTypeWrapper((byte) 13, node.getType());
                String stringForm = type.toString();
                for (int j = 0; j < varId.getDim(); j++) {
                    stringForm = stringForm + "[]";
                }
                arrayType.setStringForm(stringForm);
                f.setType(arrayType);
            }
            // Local variables are not added to any class; their descriptor is stored only on the
            // name node.
            varId.getName().setDescriptor(f);
        }
    }

    @Override
    public void visitFieldDeclaration(Java5.FieldDeclaration node) {
        // One declaration can declare several fields; all of them share the access and flags read
        // from the same modifier set.
        IJavaTypeWrapper type = Utility.createTypeWrapper(node.getType());
        EnumSet<Modifier> modifiers = node.getModifiers();
        for (int i = 0; i < node.sizeDeclaratorList(); i++) {
            Java5.VariableDeclaratorId varId = node.getDeclaratorList(i).getName();
            IJavaField f = new JavaField(varId.getName().getValue(), node);
            f.setAccess(Utility.extractAccess(modifiers));
            f.setFinal(modifiers.contains(Modifier.FINAL));
            f.setStatic(modifiers.contains(Modifier.STATIC));
            f.setTransient(modifiers.contains(Modifier.TRANSIENT));
            f.setVolatile(modifiers.contains(Modifier.VOLATILE));
            // Extra dimensions after the field name are handled the same way as for local
            // variables.
            if (varId.getDim() == 0) {
                f.setType(type);
            } else {
                JavaTypeWrapper arrayType = new JavaTypeWrapper((byte) 13, node.getType());
                String stringForm = type.toString();
                for (int j = 0; j < varId.getDim(); j++) {
                    stringForm = stringForm + "[]";
                }
                arrayType.setStringForm(stringForm);
                f.setType(arrayType);
            }
            // cls must be set here, which the enclosing type visitor arranges while walking its
            // body.
            cls.addField(f);
            varId.getName().setDescriptor(f);
        }
    }

    @Override
    public void visitMethodDeclaration(Java5.MethodDeclaration node) {
        Java5.MethodHeader header = node.getHeader();
        // The method descriptor takes its name from the header and every flag from the written
        // modifiers.
        IJavaMethod m = new JavaMethod(header.getName().getValue(), node);
        EnumSet<Modifier> modifiers = node.getModifiers();
        m.setAccess(Utility.extractAccess(modifiers));
        m.setAbstract(modifiers.contains(Modifier.ABSTRACT));
        m.setFinal(modifiers.contains(Modifier.FINAL));
        m.setNative(modifiers.contains(Modifier.NATIVE));
        m.setStatic(modifiers.contains(Modifier.STATIC));
        m.setStrictfp(modifiers.contains(Modifier.STRICTFP));
        m.setSynchronized(modifiers.contains(Modifier.SYNCHRONIZED));
        Java5.TypeParameters params = header.getOptTypeParameters();
        // Type parameters are walked and collected before the return type is converted.
        if (params != null) {
            walk(params);
            for (int i = 0; i < params.sizeOptTypeParameterList(); i++) {
                m.addTypeVariable(params.getOptTypeParameterList(i).getDescriptor());
            }
        }
        m.setReturnType(Utility.createTypeWrapper(header.getResultType()));
        // This walk must precede the loop, because the parameter descriptors are created during it
        // by visitFormalParameter or visitVariableArityFormalParameter; the loop then adds them in
        // declaration order.
        walk(header.getOptFormalParameterList());
        for (Java5.OperationFormalParameter parameter : header.getOptFormalParameterList()) {
            m.addParameter((IJavaParameter) parameter.getDescriptor());
        }
        // Each entry of the throws clause is converted to a type wrapper in source order.
        for (Java5.QualifiedIdentifier qid : header.getOptExceptionList()) {
            m.addException(Utility.createTypeWrapper(qid));
        }
        m.setDeclared(true);
        // The method is registered before its body is walked; cls is not changed for the method,
        // so a class declared inside the body is nested under the enclosing class.
        cls.addMethod(m);
        header.getName().setDescriptor(m);
        walk(node.getOptBody());
    }

    @Override
    public void visitBlock(Java5.Block node) {
        // Statements are walked one by one in source order, so local declarations get descriptors
        // in that order.
        for (int i = 0; i < node.sizeOptStatementList(); i++) {
            walk(node.getOptStatementList(i));
        }
    }

    @Override
    public void visitLocalVariableDeclarationStatement(Java5.LocalVariableDeclarationStatement node) {
        walk(node.getDeclaration());
    }

    @Override
    public void visitFormalParameter(Java5.FormalParameter node) {
        // Only the descriptor is created and stored on the name node; the owning method or
        // constructor visitor adds it to its parameter list after walking the parameters.
        IJavaParameter p = new JavaParameter(node.getName().getValue(), node);
        p.setType(Utility.createTypeWrapper(node.getType()));
        p.setFinal(node.getModifiers().contains(Modifier.FINAL));
        node.getName().setDescriptor(p);
    }

    @Override
    public void visitVariableArityFormalParameter(Java5.VariableArityFormalParameter node) {
        IJavaParameter p = new JavaParameter(node.getName().getValue(), node);
        p.setType(Utility.createTypeWrapper(node.getType()));
        p.setFinal(node.getModifiers().contains(Modifier.FINAL));
        // Marked as variable arity; type and final flag are read exactly as for an ordinary
        // parameter.
        p.setVariableArity(true);
        node.getName().setDescriptor(p);
    }

    @Override
    public void visitConstructorDeclaration(Java5.ConstructorDeclaration node) {
        IJavaConstructor c = new JavaConstructor(node.getName().getValue(), node);
        // Only the access level is taken from the constructor's modifiers.
        c.setAccess(Utility.extractAccess(node.getModifiers()));
        Java5.TypeParameters params = node.getOptTypeParameters();
        if (params != null) {
            walk(params);
            for (int i = 0; i < params.sizeOptTypeParameterList(); i++) {
                c.addTypeVariable(params.getOptTypeParameterList(i).getDescriptor());
            }
        }
        // Parameters are walked before the loop collects their descriptors, as in
        // visitMethodDeclaration.
        walk(node.getOptFormalParameterList());
        for (int i = 0; i < node.sizeOptFormalParameterList(); i++) {
            c.addParameter((IJavaParameter) node.getOptFormalParameterList(i).getDescriptor());
        }
        for (int i = 0; i < node.sizeOptExceptionList(); i++) {
            c.addException(Utility.createTypeWrapper(node.getOptExceptionList(i)));
        }
        // The constructor is registered with cls before its body statements are walked, so classes
        // declared in the body attach to the enclosing class.
        cls.addConstructor(c);
        node.getName().setDescriptor(c);
        walk(node.getOptBlockStatementList());
    }

    @Override
    public void visitEnumConstant(Java5.EnumConstant node) {
        if (cls.getSourceNode() == node) { // the constant itself is the class being built: process its body
            walk(node.getOptTypeBody());
        } else {
            // In an ordinary enum walk this branch runs, the constant becomes an enum-constant
            // field of the enum, and its optional body is not entered here.
            IJavaField constant = new JavaField(node.getName().getValue(), node);
            constant.setEnumConstant(true);
            cls.addField(constant);
            node.getName().setDescriptor(constant);
        }
    }

    @Override
    public void visitAnnotationTypeElementDeclaration(Java5.AnnotationTypeElementDeclaration node) {
        // Annotation elements are recorded as methods; only whether a default value is present is
        // kept, not the value itself.
        IJavaMethod m = new JavaMethod(node.getName().getValue(), node);
        EnumSet<Modifier> modifiers = node.getModifiers();
        m.setAccess(Utility.extractAccess(modifiers));
        m.setAbstract(modifiers.contains(Modifier.ABSTRACT));
        m.setReturnType(Utility.createTypeWrapper(node.getType()));
        m.setDefaultValue(node.getOptDefaultValue() != null);
        m.setDeclared(true);
        cls.addMethod(m);
        node.getName().setDescriptor(m);
    }

    @Override
    public void visitClassDeclarationStatement(Java5.ClassDeclarationStatement node) {
        // Local class declarations reach visitClassDeclaration through here, with cls still the
        // enclosing class.
        walk(node.getDeclaration());
    }

    @Override
    public void visitSimpleClassInstanceCreationExpression(Java5.SimpleClassInstanceCreationExpression node) {
        // Only the optional anonymous class body is walked; constructor arguments are not, and cls
        // is left unchanged while the body is walked.
        walk(node.getOptTypeBody());
    }

    @Override
    public void visitPrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression node) {
        // Same handling as the simple form: only the optional anonymous body is walked.
        walk(node.getOptTypeBody());
    }

    /**
     * Helper method for the common processing of specification extension class declarations:
     * modifiers, type parameters, super class and interfaces.
     */
    private IJattClass processSE_ClassDeclaration(SeJava5.SE_ClassDeclaration node, byte classKind) {
        // The static modifier is not read for these classes; the caller supplies the kind code.
        IJattClass c = new JattClass(null, node.getName().getValue(), node);
        EnumSet<Modifier> modifiers = node.getModifiers();
        c.setAccess(Utility.extractAccess(modifiers));
        c.setAbstract(modifiers.contains(Modifier.ABSTRACT));
        c.setFinal(modifiers.contains(Modifier.FINAL));
        c.setStrictfp(modifiers.contains(Modifier.STRICTFP));
        c.setClassKind(classKind);
        Java5.TypeParameters params = node.getOptTypeParameters();
        // Type parameters are walked before their descriptors are collected, in declaration order.
        if (params != null) {
            walk(params);
            for (int i = 0; i < params.sizeOptTypeParameterList(); i++) {
                c.addTypeVariable(params.getOptTypeParameterList(i).getDescriptor());
            }
        }
        if (node.getOptSuperClass() != null) {
            c.setSuperClass(Utility.createTypeWrapper(node.getOptSuperClass()));
        }
        for (int i = 0; i < node.sizeOptInterfaceList(); i++) {
            c.addSuperInterface(Utility.createTypeWrapper(node.getOptInterfaceList(i)));
        }
        // These classes are always registered with pkg and the unit, whatever cls holds, so they
        // are treated like top-level types.
        pkg.addClass(c);
        compilationUnit.addClass(c);
        c.setFile(compilationUnit.getFile());
        // The caller receives the class so it can set cls, walk the body and restore cls.
        return c;
    }

    @Override
    public void visitSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration node) {
        // Kind code 5; refinements are walked after cls is set to the new class, because
        // visitSE_ClassRefinement casts cls to IJattClass.
        IJattClass c = processSE_ClassDeclaration(node, (byte) 5);
        IJavaClass parent = cls;
        cls = c;
        walk(node.getOptClassRefinementList());
        walk(node.getTypeBody());
        cls = parent;
        node.getName().setDescriptor(c);
    }

    @Override
    public void visitSE_ClassRefinement(SeJava5.SE_ClassRefinement node) {
        // A refinement is built from three type references, the refined class and the up and down
        // mediators, and added to the current class.
        IJattRefinement refinement = new JattRefinement(node);
        refinement.setRefinedClass(Utility.createTypeWrapper(node.getRefinedClass()));
        refinement.setUpMediator(Utility.createTypeWrapper(node.getUpMediator()));
        refinement.setDownMediator(Utility.createTypeWrapper(node.getDownMediator()));
        ((IJattClass) cls).addRefinement(refinement);
        node.setDescriptor(refinement);
    }

    @Override
    public void visitSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node) {
        // Mediator classes use kind code 6 and walk only their body while cls is the new class.
        IJattClass c = processSE_ClassDeclaration(node, (byte) 6);
        IJavaClass parent = cls;
        cls = c;
        walk(node.getTypeBody());
        cls = parent;
        node.getName().setDescriptor(c);
    }

    @Override
    public void visitSE_ReactionMediatorClassDeclaration(SeJava5.SE_ReactionMediatorClassDeclaration node) {
        // Reaction mediator classes use kind code 7 and walk only their body while cls is the new
        // class.
        IJattClass c = processSE_ClassDeclaration(node, (byte) 7);
        IJavaClass parent = cls;
        cls = c;
        walk(node.getTypeBody());
        cls = parent;
        node.getName().setDescriptor(c);
    }

    @Override
    public void visitSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node) {
        // Scenario classes use kind code 8 and walk only their body while cls is the new class.
        IJattClass c = processSE_ClassDeclaration(node, (byte) 8);
        IJavaClass parent = cls;
        cls = c;
        walk(node.getTypeBody());
        cls = parent;
        node.getName().setDescriptor(c);
    }

    @Override
    public void visitSE_InvariantDeclaration(SeJava5.SE_InvariantDeclaration node) {
        // An invariant becomes a method with kind code 4 and no parameters or return type; the
        // prime flag comes from the extension modifiers, and the descriptor is stored on both the
        // node and its name.
        IJattMethod m = new JattMethod(node.getName().getValue(), node);
        EnumSet<Modifier> modifiers = node.getModifiers();
        m.setAccess(Utility.extractAccess(modifiers));
        m.setStatic(modifiers.contains(Modifier.STATIC));
        m.setStrictfp(modifiers.contains(Modifier.STRICTFP));
        m.setMethodKind((byte) 4);
        m.setPrime(node.getSeModifiers().contains(SeJava5.SeModifiers.PRIME));
        m.setDeclared(true);
        cls.addMethod(m);
        node.setDescriptor(m);
        node.getName().setDescriptor(m);
        // The body is walked after the invariant is registered, while cls is still the enclosing
        // class.
        walk(node.getBody());
    }

    /**
     * Helper method for the operation processing.
     */
    private void processSE_OperationSpecification(SeJava5.SE_OperationSpecification node, byte methodKind) {
        Java5.MethodHeader header = node.getHeader();
        IJattMethod m = new JattMethod(header.getName().getValue(), node);
        EnumSet<Modifier> modifiers = node.getModifiers();
        // Access is always public whatever modifiers were written, and the extension modifier bits
        // are reset to 0.
        m.setAccess(JavaAccess.PUBLIC);
        m.setStatic(modifiers.contains(Modifier.STATIC));
        m.setStrictfp(modifiers.contains(Modifier.STRICTFP));
        m.setSynchronized(modifiers.contains(Modifier.SYNCHRONIZED));
        m.setMethodKind(methodKind);
        m.setSeModifiers(0);
        Java5.TypeParameters params = header.getOptTypeParameters();
        if (params != null) {
            walk(params);
            for (int i = 0; i < params.sizeOptTypeParameterList(); i++) {
                m.addTypeVariable(params.getOptTypeParameterList(i).getDescriptor());
            }
        }
        m.setReturnType(Utility.createTypeWrapper(header.getResultType()));
        // Parameters are walked before the loop collects their descriptors, in declaration order.
        walk(header.getOptFormalParameterList());
        for (int i = 0; i < header.sizeOptFormalParameterList(); i++) {
            m.addParameter((IJavaParameter) header.getOptFormalParameterList(i).getDescriptor());
        }
        for (Java5.QualifiedIdentifier qId : header.getOptExceptionList()) {
            m.addException(Utility.createTypeWrapper(qId));
        }
        m.setDeclared(true);
        // The descriptor is stored on the specification node as well as on the header name.
        cls.addMethod(m);
        node.setDescriptor(m);
        header.getName().setDescriptor(m);
        // After registration the common statements, implementation statements, refinements,
        // precondition and postcondition are walked in that order, so local declarations in each
        // get descriptors while cls is still the enclosing class.
        walk(node.getOptCommonStatementList());
        walk(node.getOptImplementationStatementList());
        walk(node.getOptOperationRefinementList());
        walk(node.getOptPreCondition());
        walk(node.getOptPostCondition());
    }

    @Override
    public void visitSE_MethodSpecification(SeJava5.SE_MethodSpecification node) {
        // Method specifications pass kind code 1 to the shared operation path.
        processSE_OperationSpecification(node, (byte) 1);
    }

    @Override
    public void visitSE_ReactionSpecification(SeJava5.SE_ReactionSpecification node) {
        // Reaction specifications pass kind code 7 to the shared operation path.
        processSE_OperationSpecification(node, (byte) 7);
    }

    @Override
    public void visitSE_ReactionMediatorMethodDeclaration(SeJava5.SE_ReactionMediatorMethodDeclaration node) {
        // Reaction mediator methods share the mediator method path with kind code 8.
        processSE_MethodDeclaration(node, (byte) 8);
    }

    @Override
    public void visitSE_ImplementationFieldDeclaration(SeJava5.SE_ImplementationFieldDeclaration node) {
        // Implementation fields always get package access and no modifiers are read; dimensions
        // after the name are handled as in visitFieldDeclaration, and each field is a JattField
        // added to cls.
        IJavaTypeWrapper type = Utility.createTypeWrapper(node.getType());
        for (int i = 0; i < node.sizeDeclaratorList(); i++) {
            Java5.VariableDeclaratorId varId = node.getDeclaratorList(i).getName();
            IJavaField f = new JattField(varId.getName().getValue(), node);
            f.setAccess(JavaAccess.PACKAGE);
            if (varId.getDim() == 0) {
                f.setType(type);
            } else {
                JavaTypeWrapper arrayType = new JavaTypeWrapper((byte) 13, node.getType());
                String stringForm = type.toString();
                for (int j = 0; j < varId.getDim(); j++) {
                    stringForm = stringForm + "[]";
                }
                arrayType.setStringForm(stringForm);
                f.setType(arrayType);
            }
            cls.addField(f);
            varId.getName().setDescriptor(f);
        }
    }

    @Override
    public void visitSE_MediatorMethodDeclaration(SeJava5.SE_MediatorMethodDeclaration node) {
        // Mediator methods pass kind code 2 to the shared declaration path.
        processSE_MethodDeclaration(node, (byte) 2);
    }

    /**
     * Helper method for common actions with all kinds of method declarations.
     */
    private void processSE_MethodDeclaration(SeJava5.SE_MethodDeclaration node, byte methodKind) {
        Java5.MethodHeader header = node.getHeader();
        IJattMethod m = new JattMethod(header.getName().getValue(), node);
        EnumSet<Modifier> modifiers = node.getModifiers();
        // Access is always public; unlike the operation path, this one reads abstract and final
        // and does not reset the extension modifier bits.
        m.setAccess(JavaAccess.PUBLIC);
        m.setAbstract(modifiers.contains(Modifier.ABSTRACT));
        m.setFinal(modifiers.contains(Modifier.FINAL));
        m.setStatic(modifiers.contains(Modifier.STATIC));
        m.setStrictfp(modifiers.contains(Modifier.STRICTFP));
        m.setSynchronized(modifiers.contains(Modifier.SYNCHRONIZED));
        m.setMethodKind(methodKind);
        Java5.TypeParameters params = header.getOptTypeParameters();
        if (params != null) {
            walk(params);
            for (int i = 0; i < params.sizeOptTypeParameterList(); i++) {
                m.addTypeVariable(params.getOptTypeParameterList(i).getDescriptor());
            }
        }
        m.setReturnType(Utility.createTypeWrapper(header.getResultType()));
        // Parameters are walked before the loop collects their descriptors, in declaration order.
        walk(header.getOptFormalParameterList());
        for (int i = 0; i < header.sizeOptFormalParameterList(); i++) {
            m.addParameter((IJavaParameter) header.getOptFormalParameterList(i).getDescriptor());
        }
        for (int i = 0; i < header.sizeOptExceptionList(); i++) {
            m.addException(Utility.createTypeWrapper(header.getOptExceptionList(i)));
        }
        m.setDeclared(true);
        cls.addMethod(m);
        node.setDescriptor(m);
        header.getName().setDescriptor(m);
        // The optional body is walked last, after the method is registered with cls.
        walk(node.getOptBody());
    }

    @Override
    public void visitSE_ScenarioMethodDeclaration(SeJava5.SE_ScenarioMethodDeclaration node) {
        // Scenario methods have no header, so no type parameters, parameters, return type or
        // exceptions are recorded; they get kind code 3, public access and reset extension
        // modifier bits.
        IJattMethod m = new JattMethod(node.getName().getValue(), node);
        EnumSet<Modifier> modifiers = node.getModifiers();
        m.setAccess(JavaAccess.PUBLIC);
        m.setFinal(modifiers.contains(Modifier.FINAL));
        m.setStrictfp(modifiers.contains(Modifier.STRICTFP));
        m.setMethodKind((byte) 3);
        m.setSeModifiers(0);
        m.setDeclared(true);
        cls.addMethod(m);
        node.setDescriptor(m);
        node.getName().setDescriptor(m);
        walk(node.getBody());
    }

    @Override
    public void visitSE_UpdateStatement(SeJava5.SE_UpdateStatement node) {
        // Each update statement adds a private void method named update whose source is the
        // wrapped statement, so several update statements in one class yield several methods of
        // that name.
        IJattMethod m = new JattMethod("update", node.getStatement());
        m.setDeclared(true);
        m.setAccess(JavaAccess.PRIVATE);
        m.setReturnType(new JavaTypeWrapper(IJavaType.VOID));
        cls.addMethod(m);
        // The wrapped statement is then walked so declarations inside it get descriptors.
        walk(node.getStatement());
    }

    // -------------------------------------------------------------
    // statements/expressions containing blocks, cases to be handled

    @Override
    public void visitArrayInitializer(Java5.ArrayInitializer node) {
        // Each entry of the initializer list is walked in turn.
        walk(node.getOptInitializerList());
    }

    @Override
    public void visitArrayInitializerElementValue(Java5.ArrayInitializerElementValue node) {
        // Each element value of the array is walked in turn.
        walk(node.getOptElementValueList());
    }

    @Override
    public void visitBasicForStatement(Java5.BasicForStatement node) {
        // The init part is walked so variables declared there get descriptors through
        // visitLocalVariableDeclarationForInit; the condition and update parts are not walked.
        walk(node.getOptInit());
        walk(node.getBody());
    }

    @Override
    public void visitBreakStatement(Java5.BreakStatement node) {
        walk(node.getDestination());
    }

    @Override
    public void visitCatchClause(Java5.CatchClause node) {
        // Only the block is walked; the catch parameter is not visited here.
        walk(node.getBlock());
    }

    @Override
    public void visitContinueStatement(Java5.ContinueStatement node) {
        walk(node.getDestination());
    }

    @Override
    public void visitDoStatement(Java5.DoStatement node) {
        walk(node.getBody());
    }

    @Override
    public void visitEnhancedForStatement(Java5.EnhancedForStatement node) {
        // Only the body is walked; the loop variable is not visited.
        walk(node.getBody());
    }

    @Override
    public void visitIfStatement(Java5.IfStatement node) {
        // The then branch is walked first, then the optional else branch.
        walk(node.getThenStatement());
        walk(node.getOptElseStatement());
    }

    @Override
    public void visitInstanceInitializer(Java5.InstanceInitializer node) {
        // Instance initializer blocks are walked while cls is the enclosing class.
        walk(node.getBlock());
    }

    @Override
    public void visitLabeledStatement(Java5.LabeledStatement node) {
        walk(node.getStatement());
    }

    @Override
    public void visitLocalVariableDeclarationForInit(Java5.LocalVariableDeclarationForInit node) {
        // Delegates to visitLocalVariableDeclaration, which creates a descriptor for each
        // declarator.
        walk(node.getDeclaration());
    }

    // -----------------
    // specification extensions

    @Override
    public void visitSE_BranchStatement(SeJava5.SE_BranchStatement node) {
        // Only the optional update part of a branch is walked.
        walk(node.getOptUpdate());
    }

    @Override
    public void visitSE_ChannelizeEventsStatement(SeJava5.SE_ChannelizeEventsStatement node) {
        walk(node.getBlock());
    }

    @Override
    public void visitSE_CheckedPreStatement(SeJava5.SE_CheckedPreStatement node) {
        walk(node.getOptStatement());
    }

    @Override
    public void visitSE_Choice(SeJava5.SE_Choice node) {
        // Each block of the choice is walked in order.
        walk(node.getOptBlockList());
    }

    @Override
    public void visitSE_CollectionIterate(SeJava5.SE_CollectionIterate node) {
        walk(node.getBody());
    }

    @Override
    public void visitSE_CoverageIterate(SeJava5.SE_CoverageIterate node) {
        // Only the wrapped iterate is walked.
        walk(node.getIterate());
    }

    @Override
    public void visitSE_ExecuteStatement(SeJava5.SE_ExecuteStatement node) {
        walk(node.getStatement());
    }

    @Override
    public void visitSE_GeneralOperationRefinement(SeJava5.SE_GeneralOperationRefinement node) {
        walk(node.getOptUpBlock());
        walk(node.getOptDownBlock());
        // The up, down and update blocks are walked in that order.
        walk(node.getOptUpdateBlock());
    }

    @Override
    public void visitSE_ImplementationInitializer(SeJava5.SE_ImplementationInitializer node) {
        walk(node.getBody());
    }

    @Override
    public void visitSE_ImplementationStatement(SeJava5.SE_ImplementationStatement node) {
        walk(node.getStatement());
    }

    @Override
    public void visitSE_IrrelevantStatement(SeJava5.SE_IrrelevantStatement node) {
        walk(node.getStatement());
    }

    @Override
    public void visitSE_Iterate(SeJava5.SE_Iterate node) {
        walk(node.getBody());
    }

    @Override
    public void visitSE_MethodInvocationFilterStatement(SeJava5.SE_MethodInvocationFilterStatement node) {
        // Only the method invocation is walked.
        walk(node.getMethodInvocation());
    }

    @Override
    public void visitSE_PostCondition(SeJava5.SE_PostCondition node) {
        walk(node.getBody());
    }

    @Override
    public void visitSE_PreCondition(SeJava5.SE_PreCondition node) {
        walk(node.getBody());
    }

    @Override
    public void visitSE_ScenarioStateBlock(SeJava5.SE_ScenarioStateBlock node) {
        walk(node.getBody());
    }

    @Override
    public void visitSE_Serialize(SeJava5.SE_Serialize node) {
        // Each block of the serialize construct is walked in order.
        walk(node.getOptBlockList());
    }

    @Override
    public void visitSE_UpdateBlockDeclaration(SeJava5.SE_UpdateBlockDeclaration node) {
        walk(node.getBody());
    }

    @Override
    public void visitStatementSwitchElement(Java5.StatementSwitchElement node) {
        // The statements of each switch element are walked in order.
        walk(node.getStatementList());
    }

    @Override
    public void visitStaticInitializer(Java5.StaticInitializer node) {
        walk(node.getBlock());
    }

    @Override
    public void visitSwitchStatement(Java5.SwitchStatement node) {
        // Each switch element is walked, which reaches visitStatementSwitchElement.
        walk(node.getOptElementList());
    }

    @Override
    public void visitSynchronizedStatement(Java5.SynchronizedStatement node) {
        walk(node.getBlock());
    }

    @Override
    public void visitTryStatement(Java5.TryStatement node) {
        // The try block, each catch clause and the finally block are walked in source order.
        walk(node.getBlock());
        walk(node.getOptCatchClauseList());
        walk(node.getOptFinallyBlock());
    }

    @Override
    public void visitWhileStatement(Java5.WhileStatement node) {
        walk(node.getBody());
    }
}
