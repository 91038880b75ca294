package com.galdafen.javatesk.semantics;
import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.JavaAccess;
import com.galdafen.javatesk.codemodel.IJattMethod;
import com.galdafen.javatesk.semantics.descriptors.JavaClass;
import com.galdafen.javatesk.semantics.descriptors.JavaParameterizedType;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Checks expressions inside bodies. It resolves creations, field accesses and method invocations,
 * records the resulting expression types and descriptors on the nodes, and reports problems to
 * mbox at source positions.
 */
public class BodyChecker extends TypeResolveWalker {

	/**
	 * Static, so it is shared by every BodyChecker. An unqualified super access or super call from
	 * a class in this set is reported as a reference to super from an incomplete class.
	 */
	private static HashSet<IJavaClass> explicitInvocationClasses = new HashSet<IJavaClass>();
	
	private ArrayList<IJavaClass> internalClasses;
	
    /**
     * Handles outer.new Inner(...) and outer.new Inner(...) { body }, resolving the created type,
     * its constructor and the checked exceptions the constructor throws.
     */
    public @Override void visitPrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression node) {
        // The anonymous class built below takes this node as its source, so when its body is
        // checked this visitor meets the same node again. Walking only the body there keeps the
        // class from being created and checked a second time.
        if (cls.getSourceNode() == node) { // checking the body of the anonymous class created by this node
            walk(node.getOptTypeBody());
            return;
        }
        walk(node.getQualification());
        Java5.TypeArguments ta = node.getOptConstructorTypeArguments();
        // Cleared when a constructor type argument fails to resolve, or when a qualified creation
        // names a static class or an interface. Either way the expression type and the called
        // constructor are left unset.
        boolean noErrors = true;
        ArrayList<IJavaType> typeParams = null;
        if (ta != null) {
	        typeParams = new ArrayList<IJavaType>();
	        for(int i = 0; i < ta.sizeArgumentList(); ++i) {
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
        walk(node.getOptTypeArguments());
        IJavaType objectType;
        try {
            // An untyped qualifier has already failed elsewhere, so the expression is left
            // unchecked without a new message.
            objectType = Routines.getType(node.getQualification());
        } catch (SemanticException e) {
            return;
        }
        // A qualifier whose type has kind 11 cannot qualify a creation, so the check stops after
        // reporting it.
        if (objectType.getKind() == 11) {
            mbox.error(file, startVisitor.getStartPosition(node.getQualification()), new Messages.ReferenceTypeExpected(objectType));
            return;
        }
        IJavaType typeToCreate = null;
        if (node.getOptTypeBody() == null) {
            try {
                typeToCreate = SearchEngine.findInnerType(objectType, node.getType().getValue(), cls);
                IJavaClass classToCreate = TypeManager.getRawClass(typeToCreate);
                if (node.getOptTypeArguments() != null) {
                    if (classToCreate.getTypeVariables().length > 0) {
                        IJavaType[] typeArgs = new IJavaType[node.getOptTypeArguments().getArgumentList().size()];
                        int i = 0;
                        for (Java5.ActualTypeArgument typeArg : node.getOptTypeArguments().getArgumentList()) {
                            // Only reference types are expected as arguments here, so a wildcard
                            // would fail the assertion.
                            assert typeArg instanceof Java5.ReferenceTypeActualTypeArgument;
                            typeArgs[i++] = resolveType(((Java5.ReferenceTypeActualTypeArgument) typeArg).getType());
                        }
                        // A parameterized type gets the arguments in place, and a plain class is
                        // wrapped in a new parameterized type. Any other kind is left as found.
                        if (typeToCreate.getKind() == 14) { // parameterized type
                            ((IJavaParameterizedType) typeToCreate).setActualArguments(typeArgs);
                        } else if (typeToCreate.getKind() == 4) { // class
                            typeToCreate = new JavaParameterizedType((IJavaClass) typeToCreate);
                            ((JavaParameterizedType) typeToCreate).setActualArguments(typeArgs);
                        }
                    }
                } else {
                    // With no type arguments on a generic class, the type is marked raw rather
                    // than left as the bare class.
                    if (classToCreate.getTypeVariables().length > 0) { // generating raw type
                        typeToCreate = new JavaParameterizedType(TypeManager.getRawClass(typeToCreate));
                        ((JavaParameterizedType) typeToCreate).setRawType(true);
                    }
                }
                if (classToCreate.getClassKind() == 3) { // enum
                    mbox.error(file, startVisitor.getStartPosition(node),
                            new Messages.EnumInstantiation());
                }
                if (classToCreate.isAbstract()) {
                    mbox.error(file, startVisitor.getStartPosition(node.getType()),
                            new Messages.AbstractClassInstantiation(classToCreate));
                }
                if (node.getOptTypeArguments() != null &&
                        !node.getOptTypeArguments().getArgumentList().isEmpty() &&
                        classToCreate.getTypeVariables().length == 0) {
                    mbox.error(file, startVisitor.getStartPosition(node.getType()),
                    		new Messages.NoTypeParametersAllowed(classToCreate));
                }
                // Type arguments may be omitted only when the class or its enclosing class is not
                // generic. The enclosing class is cast to IJavaClass here.
                if (typeToCreate.getKind() == 14 && // type arguments can't be omitted if the outer type is generic
                        (node.getOptTypeArguments() == null || node.getOptTypeArguments().getArgumentList().isEmpty()) &&
                        classToCreate.getTypeVariables().length != 0 && ((IJavaClass) classToCreate.getParent()).getTypeVariables().length != 0) {
                    mbox.error(file, startVisitor.getStartPosition(node.getType()), new Messages.MissingTypeParameters());
                }
				// A qualified creation needs an inner class. A static class or an interface is an
				// error, and it also blocks the constructor lookup.
				if (classToCreate.isStatic() || TypeManager.isInterface(typeToCreate)) {
					mbox.error(file, startVisitor.getStartPosition(node.getType()), new Messages.QualifiedStaticClassCreation());
					noErrors = false;
				}

            } catch (Messages.CheckerMessage e) {
                // typeToCreate keeps whatever was assigned before the failure, and the constructor
                // lookup below runs whenever it is non-null and noErrors still holds.
                reportError(e, startVisitor.getStartPosition(node.getType()));
            } catch (SemanticException e) {
            }
        } else {
            try {
                IJavaType parent = SearchEngine.findInnerType(objectType, node.getType().getValue(), cls);
				IJavaClass parentClass = TypeManager.getRawClass(parent);
				if (parentClass.isStatic() || TypeManager.isInterface(parent)) {
					mbox.error(file, startVisitor.getStartPosition(node.getType()), new Messages.QualifiedStaticClassCreation());
					noErrors = false;
				}
                // The anonymous class is nested in the current class, shares its compilation unit
                // and is always final.
                IJavaClass classToCreate = new JavaClass(null, "<anonymous " + parentClass.getFullName() + ">", node);
                classToCreate.setParent(cls);
                classToCreate.setCompilationUnit(cls.getCompilationUnit());
                classToCreate.setFinal(true);
                // An anonymous class from an interface extends Object and implements that
                // interface. From a class, it extends that class.
                if (TypeManager.isInterface(parent)) {
                    classToCreate.setSuperClass(new JavaTypeWrapper(Storage.java_lang_Object));
                    classToCreate.addSuperInterface(new JavaTypeWrapper(parent));
                } else {
                    // A final superclass is reported, but the class is still built so its body
                    // gets checked.
                    if (parentClass.isFinal()) {
                        mbox.error(file, startVisitor.getStartPosition(node.getType()), new Messages.FinalClassInheritance(parent));
                    }
                    classToCreate.setSuperClass(new JavaTypeWrapper(parent));
                }
                // The frame is built before check() and before the constructor lookup below, both
                // of which read the members of the new class.
                DescriptorFrameBuilder.build(classToCreate);
				check(classToCreate);
                // Only a plain class parent yields the anonymous class itself. Any other parent
                // kind yields a parameterized wrapper whose parent is set to the parent type.
                if (parent.getKind() == 4) { // class
                    typeToCreate = classToCreate;
                } else {
                    typeToCreate = new JavaParameterizedType(classToCreate);
                    typeToCreate.setParent(parent);
                }
                internalClasses.add(classToCreate);
            } catch (Messages.CheckerMessage e) {
                reportError(e, startVisitor.getStartPosition(node.getType()));
            } catch (SemanticException e) {
            }
        }
        if (typeToCreate != null && noErrors) {
            try {
                node.setExpressionType(typeToCreate);
                ArrayList<IJavaType> params = new ArrayList<IJavaType>();
                for (int i = 0; i < node.sizeOptArgumentList(); ++i) {
                    params.add(Routines.getType(node.getOptArgumentList(i)));
                }
                IJavaConstructor c;
                if (node.getOptTypeBody() == null) {
                    c = SearchEngine.findConstructor(typeToCreate, typeParams, params, cls, false);
                } else {
                    IJavaClass classToCreate = TypeManager.getRawClass(typeToCreate);
                    // The anonymous constructor is taken as index 0 of the class built above, so
                    // that class must have at least one constructor. The superclass constructor is
                    // looked up with the real call arguments, and its throws clause is merged into
                    // the anonymous constructor so the creation site handles those exceptions.
                    c = classToCreate.getConstructor(0);
                    IJavaConstructor superConstructor = SearchEngine.findConstructor(Routines.getSuperClass(classToCreate), typeParams, params, cls, true);
                    Utility.uniteExceptions(c, new ExceptionSet(superConstructor.getExceptions()));
                }
                // Exception types that did not resolve are null and are skipped.
                IJavaTypeWrapper[] exceptions = c.getExceptions();
                for (int i = 0; i < exceptions.length; ++i) {
                    IJavaType exception = exceptions[i].getType();
                    if (exception != null) {
                        processExceptionThrow(exception, node);
                    }
                }
                node.setCalledConstructor(c);
            } catch (Messages.CheckerMessage e) {
                reportError(e, startVisitor.getStartPosition(node.getType()));
            } catch (SemanticException e) {
            }
        }
    }

    public @Override void visitPrimaryFieldAccess(Java5.PrimaryFieldAccess node) {
        walk(node.getExpression());
        try {
            IJavaType objectType = Routines.getType(node.getExpression());
            try {
                IJavaField f = SearchEngine.findField(objectType, node.getName().getValue(), cls, objectType);
                // A private field found through a type other than its declaring class is denied.
                // For example, a private field of a superclass read through a subclass-typed
                // expression.
                if (f.getAccess() == JavaAccess.PRIVATE && f.getParent() != TypeManager.getRawClass(objectType)) {
                    throw new Messages.FieldAccessDenied(f);
                }
                IJavaType f_type = Routines.getType(f);
                // Capture conversion is applied so a wildcard-typed field yields a captured type
                // for this expression.
                node.setExpressionType(TypeManager.capturingConversion(f_type, cls.getPackage()));
                node.getName().setDescriptor(f);
            } catch (Messages.CheckerMessage e) {
                reportError(e, startVisitor.getStartPosition(node.getName()));
            }
        } catch (SemanticException e) {
        }
    }

    public @Override void visitSuperFieldAccess(Java5.SuperFieldAccess node) {
        try {
            IJavaType parent = getSuperAccessType(node.getOptClassName(), node);
            // A null result means the super access could not be resolved, so nothing more is
            // reported for it.
            if (parent == null) {
                return;
            }
            if (explicitInvocationClasses.contains(cls) && node.getOptClassName() == null) {
                mbox.error(file, startVisitor.getStartPosition(node),
                        new Messages.ReferenceToSuperFromIncompleteClass());
            }
            try {
                IJavaField f = SearchEngine.findField(parent, node.getName().getValue(), cls, null);
                // The field must be declared in a supertype of the super type. Otherwise it is
                // reported as not found and the expression stays untyped.
                if (!TypeManager.isSubType(parent, (IJavaClass) f.getParent())) {
                    mbox.error(file, startVisitor.getStartPosition(node.getName()), new Messages.FieldNotFound(f.getName()));
                } else {
                    node.setExpressionType(f.getType().getType());
                    node.getName().setDescriptor(f);
                }
            } catch (Messages.CheckerMessage e) {
                reportError(e, startVisitor.getStartPosition(node.getName()));
            }
        } catch (Messages.CheckerMessage e) {
        } catch (SemanticException e) {
        }
    }

	public @Override void visitQualifiedMethodInvocation(Java5.QualifiedMethodInvocation node) {
		// The assignment context is read before the arguments are walked and is passed on to guide
		// inference of the method's type.
		IJavaType assignmentContextType = getAssignmentContextType(node);
		walk(node.getOptArgumentList());
		try {
			boolean noErrors = true;
		    Java5.TypeArguments ta = node.getOptTypeArguments();
		    ArrayList<IJavaType> typeArgs = null;
		    if (ta != null) {
		        typeArgs = new ArrayList<IJavaType>();
		        for(int i = 0; i < ta.sizeArgumentList(); ++i) {
		        	try {
		                IJavaType typeArg = resolveTypeArgument(ta.getArgumentList(i));
		        		typeArgs.add(typeArg);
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
			// A failed type argument skips the method lookup. Any message about it came from the
			// resolution itself.
			if (!noErrors) {
				return;
			}
		    ArrayList<IJavaType> args = new ArrayList<IJavaType>();
			for (int i = 0; i < node.sizeOptArgumentList(); ++i) {
				args.add(Routines.getType(node.getOptArgumentList(i)));
			}
			try {
				Java5.QualifiedIdentifier qid = node.getOptQualification();
				IJavaMethod m = processQualifiedMethodInvocation(node,
						node.getName(), qid, args,
			            typeArgs, assignmentContextType, false);

                for (IJavaTypeWrapper exceptionWrapper : m.getExceptions()) {
                    IJavaType exception = exceptionWrapper.getType();
                    if (exception != null) {
                        processExceptionThrow(exception, node);
                    }
                }

                // A method whose return type does not resolve leaves the expression untyped.
                if (m.getReturnType().getType() != null) {
                    node.setExpressionType(processMethodInvocationReturnType(m, node, typeArgs));
                }

                // JavaTESK method kinds are checked after the call is typed, so these errors come
                // in addition to the recorded type.
                if (m instanceof IJattMethod) {
                    int methodKind = ((IJattMethod) m).getMethodKind();
                    switch (methodKind) {
	                    case 1: // specification method
	                        if (m.isStatic()) {
	                            mbox.error(file, startVisitor.getStartPosition(node.getName()),
	                                    new Messages.StaticSpecificationMethodInvocation());
	                        }
	                        break;
	                    case 4: // invariant
	                        mbox.error(file, startVisitor.getStartPosition(node.getName()),
	                                new Messages.InvariantCall());
	                        break;
	                    case 3: // scenario method
	                        mbox.error(file, startVisitor.getStartPosition(node.getName()), new Messages.ScenarioMethodCall());
	                        break;
                    }
                }
			} catch (Messages.CheckerMessage e) {
				// A message without a position is placed at the method name. One that has a
				// position is bound to this file and reported there.
				if (e.getPosition() == null) {
					reportError(e, startVisitor.getStartPosition(node.getName()));
				}
				else {
					e.setFile(file);
                    mbox.error(e.getFile(), e.getPosition(), e);
				}
                // The outer handler catches the rethrown message, so nothing after this point runs
                // for the node.
                throw e;
			}
		}
		catch (Messages.CheckerMessage e) {
		}
		catch (SemanticException e) {
		}
	}
    
    public @Override void visitPrimaryMethodInvocation(Java5.PrimaryMethodInvocation node) {
    	IJavaType assignmentContextType = getAssignmentContextType(node);
        walk(node.getExpression());
        walk(node.getOptArgumentList());
        try {
            boolean noErrors = true;
            // objectType stays null when the receiver has no type, and noErrors makes the method
            // return before it is used.
            IJavaType objectType = null;
            try {
                objectType = Routines.getType(node.getExpression());
            }
            catch (SemanticException e) {
                noErrors = false;
            }
            Java5.TypeArguments ta = node.getOptTypeArguments();
            ArrayList<IJavaType> typeParams = null;
            if (ta != null) {
                typeParams = new ArrayList<IJavaType>();
                for(int i = 0; i < ta.sizeArgumentList(); ++i) {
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
            if (!noErrors) {
                return;
            }
            ArrayList<IJavaType> params = new ArrayList<IJavaType>();
            for (Java5.Expression arg : node.getOptArgumentList()) {
                params.add(Routines.getType(arg));
            }
            try {
                Java5.Identifier id = node.getName();
                IJavaMethod m = SearchEngine.findMethod(objectType, id.getValue(), typeParams, params, cls, objectType, assignmentContextType);
                id.setDescriptor(m);
                // findMethod leaves its unchecked-conversion findings in shared TypeManager state.
                // They must be reported and cleared after every lookup, or they would be reported
                // again at the next invocation.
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

                IJavaTypeWrapper[] exceptions = m.getExceptions();
                for (IJavaTypeWrapper exception : exceptions) {
                    IJavaType exceptionType = exception.getType();
                    if (exceptionType != null) {
                        processExceptionThrow(exceptionType, node);
                    }
                }

                if (m.getReturnType().getType() != null) {
                    node.setExpressionType(processMethodInvocationReturnType(m, node, typeParams));
                }

                if (m instanceof IJattMethod) {
                    int methodKind = ((IJattMethod) m).getMethodKind();
                    switch (methodKind) {
	                    case 1: // specification method
	                        if (m.isStatic()) {
	                            mbox.error(file, startVisitor.getStartPosition(node.getName()),
	                                    new Messages.StaticSpecificationMethodInvocation());
	                        }
	                        break;
	                    case 4: // invariant
	                        mbox.error(file, startVisitor.getStartPosition(node.getName()),
	                                new Messages.InvariantCall());
	                        break;
	                    case 3: // scenario method
	                        mbox.error(file, startVisitor.getStartPosition(node.getName()), new Messages.ScenarioMethodCall());
	                        break;
                    }
                }

            } catch (Messages.CheckerMessage e) {
                if (e.getPosition() == null) {
                    reportError(e, startVisitor.getStartPosition(node.getName()));
                }
                else {
                    e.setFile(file);
                    mbox.error(e.getFile(), e.getPosition(), e);
                }
            }
        }
        catch (SemanticException e) {
        }
    }

    public @Override void visitSuperMethodInvocation(Java5.SuperMethodInvocation node) {
    	IJavaType assignmentContextType = getAssignmentContextType(node);
        walk(node.getOptArgumentList());
        try {
            IJavaType parent = getSuperAccessType(node.getOptClassName(), node);
            // A null super type still lets the type arguments be resolved and walked before the
            // method returns.
            boolean noErrors = parent != null;
            Java5.TypeArguments ta = node.getOptTypeArguments();
            ArrayList<IJavaType> typeParams = null;
            if (ta != null) {
                typeParams = new ArrayList<IJavaType>();
                for(int i = 0; i < ta.sizeArgumentList(); ++i) {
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
            if (!noErrors) {
                return;
            }
            if (explicitInvocationClasses.contains(cls) && node.getOptClassName() == null) {
                mbox.error(file, startVisitor.getStartPosition(node),
                        new Messages.ReferenceToSuperFromIncompleteClass());
            }
            ArrayList<IJavaType> params = new ArrayList<IJavaType>();
            for (int i = 0; i < node.sizeOptArgumentList(); ++i) {
                params.add(Routines.getType(node.getOptArgumentList(i)));
            }
            try {
                Java5.Identifier id = node.getName();
                IJavaMethod m = SearchEngine.findMethod(parent, id.getValue(), typeParams, params, cls, null, assignmentContextType);
                for (Pair<IJavaType, IJavaType> unchecked : TypeManager.uncheckedConversions) {
                    mbox.warning(file, startVisitor.getStartPosition(node),
                            new Messages.UncheckedConversion(unchecked.first, unchecked.second));
                }
                // The same shared state as in visitPrimaryMethodInvocation. Clearing it here keeps
                // these warnings from being attributed to a later call.
                TypeManager.uncheckedConversions.clear();
                if (TypeManager.uncheckedMethodInvocation != null) {
                    mbox.warning(file, startVisitor.getStartPosition(node),
                            new Messages.UncheckedMethodInvocation(TypeManager.uncheckedMethodInvocation.first,
                                    TypeManager.uncheckedMethodInvocation.second));
                    TypeManager.uncheckedMethodInvocation = null;
                }
                // Calling an abstract method through super is reported, but the descriptor and
                // type are still recorded so later checks can go on.
                if (m.isAbstract()) {
                    mbox.error(file, startVisitor.getStartPosition(id), new Messages.AbstractMethodCallViaSuper(m));
                }
				id.setDescriptor(m);
                for (IJavaTypeWrapper exceptionWrapper : m.getExceptions()) {
                    IJavaType exception = exceptionWrapper.getType();
                    if (exception != null) {
                        processExceptionThrow(exception, node);
                    }
                }
                if (m.getReturnType().getType() != null) {
                    node.setExpressionType(processMethodInvocationReturnType(m, node, params));
                }

                if (m instanceof IJattMethod) {
                    int methodKind = ((IJattMethod) m).getMethodKind();
                    switch (methodKind) {
	                    case 1: // specification method
	                        if (m.isStatic()) {
	                            mbox.error(file, startVisitor.getStartPosition(node.getName()),
	                                    new Messages.StaticSpecificationMethodInvocation());
	                        }
	                        break;
	                    case 4: // invariant
	                        mbox.error(file, startVisitor.getStartPosition(node.getName()),
	                                new Messages.InvariantCall());
	                        break;
	                    case 3: // scenario method
	                        mbox.error(file, startVisitor.getStartPosition(node.getName()), new Messages.ScenarioMethodCall());
	                        break;
                    }
                }

            } catch (Messages.CheckerMessage e) {
                if (e.getPosition() == null) {
                    reportError(e, startVisitor.getStartPosition(node.getName()));
                }
                else {
                    e.setFile(file);
                    mbox.error(e.getFile(), e.getPosition(), e);
                }
            }
        }
        catch (Messages.CheckerMessage e) {
        }
        catch (SemanticException e) {
        }
    }
}
