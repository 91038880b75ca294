/*
 * Resolves type references in parsed Java 5 and extended-syntax trees into code-model descriptors,
 * stores each result on its tree node and reports semantic errors to a shared message box. A
 * qualified name is resolved by looking up its first segment through SearchEngine from the
 * walker's context and access entities, then treating each later segment as a package member or an
 * inner type. Explicit type arguments become JavaParameterizedType objects, and bare generic
 * classes become raw types. The visit methods then check type-argument counts and bounds, and
 * resolve the bounds of each type parameter. While a type parameter is being visited,
 * currentTypeVariable is set, and the forward-reference checks and default-stub creation read it.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.atp.text.location.Position;
import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5.ActualTypeArgument;
import com.galdafen.java5.Java5.AnnotationTypeDeclaration;
import com.galdafen.java5.Java5.ArrayType;
import com.galdafen.java5.Java5.BooleanType;
import com.galdafen.java5.Java5.ClassDeclaration;
import com.galdafen.java5.Java5.CompilationUnit;
import com.galdafen.java5.Java5.ConstructorDeclaration;
import com.galdafen.java5.Java5.EnumDeclaration;
import com.galdafen.java5.Java5.ExtendsWildcardActualTypeArgument;
import com.galdafen.java5.Java5.FieldDeclaration;
import com.galdafen.java5.Java5.FloatingPointType;
import com.galdafen.java5.Java5.Identifier;
import com.galdafen.java5.Java5.IntegralType;
import com.galdafen.java5.Java5.InterfaceDeclaration;
import com.galdafen.java5.Java5.MethodDeclaration;
import com.galdafen.java5.Java5.OptionalType;
import com.galdafen.java5.Java5.ParameterizedIdentifier;
import com.galdafen.java5.Java5.QualifiedIdentifier;
import com.galdafen.java5.Java5.QualifiedParameterizedIdentifier;
import com.galdafen.java5.Java5.ReferenceType;
import com.galdafen.java5.Java5.ReferenceTypeActualTypeArgument;
import com.galdafen.java5.Java5.StaticInitializer;
import com.galdafen.java5.Java5.SuperWildcardActualTypeArgument;
import com.galdafen.java5.Java5.TypeArguments;
import com.galdafen.java5.Java5.TypeParameter;
import com.galdafen.java5.Java5.TypeParameters;
import com.galdafen.java5.Java5.VoidType;
import com.galdafen.java5.Java5EndPositionVisitor;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.java5.codemodel.ICompilationUnit;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaGeneric;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaNamed;
import com.galdafen.java5.codemodel.IJavaPackage;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.IJavaWildcardType;
import com.galdafen.javatesk.SeJava5.SE_ImplementationFieldDeclaration;
import com.galdafen.javatesk.SeJava5.SE_InvariantDeclaration;
import com.galdafen.javatesk.SeJava5.SE_MediatorClassDeclaration;
import com.galdafen.javatesk.SeJava5.SE_MediatorMethodDeclaration;
import com.galdafen.javatesk.SeJava5.SE_MethodSpecification;
import com.galdafen.javatesk.SeJava5.SE_ScenarioClassDeclaration;
import com.galdafen.javatesk.SeJava5.SE_ScenarioMethodDeclaration;
import com.galdafen.javatesk.SeJava5.SE_SpecificationClassDeclaration;
import com.galdafen.javatesk.semantics.Messages.CheckerMessage;
import com.galdafen.javatesk.semantics.Messages.ClassRequired;
import com.galdafen.javatesk.semantics.Messages.DoubleInterfaceParametrization;
import com.galdafen.javatesk.semantics.Messages.EntityAlreadyDefined;
import com.galdafen.javatesk.semantics.Messages.IllegalForwardReference;
import com.galdafen.javatesk.semantics.Messages.InterfaceExpected;
import com.galdafen.javatesk.semantics.Messages.InvalidBoundAppearance;
import com.galdafen.javatesk.semantics.Messages.InvalidStaticClassReference;
import com.galdafen.javatesk.semantics.Messages.MissingTypeParameters;
import com.galdafen.javatesk.semantics.Messages.NoTypeParametersAllowed;
import com.galdafen.javatesk.semantics.Messages.RawTypeParametrization;
import com.galdafen.javatesk.semantics.Messages.ReferenceToTypeVariableFromStatic;
import com.galdafen.javatesk.semantics.Messages.RepeatedInterface;
import com.galdafen.javatesk.semantics.Messages.TypeNameNotFound;
import com.galdafen.javatesk.semantics.Messages.TypeParameterMismatch;
import com.galdafen.javatesk.semantics.Messages.WrongTypeArgumentsAmount;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.JavaParameterizedType;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.semantics.descriptors.JavaWildcardType;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.io.File;
import java.util.ArrayList;

public class TypeResolveWalker extends DefaultTreeWalker {
	/**
	 * Thrown by resolveType(OptionalType) when IncompatibleSourceVersionException arrives; that
	 * exception is an Error, so it passes through resolveTypeQid's CheckerMessage handler without
	 * being reported there.
	 */
	private static final CheckerMessage invalidSourceVersion = new CheckerMessage() {
		private static final long serialVersionUID = -888244003086627234L;
		};
	
	/**
	 * Message box taken from Storage's class loader; every error this walker reports goes here,
	 * tagged with file and position.
	 */
	protected MessageReceiverAdapter mbox;
	
	protected File file;
	
	/**
	 * Position visitors shared through the class loader; the start visitor supplies the position
	 * of each reported error.
	 */
	protected Java5StartPositionVisitor startVisitor;
	
	protected Java5EndPositionVisitor endVisitor;
	
	/**
	 * Class being resolved; only the class constructor sets it, so it stays null when walking from
	 * a compilation unit.
	 */
	protected IJavaClass cls;
	
	/**
	 * Passed unchanged to SearchEngine.resolveName; the value 2 also makes getRawType build
	 * default-actualization stubs, makes visitTypeParameters complete them, and makes
	 * visitTypeParameter skip walking its bounds.
	 */
	protected byte resolveContext;
	
	/**
	 * Scope from which the first segment of every name is looked up: the compilation unit or the
	 * class.
	 */
	protected IDescriptor contextEntity;
	
	/**
	 * Entity whose access rights apply to class and inner-type searches: the unit's package or the
	 * class itself.
	 */
	protected IDescriptor accessEntity;
	
	/**
	 * Compilation-unit context; it leaves defaultActualizationStubs unset, since only the class
	 * constructor creates that list.
	 */
	public TypeResolveWalker(ICompilationUnit cud, byte resolveContext) {
		file = cud.getFile();
		mbox = Storage.getClassLoader().getMessageBox();
		startVisitor = Storage.getClassLoader().getStartVisitor();
		endVisitor = Storage.getClassLoader().getEndVisitor();
		contextEntity = cud;
		accessEntity = cud.getPackage();
		this.resolveContext = resolveContext;
	}
	
	/**
	 * Delegates to get file, message box and visitors, then narrows both lookup scope and access
	 * to the class.
	 */
	public TypeResolveWalker(IJavaClass cls, byte resolveContext) {
		this(cls.getCompilationUnit(), resolveContext);
		this.cls = cls;
		contextEntity = cls;
		accessEntity = cls;
		defaultActualizationStubs = new ArrayList<IJavaParameterizedType>();
	}
	
	/**
	 * Maps any type node to a descriptor. Qualified references go through resolveTypeQid. Arrays
	 * wrap their resolved element type with the node's dimension count, so int[][] becomes a
	 * JavaArrayType over INT with getDim() of the node. Void and primitives map to IJavaType
	 * constants.
	 */
	protected IJavaType resolveType(OptionalType type) throws CheckerMessage {
		IJavaType res;
		if (type instanceof ReferenceType) {
			if (type instanceof QualifiedParameterizedIdentifier) {
				try {
					res = resolveTypeQid((QualifiedParameterizedIdentifier)type);
				} catch (IncompatibleSourceVersionException e) {
					throw invalidSourceVersion;
				}
			} else {
				// Any ReferenceType that is not a qualified identifier is handled as an array
				// here.
				ArrayType array = (ArrayType)type;
				res = new JavaArrayType(resolveType(array.getType()), array.getDim());
			}
		} else if (type instanceof VoidType) {
			res = IJavaType.VOID;
		} else if (type instanceof IntegralType)
			switch (((IntegralType)type).getKind()) {
			case BYTE:
				res = IJavaType.BYTE;
				break;
			case CHAR:
				res = IJavaType.CHAR;
				break;
			case SHORT:
				res = IJavaType.SHORT;
				break;
			case INT:
				res = IJavaType.INT;
				break;
			case LONG:
				res = IJavaType.LONG;
				break;
			default:
				throw new IllegalArgumentException("invalid numeric type kind");
			}
		else if (type instanceof BooleanType)
			res = IJavaType.BOOLEAN;
		else switch (((FloatingPointType)type).getKind()) {
			case FLOAT:
				res = IJavaType.FLOAT;
				break;
			case DOUBLE:
				res = IJavaType.DOUBLE;
				break;
			default:
				throw new IllegalArgumentException("invalid numeric type kind");
			}
		// The descriptor is kept on the node so later passes can read it without resolving again.
		type.setDescriptor(res);
		return res;
	}
	
	/**
	 * Resolves a dotted name without type arguments to a package or type. The first segment comes
	 * from SearchEngine.resolveName and is normalized: a class goes through getRawType, a type
	 * variable is checked for illegal references, and a parameterized type is replaced by the raw
	 * type of its generic class. Each later segment is searched in the current package or as an
	 * inner type, and every identifier gets its descriptor. A CheckerMessage is reported at the
	 * identifier being processed and then rethrown.
	 */
	protected IDescriptor resolvePackageOrType(QualifiedIdentifier qid) throws CheckerMessage {
		Identifier id = qid.getIdentifierList(0);
		String name = id.getValue();
		IDescriptor d;
		try {
			d = SearchEngine.resolveName(name, contextEntity, resolveContext, accessEntity);
			switch (d.getKind()) {
			case IDescriptor.CLASS : // class or interface
				d = getRawType((IJavaClass)d);
				break;
			case IDescriptor.TYPE_VARIABLE : // type variable
				checkTypeVariableReference((IJavaTypeVariable)d, id);
				break;
			case IJavaType.PARAMETERIZED : { // parameterized type
				IDescriptor parent = d.getParent();
				IJavaType t = getRawType(((IJavaParameterizedType)d).getGenericClass());
				// The old parent is copied onto the raw type so the enclosing-type link survives;
				// when getRawType returns a plain class, d stays as resolved.
				if (t.getKind() == IJavaType.PARAMETERIZED) {
					d = t;
					d.setParent(parent);
				}
				break;
			}
			}
			id.setDescriptor(d);
			for (int i = 1; i < qid.sizeIdentifierList(); i++) {
				id = qid.getIdentifierList(i);
				name = id.getValue();
				switch (d.getKind()) {
				// A package segment is cast to IJavaPackage. The class lookup runs before the
				// subpackage lookup, so a class hides a same-named package. If neither exists, the
				// original TypeNameNotFound propagates.
				case 3 : // package
					try {
						d = SearchEngine.findClass((IJavaPackage)d, name, accessEntity);
						d = getRawType((IJavaClass)d);
					} catch (TypeNameNotFound e) {
						d = SearchEngine.findPackage((IJavaPackage)d, name);
						if (d == null)
							throw e;					
					} catch (CheckerMessage e) {
						throw e;
					}
					break;
				case IDescriptor.CLASS :
				case IDescriptor.TYPE_VARIABLE :
				case IJavaType.PARAMETERIZED : {
					IJavaType innerType = SearchEngine.findInnerType((IJavaType)d, name, accessEntity);
					// An inner type reached through a raw parameterized outer type is marked raw
					// as well.
					if (
						innerType.getKind() == IJavaType.PARAMETERIZED && d.getKind() == IJavaType.PARAMETERIZED 
							&& ((IJavaParameterizedType)d).isRawType()
						)
						((IJavaParameterizedType)innerType).setRawType(true);
					d = innerType;
					break;
				}
				// Any other kind aborts with IllegalArgumentException, which the CheckerMessage
				// handler below does not catch.
				default :
					throw new IllegalArgumentException("invalid type kind");
				}
				id.setDescriptor(d);
			}
			return d;
		} catch (CheckerMessage e) {
			// For a.b.C failing at b, the error is placed at b, because id always holds the
			// segment currently being resolved.
			reportError(e, startVisitor.getStartPosition(id));
			throw e;
		}
	}
	
	/**
	 * Extends Error so that it can leave methods declared only to throw CheckerMessage and skip
	 * their catch blocks; the single ERROR instance is reused for every throw.
	 */
	private static class IncompatibleSourceVersionException extends Error {
		private static final long serialVersionUID = 1472398125442291411L;
		private static final IncompatibleSourceVersionException ERROR = new IncompatibleSourceVersionException();
	}
	
	protected IJavaType resolveType(QualifiedIdentifier qid) throws CheckerMessage {
		// Errors raised inside resolvePackageOrType are already reported there; only a result that
		// is not a type, such as a package, is reported here, at the start of the whole name.
		IDescriptor res = resolvePackageOrType(qid);
		if (res instanceof IJavaType)
			return (IJavaType)res;
		CheckerMessage e = new TypeNameNotFound(res.toString());
		mbox.error(file, startVisitor.getStartPosition(qid), e);
		throw e;
	}
	
	/**
	 * Resolves a dotted name whose segments may carry type arguments. The first segment is
	 * resolved, checked if it is a type variable, and parameterized. A class then becomes raw, and
	 * a parameterized type without arguments becomes the raw type of its generic class. Each later
	 * segment is handled by the kind of the previous result. For a parameterized outer type, the
	 * static, interface and raw nesting rules are checked, and the inner type is linked to its
	 * outer type through its parent.
	 */
	protected IJavaType resolveTypeQid(QualifiedParameterizedIdentifier pqid) throws CheckerMessage {
		ParameterizedIdentifier pid = pqid.getParameterizedIdentifierList(0);
		String name = pid.getId().getValue();
		IDescriptor d;
		try {		
			d = SearchEngine.resolveName(name, contextEntity, resolveContext, accessEntity);
			if (d.getKind() == IDescriptor.TYPE_VARIABLE)
				checkTypeVariableReference((IJavaTypeVariable)d, pid.getId());
			d = parameterizeType(d, pid);
			switch (d.getKind()) {
			case IDescriptor.CLASS :
				d = getRawType((IJavaClass)d);
				break;
			case IJavaType.PARAMETERIZED :
				if (pid.getOptTypeArguments() == null) {
					IDescriptor parent = d.getParent();
					IJavaType t = getRawType(((IJavaParameterizedType)d).getGenericClass());
					if (t.getKind() == IJavaType.PARAMETERIZED) {
						d = t;
						d.setParent(parent);
					}
				}
			}
			pid.getId().setDescriptor(d);
			for (int i = 1; i < pqid.sizeParameterizedIdentifierList(); i++) {
				pid = pqid.getParameterizedIdentifierList(i);
				name = pid.getId().getValue();
				switch (d.getKind()) {
				// A package segment is handled as in resolvePackageOrType, except that raw
				// conversion waits until after parameterizeType at the bottom of the loop.
				case 3 :
					try {
						d = SearchEngine.findClass((IJavaPackage)d, name, accessEntity);
					} catch (TypeNameNotFound e) {
						d = SearchEngine.findPackage((IJavaPackage)d, name);
						if (d == null)
							throw e;					
					} catch (CheckerMessage e) {
						throw e;
					}
					break;
				case IDescriptor.CLASS :
				case IDescriptor.TYPE_VARIABLE :
					// The inner type of a class or a type variable is reduced to its raw class
					// before the shared parameterize step below.
					d = TypeManager.getRawClass(SearchEngine.findInnerType((IJavaType)d, name, accessEntity));
					break;
				case IJavaType.PARAMETERIZED : {
					IJavaParameterizedType pt = (IJavaParameterizedType)d;
					IJavaClass c = TypeManager.getRawClass(SearchEngine.findInnerType(pt.getGenericClass(), name, accessEntity));
					// Under a raw outer type, giving type arguments to a non-static, non-interface
					// generic member declared directly in that outer class is reported as
					// RawTypeParametrization, as in Outer.Inner<String> with Outer raw.
					if (pt.isRawType()) {
						if (
							!c.isStatic() && !TypeManager.isInterface(c) && pid.getOptTypeArguments() != null 
								&& c.getParent() == pt.getGenericClass() && c.getTypeVariables().length > 0
							)
							mbox.error(file, startVisitor.getStartPosition(pid), new RawTypeParametrization());
					} else if (c.isStatic() || TypeManager.isInterface(c)) {
						mbox.error(file, startVisitor.getStartPosition(pid), new InvalidStaticClassReference());
					} else if (c.getTypeVariables().length > 0 && pid.getOptTypeArguments() == null) {
						mbox.error(file, startVisitor.getStartPosition(pqid), new MissingTypeParameters());
						d = new JavaParameterizedType(pt.getGenericClass());
						pt = (JavaParameterizedType)d;
						((JavaParameterizedType)pt).setRawType(true);
					}
					IDescriptor resolved = parameterizeType(c, pid);
					// Static members get no parent link and plain classes become raw. Non-static
					// members are wrapped as parameterized types, raw if the outer type is raw,
					// with the outer type as parent so its arguments stay reachable.
					if (c.isStatic()) {
						if (resolved.getKind() == IDescriptor.CLASS)
							resolved = getRawType(c);
					} else {
						if (resolved.getKind() == IDescriptor.CLASS) {
							resolved = new JavaParameterizedType((IJavaClass)resolved);
							if (pt.isRawType())
								((IJavaParameterizedType)resolved).setRawType(true);
						}
						resolved.setParent(d);
					}
					d = resolved;
					pid.getId().setDescriptor(d);
					// Skips the shared parameterize step, which was already done above for this
					// segment.
					continue;
				}
				default :
					break;
				}
				d = parameterizeType(d, pid);
				if (d.getKind() == IDescriptor.CLASS)
					d = getRawType((IJavaClass)d);
				pid.getId().setDescriptor(d);
			}
		} catch (CheckerMessage e) {
			// Only unpositioned messages are positioned and reported. For List<Foo> with Foo
			// unknown, the nested resolveTypeQid call for Foo positions and reports the error, and
			// this outer call only rethrows it.
			if (e.getPosition() == null) {
				Position pos = startVisitor.getStartPosition(pid);
				e.setPosition(pos);
				reportError(e, pos);
			}
			throw e;
		}
		if (d instanceof IJavaType)
			return (IJavaType)d;
		// A result that is still a package, such as a bare package name, is rejected at the start
		// of the whole name.
		CheckerMessage e = new TypeNameNotFound(d.toString());
		mbox.error(file, startVisitor.getStartPosition(pqid), e);
		throw e;
	}
	
	/**
	 * A plain argument resolves to its type. A wildcard becomes a JavaWildcardType: ? extends T
	 * has upper bound T; ? super T has lower bound T and upper bound Object. The wildcard records
	 * its source node.
	 */
	protected IJavaType resolveTypeArgument(ActualTypeArgument arg) throws CheckerMessage {
		if (arg instanceof ReferenceTypeActualTypeArgument) {
			IJavaType res =  resolveType(((ReferenceTypeActualTypeArgument)arg).getType());
			arg.setDescriptor(res);
			return res;
		} else {
			IJavaWildcardType res = new JavaWildcardType();
			if (arg instanceof ExtendsWildcardActualTypeArgument)
				res.addUpperBound(new JavaTypeWrapper(resolveType(((ExtendsWildcardActualTypeArgument)arg).getType())));
			else if (arg instanceof SuperWildcardActualTypeArgument) {
				res.addLowerBound(new JavaTypeWrapper(resolveType(((SuperWildcardActualTypeArgument)arg).getType())));
				res.addUpperBound(new JavaTypeWrapper(Storage.java_lang_Object));
			}
			// Only a bare ? reaches this with no bounds, because both other branches add an upper
			// bound.
			if (res.lowerBoundsCount() == 0 && res.upperBoundsCount() == 0)
				res.addUpperBound(new JavaTypeWrapper(Storage.java_lang_Object));
			res.setSourceNode(arg);
			arg.setDescriptor(res);
			return res;
		}
	}
	
	/**
	 * Returns d unchanged when there are no type arguments. Otherwise the source version must be 5
	 * and d must name a generic class: packages give TypeNameNotFound, non-generic classes give
	 * NoTypeParametersAllowed and type variables give ClassRequired. These messages carry the file
	 * but no position, which resolveTypeQid adds. A parameterized input is reduced to its generic
	 * class before its arguments are resolved in order.
	 */
	protected IDescriptor parameterizeType(IDescriptor d, ParameterizedIdentifier pid) throws CheckerMessage {
		TypeArguments typeArgs = pid.getOptTypeArguments();
		if (typeArgs == null)
			return d;
		if (GlobalFlags.sourceVersion != 5)
			throw IncompatibleSourceVersionException.ERROR;
		switch (d.getKind()) {
		case 3 : 
			TypeNameNotFound message = new TypeNameNotFound(pid.getId().getValue());
			message.setFile(file);
			throw message;
		case IDescriptor.CLASS :
			if (((IJavaClass)d).typeVariableCount() == 0) {
				NoTypeParametersAllowed message1 = new NoTypeParametersAllowed((IJavaClass)d);
				message1.setFile(file);
				throw message1;
			}
			break;
		case IDescriptor.TYPE_VARIABLE : {
			ClassRequired message1 = new ClassRequired();
			message1.setFile(file);
			throw message1;
		}
		case IJavaType.PARAMETERIZED :
			d = ((IJavaParameterizedType)d).getGenericClass();
			break;
		default :
			throw new IllegalArgumentException("invalid descriptor kind");
		}
		IJavaParameterizedType pt = new JavaParameterizedType((IJavaClass)d);
		for (ActualTypeArgument typeArg : typeArgs.getArgumentList())
			pt.addActualArgument(resolveTypeArgument(typeArg));
		// Enclosing classes get their own type parameters as actual arguments
		Node ancestor = pid;
		IJavaParameterizedType childPt = pt;
		// Climbs the enclosing classes. For each one, it moves ancestor up the tree to the
		// ClassDeclaration whose name descriptor is that class, then gives the parent the class's
		// own type parameters as arguments. Inside class Outer<T>, Inner<String> therefore gets
		// the parent Outer<T>. ancestor is not reset, because each further enclosing class sits
		// higher in the tree. Reaching the CompilationUnit first returns the chain built so far.
		while (d.getParent() != null && (d.getParent().getKind() == IDescriptor.CLASS  || d.getParent().getKind() == IJavaType.PARAMETERIZED)) {
			d = d.getParent();
			while (!(ancestor instanceof ClassDeclaration) || !((ClassDeclaration)ancestor).getName().getDescriptor().equals(d))
				if (ancestor instanceof CompilationUnit)
					return pt;
				else
					ancestor = ancestor.getParent();
			IJavaParameterizedType pt_parent = new JavaParameterizedType((IJavaClass)d);
			childPt.setParent(pt_parent);
			childPt = pt_parent;
			ClassDeclaration cd = (ClassDeclaration)ancestor;
			TypeParameters tps = cd.getOptTypeParameters();
			if (tps != null)
				for (TypeParameter tp : tps.getOptTypeParameterList())
					childPt.addActualArgument(tp.getDescriptor());
		}
		return pt;
	}
	
	/**
	 * Stores the resolved type in a bound wrapper. A wrapper of kind 17 also takes kind CLASS for
	 * a class type and TYPE_VARIABLE for every other kind.
	 */
	protected void updateWrapper(IJavaTypeWrapper wrapper, IJavaType type) {
		wrapper.setType(type);
		if (wrapper.getKind() != 17)
			return;
		wrapper.setKind(type.getKind() == IDescriptor.CLASS ? IDescriptor.CLASS : IDescriptor.TYPE_VARIABLE);
	}
	
	protected void reportError(CheckerMessage e, Position pos) {
		mbox.error(file, pos, e);
	}
	
	/**
	 * Performs two checks on a reference to a type variable. Constructor and method variables are
	 * first mapped to their declaration descriptor, so the comparisons below work on the entity
	 * that owns the parameter list.
	 */
	protected void checkTypeVariableReference(IJavaTypeVariable var, Identifier id) {
		IJavaGeneric declaringEntity = (IJavaGeneric)var.getParent();
		switch (declaringEntity.getKind()) {
		case 6 : // constructor
			declaringEntity = ((IJavaConstructor)declaringEntity).getDeclarationDescriptor();
			break;
		case 7 : // method
			declaringEntity = ((IJavaMethod)declaringEntity).getDeclarationDescriptor();
			break;
		}
		// Applies only while a bound of the same declaration is being resolved. Once the scan
		// reaches currentTypeVariable, referring to it or to any later variable is illegal outside
		// a type argument. For <A extends B, B>, B comes after A and is reported; <T extends
		// Comparable<T>> passes because T sits inside an ActualTypeArgument.
		if (currentTypeVariable != null && currentTypeVariable.getParent() == declaringEntity) {
			boolean currentVariableReached = false;
			for (int i = 0; i < declaringEntity.typeVariableCount(); i++) {
				IJavaTypeVariable v = declaringEntity.getTypeVariable(i);
				currentVariableReached = currentVariableReached || v == currentTypeVariable;
				if (currentVariableReached && var == v) {
					boolean inActualArg = false;
					{
						Node n = id.getParent();
						// Climbs from the reference to the declaring entity's source node, looking
						// for an enclosing ActualTypeArgument.
						while (n != declaringEntity.getSourceNode()) {
							if (n instanceof ActualTypeArgument) {
								inActualArg = true;
								break;
							}
							n = n.getParent();
						}
					}
					if (!inActualArg)
						mbox.error(file, startVisitor.getStartPosition(id), new IllegalForwardReference());
					break;
				}
			}
		}
		boolean error = false;
		// Walks outward from the reference's grandparent and stops without error at the
		// declaration that owns the variable. Static classes, enums, annotation types, static
		// initializers, static members and interface fields set the error. The first interface
		// ends the walk, with an error unless that interface owns the variable.
		Node n = id.getParent().getParent();
		while (n != null) {
			if (n instanceof ClassDeclaration) {
				IJavaClass cls = ((ClassDeclaration)n).getDescriptor();
				if (declaringEntity == cls)
					break;
				if (cls.isStatic()) {
					error = true;
					break;
				}
			} else if (n instanceof EnumDeclaration) {
				error = true;
				break;
			} else if (n instanceof InterfaceDeclaration) {
				error = declaringEntity != ((InterfaceDeclaration)n).getDescriptor();
				break;
			} else if (n instanceof AnnotationTypeDeclaration) {
				error = true;
				break;
			} else if (n instanceof SE_SpecificationClassDeclaration) {
				IJavaClass cls = ((SE_SpecificationClassDeclaration)n).getDescriptor();
				if (declaringEntity == cls)
					break;
				if (cls.isStatic()) {
					error = true;
					break;
				}
			} else if (n instanceof SE_MediatorClassDeclaration) {
				IJavaClass cls = ((SE_MediatorClassDeclaration)n).getDescriptor();
				if (declaringEntity == cls)
					break;
				if (cls.isStatic()) {
					error = true;
					break;
				}
			} else if (n instanceof SE_ScenarioClassDeclaration) {
				IJavaClass cls = ((SE_ScenarioClassDeclaration)n).getDescriptor();
				if (declaringEntity == cls)
					break;
				if (cls.isStatic()) {
					error = true;
					break;
				}
			} else if (n instanceof FieldDeclaration) {
				// Only the first declarator's descriptor is checked, and fields declared in an
				// interface count as static.
				IJavaField f = ((FieldDeclaration)n).getDescriptor(0);
				if (f.isStatic() || TypeManager.isInterface((IJavaType)f.getParent())) {
					error = true;
					break;
				}
			} else if (n instanceof MethodDeclaration) {
				IJavaMethod m = ((MethodDeclaration)n).getDescriptor();
				if (declaringEntity == m)
					break;
				if (m.isStatic()) {
					error = true;
					break;
				}
			} else if (n instanceof StaticInitializer) {
				error = true;
				break;
			} else if (n instanceof ConstructorDeclaration) {
				IJavaConstructor c = ((ConstructorDeclaration)n).getDescriptor();
				if (declaringEntity == c)
					break;
			} else if (n instanceof SE_InvariantDeclaration) {
				IJavaMethod m = ((SE_InvariantDeclaration)n).getDescriptor();
				if (declaringEntity == m)
					break;
				if (m.isStatic()) {
					error = true;
					break;
				}
			} else if (n instanceof SE_MethodSpecification) {
				IJavaMethod m = ((SE_MethodSpecification)n).getDescriptor();
				if (declaringEntity == m)
					break;
				if (m.isStatic()) {
					error = true;
					break;
				}
			} else if (n instanceof SE_ImplementationFieldDeclaration) {
				// An implementation field ends the walk either way and is an error only when it is
				// static.
				error = ((SE_ImplementationFieldDeclaration)n).getDescriptor(0).isStatic();
				break;
			} else if (n instanceof SE_MediatorMethodDeclaration) {
				IJavaMethod m = ((SE_MediatorMethodDeclaration)n).getDescriptor();
				if (declaringEntity == m)
					break;
				if (m.isStatic()) {
					error = true;
					break;
				}
			} else if (n instanceof SE_ScenarioMethodDeclaration) {
				IJavaMethod m = ((SE_ScenarioMethodDeclaration)n).getDescriptor();
				if (declaringEntity == m)
					break;
				if (m.isStatic()) {
					error = true;
					break;
				}
			}
			n = n.getParent();
		}
		if (error)
			mbox.error(file, startVisitor.getStartPosition(id), new ReferenceToTypeVariableFromStatic(var));
	}
	
	/**
	 * Leaves the type unchanged unless the source version is 5. While a type-parameter bound is
	 * resolved in context 2, a generic class becomes a new raw JavaParameterizedType that is
	 * recorded in defaultActualizationStubs; other kinds and non-generic classes pass through
	 * unchanged. Every other case defers to TypeManager.getRawType.
	 */
	private IJavaType getRawType(IJavaType type) {
		if (GlobalFlags.sourceVersion != 5)
			return type;
		if (currentTypeVariable != null && resolveContext == 2) {
			if (type.getKind() != IDescriptor.CLASS)
				return type;
			IJavaClass cls = TypeManager.getRawClass(type);
			if (cls.typeVariableCount() == 0)
				return type;
			IJavaParameterizedType pt = new JavaParameterizedType(cls);
			pt.setRawType(true);
			defaultActualizationStubs.add(pt);
			return pt;
		}
		return TypeManager.getRawType(type);
	}
	
	/**
	 * Variable whose bounds visitTypeParameter is resolving, null outside that call;
	 * checkTypeVariableReference and getRawType read it.
	 */
	private IJavaTypeVariable currentTypeVariable;
	
	/**
	 * Filled by getRawType and completed by visitTypeParameters; only the class constructor
	 * creates it.
	 */
	private ArrayList<IJavaParameterizedType> defaultActualizationStubs;
	
	/**
	 * Walks each segment's type arguments first, then validates the descriptor that resolveTypeQid
	 * stored. The loop stops at a segment with no descriptor or with a kind other than class or
	 * parameterized.
	 */
	@Override
	public void visitQualifiedParameterizedIdentifier(QualifiedParameterizedIdentifier node) {
		for (int i = 0; i < node.sizeParameterizedIdentifierList(); i++) {
			ParameterizedIdentifier pid = node.getParameterizedIdentifierList(i);
			walk(pid);
			IDescriptor d = pid.getId().getDescriptor();
			if (d == null)
				break;
			switch (d.getKind()) {
			case IDescriptor.CLASS :
				break;
			case IJavaType.PARAMETERIZED : {
				IJavaParameterizedType pt = (IJavaParameterizedType)d;
				IJavaClass genericClass = pt.getGenericClass();
				TypeArguments ta = pid.getOptTypeArguments();
				// A raw use of a generic class stops the checks silently. A wrong explicit count
				// is reported when the class is generic: Map<String> gives
				// WrongTypeArgumentsAmount(2).
				if ((ta == null && genericClass.typeVariableCount() > 0) || (ta != null && genericClass.typeVariableCount() != ta.sizeArgumentList())) {
					if (ta != null && genericClass.typeVariableCount() > 0)
						mbox.error(file, startVisitor.getStartPosition(pid), new WrongTypeArgumentsAmount(genericClass.typeVariableCount()));
					return;
				}
				if (ta == null)
					break;
				ArrayList<IJavaType> typeArgs = new ArrayList<IJavaType>();
				InheritanceChecker.check(genericClass);
				for (int j = 0; j < ta.sizeArgumentList(); j++)
					typeArgs.add(ta.getArgumentList(j).getDescriptor());
				IJavaTypeVariable[] typeVars = genericClass.getTypeVariables();
				// Null arguments are skipped; every other argument is tested against its
				// variable's bounds, actualized through Cloner.actualizeBounds with typeVars
				// paired to typeArgs.
				for (int j = 0; j < typeArgs.size(); j++) {
					IJavaType arg = typeArgs.get(j);
					if (arg != null) {
						IJavaTypeVariable var = Cloner.actualizeBounds(genericClass.getTypeVariable(j), new ActualizerViaExplicitTypeArgs(typeVars, typeArgs));
						if (!TypeManager.withinBounds(arg, var))
							mbox.error(file, startVisitor.getStartPosition(ta.getArgumentList(j)), new TypeParameterMismatch(arg));
					}
				}
				break;
			}
			default:
				return;
			}
		}
	}
	
	@Override
	public void visitParameterizedIdentifier(ParameterizedIdentifier node) {
		walk(node.getOptTypeArguments());
	}
	
	@Override
	public void visitTypeArguments(TypeArguments node) {
		walk(node.getArgumentList());
	}
	
	@Override
	public void visitReferenceTypeActualTypeArgument(ReferenceTypeActualTypeArgument node) {
		walk(node.getType());
	}
	
	@Override
	public void visitExtendsWildcardActualTypeArgument(ExtendsWildcardActualTypeArgument node) {
		walk(node.getType());
	}
	
	@Override
	public void visitSuperWildcardActualTypeArgument(SuperWildcardActualTypeArgument node) {
		walk(node.getType());
	}

	@Override
	public void visitTypeParameters(TypeParameters node) {
		walk(node.getOptTypeParameterList());
		// After all parameters are visited, each stub not marked raw gets one argument per type
		// variable: the variable's first upper bound, or Object if it has none.
		if (resolveContext == 2)
			for (IJavaParameterizedType pt : defaultActualizationStubs) {				
				if (pt.isRawType())
					continue;
				for (IJavaTypeVariable var : pt.getGenericClass().getTypeVariables())
					pt.addActualArgument(var.upperBoundsCount() == 0 ? Storage.java_lang_Object : var.getUpperBound(0).getType());
			}
	}

	@Override
	public void visitTypeParameter(TypeParameter node) {
		IJavaTypeVariable var = node.getDescriptor();
		currentTypeVariable = var;
		IJavaGeneric genericEntity = (IJavaGeneric)var.getParent();
		// Only earlier parameters are compared, so <T, T> is reported once, at the second T.
		for (int i = 0; i < genericEntity.typeVariableCount(); i++) {
			IJavaTypeVariable v = genericEntity.getTypeVariable(i);
			if (v == var)
				break;
			if (v.getName().equals(var.getName())) {
				String enclosingName = genericEntity.getKind() == IDescriptor.CLASS ? 
					((IJavaClass)genericEntity).getFullName().toString() : ((IJavaNamed)genericEntity).getName();
				mbox.error(file, var.getPosition(), new EntityAlreadyDefined(var, enclosingName));
				break;
			}
		}
		if (node.getOptClassOrInterfaceType() != null) {
			IJavaType first = null;
			try {
				first = resolveType(node.getOptClassOrInterfaceType());
				updateWrapper(var.getUpperBound(0), first);
				// A type-variable first bound cannot be followed by more bounds: <U extends T &
				// Runnable> reports InvalidBoundAppearance and stops processing.
				if (first.getKind() == IDescriptor.TYPE_VARIABLE && node.sizeOptAdditionalBoundInterfaceList() > 0) {
					mbox.error(
						file, startVisitor.getStartPosition(node.getOptAdditionalBoundInterfaceList(0)),
						new InvalidBoundAppearance()
						);
					return;
				}
			} catch (CheckerMessage e) {}
			for (int i = 0; i < node.sizeOptAdditionalBoundInterfaceList(); i++) {
				try {
					QualifiedParameterizedIdentifier bound = node.getOptAdditionalBoundInterfaceList(i);
					IJavaType type = resolveType(bound);
					// Upper bound 0 holds the first bound, so additional bound i goes to wrapper i
					// + 1. The loop below compares it with wrappers 0 to i, the bounds before it.
					updateWrapper(var.getUpperBound(i + 1), type);
					// The wrapper was already updated, so a non-interface bound keeps its type
					// while being reported.
					if (!TypeManager.isInterface(type)) {
						mbox.error(file, startVisitor.getStartPosition(bound), new InterfaceExpected());
						continue;
					}
					// Comparable<String> & Comparable<Integer> shares a raw class with different
					// arguments, so it gives DoubleInterfaceParametrization; identical types give
					// RepeatedInterface.
					if (first != null) { 
						if (type.equals(first)) {
							mbox.error(file, startVisitor.getStartPosition(bound), new RepeatedInterface(type));
							continue;
						} else if (
							(type.getKind() == IJavaType.PARAMETERIZED || first.getKind() == IJavaType.PARAMETERIZED) 
								&& TypeManager.getRawClass(first) == TypeManager.getRawClass(type) && !type.equals(first)
							) {
							mbox.error(file, var.getPosition(), new DoubleInterfaceParametrization(first, type));
							continue;
						}
					}
					for (int j = 0; j <= i; j++) {
						IJavaType type_ = var.getUpperBound(j).getType();
						// A null type belongs to a bound that failed to resolve and is ignored.
						if (type_ == null)
							continue;
						if (type.equals(type_)) {
							mbox.error(file, startVisitor.getStartPosition(bound), new RepeatedInterface(type_));
							break;
						} else if (
							(type_.getKind() == IJavaType.PARAMETERIZED ||  type.getKind() == IJavaType.PARAMETERIZED)
								&& TypeManager.getRawClass(type) == TypeManager.getRawClass(type_) &&  !type_.equals(type)
							) {
							mbox.error(file, var.getPosition(), new DoubleInterfaceParametrization(type_, type));
							break;
						}
					}
				} catch (CheckerMessage e) {}
			}
			// In context 2 the bounds are not walked, so visitQualifiedParameterizedIdentifier
			// does not check their arguments.
			if (resolveContext != 2) {
				walk(node.getOptClassOrInterfaceType());
				walk(node.getOptAdditionalBoundInterfaceList());
			}
		} else
			var.addUpperBound(new JavaTypeWrapper(Storage.java_lang_Object));
		currentTypeVariable = null;
	}
}
