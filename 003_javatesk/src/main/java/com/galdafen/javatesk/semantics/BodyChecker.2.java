package com.galdafen.javatesk.semantics;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.javatesk.MessageReceiverAdapterCallback;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Walks method and initializer bodies and reports semantic errors through mbox. Context flags
 * describe where the walk currently is and decide which assignments and throws are legal.
 */
public class BodyChecker extends TypeResolveWalker {
	/**
	 * Both collections are static and shared by every checker instance. Nothing shown here clears
	 * them.
	 */
	private static HashSet<IJavaClass> explicitInvocationClasses = new HashSet<IJavaClass>();
	private static HashMap<IDescriptor, List<Java5.Annotation>> entityAnnotations = new HashMap<IDescriptor, List<Java5.Annotation>>();

	/**
	 * A nesting counter. Any value above zero means a static context.
	 */
	private int  staticContext;
	private boolean instanceClsInit;
	private boolean staticClsInit;
	private boolean inConstructor;
	private boolean externalThrowsForbidden = false;
	private ExceptionSet throwsAvailable;
	private ExceptionSet catchedExceptions;
	private HashSet<IJavaType> thrownExceptions;
	private final ConstExprManager constManager;
	private String currentSpecificationMethodName = "";
	private boolean weAreInUpdateStatement = false;

	/**
	 * Returns the class that a super access refers to, or null after reporting an error.
	 */
	private IJavaType getSuperAccessType(Java5.QualifiedIdentifier superQualifier, Node node) throws Messages.CheckerMessage {
		IJavaType res;
		boolean invalidSuperUsageReported = false;
		if (staticContext > 0) {
			mbox.error(file, startVisitor.getStartPosition(node), new Messages.ReferenceToSuperFromStatic());
			invalidSuperUsageReported = true;
		}
		if (superQualifier != null) { // Super qualifier is specified
			res = resolveType(superQualifier);
			if (res.getKind() == 14) // parameterized type
				res = ((IJavaParameterizedType) res).getGenericClass();
			IDescriptor d = cls;
			while (d != res && d.getKind() == 4) d = d.getParent(); // walk out through enclosing classes
			if (d.getKind() == 12) { // type variable
				mbox.error(file, endVisitor.getEndPosition(superQualifier), new Messages.SelectFromTypeVariable());
				return null;
			}
			if (d != res || TypeManager.isInterface(res)) {
				mbox.error(file, startVisitor.getStartPosition(node), new Messages.NotEnclosingClass((IJavaClass) res));
				return null;
			}
			// The flag keeps ReferenceToSuperFromStatic from being reported twice for one access.
			if (!invalidSuperUsageReported && cls.isStatic())
				mbox.error(file, startVisitor.getStartPosition(node), new Messages.ReferenceToSuperFromStatic());
			// Object has no superclass, so null here produces the SuperInJavaLangObject error
			// below. The early returns above yield null without that error.
			res = (res == Storage.java_lang_Object) ? null : Routines.getSuperClass((IJavaClass) res);
		}
		else res = (cls == Storage.java_lang_Object) ? null : Routines.getSuperClass(cls);
		if (res == null) mbox.error(file, startVisitor.getStartPosition(node), new Messages.SuperInJavaLangObject());
		return res;
	}

	/**
	 * True when a recorded class is a subtype of cls. When the current class is anonymous, it is
	 * also true when cls encloses a recorded class.
	 */
	private boolean isInExplicitInvocations(IJavaClass cls) {
		for (IJavaClass c : explicitInvocationClasses) {
			if (TypeManager.isSubType(c, cls)) return true;
			if (TypeManager.isAnonymous(this.cls)) {
				IDescriptor d = c.getParent();
				while (d.getKind() == 4) {
					if (cls == d) return true;
					d = d.getParent();
				}
			}
		}
		return false;
	}

	/**
	 * Reports an error unless expr denotes a variable that may be assigned here. Non-final
	 * variables always pass.
	 */
	private void checkVariable(Java5.Expression expr) {
		boolean assignment = expr.getParent() instanceof Java5.Assignment;
		Node node;
		node = expr;
		while (node instanceof Java5.ParenthesizedExpression) node = ((Java5.ParenthesizedExpression) node).getExpression();
		// Array elements are always assignable, whatever the array's finality.
		if (node instanceof Java5.ArrayAccess) return;
		IJavaVariable errorVariable = null;
		if (node instanceof Java5.ExpressionName) {
			IJavaVariable var = (IJavaVariable) ((Java5.ExpressionName) node).getName().getDescriptor();
			IDescriptor parent = var.getParent();
			if (var.isFinal()) {
				// A blank final may be assigned only within its own class or method, and a field only in an initializer or constructor
				if (Utility.isInitialized(var) ||
					(parent.getKind() == 4 && var.getParent() != cls) ||
					(parent.getKind() != 4 && parent.getParent() != cls) ||
					(var.getKind() == 5 && (
						(!instanceClsInit || ((IJavaField) var).isStatic()) &&
						!staticClsInit &&
						!inConstructor
						)
					))
					errorVariable = var;
				else return;
			} else return;
		}
		else if (node instanceof Java5.PrimaryFieldAccess) {
			IJavaField f = (IJavaField) ((Java5.PrimaryFieldAccess) node).getName().getDescriptor();
			if (f.isFinal()) {
				boolean embracedByBrackets = false;
				node = ((Java5.PrimaryFieldAccess) node).getExpression();
				while (node instanceof Java5.ParenthesizedExpression) {
					embracedByBrackets = true;
					node = ((Java5.ParenthesizedExpression) node).getExpression();
				}
				// Assigning a final field through a field access is accepted only as a plain
				// assignment target, inside an initializer or constructor, through an unqualified,
				// unparenthesized this, and only while the field is still blank. Both (this).f = 1
				// and Outer.this.f = 1 are reported.
				if (!assignment || (
					(!instanceClsInit || f.isStatic()) &&
					!staticClsInit &&
					!inConstructor) ||
					!(node instanceof Java5.ThisAccessExpression) ||
					((Java5.ThisAccessExpression) node).getOptClassName() != null ||
					embracedByBrackets ||
					Utility.isInitialized(f))
					errorVariable = f;
				else return;
			} else return;
		}
		else if (node instanceof Java5.SuperFieldAccess) {
			// A final field reached through super is always rejected, even in a constructor.
			IJavaField f = (IJavaField) ((Java5.SuperFieldAccess) node).getName().getDescriptor();
			if (f.isFinal()) errorVariable = f;
			else return;
		}
		// A null errorVariable means the expression was not a variable form at all. Fields are
		// checked first, so update-statement and result-variable messages apply only to locals and
		// parameters.
		if (errorVariable != null) {
			if (errorVariable.getKind() == 5) // field
				mbox.error(file, startVisitor.getStartPosition(expr), new Messages.InvalidFinalFieldAssignment(errorVariable));
			else if (weAreInUpdateStatement)
				mbox.error(file, startVisitor.getStartPosition(expr), new Messages.InvalidVariableAssignmentInUpdate(errorVariable));
			else if (errorVariable.getName().equals(currentSpecificationMethodName))
				mbox.error(file, startVisitor.getStartPosition(expr), new Messages.MethodResultVariableAssignment(errorVariable));
			else mbox.error(file, startVisitor.getStartPosition(expr), new Messages.InvalidFinalVariableAssignment(errorVariable));
		}
		else mbox.error(file, startVisitor.getStartPosition(expr), new Messages.VariableExpected());
	}

	/**
	 * Unchecked exceptions are ignored entirely.
	 */
	private void processExceptionThrow(IJavaType exception, Node node) {
		if (TypeManager.isUnchecked(exception)) return;
		if (thrownExceptions != null) thrownExceptions.add(exception);
		// The exception is recorded as thrown before the catch test, so thrownExceptions also
		// holds exceptions that an enclosing catch handles. catchedExceptions must be non-null
		// here.
		if (catchedExceptions.contains(exception)) return; // Caught by internal catch statement
		// A catch takes precedence over throws. When externalThrowsForbidden is set, an exception
		// covered only by throws is still reported.
		if (throwsAvailable != null && throwsAvailable.contains(exception)) {
			// Caught by 'throws' clause
			if (externalThrowsForbidden)
				mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtConstraintException(exception));
		}
		else mbox.error(file, startVisitor.getStartPosition(node), new Messages.UnreportedException(exception));
	}

	private IJavaType processMethodInvocationReturnType(IJavaMethod method, Java5.MethodInvocation node, ArrayList<IJavaType> typeParams) {
		IJavaType returnType = method.getReturnType().getType();
		assert returnType != null;

		if (returnType.equals(IJavaType.VOID)) return returnType;

		// Generic methods have their declared return type actualized with the call's type
		// arguments before capture conversion. On failure the error is reported and the
		// unconverted declared type is returned.
		try {
			return (method.getTypeVariables().length > 0) ?
				TypeManager.capturingConversion(Cloner.actualize(
					method.getReturnType(),
					method.getTypeVariables(),
					typeParams
				).getType(), cls.getPackage())
				:
				TypeManager.capturingConversion(returnType, cls.getPackage());
		} catch (Messages.CheckerMessage e) {
			mbox.error(file, startVisitor.getStartPosition(node), e);
			return returnType;
		}
	}

	/**
	 * Depth-first search through the element return types of annotation types, looking for
	 * typeToSearch. One array level is unwrapped.
	 */
	private boolean findAnnotationCycle(IJavaType targetType, IJavaType typeToSearch, HashSet<IJavaType> processed) {
		if (targetType == null) return false;
		if (targetType.getKind() == 13) // array type
			targetType = ((IJavaArrayType) targetType).getComponentType();
		if (targetType.getKind() != 4) return false;
		if (targetType == typeToSearch) return true;
		IJavaClass c = (IJavaClass) targetType;
		if (c.getClassKind() != 4) return false; // only annotation types can form a cycle
		// Guards recursion through annotation cycles that do not reach typeToSearch.
		if (processed.contains(targetType)) return false;
		processed.add(targetType);
		InterfaceChecker.check(c);
		for (int i = 0; i < c.methodCount(); ++i) {
			IJavaMethod m = c.getMethod(i);
			// A method whose return type fails to resolve is skipped rather than ending the
			// search.
			if (m.isDeclared()) try {
				if (findAnnotationCycle(Routines.getReturnType(m), typeToSearch, processed)) return true;
			} catch (SemanticException e) {}
		}
		return false;
	}

	/**
	 * Reports an error when an annotation element value does not fit the element type.
	 */
	private void checkCommensuration(IJavaType type, Java5.ElementValue value) {
		try {

			if (type.getKind() == 13) { // array type
				IJavaType componentType = ((IJavaArrayType) type).getComponentType();
				if (value instanceof Java5.ArrayInitializerElementValue) {
					Java5.ArrayInitializerElementValue arrayInit = (Java5.ArrayInitializerElementValue) value;
					for (int i = 0; i < arrayInit.sizeOptElementValueList(); ++i)
						checkCommensuration(componentType, arrayInit.getOptElementValueList(i));
				}
				checkCommensuration(componentType, value);
				return;
			}

			// After a mismatch no further checks run, so each value gets at most one error.
			if (!assignmentConversion(value, type)) {
				mbox.error(file, startVisitor.getStartPosition(value), new Messages.TypeMismatch(value.getElementValueType(), type));
				return;
			}

			// Primitive and String elements require a compile-time constant.
			if (type.getKind() == 11 || type == Storage.java_lang_String) { // primitive type or String
				if (value instanceof Java5.ConditionalExpressionElementValue) {
					Java5.Expression expr = ((Java5.ConditionalExpressionElementValue) value).getExpression();
					if (constManager.isConstant(expr)) return;
				}
				mbox.error(file, startVisitor.getStartPosition(value), new Messages.AnnotationConstantValueExpected());
				return;
			}

			// Class elements, raw or parameterized, require a class literal.
			if (TypeManager.getRawClass(type) == Storage.java_lang_Class) {
				if (value instanceof Java5.ConditionalExpressionElementValue) {
					Java5.Expression expr = ((Java5.ConditionalExpressionElementValue) value).getExpression();
					if (expr instanceof Java5.ClassLiteral) return;
				}
				mbox.error(file, startVisitor.getStartPosition(value), new Messages.AnnotationClassLiteralValueExpected());
				return;
			}

			// Any other type kind needs no further check.
			if (type.getKind() != 4) return;
			IJavaClass c = (IJavaClass) type;

			if (c.getClassKind() == 3) { // enum

				if (!(value instanceof Java5.ConditionalExpressionElementValue)) {
					mbox.error(file, startVisitor.getStartPosition(value), new Messages.AnnotationEnumConstantValueExpected());
					return;
				}
				Java5.Expression expr = ((Java5.ConditionalExpressionElementValue) value).getExpression();
				while (expr instanceof Java5.ParenthesizedExpression)
					expr = ((Java5.ParenthesizedExpression) expr).getExpression();
				if (!(expr instanceof Java5.ExpressionName)) {
					mbox.error(file, startVisitor.getStartPosition(value), new Messages.AnnotationEnumConstantValueExpected());
					return;
				}
				Java5.QualifiedIdentifier qid = ((Java5.ExpressionName) expr).getName();
				// Only the last identifier is checked. An unresolved name, with a null descriptor,
				// is not reported here.
				IDescriptor d = qid.getIdentifierList(qid.sizeIdentifierList() - 1).getDescriptor();
				if (d != null && (
					d.getKind() != 5 ||
					d.getParent() != type ||
					!((IJavaField) d).isEnumConstant()
				))
					mbox.error(file, startVisitor.getStartPosition(value), new Messages.AnnotationEnumConstantValueExpected());
			}

			else if (c.getClassKind() == 4) { // annotation type

				if (!(value instanceof Java5.Annotation))
					mbox.error(file, startVisitor.getStartPosition(value), new Messages.AnnotationValueExpected());
			}

		} catch (SemanticException e) {}
	}

	private Collection<String> processAnnotations(IDescriptor entity, List<Java5.Annotation> annotations) {
		// An empty list returns a new empty set and records nothing for the entity.
		if (annotations.size() == 0) return new HashSet<String>();

		// Recorded before walking. A later call for the same entity replaces the earlier list.
		entityAnnotations.put(entity, annotations);
		walk(annotations);

		HashSet<IJavaField> targets = new HashSet<IJavaField>();
		HashSet<IJavaClass> annotationTypes  = new HashSet<IJavaClass>();
		Collection<String> suppressedWarningTypes = new HashSet<String>();

		for (Java5.Annotation annotation : annotations) {

			IDescriptor type = annotation.getTypeName().getDescriptor();
			if (type == null) continue;

			// Duplicates are tracked by raw class, so two uses of one generic annotation count as
			// the same type.
			if (annotationTypes.contains(type)) mbox.error(file, startVisitor.getStartPosition(annotation), new Messages.DuplicateAnnotation());
			else if (type instanceof IJavaType) annotationTypes.add(TypeManager.getRawClass((IJavaType) type));

			if (type == Storage.java_lang_Override && entity.getKind() == 7) { // method
				ArrayList<IJavaMethod> overridens = Utility.getOverridenMethods((IJavaMethod) entity);
				if (overridens == null)
					mbox.error(file, startVisitor.getStartPosition(annotation), new Messages.SuperTypeOverrideNotFound());
			}

			// Only processed when mbox is a MessageReceiverAdapterCallback. Tokens for which
			// suppressWarnings returns false are collected and returned.
			if (type == Storage.java_lang_SuppressWarnings && mbox instanceof MessageReceiverAdapterCallback) {
				MessageReceiverAdapterCallback callbackBox = (MessageReceiverAdapterCallback) mbox;
				Java5.ElementValue value = null;
				if (annotation instanceof Java5.SingleElementAnnotation)
					value = ((Java5.SingleElementAnnotation) annotation).getValue();
				else if (annotation instanceof Java5.NormalAnnotation) {
					Java5.NormalAnnotation na = (Java5.NormalAnnotation) annotation;
					for (int j = 0; j < na.sizeOptElementValuePairList(); ++j) {
						Java5.ElementValuePair pair = na.getOptElementValuePairList(j);
						if (pair.getId().getValue().equals("value")) {
							value = pair.getValue();
							break;
						}
					}
				}
				if (value != null) {
					if (value instanceof Java5.ConditionalExpressionElementValue) {
						Java5.Expression expr = ((Java5.ConditionalExpressionElementValue) value).getExpression();
						while (expr instanceof Java5.ParenthesizedExpression) expr = ((Java5.ParenthesizedExpression) expr).getExpression();
						if (expr instanceof Java5.StringLiteral) {
							String warningType = ((Java5.StringLiteral) expr).getStringValue();
							// In the single-value form an unhandled token is skipped silently. The
							// array form below warns about it.
							if (!MessageReceiverAdapterCallback.isUnhandledWarningToken(warningType)
								&& !callbackBox.suppressWarnings(warningType)) suppressedWarningTypes.add(warningType);
						}
					}
					else if (value instanceof Java5.ArrayInitializerElementValue) {
						Java5.ArrayInitializerElementValue arrayInit = (Java5.ArrayInitializerElementValue) value;
						for (int j = 0; j < arrayInit.sizeOptElementValueList(); ++j) {
							value = arrayInit.getOptElementValueList(j);
							if (value instanceof Java5.ConditionalExpressionElementValue) {
								Java5.Expression expr = ((Java5.ConditionalExpressionElementValue) value).getExpression();
								while (expr instanceof Java5.ParenthesizedExpression) expr = ((Java5.ParenthesizedExpression) expr).getExpression();
								if (expr instanceof Java5.StringLiteral) {
									String warningType = ((Java5.StringLiteral) expr).getStringValue();
									if (MessageReceiverAdapterCallback.isUnhandledWarningToken(warningType))
										callbackBox.warning(file, startVisitor.getStartPosition(value), new Messages.UnhandledWarningToken(warningType));
									else if (!callbackBox.suppressWarnings(warningType)) suppressedWarningTypes.add(warningType);
								}
							}
						}
					}
				}
			}

			if (type != Storage.java_lang_annotation_Target) continue;
			Java5.ElementValue value = null;
			if (annotation instanceof Java5.SingleElementAnnotation)
				value = ((Java5.SingleElementAnnotation) annotation).getValue();
			else if (annotation instanceof Java5.NormalAnnotation) {
				Java5.NormalAnnotation na = (Java5.NormalAnnotation) annotation;
				for (int j = 0; j < na.sizeOptElementValuePairList(); ++j) {
					Java5.ElementValuePair pair = na.getOptElementValuePairList(j);
					if (pair.getId().getValue().equals("value")) {
						value = pair.getValue();
						break;
					}
				}
			}
			if (value != null) {
				if (value instanceof Java5.ConditionalExpressionElementValue) {
					Java5.Expression expr = ((Java5.ConditionalExpressionElementValue) value).getExpression();
					while (expr instanceof Java5.ParenthesizedExpression) expr = ((Java5.ParenthesizedExpression) expr).getExpression();
					if (expr instanceof Java5.ExpressionName) {
						IDescriptor enumConstant = ((Java5.ExpressionName) expr).getName().getDescriptor();
						if (enumConstant != null) targets.add((IJavaField) enumConstant);
					}
				}
				else if (value instanceof Java5.ArrayInitializerElementValue) {
					// Repeated targets are detected only within one array initializer. Targets
					// from separate Target annotations are merged into the set without a report.
					HashSet<IJavaField> targetTypes = new HashSet<IJavaField>();
					Java5.ArrayInitializerElementValue arrayInit = (Java5.ArrayInitializerElementValue) value;
					for (int j = 0; j < arrayInit.sizeOptElementValueList(); ++j) {
						value = arrayInit.getOptElementValueList(j);
						if (value instanceof Java5.ConditionalExpressionElementValue) {
							Java5.Expression expr = ((Java5.ConditionalExpressionElementValue) value).getExpression();
							while (expr instanceof Java5.ParenthesizedExpression) expr = ((Java5.ParenthesizedExpression) expr).getExpression();
							if (expr instanceof Java5.ExpressionName) {
								IDescriptor enumConstant = ((Java5.ExpressionName) expr).getName().getDescriptor();
								if (enumConstant != null) {
									if (targetTypes.contains(enumConstant))
										mbox.error(file, startVisitor.getStartPosition(value), new Messages.RepeatedAnnotationTarget());
									else targetTypes.add((IJavaField) enumConstant);
								}
							}
						}
					}
					targets.addAll(targetTypes);
				}
			}
		}

		// Target kinds are stored only for annotation types. Without targets nothing is set.
		if (targets.size() != 0) { // targets are specified
			if (entity.getKind() == 4 && ((IJavaClass) entity).getClassKind() == 4) { // annotation type
				// Encode each ElementType target as its numeric kind
				byte[] kinds = new byte[targets.size()];
				int i = 0;
				for (IJavaField target : targets) {
					if (target.getName().equals("ANNOTATION_TYPE")) kinds[i++] = 1;
					else if (target.getName().equals("CONSTRUCTOR")) kinds[i++] = 2;
					else if (target.getName().equals("FIELD")) kinds[i++] = 3;
					else if (target.getName().equals("LOCAL_VARIABLE")) kinds[i++] = 4;
					else if (target.getName().equals("METHOD")) kinds[i++] = 5;
					else if (target.getName().equals("PACKAGE")) kinds[i++] = 6;
					else if (target.getName().equals("PARAMETER")) kinds[i++] = 7;
					else if (target.getName().equals("TYPE")) kinds[i++] = 8;
				}
				TypeManager.setAnnotationTargetKinds((IJavaClass) entity, kinds);
			}
		}

		return suppressedWarningTypes;
	}

}
