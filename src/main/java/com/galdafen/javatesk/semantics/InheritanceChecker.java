/*
 * Resolves and validates the superclass and superinterfaces of a class during semantic checking,
 * and records per-type progress so each class is processed once and inheritance cycles are caught.
 * The static check method pushes the class's compilation unit and reads its state from
 * CheckingProgress. It then either has the reflect converter fill in a library class's inheritance
 * or walks the class's source node with a new checker. Each visit method handles type parameters
 * first, then the superclass, then the interfaces, and recursively checks every accepted supertype
 * and its enclosing classes. Problems go to the message box, and a cycle aborts compilation with
 * FatalErrorException.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.java5.FatalErrorException;
import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.javatesk.SEJavac;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.events.ClassCheckEvent;
import com.galdafen.javatesk.semantics.descriptors.JavaParameterizedType;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;
import java.util.List;

public class InheritanceChecker extends TypeResolveWalker {

	private InheritanceChecker(IJavaClass cls) {
		super(cls, (byte) 2);
	}

	/**
	 * Entry point, reached recursively for every supertype. States compare as ordered Byte values,
	 * so any state at or past INHERITANCE_CHECKED returns at once, making repeated calls cheap.
	 */
	public static void check(IJavaClass cls) {
		// The matching pop sits in finally, so the unit stack stays balanced even when the
		// FatalErrorException below escapes.
		Storage.pushCurrentCompilationUnit(cls.getCompilationUnit());
		try {
			Byte state = CheckingProgress.getTypeState(cls);
			if (state.compareTo(CheckingProgress.INHERITANCE_CHECKED) >= 0)
				return;

			JattClassLoader classLoader = Storage.getClassLoader();
			// Re-entry while this class is still CHECKING means its own supertype chain leads back
			// to it. For A extends B, B extends A: check(A) marks A CHECKING, walks to check(B),
			// which reaches check(A) again and reports CyclicInheritance.
			if (state.compareTo(CheckingProgress.INHERITANCE_CHECKING) == 0) {
				// A library class is reached again through the bounds of its own type variables
				// while the reflect converter is converting it: that is no cycle.
				if (cls.getCompilationUnit() == null) return;
				classLoader.getMessageBox().error(cls.getCompilationUnit().getFile(), cls.getPosition(), new Messages.CyclicInheritance(cls));
				throw new FatalErrorException(1);
			}

			ContainerHeaderChecker.check(cls);
			// The mark must be set before any recursion, or the re-entry test above could never
			// fire.
			CheckingProgress.setTypeState(cls, CheckingProgress.INHERITANCE_CHECKING);

			// A null compilation unit marks a library class, whose inheritance comes from the
			// reflect converter; no ClassCheckEvent is fired for it.
			if (cls.getCompilationUnit() == null) {
				classLoader.getReflectConverter().convertInheritance(cls);
				CheckingProgress.setTypeState(cls, CheckingProgress.INHERITANCE_CHECKED);
				return;
			}
			new InheritanceChecker(cls).walk(cls.getSourceNode());

			CheckingProgress.setTypeState(cls, CheckingProgress.INHERITANCE_CHECKED);
			SEJavac.fireEvent(new ClassCheckEvent(cls, ClassCheckEvent.Status.INHERITANCE_COMPLETE));
		} finally {
			Storage.popCurrentCompilationUnit();
		}
	}

	/**
	 * With no extends clause, a default superclass is picked by class kind. Kind 6 returns without
	 * setting any superclass, and java.lang.Object gets none.
	 */
	private void processSuperClass(Java5.QualifiedParameterizedIdentifier superClassName) {
		IJavaType superType = null;

		try {
			if (superClassName == null) {
				switch (cls.getClassKind()) {
				case 5: // specification
					superType = Storage.telrario_lang_FormalModelObject;
					break;
				case 6: // mediator
					return;
				case 8: // scenario
					superType = Storage.telrario_lang_FormalScenario;
					break;
				default:
					if (cls != Storage.java_lang_Object)
						superType = Storage.java_lang_Object;
				}
				if (superType == null)
					return;
				// Installs a wrapper with no type yet, which updateWrapper below fills with the
				// chosen default.
				cls.setSuperClass(new JavaTypeWrapper((byte) 4, null));
			} else {
				if (cls == Storage.java_lang_Object)
					mbox.error(file, startVisitor.getStartPosition(superClassName), new Messages.ForbiddenExtendsClause());

				// resolveType and the checks below may throw Messages.CheckerMessage, which is
				// caught at the end of the method and stops processing of the superclass.
				superType = resolveType(superClassName);
				// type variable
				if (superType.getKind() == IDescriptor.TYPE_VARIABLE) {
					mbox.error(file, startVisitor.getStartPosition(superClassName), new Messages.UnexpectedTypeVariable());
					return;
				}

				// A wildcard or final superclass is reported but processing goes on, while a type
				// variable or an interface returns early.
				IJavaType wildcardArg = TypeManager.getFirstWildcardArg(superType);
				if (wildcardArg != null)
					mbox.error(file, startVisitor.getStartPosition(superClassName), new Messages.UnexpectedWildcard(wildcardArg));

				if (TypeManager.isInterface(superType)) {
					mbox.error(file, startVisitor.getStartPosition(superClassName), new Messages.UnexpectedInterface());
					return;
				}

				// class type of enum kind
				if (superType.getKind() == IDescriptor.CLASS && ((IJavaClass) superType).getClassKind() == 3)
					mbox.error(file, startVisitor.getStartPosition(superClassName), new Messages.ExtendsEnum());

				if (TypeManager.getRawClass(superType).isFinal())
					mbox.error(file, startVisitor.getStartPosition(superClassName), new Messages.FinalClassInheritance(superType));
			}

			updateWrapper(cls.getSuperClass(), superType);
			IJavaClass superClass = TypeManager.getRawClass(superType);
			IDescriptor descriptor = superClass;
			// check the superclass and all its enclosing classes
			do {
				check((IJavaClass) descriptor);
				descriptor = descriptor.getParent();
			} while (descriptor.getKind() == IDescriptor.CLASS);

			try {
				// If isSubType throws SemanticException, the generic-Throwable test is skipped.
				if (cls.typeVariableCount() != 0 && TypeManager.isSubType(superClass, Storage.java_lang_Throwable))
					mbox.error(file, startVisitor.getStartPosition(superClassName), new Messages.GenericExtendsThrowable());
			} catch (SemanticException ex) {
			}

			// A mediator without an extends clause already returned above, so kind 6 here always
			// has an explicit clause, while kinds 5, 7 and 8 test the parent's kind only when a
			// clause was written.
			switch (cls.getClassKind()) {
			case 5: // specification
				if (superClassName != null && superClass.getClassKind() != 5)
					mbox.error(file, startVisitor.getStartPosition(superClassName), new Messages.SpecificationTypeExpected(superType));
				break;
			case 6: // mediator
				if (superClass.getClassKind() != 6)
					mbox.error(file, startVisitor.getStartPosition(superClassName), new Messages.MediatorTypeExpected(superType));
				break;
			case 7: // reaction mediator
				if (superClassName != null && superClass.getClassKind() != 7
						&& superClass.getClassKind() != 1)
					mbox.error(file, startVisitor.getStartPosition(superClassName),
							new Messages.CommonJavaClassOrReactionMediatorClassExpected(superType));
				break;
			case 8: // scenario
				if (superClassName != null && superClass.getClassKind() != 8)
					mbox.error(file, startVisitor.getStartPosition(superClassName), new Messages.ScenarioTypeExpected(superType));
				break;
			// A class of any other kind may not extend a type that TypeManager.isSeType reports as
			// one.
			default:
				if (TypeManager.isSeType(superType))
					mbox.error(file, startVisitor.getStartPosition(superClassName), new Messages.JavaTypeExtendsJattType());
			}
		} catch (Messages.CheckerMessage ex) {
		}
	}

	/**
	 * Resolves each listed interface against the wrapper at the same index of cls's
	 * superinterfaces, so both lists must line up.
	 */
	private void processSuperInterfaces(List<Java5.QualifiedParameterizedIdentifier> qids) {
		// Read once before the loop, so a specification promoted to superclass below is not used
		// in this call's parametrization checks.
		IJavaType superClass = cls.getSuperClass() == null ? null : cls.getSuperClass().getType();
		ArrayList<IJavaTypeWrapper> superInterfaceList = new ArrayList<IJavaTypeWrapper>();
		boolean mediatorImplementSpec = false;

		for (int i = 0; i < qids.size(); i++) {
			IJavaTypeWrapper si = cls.getSuperInterface(i);
			superInterfaceList.add(si);
			Java5.QualifiedParameterizedIdentifier superInterfaceName = qids.get(i);
			try {
				IJavaType superInterface = resolveType(superInterfaceName);

				// type variable
				if (superInterface.getKind() == IDescriptor.TYPE_VARIABLE) {
					mbox.error(file, startVisitor.getStartPosition(superInterfaceName), new Messages.UnexpectedTypeVariable());
					continue;
				}

				// a mediator "implementing" a specification takes it as its superclass
				if (cls.getClassKind() == 6 && TypeManager.getRawClass(superInterface).getClassKind() == 5) {
					mediatorImplementSpec = true;
					// The entry is removed from the local list only; the class is updated after
					// the loop.
					superInterfaceList.remove(si);
					if (cls.getSuperClass() == null) {
						cls.setSuperClass(new JavaTypeWrapper(superInterface, si.getSourceNode()));
						IDescriptor descriptor = TypeManager.getRawClass(superInterface);
						do {
							check((IJavaClass) descriptor);
							descriptor = descriptor.getParent();
						} while (descriptor.getKind() == IDescriptor.CLASS);
					} else
						mbox.error(file, startVisitor.getStartPosition(superInterfaceName), new Messages.DoubleSuperClassDefinition());
				} else {
					IJavaType wildcardArg = TypeManager.getFirstWildcardArg(superInterface);
					if (wildcardArg != null)
						mbox.error(file, startVisitor.getStartPosition(superInterfaceName), new Messages.UnexpectedWildcard(wildcardArg));

					if (!TypeManager.isInterface(superInterface))
						mbox.error(file, startVisitor.getStartPosition(superInterfaceName), new Messages.InterfaceExpected());
					else {
						if (cls == Storage.java_lang_Object)
							mbox.error(file, startVisitor.getStartPosition(superInterfaceName), new Messages.CyclicInheritance(cls));
						if (superClass != null) {
							// A non-null result is reported as DoubleInterfaceParametrization
							// using its first two elements.
							List<IJavaType> types = SearchEngine.findDistinctSuperType(superClass, superInterface, false);
							if (types != null)
								mbox.error(file, cls.getPosition(), new Messages.DoubleInterfaceParametrization(types.get(0), types.get(1)));
						}
						// Compares only with earlier interfaces, so each pair is tested once, and
						// stops at the first problem found for this interface.
						for (int j = 0; j < i; j++) {
							IJavaType intrface = cls.getSuperInterface(j).getType();
							// Earlier entries that never got a type, for example after a failed
							// resolution, are skipped.
							if (intrface != null) {
								if (superInterface.equals(intrface)) {
									mbox.error(file, startVisitor.getStartPosition(superInterfaceName), new Messages.RepeatedInterface(intrface));
									break;
								} else {
									List<IJavaType> types = SearchEngine.findDistinctSuperType(intrface, superInterface, false);
									if (types != null) {
										mbox.error(file, cls.getPosition(), new Messages.DoubleInterfaceParametrization(types.get(0), types.get(1)));
										break;
									}
								}
							}
						}
						// Only interfaces that passed the interface test get their wrapper filled
						// and are checked recursively.
						updateWrapper(si, superInterface);
						IDescriptor descriptor = TypeManager.getRawClass(superInterface);
						do {
							check((IJavaClass) descriptor);
							descriptor = descriptor.getParent();
						} while (descriptor.getKind() == IDescriptor.CLASS);
					}
				}
			} catch (Messages.CheckerMessage ex) {
			}
		}
		// The interface array is replaced only when a specification was moved out of it.
		if (mediatorImplementSpec) {
			IJavaTypeWrapper[] superInterfaces = new IJavaTypeWrapper[superInterfaceList.size()];
			cls.setSuperInterfaces(superInterfaceList.toArray(superInterfaces));
		}
	}

	@Override
	public void visitClassDeclaration(Java5.ClassDeclaration node) {
		// Type parameters are walked first so that they are processed before they appear in the
		// supertype clauses, as in A<T> extends B<T>.
		walk(node.getOptTypeParameters());
		processSuperClass(node.getOptSuperClass());
		processSuperInterfaces(node.getOptInterfaceList());
	}

	@Override
	public void visitSE_ReactionMediatorClassDeclaration(SeJava5.SE_ReactionMediatorClassDeclaration node) {
		walk(node.getOptTypeParameters());
		processSuperClass(node.getOptSuperClass());
		processSuperInterfaces(node.getOptInterfaceList());
	}

	@Override
	public void visitEnumDeclaration(Java5.EnumDeclaration node) {
		// For source version 5 the superclass is Enum<E>, with the enum itself as the argument;
		// otherwise the wrapper holds no type. Enums never go through processSuperClass.
		if (GlobalFlags.sourceVersion == 5) {
			IJavaParameterizedType pt = new JavaParameterizedType(Storage.java_lang_Enum);
			pt.addActualArgument(cls);
			cls.setSuperClass(new JavaTypeWrapper(pt));
		} else
			cls.setSuperClass(new JavaTypeWrapper((IJavaType) null));
		processSuperInterfaces(node.getOptInterfaceList());
	}

	@Override
	public void visitInterfaceDeclaration(Java5.InterfaceDeclaration node) {
		walk(node.getOptTypeParameters());
		processSuperInterfaces(node.getOptInterfaceList());
	}

	@Override
	public void visitAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration node) {
		// Annotation types get java.lang.annotation.Annotation as their only interface, which is
		// checked directly rather than through processSuperInterfaces.
		if (GlobalFlags.sourceVersion == 5) {
			cls.addSuperInterface(new JavaTypeWrapper(Storage.java_lang_annotation_Annotation));
			check(Storage.java_lang_annotation_Annotation);
		}
	}

	@Override
	public void visitClassDeclarationStatement(Java5.ClassDeclarationStatement node) {
		// A local class declaration is walked so the visit method for its own kind runs.
		walk(node.getDeclaration());
	}

	@Override
	public void visitSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration node) {
		walk(node.getOptTypeParameters());
		processSuperClass(node.getOptSuperClass());
		processSuperInterfaces(node.getOptInterfaceList());
	}

	@Override
	public void visitSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node) {
		walk(node.getOptTypeParameters());
		processSuperClass(node.getOptSuperClass());
		processSuperInterfaces(node.getOptInterfaceList());
		// A mediator must end with a superclass, taken either from its extends clause or from a
		// specification among its interfaces.
		if (cls.getSuperClass() == null)
			mbox.error(file, cls.getPosition(), new Messages.MissingSuperClass());
	}

	@Override
	public void visitSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node) {
		walk(node.getOptTypeParameters());
		processSuperClass(node.getOptSuperClass());
		processSuperInterfaces(node.getOptInterfaceList());
	}
}
