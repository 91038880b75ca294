/*
 * Decides whether a descriptor may see a class, field, method or constructor, throwing a
 * Messages.CheckerMessage subclass when it may not and returning normally when it may. The checks
 * follow largely one order: a null accessor or a public member passes, a package accessor needs
 * the same package, a shared outermost class passes, and then the protected, private or
 * package-private rule applies. Package lookups use TypeManager.getRawClass on the accessor and
 * subtype tests use TypeManager.isSubType, so past the package case the accessor must be a type
 * descriptor.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.JavaAccess;
import com.galdafen.javatesk.semantics.descriptors.Storage;

/**
 * Access checks for classes, fields, methods and constructors.
 * Descriptor kind 3 denotes a package, kind 4 a class.
 */
public abstract class AccessManager {
    public static void check(IJavaClass cls,
            IDescriptor accessFrom) throws Messages.CheckerMessage {
        if (accessFrom == null) {
            return;
        }

        // A class in the root package is hidden from code outside the root package and is reported
        // as an unknown name, not as denied access; only after this test does public access pass.
        if (cls.getPackage() == Storage.getRoot() && ((accessFrom.getKind() == 3 && accessFrom != Storage.getRoot()) || (accessFrom.getKind() == IDescriptor.CLASS && ((IJavaClass)accessFrom).getPackage() != Storage.getRoot()))) {
            throw new Messages.TypeNameNotFound(cls.getName());
        }

        if (cls.getAccess() == JavaAccess.PUBLIC) {
            return;
        }

        // At package level there is no enclosing class, so any non-public class is visible only
        // from its own package.
        if (accessFrom.getKind() == 3) {
            if (cls.getPackage() == accessFrom) {
                return;
            }
            throw new Messages.ClassAccessDenied(cls);
        } 

        // Climb to the outermost class on each side; the accessor's walk also stops at a null
        // parent. Example: for private p.A.B used from p.A.C, both walks end at A, so access
        // passes before the private rule is reached.
        IDescriptor clsParent = cls;
		while (clsParent.getParent().getKind() != 3) {
            clsParent = clsParent.getParent();
        }
        IDescriptor accessFromParent = accessFrom;
        while (accessFromParent.getParent() != null && 
                accessFromParent.getParent().getKind() != 3) {
            accessFromParent = accessFromParent.getParent();
        }
        if (clsParent.equals(accessFromParent)) {
            return;
        }

        // Protected: the same package passes; otherwise some enclosing descriptor of the accessor,
        // up to its package, must be a subtype of the outermost class found above.
        if (cls.getAccess() == JavaAccess.PROTECTED) {
            if (cls.getPackage() == TypeManager.getRawClass((IJavaType)accessFrom).getPackage()) {
                return;
            }
            accessFromParent = accessFrom;
            while (accessFromParent.getKind() != 3) {
                if (TypeManager.isSubType((IJavaType)accessFromParent, (IJavaType)clsParent)) {
                    return;
                }
                accessFromParent = accessFromParent.getParent();
            }
            throw new Messages.ClassAccessDenied(cls);
        } else if (cls.getAccess() == JavaAccess.PRIVATE) {
            if (accessFrom != cls) {
                throw new Messages.ClassAccessDenied(cls);
            }
        } else if (cls.getPackage() != TypeManager.getRawClass((IJavaType)accessFrom).getPackage()) {
            throw new Messages.ClassAccessDenied(cls);
        }
    }
    
    /**
     * The qualifier only matters for protected instance fields, and a null qualifier passes that
     * test.
     */
    public static void check(IJavaField f, IDescriptor accessFrom, IJavaType qualifier) throws Messages.CheckerMessage {
        if (accessFrom == null || f.getAccess() == JavaAccess.PUBLIC) {
            return;
        }
        
        IDescriptor parent = f.getParent();
        if (accessFrom.getKind() == 3) {
            if (((IJavaClass)parent).getPackage() == accessFrom) {
                return;
            }
            throw new Messages.FieldAccessDenied(f);
        }
        // Reduce the declaring class and the accessor to their outermost classes; the accessor's
        // walk is skipped when the accessor is the root descriptor.
        while (parent.getParent().getKind() == IDescriptor.CLASS) {
            parent = parent.getParent();
        }
        IDescriptor accessFromParent = accessFrom;
        if (accessFrom != Storage.getRoot()) {
            while (accessFromParent.getParent().getKind() == IDescriptor.CLASS) {
                accessFromParent = accessFromParent.getParent();
            }
        }
        
        if (parent.equals(accessFromParent)) {
            return;
        }
        
        IJavaClass declaringClass = (IJavaClass)f.getParent();
        
        if (f.getAccess() == JavaAccess.PROTECTED) {

            if (declaringClass.getPackage() == TypeManager.getRawClass((IJavaType)accessFrom).getPackage()) {
                return;
            }
            accessFromParent = accessFrom;
            // The first enclosing class of the accessor that subclasses the declaring class
            // decides. Example: for f protected in p.P and used in q.S extends P, a qualifier of
            // type S passes, but a qualifier of type P is not a subtype of S, so the loop breaks
            // and access is denied unless f is static.
            while (accessFromParent.getKind() == IDescriptor.CLASS) {
                if (TypeManager.isSubType((IJavaClass)accessFromParent, declaringClass)) {
                    if (f.isStatic() || qualifier == null || TypeManager.isSubType(qualifier, (IJavaType)accessFromParent)) {
                        return;    
                    } 
                    break;
                }
                accessFromParent = accessFromParent.getParent();
            }
            throw new Messages.FieldAccessDenied(f);
        }
        // Private needs the accessor to be the declaring class itself; anything else goes to the
        // package test.
        if (f.getAccess() == JavaAccess.PRIVATE) {
            if (accessFrom != declaringClass) {
                throw new Messages.FieldAccessDenied(f);
            }
        } else if (declaringClass.getPackage() != TypeManager.getRawClass((IJavaType)accessFrom).getPackage()) {
            throw new Messages.FieldAccessDenied(f);
        }
    }

    /**
     * Methods follow the field rules step for step, including the qualifier test for protected
     * instance methods.
     */
    public static void check(IJavaMethod m, IDescriptor accessFrom, IJavaType qualifier) throws Messages.CheckerMessage {
        if (accessFrom == null || m.getAccess() == JavaAccess.PUBLIC) {
            return;
        }

        IDescriptor parent = m.getParent();
        if (accessFrom.getKind() == 3) {
            if (((IJavaClass)parent).getPackage() == accessFrom) {
                return;
            }
            throw new Messages.MethodAccessDenied(m);
        }
        while (parent.getParent().getKind() == IDescriptor.CLASS) {
            parent = parent.getParent();
        }
        IDescriptor accessFromParent = accessFrom;
        if (accessFrom != Storage.getRoot()) {
            while (accessFromParent.getParent().getKind() == IDescriptor.CLASS) {
                accessFromParent = accessFromParent.getParent();
            }
        }

        if (parent.equals(accessFromParent)) {
            return;
        }

        IJavaClass declaringClass = (IJavaClass)m.getParent();

        // InterfaceChecker runs on the declaring class only after the caller is known to be
        // outside its outermost class, and before any access-level rule.
        InterfaceChecker.check(declaringClass);
        
        if (m.getAccess() == JavaAccess.PROTECTED) {
            if (declaringClass.getPackage() == TypeManager.getRawClass((IJavaType)accessFrom).getPackage()) {
                return;
            }
            accessFromParent = accessFrom;
            while (accessFromParent.getKind() == IDescriptor.CLASS) {
                if (TypeManager.isSubType((IJavaType)accessFromParent, declaringClass)) {
                    if (m.isStatic() || qualifier == null || TypeManager.isSubType(qualifier, (IJavaType)accessFromParent)) {
                        return;    
                    } 
                    break;
                }
                accessFromParent = accessFromParent.getParent();
            }
            throw new Messages.MethodAccessDenied(m);
        }
        if (m.getAccess() == JavaAccess.PRIVATE) {
            if (accessFrom != declaringClass) {
                throw new Messages.MethodAccessDenied(m);
            }
        } else if (declaringClass.getPackage() != TypeManager.getRawClass((IJavaType)accessFrom).getPackage()) {
            throw new Messages.MethodAccessDenied(m);
        }
    }

    /**
     * Constructors have no package-accessor branch, the accessor's walk is not skipped for the
     * root, and protected access has no qualifier test.
     */
    public static void check(IJavaConstructor c, IDescriptor accessFrom) throws Messages.CheckerMessage {
        if (accessFrom == null || c.getAccess() == JavaAccess.PUBLIC) {
            return;
        }
        
        IDescriptor parent = c.getParent();
        IDescriptor accessFromParent = accessFrom;
        while (parent.getParent().getKind() == IDescriptor.CLASS) {
            parent = parent.getParent();
        }
        while (accessFromParent.getParent().getKind() == IDescriptor.CLASS) {
            accessFromParent = accessFromParent.getParent();
        }
        
        if (parent.equals(accessFromParent)) {
            return;
        }
        
        IJavaClass declaringClass = (IJavaClass)c.getParent();
        if (c.getAccess() == JavaAccess.PROTECTED) {
            if (declaringClass.getPackage() == TypeManager.getRawClass((IJavaType)accessFrom).getPackage()) {
                return;
            }
            // Across packages, the accessor itself, not an enclosing class, must be a subtype of
            // the declaring class.
            if (!TypeManager.isSubType((IJavaType)accessFrom, declaringClass)) {
                throw new Messages.ConstructorAccessDenied(c);
            }
        } else if (c.getAccess() == JavaAccess.PRIVATE) {
            if (accessFrom != declaringClass) {
                throw new Messages.ConstructorAccessDenied(c);
            }
        } else if (declaringClass.getPackage() != TypeManager.getRawClass((IJavaType)accessFrom).getPackage()) {
            throw new Messages.ConstructorAccessDenied(c);
        }
    }
}
