package com.galdafen.javatesk.semantics;
import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.javatesk.MessageReceiverAdapterCallback;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.calculator.LongValue;
import com.galdafen.javatesk.semantics.calculator.Value;
import com.galdafen.javatesk.semantics.dataFlow.ReachabilityChecker;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class BodyChecker extends TypeResolveWalker {
    /**
     * Holds each class whose this(...) or super(...) call is being checked. A class is added
     * before its type arguments and arguments are walked, and removed once both kinds of caught
     * semantic error have been handled. The set is static, so it is shared by every checker
     * instance.
     */
    private static HashSet<IJavaClass> explicitInvocationClasses = new HashSet<>();

    private NameTable localNameTable;
    /**
     * A counter rather than a flag, so nested static scopes (static method, static field
     * initializer, static initializer) each add one and remove one.
     */
    private int staticContext;
    private boolean instanceClsInit;
    private boolean staticClsInit;
    private boolean inConstructor;
    private IJavaType returnType;
    private ExceptionSet throwsAvailable;
    private HashSet<IJavaType> thrownExceptions;
    private final ConstExprManager constManager;
    private ReachabilityChecker reachabilityChecker;

    @Override
    public void visitNormalAnnotation(Java5.NormalAnnotation node) {
        try {
            IJavaType type = resolveType(node.getTypeName());
            // kind 4 is a class, class kind 4 is an annotation type
            if (type.getKind() != 4 || ((IJavaClass) type).getClassKind() != 4) {
                if (GlobalFlags.sourceVersion == 5) {
                    mbox.error(file, startVisitor.getStartPosition(node.getTypeName()),
                            new Messages.TypeMismatch(type, Storage.java_lang_annotation_Annotation));
                }
                return;
            }
            IJavaClass annotationClass = (IJavaClass) type;
            InterfaceChecker.check(annotationClass);

            HashSet<IJavaMethod> checkedElements = new HashSet<>();
            for (int i = 0; i < node.sizeOptElementValuePairList(); i ++) {
                Java5.ElementValuePair pair = node.getOptElementValuePairList(i);
                walk(pair);
                Java5.Identifier id = pair.getId();
                Java5.ElementValue value = pair.getValue();
                // Snapshot of the set size. If it is unchanged after the search, this pair named
                // no element that was newly recorded.
                int size = checkedElements.size();
                for (int j = 0; j < annotationClass.methodCount(); j ++) {
                    IJavaMethod m = annotationClass.getMethod(j);
                    // Only methods for which isDeclared() holds count as annotation elements; the
                    // rest are skipped.
                    if (!m.isDeclared() || !m.getName().equals(id.getValue())) {
                        continue;
                    }
                    if (checkedElements.contains(m)) {
                        mbox.error(file, startVisitor.getStartPosition(value),
                                new Messages.DuplicateAnnotationMemberValue(m, annotationClass));
                    }
                    else {
                        try {
                            checkCommensuration(Routines.getReturnType(m), value);
                        }
                        catch (SemanticException e) {
                            // the error is already reported
                        }
                        checkedElements.add(m);
                    }
                    break;
                }
                // A duplicate also leaves the size unchanged, so it reaches this test too.
                if (size == checkedElements.size()) { // no matches found
                    mbox.error(file, startVisitor.getStartPosition(id),
                            new Messages.MethodNotFound(id.getValue() + "()"));
                }
            }

            // checking for presence of element values
            for (int i = 0; i < annotationClass.methodCount(); i ++) {
                IJavaMethod m = annotationClass.getMethod(i);
                if (!m.isDeclared() || checkedElements.contains(m)) {
                    continue;
                }
                // Every declared element that has no default value must be given a value in the
                // annotation.
                if (!m.hasDefaultValue()) {
                    mbox.error(file, startVisitor.getStartPosition(node.getTypeName()),
                            new Messages.MissingAnnotationElementValue(annotationClass, m.getName()));
                }
            }

            // Reached only when the annotation type resolved and no exception escaped the checks;
            // otherwise no element value type is recorded.
            node.setElementValueType(annotationClass);
        }
        catch (Messages.CheckerMessage e) {
        }
        catch (SemanticException e) {
            // the error is already reported
        }
    }

    @Override
    public void visitConditionalExpressionElementValue(Java5.ConditionalExpressionElementValue node) {
        walk(node.getExpression());
        node.setElementValueType(node.getExpression().getExpressionType());
    }

    @Override
    public void visitArrayInitializerElementValue(Java5.ArrayInitializerElementValue node) {
        walk(node.getOptElementValueList());
    }

    @Override
    public void visitElementValuePair(Java5.ElementValuePair node) {
        walk(node.getValue());
    }

    @Override
    public void visitFieldDeclaration(Java5.FieldDeclaration node) {
        // One annotation list covers all declarators, so it is processed once, against the first
        // field's descriptor.
        Collection<String> suppressed = processAnnotations(
                node.getDescriptor(0), node.getOptAnnotationList());

        for (int i = 0; i < node.sizeDeclaratorList(); i ++) {
            IJavaField field = node.getDescriptor(i);
            Java5.VariableInitializer init = node.getDeclaratorList(i).getOptInitializer();

            // processing initializer
            if (init != null) {
                // A static initializer counts as a static context. A non-static one is checked
                // against the exceptions the constructors may throw.
                if (field.isStatic()) {
                    staticContext ++;
                    staticClsInit = true;
                }
                else {
                    setConstructorThrows();
                    instanceClsInit = true;
                }

                walk(init);

                // Inside an inner class, a static field is allowed only as a final field whose
                // initializer is a constant expression. An array initializer never qualifies.
                if (field.isStatic() && TypeManager.isInner(cls)) {
                    try {
                        if (!field.isFinal() || (Object) init instanceof Java5.ArrayInitializer ||
                                !constManager.isConstant(((Java5.ExpressionVariableInitializer) (Object) init).getExpression()))
                        {
                            mbox.error(file, field.getPosition(), new Messages.StaticEntityInInnerClass());
                        }
                    }
                    catch (SemanticException e) {
                        // the error is already reported
                    }
                }

                // processing exceptions thrown by initializer
                if (!field.isStatic() && TypeManager.isAnonymous(cls)) {
                    // all class constructors throw all exceptions thrown by field initializers
                    ExceptionSet initializerExceptions = new ExceptionSet(thrownExceptions);
                    for (int j = 0; j < cls.constructorCount(); j ++) {
                        Utility.uniteExceptions(cls.getConstructor(j), initializerExceptions);
                    }
                    thrownExceptions = null;
                }
                // Cleared after each initializer so the allowed throws do not leak into the next
                // declarator or member.
                throwsAvailable = null;

                // By default the field is marked as having no constant value. This is replaced
                // below only for a final field with a constant initializer.
                ConstExprManager.setValue(field, Value.EMPTY);

                IJavaType type = field.getType().getType();
                if (type != null) {
                    if ((Object) init instanceof Java5.ArrayInitializer) {
                        // kind 13 is an array type
                        if (type.getKind() == 13) {
                            checkArrayInitialization((IJavaArrayType) type, (Java5.ArrayInitializer) (Object) init);
                        }
                        else {
                            mbox.error(file, startVisitor.getStartPosition(init),
                                    new Messages.IllegalInitializer(type));
                        }
                    }
                    else { // ExpressionVariableInitializer
                        Java5.Expression initExpr = ((Java5.ExpressionVariableInitializer) (Object) init).getExpression();
                        try {
                            if (!assignmentConversion(initExpr, type)) {
                                mbox.error(file, startVisitor.getStartPosition(initExpr),
                                        new Messages.TypeMismatch(initExpr.getExpressionType(), type));
                            }
                            else {
                                if (field.isFinal() && (instanceClsInit || staticClsInit) &&
                                        constManager.isConstant(initExpr))
                                {
                                    Value v = constManager.getValue(initExpr);
                                    // kind 11 is a primitive type
                                    if (v instanceof LongValue && type.getKind() == 11) {
                                        if (((Object) type).equals(IJavaType.FLOAT)) {
                                            v = Value.convertValue((float) ((LongValue) v).getValue());
                                        }
                                        else if (((Object) type).equals(IJavaType.DOUBLE)) {
                                            v = Value.convertValue((double) ((LongValue) v).getValue());
                                        }
                                    }
                                    ConstExprManager.setValue(field, v);
                                }
                            }

                            // Unchecked conversions noted during the assignment check are reported
                            // at the declaration. The list is then cleared so they are not
                            // reported again for the next initializer.
                            for (Pair<IJavaType, IJavaType> unchecked : TypeManager.uncheckedConversions) {
                                mbox.warning(file, startVisitor.getStartPosition(node),
                                        new Messages.UncheckedConversion(unchecked.first, unchecked.second));
                            }
                            TypeManager.uncheckedConversions.clear();
                        }
                        catch (SemanticException e) {
                            // the error is already reported
                        }
                    }
                }

                // Undoes the increment and flags set above. The counter must stay balanced for the
                // declarations that follow.
                if (field.isStatic()) {
                    staticContext --;
                    staticClsInit = false;
                }
                else {
                    instanceClsInit = false;
                }
            }
            else { // no initializer
                // A static field with no initializer can never be a constant, so in an inner class
                // it is always an error.
                if (field.isStatic() && TypeManager.isInner(cls)) {
                    mbox.error(file, field.getPosition(), new Messages.StaticEntityInInnerClass());
                }
                ConstExprManager.setValue(field, Value.EMPTY);
            }
        }

        // Suppressions gathered from this declaration's annotations are lifted after checking.
        // This happens only when mbox is a MessageReceiverAdapterCallback.
        if (mbox instanceof MessageReceiverAdapterCallback) {
            ((MessageReceiverAdapterCallback) mbox).deSuppress(suppressed);
        }
    }

    @Override
    public void visitExpressionVariableInitializer(Java5.ExpressionVariableInitializer node) {
        walk(node.getExpression());
    }

    @Override
    public void visitArrayInitializer(Java5.ArrayInitializer node) {
        walk(node.getOptInitializerList());
    }

    @Override
    public void visitMethodDeclaration(Java5.MethodDeclaration node) {
        IJavaMethod method = node.getDescriptor();
        Collection<String> suppressed = processAnnotations(method, node.getOptAnnotationList());

        walk(node.getHeader().getOptFormalParameterList());

        // Records the method being checked for this class while its body is walked. The entry is
        // removed once the method is done.
        SearchEngine.executableContext.put(cls, method);

        // Parameters get their own scope. A clashing name is reported at that parameter, and the
        // remaining parameters are still added.
        localNameTable.openBlock();
        for (int i = 0; i < method.parameterCount(); i ++) {
            try {
                localNameTable.addVariable(method.getParameter(i));
            }
            catch (Messages.CheckerMessage e) {
                reportError(e, startVisitor.getStartPosition(
                        node.getHeader().getOptFormalParameterList(i).getName()));
            }
        }
        if (method.isStatic()) {
            staticContext ++;
        }

        // A method without a body (abstract or native) leaves returnType and throwsAvailable null.
        if (node.getOptBody() != null) {
            returnType = method.getReturnType().getType();
            throwsAvailable = new ExceptionSet(method.getExceptions());

            walk(node.getOptBody().getOptStatementList());

            try {
                reachabilityChecker.check(node.getOptBody());
            }
            catch (SemanticException e) {
                // the error is already reported
            }

            returnType = null;
            throwsAvailable = null;
        }

        if (method.isStatic()) {
            staticContext --;
        }
        localNameTable.closeBlock();

        SearchEngine.executableContext.remove(cls);

        if (mbox instanceof MessageReceiverAdapterCallback) {
            ((MessageReceiverAdapterCallback) mbox).deSuppress(suppressed);
        }
    }

    @Override
    public void visitFormalParameter(Java5.FormalParameter node) {
        Collection<String> suppressed = processAnnotations(
                node.getDescriptor(), node.getOptAnnotationList());
        if (mbox instanceof MessageReceiverAdapterCallback) {
            ((MessageReceiverAdapterCallback) mbox).deSuppress(suppressed);
        }
    }

    @Override
    public void visitVariableArityFormalParameter(Java5.VariableArityFormalParameter node) {
        Collection<String> suppressed = processAnnotations(
                node.getDescriptor(), node.getOptAnnotationList());
        if (mbox instanceof MessageReceiverAdapterCallback) {
            ((MessageReceiverAdapterCallback) mbox).deSuppress(suppressed);
        }
    }

    @Override
    public void visitInstanceInitializer(Java5.InstanceInitializer node) {
        // An instance initializer may throw what the constructors allow. throwsAvailable is
        // cleared at the end.
        setConstructorThrows();

        instanceClsInit = true;
        walk(node.getBlock());
        instanceClsInit = false;

        // processing exceptions thrown by initializer
        if (TypeManager.isAnonymous(cls)) {
            // all class constructors throw all exceptions thrown by field initializers
            ExceptionSet initializerExceptions = new ExceptionSet(thrownExceptions);
            for (int i = 0; i < cls.constructorCount(); i ++) {
                Utility.uniteExceptions(cls.getConstructor(i), initializerExceptions);
            }
            thrownExceptions = null;
        }

        // Instance and static initializers must be able to complete normally.
        if (!reachabilityChecker.canCompleteNormally(node.getBlock())) {
            mbox.error(file, startVisitor.getStartPosition(node), new Messages.AbruptInitializerComplete());
        }

        throwsAvailable = null;
    }

    @Override
    public void visitStaticInitializer(Java5.StaticInitializer node) {
        staticContext ++;
        // A static initializer is not allowed in an inner class. Its block is still checked.
        if (TypeManager.isInner(cls)) {
            mbox.error(file, startVisitor.getStartPosition(node), new Messages.StaticEntityInInnerClass());
        }

        staticClsInit = true;
        walk(node.getBlock());
        staticClsInit = false;

        if (!reachabilityChecker.canCompleteNormally(node.getBlock())) {
            mbox.error(file, startVisitor.getStartPosition(node), new Messages.AbruptInitializerComplete());
        }

        staticContext --;
    }

    @Override
    public void visitConstructorDeclaration(Java5.ConstructorDeclaration node) {
        IJavaConstructor constructor = node.getDescriptor();
        Collection<String> suppressed = processAnnotations(constructor, node.getOptAnnotationList());

        walk(node.getOptFormalParameterList());

        SearchEngine.executableContext.put(cls, constructor);

        localNameTable.openBlock();
        for (int i = 0; i < constructor.parameterCount(); i ++) {
            try {
                localNameTable.addVariable(constructor.getParameter(i));
            }
            catch (Messages.CheckerMessage e) {
                reportError(e, startVisitor.getStartPosition(
                        node.getOptFormalParameterList(i).getName()));
            }
        }

        // Constructors return void, so "return;" is accepted and "return expr;" is not.
        returnType = IJavaType.VOID;
        throwsAvailable = new ExceptionSet(constructor.getExceptions());

        // The explicit invocation is walked before the body. throwsAvailable is already set, so
        // its exceptions are checked against this constructor's throws clause.
        walk(node.getOptExplicitConstructorInvocation());

        // class kind 3 is an enum
        if (node.getOptExplicitConstructorInvocation() == null && cls.getClassKind() != 3) {
            // checking if implicit call to super-constructor is possible
            loop: {
                // The implicit super() is made explicit in the tree and walked like a written one.
                // Later visits therefore see a non-null invocation.
                node.setOptExplicitConstructorInvocation(new Java5.SuperExplicitConstructorInvocation(constructor.getPosition(),
                    constructor.getPosition(), null, new ArrayList<>(), null));
                walk(node.getOptExplicitConstructorInvocation());
                try {
                    IJavaClass superClass = TypeManager.getRawClass(Routines.getSuperClass(cls));
                    // The first zero-parameter superclass constructor found is access-checked.
                    // Only its first unreported checked exception is reported. Leaving the
                    // labelled block skips the MissingDefaultConstructor error.
                    for (IJavaConstructor c : superClass.getConstructors()) {
                        if (c.parameterCount() == 0) {
                            try {
                                AccessManager.check(c, cls);
                                // checking for unreported exceptions
                                for (IJavaTypeWrapper exceptionWrapper : c.getExceptions()) {
                                    IJavaType exception = exceptionWrapper.getType();
                                    if (exception != null && !TypeManager.isUnchecked(exception) &&
                                            !throwsAvailable.contains(exception))
                                    {
                                        mbox.error(file, startVisitor.getStartPosition(node),
                                                new Messages.UnreportedException(exception));
                                        break;
                                    }
                                }
                            }
                            catch (Messages.CheckerMessage e) {
                                reportError(e, startVisitor.getStartPosition(node));
                            }
                            break loop;
                        }
                    }

                    mbox.error(file, startVisitor.getStartPosition(node),
                            new Messages.MissingDefaultConstructor(superClass));
                }
                catch (SemanticException e) {
                    // the error is already reported
                }
            }
        }

        // Set only while the body statements are walked, not during the explicit invocation.
        inConstructor = true;
        walk(node.getOptBlockStatementList());
        inConstructor = false;

        try {
            reachabilityChecker.check(node);
        }
        catch (SemanticException e) {
            // the error is already reported
        }

        returnType = null;
        throwsAvailable = null;

        localNameTable.closeBlock();

        SearchEngine.executableContext.remove(cls);

        if (mbox instanceof MessageReceiverAdapterCallback) {
            ((MessageReceiverAdapterCallback) mbox).deSuppress(suppressed);
        }
    }

    @Override
    public void visitThisExplicitConstructorInvocation(Java5.ThisExplicitConstructorInvocation node) {
        explicitInvocationClasses.add(cls);

        Java5.TypeArguments ta = node.getOptTypeArguments();
        // A failed type argument skips the constructor lookup via the throw below. The arguments
        // are still walked so their own errors get reported.
        boolean noErrors = true; // initialized for the case of no typeadrguments
        ArrayList<IJavaType> typeParams = null;
        if (ta != null) {
            typeParams = new ArrayList<>();
            for (int i = 0; i < ta.sizeArgumentList(); i ++) {
                try {
                    typeParams.add(resolveTypeArgument(ta.getArgumentList(i)));
                }
                catch (Messages.CheckerMessage e) {
                    noErrors = false;
                }
                catch (SemanticException e) {
                    noErrors = false;
                }
            }
        }
        walk(ta);

        walk(node.getOptArgumentList());

        try {
            if (!noErrors) {
                throw SemanticException.ERROR;
            }

            ArrayList<IJavaType> params = new ArrayList<>();
            for (int i = 0; i < node.sizeOptArgumentList(); i ++) {
                params.add(Routines.getType(node.getOptArgumentList(i)));
            }

            // checking that found constructor does not invoke (other-)this's constructor recursively
            IJavaConstructor c = SearchEngine.findConstructor(cls, typeParams, params, cls, false);
            // Saved before the chain walk. Later this(...) calls can then follow the chain through
            // this node. For A() { this(1); } and A(int) { this(); }: while checking the first,
            // A(int)'s call is still unresolved, so the walk stops. While checking the second, c
            // is A(); the chain goes to A(int), whose this() call was saved just now as A(), which
            // matches c, so recursion is reported.
            node.setCalledConstructor(c);
            Java5.ExplicitConstructorInvocation eci = ((Java5.ConstructorDeclaration) c.getSourceNode()).getOptExplicitConstructorInvocation();
            while (eci != null && (Object) eci instanceof Java5.ThisExplicitConstructorInvocation) {
                // using saved constructor (even if it is not resolved here)
                IJavaConstructor c1 = eci.getCalledConstructor();
                if (c1 == null) {
                    break;
                }

                // The walk stops at the first unresolved link, or when the chain returns to c.
                if (c1 == c) {
                    mbox.error(file, startVisitor.getStartPosition(node),
                            new Messages.RecursiveConstructorInvocation());
                    break;
                }

                eci = ((Java5.ConstructorDeclaration) c1.getSourceNode()).getOptExplicitConstructorInvocation();
            }

            // checking for exceptions
            for (IJavaTypeWrapper exceptionWrapper : c.getExceptions()) {
                IJavaType exception = exceptionWrapper.getType();
                if (exception != null) {
                    processExceptionThrow(exception, node);
                }
            }
        }
        catch (Messages.CheckerMessage e) {
            reportError(e, startVisitor.getStartPosition(node));
        }
        catch (SemanticException e) {
            // the error is already reported
        }
        explicitInvocationClasses.remove(cls);
    }

    @Override
    public void visitSuperExplicitConstructorInvocation(Java5.SuperExplicitConstructorInvocation node) {
        // class kind 3 is an enum
        if (cls.getClassKind() == 3) {
            // Reported, but checking continues so the qualifier and arguments are still examined.
            // The constructor lookup below is skipped for enums.
            mbox.error(file, startVisitor.getStartPosition(node), new Messages.SuperEnumConstructorCall());
        }

        explicitInvocationClasses.add(cls);

        walk(node.getOptQualification());

        Java5.TypeArguments ta = node.getOptTypeArguments();
        boolean noErrors = true; // initialized for the case of no typeadrguments
        ArrayList<IJavaType> typeParams = null;
        if (ta != null) {
            typeParams = new ArrayList<>();
            for (int i = 0; i < ta.sizeArgumentList(); i ++) {
                try {
                    typeParams.add(resolveTypeArgument(ta.getArgumentList(i)));
                }
                catch (Messages.CheckerMessage e) {
                    noErrors = false;
                }
                catch (SemanticException e) {
                    noErrors = false;
                }
            }
        }
        walk(ta);

        walk(node.getOptArgumentList());

        try {
            if (!noErrors) {
                throw SemanticException.ERROR;
            }

            ArrayList<IJavaType> params = new ArrayList<>();
            for (int i = 0; i < node.sizeOptArgumentList(); i ++) {
                params.add(Routines.getType(node.getOptArgumentList(i)));
            }

            IJavaType superClass = Routines.getSuperClass(cls);
            IJavaClass superCls = TypeManager.getRawClass(superClass);
            // checking qualifier
            if (node.getOptQualification() != null) {
                IJavaType primaryType = Routines.getType(node.getOptQualification());
                boolean illegalQualifier;
                // descriptor kind 4 is a class
                if (superCls.getParent().getKind() == 4) {
                    if (!TypeManager.isSubType(primaryType, (IJavaType) superCls.getParent())) {
                        mbox.error(file, startVisitor.getStartPosition(node),
                                new Messages.TypeMismatch(primaryType, (IJavaType) superCls.getParent()));
                    }
                    illegalQualifier = superCls.isStatic();
                }
                else {
                    illegalQualifier = true;
                }
                if (illegalQualifier) {
                    mbox.error(file, startVisitor.getStartPosition(node),
                            new Messages.IllegalSuperConstructorInvocationQualifier(superCls));
                }
            }
            else if (TypeManager.isInner(superCls)) {
                // checking if an instance of super-class can be created without qualifier
                IDescriptor thisParent = cls.getParent();
                // When cls's parent descriptor has kind 3, the search starts from cls itself.
                if (thisParent.getKind() == 3) {
                    thisParent = cls;
                }
                while (true) {
                    // Reaching a parent that is not a class means no enclosing class matched.
                    if (thisParent.getKind() != 4) {
                        // escaped some enclosing classes => no enclosing instance
                        mbox.error(file, startVisitor.getStartPosition(node),
                                new Messages.EnclosingInstanceRequired(superCls));
                        break;
                    }

                    IDescriptor d = superCls.getParent();
                    if (d.getKind() == 4 &&
                            TypeManager.isSubType((IJavaType) thisParent, (IJavaType) d))
                    {
                        // found suitable enclosing instance
                        if (thisParent != cls && !cls.isStatic()) {
                            break;
                        }
                        else {
                            mbox.error(file, startVisitor.getStartPosition(node),
                                    new Messages.ReferenceToThisFromIncompleteClass());
                            break;
                        }
                    }

                    thisParent = thisParent.getParent();
                }
            }

            // Lookup failures are reported at the invocation. A SemanticException goes on to the
            // outer handler.
            try {
                if (cls.getClassKind() != 3) {
                    IJavaConstructor c = SearchEngine.findConstructor(superClass, typeParams, params, cls, true);

                    // checking for exceptions
                    for (IJavaTypeWrapper exceptionWrapper : c.getExceptions()) {
                        IJavaType exception = exceptionWrapper.getType();
                        if (exception != null) {
                            processExceptionThrow(exception, node);
                        }
                    }
                }
            }
            catch (Messages.CheckerMessage e) {
                reportError(e, startVisitor.getStartPosition(node));
            }
        }
        catch (SemanticException e) {
            // the error is already reported
        }

        explicitInvocationClasses.remove(cls);
    }

}
