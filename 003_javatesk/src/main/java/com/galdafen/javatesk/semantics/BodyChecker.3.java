package com.galdafen.javatesk.semantics;
import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaPackage;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.java5.codemodel.JavaAccess;
import com.galdafen.javatesk.MessageReceiverAdapterCallback;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class BodyChecker extends TypeResolveWalker {

    /**
     * Current local name table.
     */
    private NameTable localNameTable;

    /**
     * Positive when resolving of expression is performed within
     * a static context, i.e. instance fields and methods are not allowed.
     */
    private int staticContext;

    /**
     * When the following flag is set, we analyze the body of initializer.
     */
    private boolean instanceClsInit;
    private boolean staticClsInit;

    /**
     * When the following flag is set, we analyze the body of constructor.
     */
    private boolean inConstructor;

    /**
     * Return type of the method being processed.
     */
    private IJavaType returnType;

    /**
     * Nested classes found while walking the body.
     */
    private ArrayList<IJavaClass> internalClasses;

    /**
     * Constant and constant expressions manager
     */
    private final ConstExprManager constManager;

    private boolean weAreInUpdateStatement =  false;

    private Set<IJavaVariable> unavailableWithinUpdateStatementVars = new HashSet<IJavaVariable>();

    /**
     * Returns assignment context type corresponding to specified node.
     *
     * @param node node
     * @return assignment context type corresponding to specified node
     */
    private IJavaType getAssignmentContextType(Node node) {
        // Returns null when the expression is not the right side of an assignment, a variable or
        // array initializer, or a return statement.
        IJavaType res = null;

        // Parentheses are skipped so that "x = (expr)" gets the same context type as "x = expr".
        Node n = node.getParent();
        while (n instanceof Java5.ParenthesizedExpression) {
            n = n.getParent();
        }

        if (n instanceof Java5.Assignment) {
            res = ((Java5.Assignment) n).getLeft().getExpressionType();
        } else if (n instanceof Java5.VariableInitializer) {
            n = n.getParent();

            // Each enclosing array initializer peels one dimension off the declared type. For
            // example, a declared type of dimension 3 seen through one initializer level gives an
            // array of dimension 2 of the same component type.
            int dim = 0;
            while (n instanceof Java5.ArrayInitializer) {
                dim++;
                n = n.getParent();
            }

            if (n instanceof Java5.VariableDeclarator) {
                res = ((IJavaVariable) ((Java5.VariableDeclarator) n).getName().getName()
                        .getDescriptor()).getType().getType();
            } else {
                // Any initializer not owned by a variable declarator is taken to be an array
                // creation with an initializer; other parents would fail this cast.
                res = ((Java5.InitArrayCreationExpression) n).getExpressionType();
            }

            if (res != null && dim != 0) {
                IJavaArrayType array = (IJavaArrayType) res;
                // When every dimension has been peeled, the context is the component type itself
                // rather than a zero-dimension array.
                if (dim == array.getDimension()) {
                    res = array.getComponentType();
                } else {
                    res = new JavaArrayType(array.getComponentType(), array.getDimension() - dim);
                }
            }
        } else if (n instanceof Java5.ReturnStatement) {
            res = returnType;
        }

        return res;
    }

    /**
     * Returns true if following refinements from refinedClass leads back to cls. The processed set
     * stops the recursion from looping on cycles that do not pass through cls.
     */
    private boolean findRefinesCycle(IJattClass refinedClass, HashSet<IJattClass> processed) {
        if (refinedClass == cls) {
            return true;
        }
        processed.add(refinedClass);

        // The refined class is checked before its refinement list is read.
        InterfaceChecker.check(refinedClass);

        for (int i = 0; i < refinedClass.refinementCount(); i++) {
            IJavaType t = refinedClass.getRefinement(i).getRefinedClass().getType();
            if (t != null) {
                IJavaClass c = TypeManager.getRawClass(t);
                if (c != null && c instanceof IJattClass) {
                    if (c == cls) {
                        return true;
                    }

                    if (processed.contains(c)) {
                        return false;
                    }

                    if (findRefinesCycle((IJattClass) c, processed)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Processes method invocation. Method descriptor is saved in node.
     *
     * @param node          node corresponding to method invocation
     * @param name          name being called
     * @param qid           optional qualification identifier
     * @param args          types of method arguments
     * @param typeArgs      types of explicitly specified type arguments
     * @param assignmentContextType assignment context type
     * @param eventAccess   flag indicating event access
     * @return method descriptor
     * @throws Messages.CheckerMessage in case of error
     */
    private IJavaMethod processQualifiedMethodInvocation(Node node, Java5.Identifier name,
                                                         Java5.QualifiedIdentifier qid,
                                                         ArrayList<IJavaType> args,
                                                         ArrayList<IJavaType> typeArgs,
                                                         IJavaType assignmentContextType,
                                                         boolean eventAccess)
        throws Messages.CheckerMessage {
        IDescriptor d;

        // An unqualified name is looked up as a method in the local name table, which covers
        // enclosing scopes.
        if (qid == null) {
            Java5.Identifier id = name;
            d = localNameTable.findMethod(id.getValue(), args, typeArgs, cls, assignmentContextType);
            id.setDescriptor(d);

            // Unchecked-conversion results are static state on TypeManager. They are reported at
            // this node and then cleared so they are not reported again at a later invocation.
            for (Pair<IJavaType, IJavaType> unchecked : TypeManager.uncheckedConversions) {
                mbox.warning(file, startVisitor.getStartPosition(node),
                    new Messages.UncheckedConversion(unchecked.first, unchecked.second));
            }
            TypeManager.uncheckedConversions.clear();

            if (TypeManager.uncheckedMethodInvocation != null) {
                mbox.warning(file, startVisitor.getStartPosition(node),
                        new Messages.UncheckedMethodInvocation(TypeManager.uncheckedMethodInvocation.first,
                                TypeManager.uncheckedMethodInvocation.second));
                TypeManager.uncheckedMethodInvocation = null;
            }
        } else {
            Java5.Identifier id = qid.getIdentifierList(0);
            try {
                // The first qualifier is tried as a variable first. The errors caught next mean
                // the name was found but used illegally, so they are rethrown instead of falling
                // back to a type or package name.
                d = localNameTable.findVariable(id.getValue(), cls);
            } catch (Messages.AmbiguousField e) {
                e.setPosition(startVisitor.getStartPosition(id));
                throw e;
            } catch (Messages.InvalidOuterVariableAccess e) {
                e.setPosition(startVisitor.getStartPosition(id));
                throw e;
            } catch (Messages.ReferenceToFieldFromStatic e) {
                e.setPosition(startVisitor.getStartPosition(id));
                throw e;
            } catch (Messages.CheckerMessage e) {
                try {
                    d = SearchEngine.resolveName(id.getValue(), cls, resolveContext, cls);
                } catch (Messages.TypeNameNotFound e1) {
                    e.setPosition(startVisitor.getStartPosition(id));
                    throw e;
                } catch (Messages.CheckerMessage e1) {
                    e1.setPosition(startVisitor.getStartPosition(id));
                    throw e1;
                }
            }
            id.setDescriptor(d);

            // Each further qualifier is resolved relative to the previous one, and its descriptor
            // is stored on its identifier node.
            for (int i = 1; i < qid.sizeIdentifierList(); i++) {
                id = qid.getIdentifierList(i);
                switch (d.getKind()) {
                    case 3: // package
                        // Inside a package a class is preferred to a subpackage. The class error
                        // is rethrown only when neither exists.
                        try {
                            d = SearchEngine.findClass((IJavaPackage) d, id.getValue(), cls);
                        } catch (Messages.CheckerMessage e1) {
                            d = SearchEngine.findPackage((IJavaPackage) d, id.getValue());
                            if (d == null) {
                                throw e1;
                            }
                        }
                        break;

                    case 4:
                    case 12:
                        // On a type, a field is preferred to a member type. If neither is found,
                        // the field error is reported.
                        try {
                            d = SearchEngine.findField((IJavaType) d, id.getValue(), cls, (IJavaType) d);
                        } catch (Messages.AmbiguousField e) {
                            e.setPosition(startVisitor.getStartPosition(id));
                            throw e;
                        } catch (Messages.CheckerMessage e1) {
                            try {
                                d = SearchEngine.findInnerType((IJavaType) d, id.getValue(), cls);
                            } catch (Messages.TypeNameNotFound e2) {
                                e1.setPosition(startVisitor.getStartPosition(id));
                                throw e1;
                            } catch (Messages.CheckerMessage e2) {
                                e2.setPosition(startVisitor.getStartPosition(id));
                                throw e2;
                            }
                        }
                        break;

                    // Any other kind is treated as a variable, and the next name is a field of its
                    // type.
                    default:
                        IJavaType type = Routines.getType((IJavaVariable) d);
                        d = SearchEngine.findField(type, id.getValue(), cls, type);
                        break;
                }
                id.setDescriptor(d);
            }

            // A qualifier chain that ends on a package has no type to call a method on.
            if (d.getKind() == 3) {
                Messages.MethodNotFound m = new Messages.MethodNotFound(id.getValue());
                m.setPosition(startVisitor.getStartPosition(name));
                throw m;
            }

            // The qualifier type goes through capture conversion before the method lookup.
            IJavaType type = TypeManager.capturingConversion(
                d instanceof IJavaVariable ? Routines.getType((IJavaVariable) d) : (IJavaType) d,
                cls.getPackage());

            id = name;
            d = SearchEngine.findMethod(type, id.getValue(), typeArgs, args, cls, type, assignmentContextType);
            id.setDescriptor(d);

            for (Pair<IJavaType, IJavaType> unchecked : TypeManager.uncheckedConversions) {
                mbox.warning(file, startVisitor.getStartPosition(node),
                    new Messages.UncheckedConversion(unchecked.first, unchecked.second));
            }
            TypeManager.uncheckedConversions.clear();

            if (TypeManager.uncheckedMethodInvocation != null) {
                mbox.warning(file, startVisitor.getStartPosition(node),
                        new Messages.UncheckedMethodInvocation(TypeManager.uncheckedMethodInvocation.first,
                                TypeManager.uncheckedMethodInvocation.second));
                TypeManager.uncheckedMethodInvocation = null;
            }

            // The raw-call warning applies only when the qualifier is a raw parameterized type,
            // and it is cleared once reported.
            if (type.getKind() == 14 && ((IJavaParameterizedType) type).isRawType() &&
                    TypeManager.uncheckedCall != null) {
                mbox.warning(file, startVisitor.getStartPosition(node),
                        new Messages.UncheckedCall(TypeManager.uncheckedCall));
                TypeManager.uncheckedCall = null;
            }
        }

        IJavaMethod m = (IJavaMethod) d;

        // Only a field (kind 5) as the first qualifier is subject to the enum and
        // forward-reference rules below.
        d = qid == null ? null : qid.getIdentifierList(0).getDescriptor();

        IJavaField firstField = d != null && d.getKind() == 5 ? (IJavaField) d : null;

        // rules for fields of the current class: static enum fields and forward references
        if (firstField != null && firstField.getParent() == cls) {
            if ((instanceClsInit || inConstructor) && cls.getClassKind() == 3) {
                // Only fields whose source is a field declaration are affected, and compile-time
                // constants are exempt.
                if (firstField.isStatic() && firstField.getSourceNode() instanceof Java5.FieldDeclaration &&
                        !constManager.isConstant(firstField)) {
                    mbox.error(file, startVisitor.getStartPosition(node),
                            new Messages.IllegalReferenceToStaticEnumField());
                }
            }

            if (instanceClsInit || staticClsInit) {
                Node n = node;

                /* Check rule corresponding to forward reference.

                   A field being the left side of a simple assignment
                   is not a forward reference.
                */
                while (n.getParent() instanceof Java5.Expression) {
                    n = n.getParent();
                }
                boolean assignedHere = false;
                if (n instanceof Java5.Assignment &&
                        ((Java5.Assignment) n).getOperator() == Java5.AssignmentOperator.ASSIGN) {
                    n = ((Java5.Assignment) n).getLeft();
                    while (n instanceof Java5.ParenthesizedExpression) {
                        n = ((Java5.ParenthesizedExpression) n).getExpression();
                    }
                    // The field counts as assigned here only if, once parentheses are stripped, it
                    // is itself the left side of a simple "=".
                    assignedHere = n == node;
                }
                // A field with a constant value is never reported as a forward reference.
                if (!assignedHere && (TypeManager.isInterface(cls) || staticContext > 0 && firstField.isStatic() ||
                        staticContext == 0 && !firstField.isStatic()) &&
                        ConstExprManager.getValue(firstField) == null) {
                    mbox.error(file, startVisitor.getStartPosition(node),
                            new Messages.IllegalForwardReference());
                    // Both flags are reset so that the rest of this initializer reports no further
                    // forward-reference errors.
                    instanceClsInit = false;
                    staticClsInit = false;
                }
            }
        }

        boolean variableAccess = false;
        boolean localStaticContext = false;
        if (qid != null) {
            // Qualifiers are scanned from the left. Packages are skipped, a type qualifier makes
            // later instance access static, and the first variable ends the scan.
            for (Java5.Identifier id : qid.getIdentifierList()) {
                d = id.getDescriptor();
                if (d.getKind() == 3) {
                    continue;
                }

                if (d.getKind() == 4) {
                    localStaticContext = true;
                } else {
                    variableAccess = true;
                    if (d.getKind() == 5) {
                        IJavaField f = (IJavaField) d;
                        if (f.isStatic()) {
                            // Static fields can be reached from any context, so no further checks
                            // are needed.
                            break;
                        }

                        IJavaClass declaringClass = (IJavaClass) f.getParent();

                        /*
                           Instance field should not be accessed from static context.
                           For local and anonymous classes the enclosing declarations are inspected.
                        */
                        boolean staticContextError = false;
                        if (staticContext > 0 || localStaticContext) {
                            staticContextError = true;
                        } else if (!TypeManager.isSubType(cls, declaringClass) &&
                                (TypeManager.isLocal(cls) || TypeManager.isAnonymous(cls))) {
                            // For local or anonymous classes that do not inherit the field, the
                            // enclosing declarations are walked upward toward the field's
                            // declaring class. The local staticContext flag here hides the member
                            // of the same name.
                            Node declaringClassNode = declaringClass.getSourceNode();

                            Node parent = qid.getParent().getParent();
                            boolean staticContext = false;
                            while (parent != declaringClassNode && parent != null) {
                                if (parent instanceof Java5.ClassDeclaration) {
                                    IJavaClass c = ((Java5.ClassDeclaration) parent).getDescriptor();
                                    // A static class or enum stops the walk. It is an error if
                                    // that class does not inherit the field or the field is
                                    // private.
                                    if (c.isStatic()) {
                                        staticContext = !TypeManager.isSubType(c, declaringClass) ||
                                                f.getAccess() == JavaAccess.PRIVATE;
                                        break;
                                    }
                                } else if (parent instanceof Java5.EnumDeclaration) {
                                    IJavaClass c = ((Java5.EnumDeclaration) parent).getDescriptor();
                                    if (c.isStatic()) {
                                        staticContext = !TypeManager.isSubType(c, declaringClass) ||
                                                f.getAccess() == JavaAccess.PRIVATE;
                                        break;
                                    }
                                } else if (parent instanceof Java5.InterfaceDeclaration ||
                                        parent instanceof Java5.AnnotationTypeDeclaration) {
                                    // Interface and annotation bodies are always a static context.
                                    staticContext = true;
                                } else if (parent instanceof Java5.FieldDeclaration) {
                                    staticContext = ((Java5.FieldDeclaration) parent).getDescriptor(0).isStatic();
                                } else if (parent instanceof Java5.MethodDeclaration) {
                                    staticContext = ((Java5.MethodDeclaration) parent).getDescriptor().isStatic();
                                } else if (parent instanceof SeJava5.SE_InvariantDeclaration) {
                                    staticContext = ((SeJava5.SE_InvariantDeclaration) parent).getDescriptor().isStatic();
                                } else if (parent instanceof SeJava5.SE_OperationSpecification) {
                                    staticContext = ((SeJava5.SE_OperationSpecification) parent).getDescriptor().isStatic();
                                } else if (parent instanceof Java5.SimpleClassInstanceCreationExpression) {
                                    // An anonymous class whose base is the field's declaring class
                                    // reaches the field through inheritance, so the walk ends
                                    // without error.
                                    if (((Java5.SimpleClassInstanceCreationExpression) parent).getOptTypeBody() != null &&
                                            f.getParent() == ((Java5.SimpleClassInstanceCreationExpression) parent)
                                                    .getType().getDescriptor()) {
                                        break;
                                    }
                                } else {
                                    // Every other construct is static only if it is a static
                                    // initializer. This also resets the flag for the next level
                                    // up.
                                    staticContext = parent instanceof Java5.StaticInitializer;
                                }

                                if (staticContext) {
                                    staticContextError = true;
                                    break;
                                }

                                parent = parent.getParent();
                            }
                        }

                        if (staticContextError) {
                            mbox.error(file, startVisitor.getStartPosition(id),
                                    new Messages.ReferenceToFieldFromStatic(f));
                            break;
                        }

                        // Inside an explicit constructor invocation, an error is reported unless
                        // the lookup of the field from cls fails. For anonymous classes the error
                        // is always reported.
                        if (isInExplicitInvocations(declaringClass)) {
                            try {
                                if (!TypeManager.isAnonymous(cls)) {
                                    SearchEngine.findField(cls, f.getName(), cls, null);
                                }

                                mbox.error(file, startVisitor.getStartPosition(id),
                                        new Messages.ReferenceToFieldFromIncompleteClass(f));
                            } catch (Messages.CheckerMessage e) {
                                // ok
                            }
                        }
                    } else if (d.getKind() == 9 && weAreInUpdateStatement && unavailableWithinUpdateStatementVars.contains((IJavaVariable)d) ) {
                        mbox.error(file, startVisitor.getStartPosition(node), new Messages.UpdateStatementVarIsNotAccessed((IJavaVariable)d));
                    }
                    break;
                }
            }
        }

        // instance method must not be called from a static context
        if (!variableAccess && !eventAccess && !m.isStatic()) {
            if (staticContext > 0 || localStaticContext || TypeManager.isInterface(cls)) {
                mbox.error(file, startVisitor.getStartPosition(name), new Messages.ReferenceToMethodFromStatic(m));
            } else {
                if (isInExplicitInvocations((IJavaClass) m.getParent())) {
                    try {
                        if (!TypeManager.isAnonymous(cls)) {
                            // The caller's args list is reused here. Afterwards it holds m's
                            // declared parameter types, not the argument types.
                            args.clear();
                            for (int i = 0; i < m.parameterCount(); i++) {
                                args.add(m.getParameter(i).getType().getType());
                            }
                            // The error is reported unless the lookup of m by its signature in cls
                            // throws. For anonymous classes the error is always reported.
                            SearchEngine.findMethod(cls, m.getName(), null, args, cls, null, null);
                        }

                        mbox.error(file, startVisitor.getStartPosition(name),
                                new Messages.ReferenceToMethodFromIncompleteClass(m));
                    } catch (Messages.CheckerMessage e) {
                        // ok
                    }
                }
            }
        }

        return m;
    }

    // --- CompilationUnit ---

    @Override
    public void visitCompilationUnit(Java5.CompilationUnit node) {
        // Only the package declaration is walked here. Type declarations are not walked from this
        // method.
        walk(node.getOptPackageDeclaration());
    }

    // --- PackageDeclaration ---

    @Override
    public void visitPackageDeclaration(Java5.PackageDeclaration node) {
        String fileName = file.getName();

        // Package annotations are only allowed in package-info files, in either the .java or the
        // .sej form.
        if (node.sizeOptAnnotationList() != 0 && !fileName.equals("package-info.java") &&
                !fileName.equals("package-info.sej")) {
            mbox.error(file, startVisitor.getStartPosition(node), new Messages.InvalidPackageAnnotationsFile());
        }

        processAnnotations(node.getDescriptor(), node.getOptAnnotationList());
    }

    // --- TypeBody ---

    @Override
    public void visitTypeBody(Java5.TypeBody node) {
        walk(node.getOptMemberList());
    }

    // --- ClassDeclaration ---

    @Override
    public void visitClassDeclaration(Java5.ClassDeclaration node) {
        // Only the class being checked has its body walked. Nested declarations are collected and
        // checked on their own.
        if (cls.getSourceNode() == node) {
            // Suppressions collected from the class's annotations are lifted again once its body
            // has been walked, so they cover only this declaration.
            Collection<String> suppressed = processAnnotations(cls, node.getOptAnnotationList());

            walk(node.getTypeBody());

            if (mbox instanceof MessageReceiverAdapterCallback) {
                ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
            }
        } else {
            // nested class is checked separately
            IJavaClass innerClass = node.getDescriptor();
            internalClasses.add(innerClass);
            check(innerClass);
        }
    }

    // --- EnumDeclaration ---

    @Override
    public void visitEnumDeclaration(Java5.EnumDeclaration node) {
        if (cls.getSourceNode() == node) {
            Collection<String> suppressed = processAnnotations(cls, node.getOptAnnotationList());

            // Enum constants are walked before the rest of the enum body.
            walk(node.getOptConstantList());

            walk(node.getTypeBody());

            if (mbox instanceof MessageReceiverAdapterCallback) {
                ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
            }
        } else {
            // nested enum is checked separately
            IJavaClass innerEnum = node.getDescriptor();
            internalClasses.add(innerEnum);
            check(innerEnum);
        }
    }

    // --- InterfaceDeclaration ---

    @Override
    public void visitInterfaceDeclaration(Java5.InterfaceDeclaration node) {
        if (cls.getSourceNode() == node) {
            Collection<String> suppressed = processAnnotations(cls, node.getOptAnnotationList());

            walk(node.getTypeBody());

            if (mbox instanceof MessageReceiverAdapterCallback) {
                ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
            }
        } else {
            // nested interface is checked separately
            IJavaClass innerInterface = node.getDescriptor();
            internalClasses.add(innerInterface);
            check(innerInterface);
        }
    }

    // --- AnnotationTypeDeclaration ---

    @Override
    public void visitAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration node) {
        if (cls.getSourceNode() == node) {
            Collection<String> suppressed = processAnnotations(cls, node.getOptAnnotationList());

            walk(node.getTypeBody());

            if (mbox instanceof MessageReceiverAdapterCallback) {
                ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
            }
        } else {
            // nested annotation type is checked separately
            IJavaClass innerAnnotation = node.getDescriptor();
            internalClasses.add(innerAnnotation);
            check(innerAnnotation);
        }
    }

    // --- MarkerAnnotation ---

    @Override
    public void visitMarkerAnnotation(Java5.MarkerAnnotation node) {
        try {
            IJavaType type = resolveType(node.getTypeName());

            // The annotation name must resolve to a class of kind 4. The mismatch is reported only
            // for source version 5; in every case the annotation is skipped.
            if (type.getKind() != 4 || ((IJavaClass) type).getClassKind() != 4) {
                if (GlobalFlags.sourceVersion == 5) {
                    mbox.error(file, startVisitor.getStartPosition(node.getTypeName()),
                            new Messages.TypeMismatch(type, Storage.java_lang_annotation_Annotation));
                }
                return;
            }

            IJavaClass annotationClass = (IJavaClass) type;
            InterfaceChecker.check(annotationClass);

            // A marker annotation supplies no values, so every declared element without a default
            // is missing.
            for (int j = 0; j < annotationClass.methodCount(); j++) {
                IJavaMethod m = annotationClass.getMethod(j);
                if (m.isDeclared() && !m.hasDefaultValue()) {
                    mbox.error(file, startVisitor.getStartPosition(node.getTypeName()),
                            new Messages.MissingAnnotationElementValue(annotationClass, m.getName()));
                }
            }
            node.setElementValueType(annotationClass);
        } catch (Messages.CheckerMessage e) {
            // skip this annotation
        } catch (SemanticException e) {
            // skip this annotation
        }
    }

    // --- SingleElementAnnotation ---

    @Override
    public void visitSingleElementAnnotation(Java5.SingleElementAnnotation node) {
        try {
            IJavaType type = resolveType(node.getTypeName());
            if (type.getKind() != 4 ||
                    ((IJavaClass) type).getClassKind() != 4) {
                if (GlobalFlags.sourceVersion == 5) {
                    mbox.error(file, startVisitor.getStartPosition(node.getTypeName()),
                            new Messages.TypeMismatch(type, Storage.java_lang_annotation_Annotation));
                }
                return;
            }

            Java5.ElementValue value = node.getValue();
            // The value is walked before it is checked against the element type.
            walk(value);

            // value(s) shall be checked for compatability
            boolean valueChecked = false;
            IJavaClass annotationClass = (IJavaClass) type;
            InterfaceChecker.check(annotationClass);

            for (int i = 0; i < annotationClass.methodCount(); i++) {
                IJavaMethod m = annotationClass.getMethod(i);
                if (m.isDeclared()) {
                    if (m.getName().equals("value")) {
                        if (!valueChecked) {
                            try {
                                checkCommensuration(Routines.getReturnType(m), value);
                            } catch (SemanticException e) {
                                // skip
                            }
                        }
                        valueChecked = true;
                    } else if (!m.hasDefaultValue()) {
                        mbox.error(file, startVisitor.getStartPosition(node.getTypeName()),
                                new Messages.MissingAnnotationElementValue(annotationClass, m.getName()));
                    }
                }
            }

            // A single-element annotation needs a declared "value" element to receive its value.
            if (!valueChecked) {
                mbox.error(file, startVisitor.getStartPosition(value),
                        new Messages.MethodNotFound("value()"));
            }

            node.setElementValueType(annotationClass);
        } catch (Messages.CheckerMessage e) {
            // skip this annotation
        } catch (SemanticException e) {
            // skip this annotation
        }
    }

}
