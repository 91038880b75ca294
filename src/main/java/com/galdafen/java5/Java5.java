/*
 * Defines the syntax tree for one Java 5 source file, along with the operator spellings and the
 * visitor interface used to walk it. Each node is built through its constructor, which receives
 * the node's children, so children always exist before their parent. The constructor runs setters
 * that reject null for required parts and register each child through makeChild. Fields for
 * resolved types, descriptors, called constructors and jump targets are not constructor arguments;
 * they stay null or zero until a later pass sets them. Visitors reach a node through accept, which
 * dispatches to the matching visitX method, while other code switches on key() and getClass-free
 * numbering. The static toString methods turn the operator enums back into source text.
 */
package com.galdafen.java5;

import com.galdafen.atp.text.location.Position;
import com.galdafen.atp.tree.TreeClass;
import com.galdafen.atp.tree.Visitor;
import com.galdafen.java5.codemodel.ICompilationUnit;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaImport;
import com.galdafen.java5.codemodel.IJavaLocalVariable;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaPackage;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaVariable;

import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

/**
 * Node classes of the Java 5 syntax tree. Every concrete node returns Java5.class from keyClass()
 * and has a fixed KEY; translators compare key() with these numbers as literals (65 is a block,
 * 92 a return statement, 170 an assignment...), so a KEY must never change. The numbers run
 * upward in declaration order, with gaps where the numbering reserved a slot for an abstract
 * class or an enum; no concrete class uses a number in a gap.
 * <p>
 * Children are stored through setters that call makeChild, so every child knows its parent;
 * the parent of a list element is the node holding the list. Required children and lists are
 * checked for null, a list may be empty. Names starting with "opt" may be null (or, for lists,
 * empty). Positions are not children: a node stores its start or end position where its first
 * or last token can lie outside its children (a keyword, a bracket, a modifier); otherwise the
 * position visitors take it from the children. Binary and postfix operators and assignments store the position of their
 * operator as signPosition.
 */
public class Java5 extends TreeClass {
    /**
     * Root of the tree for one source file: optional package declaration, imports and type
     * declarations. Its parent is null. The positions are the start and the end of the file.
     */
    public static class CompilationUnit extends NodeClass {
        /**
         * Both ends are stored because the file as a whole has no single child that spans it; a
         * file with no package, imports or types still needs the two positions.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * Null for a file without a package clause; the two lists that follow are never null, and
         * an empty list stands for "none".
         */
        private PackageDeclaration optPackageDeclaration;
        private List<ImportDeclaration> optImportDeclarationList;
        private List<TypeDeclaration> optTypeDeclarationList;
        /**
         * Not a child and not a constructor argument, so it is null right after construction;
         * anything reading it before the code model is built must handle null.
         */
        private ICompilationUnit descriptor;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            // The check comes before the assignment, so a rejected call leaves the previous
            // position in place; positions are plain values and never go through makeChild.
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public PackageDeclaration getOptPackageDeclaration() {
            return optPackageDeclaration;
        }
        /**
         * No null check here, unlike the list setters, because the package clause is optional;
         * makeChild is still called with the field name even when the new value is null.
         */
        public void setOptPackageDeclaration(PackageDeclaration optPackageDeclaration) {
            this.optPackageDeclaration = optPackageDeclaration;
            makeChild("optPackageDeclaration");
        }
        public List<ImportDeclaration> getOptImportDeclarationList() {
            return optImportDeclarationList;
        }
        /**
         * Rejects a null list but accepts an empty one; the setter looks neither at the length nor
         * at the elements, and each call replaces the whole list before re-registering it.
         */
        public void setOptImportDeclarationList(List<ImportDeclaration> optImportDeclarationList) {
            if (optImportDeclarationList==null)
                throw new IllegalArgumentException("optImportDeclarationList == null");
            this.optImportDeclarationList = optImportDeclarationList;
            makeChild("optImportDeclarationList");
        }
        /**
         * Index access goes straight to List.get, so an index outside 0 to size-1 throws
         * IndexOutOfBoundsException; the size comes from the list returned by the plain getter.
         */
        public final ImportDeclaration getOptImportDeclarationList(int i) {
            return getOptImportDeclarationList().get(i);
        }
        public List<TypeDeclaration> getOptTypeDeclarationList() {
            return optTypeDeclarationList;
        }
        public void setOptTypeDeclarationList(List<TypeDeclaration> optTypeDeclarationList) {
            if (optTypeDeclarationList==null)
                throw new IllegalArgumentException("optTypeDeclarationList == null");
            this.optTypeDeclarationList = optTypeDeclarationList;
            makeChild("optTypeDeclarationList");
        }
        public final TypeDeclaration getOptTypeDeclarationList(int i) {
            return getOptTypeDeclarationList().get(i);
        }
        /**
         * Returns null until setDescriptor has been called, since the constructor never sets this
         * field.
         */
        public ICompilationUnit getDescriptor() {
            return descriptor;
        }
        /**
         * Set by the checker once the unit is entered in the code model.
         */
        public void setDescriptor(ICompilationUnit descriptor) {
            this.descriptor = descriptor;
        }
        /**
         * Setters run in parameter order, so when several required arguments are null the
         * exception names the first one checked: a null start position is reported before a null
         * import list.
         */
        public CompilationUnit(Position startPosition, Position endPosition, PackageDeclaration optPackageDeclaration, List<ImportDeclaration> optImportDeclarationList, List<TypeDeclaration> optTypeDeclarationList) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptPackageDeclaration(optPackageDeclaration);
            setOptImportDeclarationList(optImportDeclarationList);
            setOptTypeDeclarationList(optTypeDeclarationList);
        }
        /**
         * No class in this file uses a number below 2.
         */
        public static final int KEY = 2;
        @Override
        public int key() {
            return KEY;
        }
        /**
         * key() numbers only mean something relative to the class returned here, so key() and
         * keyClass() have to be read together to identify a node kind.
         */
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        /**
         * Double dispatch: the cast throws ClassCastException if the visitor does not implement
         * Java5Visitor; otherwise the call goes to the overload written for this exact class.
         */
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitCompilationUnit(this);
        }
    }

    /**
     * Package declaration with its annotations. The start position is that of the first annotation
     * or of the package keyword; the end position is that of the semicolon.
     */
    public static class PackageDeclaration extends NodeClass {
        /**
         * Stored because the first token may be an annotation or the package keyword, and the
         * closing semicolon belongs to no child.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * An empty list, not null, when the package has no annotations.
         */
        private List<Annotation> optAnnotationList;
        private QualifiedIdentifier name;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public List<Annotation> getOptAnnotationList() {
            return optAnnotationList;
        }
        public void setOptAnnotationList(List<Annotation> optAnnotationList) {
            if (optAnnotationList==null)
                throw new IllegalArgumentException("optAnnotationList == null");
            this.optAnnotationList = optAnnotationList;
            makeChild("optAnnotationList");
        }
        public final Annotation getOptAnnotationList(int i) {
            return getOptAnnotationList().get(i);
        }
        /**
         * Same as getOptAnnotationList().size(); returns 0 for the usual unannotated package
         * clause.
         */
        public final int sizeOptAnnotationList() {
            return getOptAnnotationList().size();
        }
        public QualifiedIdentifier getName() {
            return name;
        }
        /**
         * The name is required, so every PackageDeclaration has an identifier that can carry the
         * package descriptor read by getDescriptor.
         */
        public void setName(QualifiedIdentifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        /**
         * The package is the descriptor of the last identifier of the name; null until the
         * checker has set it.
         */
        public IJavaPackage getDescriptor() {
            // For package a.b.c the value comes from identifier c; a null descriptor passes
            // through the cast, but one of another kind makes it throw ClassCastException.
            return (IJavaPackage)getName().getDescriptor();
        }
        /**
         * Positions are checked first, then annotations, then the name; the first null among the
         * required arguments decides which exception message appears.
         */
        public PackageDeclaration(Position startPosition, Position endPosition, List<Annotation> optAnnotationList, QualifiedIdentifier name) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptAnnotationList(optAnnotationList);
            setName(name);
        }
        /**
         * KEY 4 is not used: the abstract ImportDeclaration, declared next, has no KEY of its own.
         */
        public static final int KEY = 3;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitPackageDeclaration(this);
        }
    }

    /**
     * Base of the four import forms. Each holds the imported name, without the trailing ".*",
     * from the import keyword to the semicolon.
     */
    public abstract static class ImportDeclaration extends NodeClass {
        /**
         * Shared by all four import forms; whether the import is static and whether it ends in .*
         * is shown only by the subclass, so code has to test the class or key() rather than a
         * flag.
         */
        private Position startPosition;
        private Position endPosition;
        private QualifiedIdentifier name;
        /**
         * The resolved import lives on this node itself, not on the name's last identifier as it
         * does for packages and type declarations.
         */
        private IJavaImport descriptor;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public QualifiedIdentifier getName() {
            return name;
        }
        /**
         * Required for all four forms, so an import always has at least the name child.
         */
        public void setName(QualifiedIdentifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        /**
         * Null until setDescriptor is called; the constructor does not set it.
         */
        public IJavaImport getDescriptor() {
            return descriptor;
        }
        public void setDescriptor(IJavaImport descriptor) {
            this.descriptor = descriptor;
        }
        /**
         * No key() or accept here; each of the four concrete subclasses supplies both, and this
         * base only stores what they share.
         */
        public ImportDeclaration(Position startPosition, Position endPosition, QualifiedIdentifier name) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setName(name);
        }
    }

    /**
     * import a.b.C;
     */
    public static class SingleTypeImportDeclaration extends ImportDeclaration {
        /**
         * Adds nothing to the base; the separate class exists so that visitors and key() can tell
         * this form from the others.
         */
        public SingleTypeImportDeclaration(Position startPosition, Position endPosition, QualifiedIdentifier name) {
            super(startPosition, endPosition, name);
        }
        /**
         * Follows the unused 4, which sits where the abstract ImportDeclaration is declared.
         */
        public static final int KEY = 5;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitSingleTypeImportDeclaration(this);
        }
    }

    /**
     * import a.b.*; the name is a.b.
     */
    public static class TypeImportOnDemandDeclaration extends ImportDeclaration {
        /**
         * For import java.util.*; the name holds two identifiers, java and util; the star itself
         * is not stored, so only this class marks the on-demand form.
         */
        public TypeImportOnDemandDeclaration(Position startPosition, Position endPosition, QualifiedIdentifier name) {
            super(startPosition, endPosition, name);
        }
        /**
         * Numbers 5 to 8 run through the four import forms in declaration order.
         */
        public static final int KEY = 6;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitTypeImportOnDemandDeclaration(this);
        }
    }

    /**
     * import static a.b.C.m;
     */
    public static class SingleStaticImportDeclaration extends ImportDeclaration {
        /**
         * For import static a.b.C.m; the name holds four identifiers, and the last one, m, names a
         * member rather than a type.
         */
        public SingleStaticImportDeclaration(Position startPosition, Position endPosition, QualifiedIdentifier name) {
            super(startPosition, endPosition, name);
        }
        public static final int KEY = 7;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitSingleStaticImportDeclaration(this);
        }
    }

    /**
     * import static a.b.C.*; the name is a.b.C.
     */
    public static class StaticImportOnDemandDeclaration extends ImportDeclaration {
        /**
         * The name stops at the type, so for import static a.b.C.*; its last identifier C names
         * the class whose static members are imported.
         */
        public StaticImportOnDemandDeclaration(Position startPosition, Position endPosition, QualifiedIdentifier name) {
            super(startPosition, endPosition, name);
        }
        /**
         * The last of the four import numbers; 9 is skipped for the abstract TypeDeclaration
         * declared next.
         */
        public static final int KEY = 8;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitStaticImportOnDemandDeclaration(this);
        }
    }

    /**
     * Base of class, enum, interface and annotation type declarations. Type parameters, superclass
     * and interfaces are held by the subclasses.
     */
    public abstract static class TypeDeclaration extends MemberDeclaration {
        /**
         * Required even for an empty body, so every type declaration has a TypeBody whose stored
         * positions mark its braces.
         */
        private TypeBody typeBody;
        /**
         * A plain string, not a child; the setter accepts null.
         */
        private String javadoc;
        private List<Annotation> optAnnotationList;
        /**
         * An EnumSet rather than a list, so the source order of the modifiers and any repetition
         * are lost; a declaration with no modifiers has an empty set, never null.
         */
        private EnumSet<Modifier> modifiers;
        private Identifier name;
        public TypeBody getTypeBody() {
            return typeBody;
        }
        public void setTypeBody(TypeBody typeBody) {
            if (typeBody==null)
                throw new IllegalArgumentException("typeBody == null");
            this.typeBody = typeBody;
            makeChild("typeBody");
        }
        public String getJavadoc() {
            return javadoc;
        }
        public void setJavadoc(String javadoc) {
            this.javadoc = javadoc;
        }
        public List<Annotation> getOptAnnotationList() {
            return optAnnotationList;
        }
        public void setOptAnnotationList(List<Annotation> optAnnotationList) {
            if (optAnnotationList==null)
                throw new IllegalArgumentException("optAnnotationList == null");
            this.optAnnotationList = optAnnotationList;
            makeChild("optAnnotationList");
        }
        public final Annotation getOptAnnotationList(int i) {
            return getOptAnnotationList().get(i);
        }
        public final int sizeOptAnnotationList() {
            return getOptAnnotationList().size();
        }
        public EnumSet<Modifier> getModifiers() {
            return modifiers;
        }
        /**
         * Only null is rejected; which combinations of modifiers are legal is not checked here.
         */
        public void setModifiers(EnumSet<Modifier> modifiers) {
            if (modifiers==null)
                throw new IllegalArgumentException("modifiers == null");
            this.modifiers = modifiers;
        }
        public Identifier getName() {
            return name;
        }
        /**
         * The name identifier also carries the descriptor that getDescriptor reads, so replacing
         * it discards whatever was stored on the old identifier.
         */
        public void setName(Identifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        /**
         * The declared class is the descriptor of the name identifier; null until the checker
         * has set it.
         */
        public IJavaClass getDescriptor() {
            // A null descriptor passes through the cast, but a descriptor of another kind on the
            // name makes it throw ClassCastException.
            return (IJavaClass)getName().getDescriptor();
        }
        /**
         * MemberDeclaration's constructor checks the two positions first; then body, javadoc,
         * annotations, modifiers and name are set in that order, and subclass parts only after
         * this returns.
         */
        public TypeDeclaration(Position startPosition, Position endPosition, TypeBody typeBody, String javadoc, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Identifier name) {
            super(startPosition, endPosition);
            setTypeBody(typeBody);
            setJavadoc(javadoc);
            setOptAnnotationList(optAnnotationList);
            setModifiers(modifiers);
            setName(name);
        }
    }

    /**
     * Body of a class, interface, enum or annotation type, from "{" to "}". For an enum it holds
     * the members after the constants.
     */
    public static class TypeBody extends NodeClass {
        /**
         * The braces are stored because an empty body has no member children to take positions
         * from.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * Members in source order under the MemberDeclaration base: fields, methods, constructors,
         * initializers, annotation elements and nested type declarations can all appear here.
         */
        private List<MemberDeclaration> optMemberList;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public List<MemberDeclaration> getOptMemberList() {
            return optMemberList;
        }
        public void setOptMemberList(List<MemberDeclaration> optMemberList) {
            if (optMemberList==null)
                throw new IllegalArgumentException("optMemberList == null");
            this.optMemberList = optMemberList;
            makeChild("optMemberList");
        }
        /**
         * Out-of-range indexes throw IndexOutOfBoundsException from List.get.
         */
        public final MemberDeclaration getOptMemberList(int i) {
            return getOptMemberList().get(i);
        }
        /**
         * Returns 0 for an empty body such as {}.
         */
        public final int sizeOptMemberList() {
            return getOptMemberList().size();
        }
        /**
         * The same class serves class, interface, enum and annotation bodies and anonymous class
         * bodies in new expressions, so it carries no link back to its owner except its parent.
         */
        public TypeBody(Position startPosition, Position endPosition, List<MemberDeclaration> optMemberList) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptMemberList(optMemberList);
        }
        /**
         * 9 before it is unused, since the abstract TypeDeclaration has no KEY.
         */
        public static final int KEY = 10;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitTypeBody(this);
        }
    }

    /**
     * A type or void (method result, class literal). The checker stores the resolved type.
     */
    public abstract static class OptionalType extends NodeClass {
        /**
         * Null until set; every type node, from void to an array type, inherits this one slot.
         */
        private IJavaType descriptor;
        public IJavaType getDescriptor() {
            return descriptor;
        }
        /**
         * No null check, so null here cannot by itself tell an unresolved type from one that was
         * cleared.
         */
        public void setDescriptor(IJavaType descriptor) {
            this.descriptor = descriptor;
        }
    }

    /**
     * The keyword void.
     */
    public static class VoidType extends OptionalType {
        /**
         * Both ends are the void keyword, because the node has no child to take positions from.
         */
        private Position startPosition;
        private Position endPosition;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        /**
         * Both positions are required even though they mark the same single keyword.
         */
        public VoidType(Position startPosition, Position endPosition) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
        }
        /**
         * 11 is skipped for the abstract OptionalType declared above.
         */
        public static final int KEY = 12;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitVoidType(this);
        }
    }

    /**
     * A type other than void.
     */
    public abstract static class Type extends OptionalType {
    }

    /**
     * A primitive type keyword.
     */
    public abstract static class PrimitiveType extends Type {
    }

    /**
     * byte, short, int, long or char.
     */
    public static class IntegralType extends PrimitiveType {
        /**
         * The keyword is a single token without children, so both ends are stored.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * One of the five integral kinds; Java5.toString(kind) gives its keyword, for example
         * SHORT becomes short.
         */
        private NumericTypeKind kind;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public NumericTypeKind getKind() {
            return kind;
        }
        public void setKind(NumericTypeKind kind) {
            // A null kind is rejected, so getKind never returns null once the node has been built.
            if (kind==null)
                throw new IllegalArgumentException("kind == null");
            this.kind = kind;
        }
        public IntegralType(Position startPosition, Position endPosition, NumericTypeKind kind) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setKind(kind);
        }
        /**
         * 13 and 14 are skipped for the abstract Type and PrimitiveType declared above.
         */
        public static final int KEY = 15;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitIntegralType(this);
        }
    }

    /**
     * Kinds of the numeric primitive types. Java5.toString gives the keyword.
     */
    public enum NumericTypeKind {
        /**
         * The constant names are the keywords in upper case; toString depends on that by
         * lower-casing name(), so renaming a constant changes the printed keyword.
         */
        BYTE, SHORT, INT, LONG, CHAR, FLOAT, DOUBLE
    }

    /**
     * float or double.
     */
    public static class FloatingPointType extends PrimitiveType {
        private Position startPosition;
        private Position endPosition;
        /**
         * FLOAT or DOUBLE for this class; toString maps them to float and double.
         */
        private NumericTypeKind kind;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public NumericTypeKind getKind() {
            return kind;
        }
        public void setKind(NumericTypeKind kind) {
            if (kind==null)
                throw new IllegalArgumentException("kind == null");
            this.kind = kind;
        }
        /**
         * Same shape as IntegralType; only the class and the key tell the two apart.
         */
        public FloatingPointType(Position startPosition, Position endPosition, NumericTypeKind kind) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setKind(kind);
        }
        /**
         * 16 is skipped for the enum NumericTypeKind, declared between IntegralType and this
         * class.
         */
        public static final int KEY = 17;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitFloatingPointType(this);
        }
    }

    /**
     * The keyword boolean.
     */
    public static class BooleanType extends PrimitiveType {
        /**
         * Boolean needs no kind field, so only the two positions of the keyword are kept.
         */
        private Position startPosition;
        private Position endPosition;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public BooleanType(Position startPosition, Position endPosition) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
        }
        /**
         * Follows FloatingPointType directly, closing the primitive types.
         */
        public static final int KEY = 18;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitBooleanType(this);
        }
    }

    /**
     * A class, interface, type variable or array type.
     */
    public abstract static class ReferenceType extends Type {
    }

    /**
     * A class or interface type written as identifiers with optional type arguments, joined by
     * dots: a.b.C<T>.D. The list is never empty.
     */
    public static class QualifiedParameterizedIdentifier extends ReferenceType {
        /**
         * No positions are stored; the span runs from the first part's identifier to the last
         * part's identifier or its closing >.
         */
        private List<ParameterizedIdentifier> parameterizedIdentifierList;
        public List<ParameterizedIdentifier> getParameterizedIdentifierList() {
            return parameterizedIdentifierList;
        }
        /**
         * Only null is rejected, so the rule that the list is never empty has to be kept by
         * whoever builds the node.
         */
        public void setParameterizedIdentifierList(List<ParameterizedIdentifier> parameterizedIdentifierList) {
            if (parameterizedIdentifierList==null)
                throw new IllegalArgumentException("parameterizedIdentifierList == null");
            this.parameterizedIdentifierList = parameterizedIdentifierList;
            makeChild("parameterizedIdentifierList");
        }
        /**
         * For Map.Entry<K, V> index 0 is Map without arguments and index 1 is Entry with <K, V>.
         */
        public final ParameterizedIdentifier getParameterizedIdentifierList(int i) {
            return getParameterizedIdentifierList().get(i);
        }
        public final int sizeParameterizedIdentifierList() {
            return getParameterizedIdentifierList().size();
        }
        public QualifiedParameterizedIdentifier(List<ParameterizedIdentifier> parameterizedIdentifierList) {
            setParameterizedIdentifierList(parameterizedIdentifierList);
        }
        /**
         * 19 is skipped for the abstract ReferenceType declared above.
         */
        public static final int KEY = 20;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitQualifiedParameterizedIdentifier(this);
        }
    }

    /**
     * Element type followed by dim pairs of brackets. The end position is that of the last "]".
     */
    public static class ArrayType extends ReferenceType {
        /**
         * Only the end, the last ], is stored; the start is that of the element type child.
         */
        private Position endPosition;
        private Type type;
        /**
         * Number of bracket pairs after the element type, for example 2 for String[][] with
         * element type String.
         */
        private int dim;
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public Type getType() {
            return type;
        }
        public void setType(Type type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public int getDim() {
            return dim;
        }
        public void setDim(int dim) {
            this.dim = dim;
        }
        /**
         * The element type is checked for null; dim is stored as given.
         */
        public ArrayType(Position endPosition, Type type, int dim) {
            setEndPosition(endPosition);
            setType(type);
            setDim(dim);
        }
        public static final int KEY = 21;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitArrayType(this);
        }
    }

    /**
     * One part of a qualified type name: an identifier and its optional type arguments.
     */
    public static class ParameterizedIdentifier extends NodeClass {
        /**
         * Required; the identifier of this single part of a dotted type name.
         */
        private Identifier id;
        /**
         * Null for a part written without <...>, as Map in Map.Entry<K, V>.
         */
        private TypeArguments optTypeArguments;
        public Identifier getId() {
            return id;
        }
        public void setId(Identifier id) {
            if (id==null)
                throw new IllegalArgumentException("id == null");
            this.id = id;
            makeChild("id");
        }
        public TypeArguments getOptTypeArguments() {
            return optTypeArguments;
        }
        /**
         * Null is accepted and still passed to makeChild under the field name.
         */
        public void setOptTypeArguments(TypeArguments optTypeArguments) {
            this.optTypeArguments = optTypeArguments;
            makeChild("optTypeArguments");
        }
        public ParameterizedIdentifier(Identifier id, TypeArguments optTypeArguments) {
            setId(id);
            setOptTypeArguments(optTypeArguments);
        }
        /**
         * Numbers 20 to 23 cover the pieces of a written reference type.
         */
        public static final int KEY = 22;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitParameterizedIdentifier(this);
        }
    }

    /**
     * Type arguments from "<" to ">". The list is never empty.
     */
    public static class TypeArguments extends NodeClass {
        /**
         * Stored because < and > lie outside the argument children.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * One entry per comma-separated argument: <K, ? extends V> gives a
         * ReferenceTypeActualTypeArgument and then an ExtendsWildcardActualTypeArgument.
         */
        private List<ActualTypeArgument> argumentList;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public List<ActualTypeArgument> getArgumentList() {
            return argumentList;
        }
        public void setArgumentList(List<ActualTypeArgument> argumentList) {
            if (argumentList==null)
                throw new IllegalArgumentException("argumentList == null");
            this.argumentList = argumentList;
            makeChild("argumentList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final ActualTypeArgument getArgumentList(int i) {
            return getArgumentList().get(i);
        }
        public final int sizeArgumentList() {
            return getArgumentList().size();
        }
        public TypeArguments(Position startPosition, Position endPosition, List<ActualTypeArgument> argumentList) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            // Only null is rejected; the non-empty rule rests on the builder.
            setArgumentList(argumentList);
        }
        public static final int KEY = 23;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitTypeArguments(this);
        }
    }

    /**
     * One type argument. The checker stores the resolved type.
     */
    public abstract static class ActualTypeArgument extends NodeClass {
        /**
         * Held on the argument node; a plain reference argument therefore has two slots, this one
         * and the one its type child inherits from OptionalType.
         */
        private IJavaType descriptor;
        public IJavaType getDescriptor() {
            return descriptor;
        }
        /**
         * No null check; null means nothing has been stored yet.
         */
        public void setDescriptor(IJavaType descriptor) {
            this.descriptor = descriptor;
        }
    }

    /**
     * A type argument that is a reference type.
     */
    public static class ReferenceTypeActualTypeArgument extends ActualTypeArgument {
        /**
         * No positions are stored because the argument spans exactly its type child.
         */
        private ReferenceType type;
        public ReferenceType getType() {
            return type;
        }
        public void setType(ReferenceType type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public ReferenceTypeActualTypeArgument(ReferenceType type) {
            setType(type);
        }
        /**
         * 24 is skipped for the abstract ActualTypeArgument declared above.
         */
        public static final int KEY = 25;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitReferenceTypeActualTypeArgument(this);
        }
    }

    /**
     * The unbounded wildcard "?".
     */
    public static class WildcardActualTypeArgument extends ActualTypeArgument {
        /**
         * A lone ? has no child, so both ends are stored and both point at that one token.
         */
        private Position startPosition;
        private Position endPosition;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public WildcardActualTypeArgument(Position startPosition, Position endPosition) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
        }
        /**
         * The three wildcard forms take 26 to 28.
         */
        public static final int KEY = 26;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitWildcardActualTypeArgument(this);
        }
    }

    /**
     * "? extends T"; the start position is that of "?".
     */
    public static class ExtendsWildcardActualTypeArgument extends ActualTypeArgument {
        /**
         * Only the ? is stored; the end is taken from the bound type written after extends.
         */
        private Position startPosition;
        private ReferenceType type;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public ReferenceType getType() {
            return type;
        }
        /**
         * The bound must be a reference type; a primitive bound is not representable.
         */
        public void setType(ReferenceType type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public ExtendsWildcardActualTypeArgument(Position startPosition, ReferenceType type) {
            setStartPosition(startPosition);
            setType(type);
        }
        /**
         * Follows the unbounded wildcard.
         */
        public static final int KEY = 27;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitExtendsWildcardActualTypeArgument(this);
        }
    }

    /**
     * "? super T"; the start position is that of "?".
     */
    public static class SuperWildcardActualTypeArgument extends ActualTypeArgument {
        /**
         * Only the ? is stored; the end comes from the bound type written after super.
         */
        private Position startPosition;
        private ReferenceType type;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public ReferenceType getType() {
            return type;
        }
        /**
         * Required, like the extends bound.
         */
        public void setType(ReferenceType type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public SuperWildcardActualTypeArgument(Position startPosition, ReferenceType type) {
            setStartPosition(startPosition);
            setType(type);
        }
        /**
         * The last wildcard form.
         */
        public static final int KEY = 28;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitSuperWildcardActualTypeArgument(this);
        }
    }

    /**
     * Type parameters of a generic declaration, from "<" to ">".
     */
    public static class TypeParameters extends NodeClass {
        /**
         * Stored because the angle brackets are not part of any TypeParameter child.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * One TypeParameter per comma-separated entry, in source order: <K, V extends K> gives K
         * and then V.
         */
        private List<TypeParameter> optTypeParameterList;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public List<TypeParameter> getOptTypeParameterList() {
            return optTypeParameterList;
        }
        public void setOptTypeParameterList(List<TypeParameter> optTypeParameterList) {
            if (optTypeParameterList==null)
                throw new IllegalArgumentException("optTypeParameterList == null");
            this.optTypeParameterList = optTypeParameterList;
            makeChild("optTypeParameterList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final TypeParameter getOptTypeParameterList(int i) {
            return getOptTypeParameterList().get(i);
        }
        public final int sizeOptTypeParameterList() {
            return getOptTypeParameterList().size();
        }
        public TypeParameters(Position startPosition, Position endPosition, List<TypeParameter> optTypeParameterList) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptTypeParameterList(optTypeParameterList);
        }
        /**
         * Used for the type parameters of classes, interfaces, methods and constructors alike.
         */
        public static final int KEY = 29;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitTypeParameters(this);
        }
    }

    /**
     * Type variable with an optional bound "extends C & I1 & I2": the first bound is
     * optClassOrInterfaceType, the others are the additional interfaces.
     */
    public static class TypeParameter extends NodeClass {
        /**
         * The declared variable name; it also carries the descriptor read by getDescriptor.
         */
        private Identifier typeVariable;
        /**
         * Null when no extends clause is written; for T extends Number & Comparable<T> it holds
         * Number.
         */
        private QualifiedParameterizedIdentifier optClassOrInterfaceType;
        /**
         * The bounds after each &, in order; for the example above it holds Comparable<T>, and it
         * is empty when there is no &.
         */
        private List<QualifiedParameterizedIdentifier> optAdditionalBoundInterfaceList;
        public Identifier getTypeVariable() {
            return typeVariable;
        }
        public void setTypeVariable(Identifier typeVariable) {
            if (typeVariable==null)
                throw new IllegalArgumentException("typeVariable == null");
            this.typeVariable = typeVariable;
            makeChild("typeVariable");
        }
        public QualifiedParameterizedIdentifier getOptClassOrInterfaceType() {
            return optClassOrInterfaceType;
        }
        public void setOptClassOrInterfaceType(QualifiedParameterizedIdentifier optClassOrInterfaceType) {
            this.optClassOrInterfaceType = optClassOrInterfaceType;
            makeChild("optClassOrInterfaceType");
        }
        public List<QualifiedParameterizedIdentifier> getOptAdditionalBoundInterfaceList() {
            return optAdditionalBoundInterfaceList;
        }
        public void setOptAdditionalBoundInterfaceList(List<QualifiedParameterizedIdentifier> optAdditionalBoundInterfaceList) {
            if (optAdditionalBoundInterfaceList==null)
                throw new IllegalArgumentException("optAdditionalBoundInterfaceList == null");
            this.optAdditionalBoundInterfaceList = optAdditionalBoundInterfaceList;
            makeChild("optAdditionalBoundInterfaceList");
        }
        public final QualifiedParameterizedIdentifier getOptAdditionalBoundInterfaceList(int i) {
            return getOptAdditionalBoundInterfaceList().get(i);
        }
        public final int sizeOptAdditionalBoundInterfaceList() {
            return getOptAdditionalBoundInterfaceList().size();
        }
        /**
         * The descriptor of the type variable identifier; null until the checker has set it.
         */
        public IJavaTypeVariable getDescriptor() {
            // For <T> the value comes from identifier T; a descriptor of another kind makes the
            // cast throw ClassCastException.
            return (IJavaTypeVariable)getTypeVariable().getDescriptor();
        }
        public TypeParameter(Identifier typeVariable, QualifiedParameterizedIdentifier optClassOrInterfaceType, List<QualifiedParameterizedIdentifier> optAdditionalBoundInterfaceList) {
            setTypeVariable(typeVariable);
            setOptClassOrInterfaceType(optClassOrInterfaceType);
            setOptAdditionalBoundInterfaceList(optAdditionalBoundInterfaceList);
        }
        /**
         * Follows TypeParameters directly.
         */
        public static final int KEY = 30;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitTypeParameter(this);
        }
    }

    /**
     * Class declaration. The superclass is one child read through two getters, getOptSuperClass
     * and getOptSourceSuperType.
     */
    public static class ClassDeclaration extends TypeDeclaration {
        /**
         * Null for a class that is not generic.
         */
        private TypeParameters optTypeParameters;
        /**
         * Null when no extends clause is written; no implicit superclass is filled in here.
         */
        private QualifiedParameterizedIdentifier optSuperClass;
        /**
         * Types after implements, in source order; empty when there are none.
         */
        private List<QualifiedParameterizedIdentifier> optInterfaceList;
        public TypeParameters getOptTypeParameters() {
            return optTypeParameters;
        }
        public void setOptTypeParameters(TypeParameters optTypeParameters) {
            this.optTypeParameters = optTypeParameters;
            makeChild("optTypeParameters");
        }
        public QualifiedParameterizedIdentifier getOptSuperClass() {
            return optSuperClass;
        }
        public void setOptSuperClass(QualifiedParameterizedIdentifier optSuperClass) {
            this.optSuperClass = optSuperClass;
            makeChild("optSuperClass");
        }
        public List<QualifiedParameterizedIdentifier> getOptInterfaceList() {
            return optInterfaceList;
        }
        public void setOptInterfaceList(List<QualifiedParameterizedIdentifier> optInterfaceList) {
            if (optInterfaceList==null)
                throw new IllegalArgumentException("optInterfaceList == null");
            this.optInterfaceList = optInterfaceList;
            makeChild("optInterfaceList");
        }
        public final QualifiedParameterizedIdentifier getOptInterfaceList(int i) {
            return getOptInterfaceList().get(i);
        }
        public final int sizeOptInterfaceList() {
            return getOptInterfaceList().size();
        }
        /**
         * The superclass as written in the source; the same child as getOptSuperClass.
         */
        public QualifiedParameterizedIdentifier getOptSourceSuperType() {
            // Delegates to the superclass getter, so the two always agree and setOptSuperClass
            // changes both; no separate field backs this one.
            return getOptSuperClass();
        }
        /**
         * TypeDeclaration's constructor runs first and sets name, body and modifiers; type
         * parameters, superclass and interfaces are set only after it returns.
         */
        public ClassDeclaration(Position startPosition, Position endPosition, TypeBody typeBody, String javadoc, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Identifier name, TypeParameters optTypeParameters, QualifiedParameterizedIdentifier optSuperClass, List<QualifiedParameterizedIdentifier> optInterfaceList) {
            super(startPosition, endPosition, typeBody, javadoc, optAnnotationList, modifiers, name);
            setOptTypeParameters(optTypeParameters);
            setOptSuperClass(optSuperClass);
            setOptInterfaceList(optInterfaceList);
        }
        /**
         * 31 to 34 cover the four type declaration forms.
         */
        public static final int KEY = 31;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitClassDeclaration(this);
        }
    }

    /**
     * Enum declaration: implemented interfaces, the constants, and the type body holding the
     * members after the constants.
     */
    public static class EnumDeclaration extends TypeDeclaration {
        /**
         * Types after implements; enums have no extends clause and no type parameters, so neither
         * field exists here.
         */
        private List<QualifiedParameterizedIdentifier> optInterfaceList;
        /**
         * Constants in source order, kept apart from the body: for enum E { A, B; void f() {} } it
         * holds A and B while the TypeBody holds f.
         */
        private List<EnumConstant> optConstantList;
        public List<QualifiedParameterizedIdentifier> getOptInterfaceList() {
            return optInterfaceList;
        }
        public void setOptInterfaceList(List<QualifiedParameterizedIdentifier> optInterfaceList) {
            if (optInterfaceList==null)
                throw new IllegalArgumentException("optInterfaceList == null");
            this.optInterfaceList = optInterfaceList;
            makeChild("optInterfaceList");
        }
        public final QualifiedParameterizedIdentifier getOptInterfaceList(int i) {
            return getOptInterfaceList().get(i);
        }
        public final int sizeOptInterfaceList() {
            return getOptInterfaceList().size();
        }
        public List<EnumConstant> getOptConstantList() {
            return optConstantList;
        }
        public void setOptConstantList(List<EnumConstant> optConstantList) {
            if (optConstantList==null)
                throw new IllegalArgumentException("optConstantList == null");
            this.optConstantList = optConstantList;
            makeChild("optConstantList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final EnumConstant getOptConstantList(int i) {
            return getOptConstantList().get(i);
        }
        public final int sizeOptConstantList() {
            return getOptConstantList().size();
        }
        /**
         * The base constructor sets the common parts first; interfaces and then constants are set
         * afterwards.
         */
        public EnumDeclaration(Position startPosition, Position endPosition, TypeBody typeBody, String javadoc, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Identifier name, List<QualifiedParameterizedIdentifier> optInterfaceList, List<EnumConstant> optConstantList) {
            super(startPosition, endPosition, typeBody, javadoc, optAnnotationList, modifiers, name);
            setOptInterfaceList(optInterfaceList);
            setOptConstantList(optConstantList);
        }
        /**
         * Follows ClassDeclaration.
         */
        public static final int KEY = 32;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitEnumDeclaration(this);
        }
    }

    /**
     * Interface declaration; optInterfaceList holds the extended interfaces.
     */
    public static class InterfaceDeclaration extends TypeDeclaration {
        /**
         * Null for an interface that is not generic.
         */
        private TypeParameters optTypeParameters;
        private List<QualifiedParameterizedIdentifier> optInterfaceList;
        public TypeParameters getOptTypeParameters() {
            return optTypeParameters;
        }
        public void setOptTypeParameters(TypeParameters optTypeParameters) {
            this.optTypeParameters = optTypeParameters;
            makeChild("optTypeParameters");
        }
        public List<QualifiedParameterizedIdentifier> getOptInterfaceList() {
            return optInterfaceList;
        }
        public void setOptInterfaceList(List<QualifiedParameterizedIdentifier> optInterfaceList) {
            if (optInterfaceList==null)
                throw new IllegalArgumentException("optInterfaceList == null");
            this.optInterfaceList = optInterfaceList;
            makeChild("optInterfaceList");
        }
        public final QualifiedParameterizedIdentifier getOptInterfaceList(int i) {
            return getOptInterfaceList().get(i);
        }
        public final int sizeOptInterfaceList() {
            return getOptInterfaceList().size();
        }
        /**
         * The base constructor runs first; type parameters and interfaces follow.
         */
        public InterfaceDeclaration(Position startPosition, Position endPosition, TypeBody typeBody, String javadoc, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Identifier name, TypeParameters optTypeParameters, List<QualifiedParameterizedIdentifier> optInterfaceList) {
            super(startPosition, endPosition, typeBody, javadoc, optAnnotationList, modifiers, name);
            setOptTypeParameters(optTypeParameters);
            setOptInterfaceList(optInterfaceList);
        }
        /**
         * Follows EnumDeclaration.
         */
        public static final int KEY = 33;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitInterfaceDeclaration(this);
        }
    }

    /**
     * Annotation type declaration (@interface).
     */
    public static class AnnotationTypeDeclaration extends TypeDeclaration {
        /**
         * Adds no field; only the class and its KEY tell it apart from the other type declaration
         * forms.
         */
        public AnnotationTypeDeclaration(Position startPosition, Position endPosition, TypeBody typeBody, String javadoc, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Identifier name) {
            super(startPosition, endPosition, typeBody, javadoc, optAnnotationList, modifiers, name);
        }
        /**
         * 35 and 36 after it are skipped for the abstract ElementValue and Annotation.
         */
        public static final int KEY = 34;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitAnnotationTypeDeclaration(this);
        }
    }

    /**
     * Value of an annotation element. The checker stores its type.
     */
    public abstract static class ElementValue extends NodeClass {
        /**
         * Null until set; an annotation used as a nested element value inherits this slot too,
         * since Annotation extends ElementValue.
         */
        private IJavaType elementValueType;
        public IJavaType getElementValueType() {
            return elementValueType;
        }
        /**
         * No null check; null means nothing has been stored yet.
         */
        public void setElementValueType(IJavaType elementValueType) {
            this.elementValueType = elementValueType;
        }
    }

    /**
     * Base of the three annotation forms; the start position is that of "@".
     */
    public abstract static class Annotation extends ElementValue {
        /**
         * Only the @ is stored for the start; the end depends on the form, so each subclass
         * decides whether it keeps one.
         */
        private Position startPosition;
        private QualifiedIdentifier typeName;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public QualifiedIdentifier getTypeName() {
            return typeName;
        }
        public void setTypeName(QualifiedIdentifier typeName) {
            if (typeName==null)
                throw new IllegalArgumentException("typeName == null");
            this.typeName = typeName;
            makeChild("typeName");
        }
        /**
         * Each subclass calls this first, so the @ position and the type name are checked before
         * any end position or value.
         */
        public Annotation(Position startPosition, QualifiedIdentifier typeName) {
            setStartPosition(startPosition);
            setTypeName(typeName);
        }
    }

    /**
     * @A
     */
    public static class MarkerAnnotation extends Annotation {
        public MarkerAnnotation(Position startPosition, QualifiedIdentifier typeName) {
            super(startPosition, typeName);
        }
        /**
         * 35 and 36 are skipped for the abstract ElementValue and Annotation declared above.
         */
        public static final int KEY = 37;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitMarkerAnnotation(this);
        }
    }

    /**
     * @A(value); the end position is that of ")".
     */
    public static class SingleElementAnnotation extends Annotation {
        /**
         * Stored because the closing ) is not covered by the value child.
         */
        private Position endPosition;
        private ElementValue value;
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public ElementValue getValue() {
            return value;
        }
        public void setValue(ElementValue value) {
            if (value==null)
                throw new IllegalArgumentException("value == null");
            this.value = value;
            makeChild("value");
        }
        /**
         * The base sets start and type name; end and value follow.
         */
        public SingleElementAnnotation(Position startPosition, Position endPosition, QualifiedIdentifier typeName, ElementValue value) {
            super(startPosition, typeName);
            setEndPosition(endPosition);
            setValue(value);
        }
        /**
         * Between the marker and normal forms.
         */
        public static final int KEY = 38;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitSingleElementAnnotation(this);
        }
    }

    /**
     * @A(x = 1, y = 2); the end position is that of ")".
     */
    public static class NormalAnnotation extends Annotation {
        /**
         * Stored because the closing ) lies outside the pairs and the list may be empty.
         */
        private Position endPosition;
        private List<ElementValuePair> optElementValuePairList;
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public List<ElementValuePair> getOptElementValuePairList() {
            return optElementValuePairList;
        }
        public void setOptElementValuePairList(List<ElementValuePair> optElementValuePairList) {
            if (optElementValuePairList==null)
                throw new IllegalArgumentException("optElementValuePairList == null");
            this.optElementValuePairList = optElementValuePairList;
            makeChild("optElementValuePairList");
        }
        public final ElementValuePair getOptElementValuePairList(int i) {
            return getOptElementValuePairList().get(i);
        }
        public final int sizeOptElementValuePairList() {
            return getOptElementValuePairList().size();
        }
        /**
         * The base sets start and type name; end and pairs follow.
         */
        public NormalAnnotation(Position startPosition, Position endPosition, QualifiedIdentifier typeName, List<ElementValuePair> optElementValuePairList) {
            super(startPosition, typeName);
            setEndPosition(endPosition);
            setOptElementValuePairList(optElementValuePairList);
        }
        /**
         * The last of the three annotation forms.
         */
        public static final int KEY = 39;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitNormalAnnotation(this);
        }
    }

    /**
     * An element value that is an expression.
     */
    public static class ConditionalExpressionElementValue extends ElementValue {
        /**
         * Any Expression is accepted by the setter; the node stores no positions, so its span is
         * that of the expression.
         */
        private Expression expression;
        public Expression getExpression() {
            return expression;
        }
        public void setExpression(Expression expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public ConditionalExpressionElementValue(Expression expression) {
            setExpression(expression);
        }
        /**
         * Follows the three annotation forms, which are element values too.
         */
        public static final int KEY = 40;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitConditionalExpressionElementValue(this);
        }
    }

    /**
     * {v1, v2} as an element value.
     */
    public static class ArrayInitializerElementValue extends ElementValue {
        /**
         * The braces are stored because {} has no element children.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * For {1, 2} it holds two ConditionalExpressionElementValue nodes; nested braces give
         * nested ArrayInitializerElementValue nodes.
         */
        private List<ElementValue> optElementValueList;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public List<ElementValue> getOptElementValueList() {
            return optElementValueList;
        }
        public void setOptElementValueList(List<ElementValue> optElementValueList) {
            if (optElementValueList==null)
                throw new IllegalArgumentException("optElementValueList == null");
            this.optElementValueList = optElementValueList;
            makeChild("optElementValueList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final ElementValue getOptElementValueList(int i) {
            return getOptElementValueList().get(i);
        }
        public final int sizeOptElementValueList() {
            return getOptElementValueList().size();
        }
        public ArrayInitializerElementValue(Position startPosition, Position endPosition, List<ElementValue> optElementValueList) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptElementValueList(optElementValueList);
        }
        /**
         * Follows the expression form.
         */
        public static final int KEY = 41;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitArrayInitializerElementValue(this);
        }
    }

    /**
     * name = value inside a normal annotation.
     */
    public static class ElementValuePair extends NodeClass {
        /**
         * The element name; the pair stores no positions and spans from this identifier to the end
         * of its value.
         */
        private Identifier id;
        private ElementValue value;
        public Identifier getId() {
            return id;
        }
        public void setId(Identifier id) {
            if (id==null)
                throw new IllegalArgumentException("id == null");
            this.id = id;
            makeChild("id");
        }
        /**
         * Any ElementValue form may appear, including a nested annotation or an array initializer.
         */
        public ElementValue getValue() {
            return value;
        }
        public void setValue(ElementValue value) {
            if (value==null)
                throw new IllegalArgumentException("value == null");
            this.value = value;
            makeChild("value");
        }
        public ElementValuePair(Identifier id, ElementValue value) {
            setId(id);
            setValue(value);
        }
        /**
         * The last annotation-related number before the members.
         */
        public static final int KEY = 42;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitElementValuePair(this);
        }
    }

    /**
     * Base of everything a type body holds. It keeps only the two positions (first and last
     * token); javadoc, annotations and modifiers are held by the subclasses.
     */
    public abstract static class MemberDeclaration extends NodeClass {
        /**
         * Both ends are stored for every member kind, since modifiers are held in an EnumSet
         * rather than as children and the trailing ; or } has no node.
         */
        private Position startPosition;
        private Position endPosition;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        /**
         * Every member constructor calls this first, so both positions are checked before any
         * other part.
         */
        public MemberDeclaration(Position startPosition, Position endPosition) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
        }
    }

    /**
     * Field declaration with one or more declarators.
     */
    public static class FieldDeclaration extends MemberDeclaration {
        /**
         * Plain string, not a child; null is accepted.
         */
        private String javadoc;
        private List<Annotation> optAnnotationList;
        private EnumSet<Modifier> modifiers;
        /**
         * The type written once before all declarators; brackets after a name live on that name's
         * VariableDeclaratorId, so int a, b[]; gives type int and dims 0 and 1.
         */
        private Type type;
        /**
         * Declarators in source order; index i here is the index that getDescriptor(i) expects.
         */
        private List<VariableDeclarator> declaratorList;
        public String getJavadoc() {
            return javadoc;
        }
        public void setJavadoc(String javadoc) {
            this.javadoc = javadoc;
        }
        public List<Annotation> getOptAnnotationList() {
            return optAnnotationList;
        }
        public void setOptAnnotationList(List<Annotation> optAnnotationList) {
            if (optAnnotationList==null)
                throw new IllegalArgumentException("optAnnotationList == null");
            this.optAnnotationList = optAnnotationList;
            makeChild("optAnnotationList");
        }
        public final Annotation getOptAnnotationList(int i) {
            return getOptAnnotationList().get(i);
        }
        public final int sizeOptAnnotationList() {
            return getOptAnnotationList().size();
        }
        public EnumSet<Modifier> getModifiers() {
            return modifiers;
        }
        public void setModifiers(EnumSet<Modifier> modifiers) {
            if (modifiers==null)
                throw new IllegalArgumentException("modifiers == null");
            this.modifiers = modifiers;
        }
        public Type getType() {
            return type;
        }
        public void setType(Type type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public List<VariableDeclarator> getDeclaratorList() {
            return declaratorList;
        }
        public void setDeclaratorList(List<VariableDeclarator> declaratorList) {
            if (declaratorList==null)
                throw new IllegalArgumentException("declaratorList == null");
            this.declaratorList = declaratorList;
            makeChild("declaratorList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final VariableDeclarator getDeclaratorList(int i) {
            return getDeclaratorList().get(i);
        }
        public final int sizeDeclaratorList() {
            return getDeclaratorList().size();
        }
        /**
         * The field declared by declarator index, read from the descriptor of its name.
         */
        public IJavaField getDescriptor(int index) {
            // Walks declarator, then VariableDeclaratorId, then Identifier: for int a, b; index 1
            // reads the descriptor stored on b, and a non-field descriptor makes the cast throw
            // ClassCastException.
            return (IJavaField)getDeclaratorList(index).getName().getName().getDescriptor();
        }
        /**
         * MemberDeclaration checks the positions; javadoc, annotations, modifiers, type and
         * declarators are then set in that order.
         */
        public FieldDeclaration(Position startPosition, Position endPosition, String javadoc, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Type type, List<VariableDeclarator> declaratorList) {
            super(startPosition, endPosition);
            setJavadoc(javadoc);
            setOptAnnotationList(optAnnotationList);
            setModifiers(modifiers);
            setType(type);
            setDeclaratorList(declaratorList);
        }
        /**
         * 43 is skipped for the abstract MemberDeclaration declared above.
         */
        public static final int KEY = 44;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitFieldDeclaration(this);
        }
    }

    /**
     * A declared variable with its optional initializer.
     */
    public static class VariableDeclarator extends NodeClass {
        /**
         * Name and trailing brackets as one child; the declarator stores no positions and spans
         * from the name to the end of its initializer, or of the name when there is none.
         */
        private VariableDeclaratorId name;
        /**
         * Null when no = is written; otherwise an expression initializer or an array initializer.
         */
        private VariableInitializer optInitializer;
        public VariableDeclaratorId getName() {
            return name;
        }
        public void setName(VariableDeclaratorId name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        public VariableInitializer getOptInitializer() {
            return optInitializer;
        }
        /**
         * Null is accepted and still passed to makeChild under the field name.
         */
        public void setOptInitializer(VariableInitializer optInitializer) {
            this.optInitializer = optInitializer;
            makeChild("optInitializer");
        }
        /**
         * Used by both field declarations and local variable declarations.
         */
        public VariableDeclarator(VariableDeclaratorId name, VariableInitializer optInitializer) {
            setName(name);
            setOptInitializer(optInitializer);
        }
        public static final int KEY = 47;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitVariableDeclarator(this);
        }
    }

    /**
     * Variable name followed by dim pairs of brackets. The end position is that of the last
     * token, the last "]" or else the name.
     */
    public static class VariableDeclaratorId extends NodeClass {
        /**
         * Only the end is stored, since the trailing ] tokens are not children; the start is the
         * name's.
         */
        private Position endPosition;
        private Identifier name;
        /**
         * Brackets after the name: 0 for x, 2 for x[][].
         */
        private int dim;
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public Identifier getName() {
            return name;
        }
        public void setName(Identifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        public int getDim() {
            return dim;
        }
        public void setDim(int dim) {
            this.dim = dim;
        }
        /**
         * The end position is required even when dim is 0; it then marks the name itself.
         */
        public VariableDeclaratorId(Position endPosition, Identifier name, int dim) {
            setEndPosition(endPosition);
            setName(name);
            setDim(dim);
        }
        /**
         * Follows VariableDeclarator.
         */
        public static final int KEY = 48;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitVariableDeclaratorId(this);
        }
    }

    /**
     * Initializer of a variable: an expression or an array initializer.
     */
    public abstract static class VariableInitializer extends NodeClass {
    }

    /**
     * An initializer that is an expression.
     */
    public static class ExpressionVariableInitializer extends VariableInitializer {
        /**
         * Required; the expression after = in a declarator.
         */
        private Expression expression;
        public Expression getExpression() {
            return expression;
        }
        public void setExpression(Expression expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public ExpressionVariableInitializer(Expression expression) {
            setExpression(expression);
        }
        /**
         * 49 is skipped for the abstract VariableInitializer declared above.
         */
        public static final int KEY = 50;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitExpressionVariableInitializer(this);
        }
    }

    /**
     * {i1, i2, ...} from "{" to "}".
     */
    public static class ArrayInitializer extends VariableInitializer {
        /**
         * The braces are stored because {} has no element children.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * Elements are VariableInitializers themselves, so {{1, 2}, {3}} nests two
         * ArrayInitializers with expression leaves; {} gives an empty list.
         */
        private List<VariableInitializer> optInitializerList;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public List<VariableInitializer> getOptInitializerList() {
            return optInitializerList;
        }
        public void setOptInitializerList(List<VariableInitializer> optInitializerList) {
            if (optInitializerList==null)
                throw new IllegalArgumentException("optInitializerList == null");
            this.optInitializerList = optInitializerList;
            makeChild("optInitializerList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final VariableInitializer getOptInitializerList(int i) {
            return getOptInitializerList().get(i);
        }
        public final int sizeOptInitializerList() {
            return getOptInitializerList().size();
        }
        /**
         * Also the initializer child of InitArrayCreationExpression, so the same node appears both
         * in declarators and in new expressions.
         */
        public ArrayInitializer(Position startPosition, Position endPosition, List<VariableInitializer> optInitializerList) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptInitializerList(optInitializerList);
        }
        /**
         * Follows ExpressionVariableInitializer.
         */
        public static final int KEY = 51;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitArrayInitializer(this);
        }
    }

    /**
     * Method declaration; the body is null for abstract and native methods.
     */
    public static class MethodDeclaration extends MemberDeclaration {
        /**
         * Plain string, not a child; null is accepted.
         */
        private String javadoc;
        private List<Annotation> optAnnotationList;
        private EnumSet<Modifier> modifiers;
        /**
         * Type parameters, result, name, parameters and thrown types are all held by the header;
         * the header's name is also where the method descriptor lives.
         */
        private MethodHeader header;
        /**
         * Null stands for a ; in place of a body; an empty {} is a Block with an empty statement
         * list, not null.
         */
        private Block optBody;
        public String getJavadoc() {
            return javadoc;
        }
        public void setJavadoc(String javadoc) {
            this.javadoc = javadoc;
        }
        public List<Annotation> getOptAnnotationList() {
            return optAnnotationList;
        }
        public void setOptAnnotationList(List<Annotation> optAnnotationList) {
            if (optAnnotationList==null)
                throw new IllegalArgumentException("optAnnotationList == null");
            this.optAnnotationList = optAnnotationList;
            makeChild("optAnnotationList");
        }
        public final Annotation getOptAnnotationList(int i) {
            return getOptAnnotationList().get(i);
        }
        public final int sizeOptAnnotationList() {
            return getOptAnnotationList().size();
        }
        public EnumSet<Modifier> getModifiers() {
            return modifiers;
        }
        public void setModifiers(EnumSet<Modifier> modifiers) {
            if (modifiers==null)
                throw new IllegalArgumentException("modifiers == null");
            this.modifiers = modifiers;
        }
        public MethodHeader getHeader() {
            return header;
        }
        public void setHeader(MethodHeader header) {
            if (header==null)
                throw new IllegalArgumentException("header == null");
            this.header = header;
            makeChild("header");
        }
        public Block getOptBody() {
            return optBody;
        }
        /**
         * Null is accepted and still passed to makeChild under the field name.
         */
        public void setOptBody(Block optBody) {
            this.optBody = optBody;
            makeChild("optBody");
        }
        /**
         * The method is the descriptor of the name in the header; null until the checker has set
         * it.
         */
        public IJavaMethod getDescriptor() {
            // Reads through the header to its name: for void run() the value comes from identifier
            // run, and a non-method descriptor makes the cast throw ClassCastException.
            return (IJavaMethod)getHeader().getName().getDescriptor();
        }
        /**
         * MemberDeclaration checks the positions first; the header is required, the body is not.
         */
        public MethodDeclaration(Position startPosition, Position endPosition, String javadoc, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, MethodHeader header, Block optBody) {
            super(startPosition, endPosition);
            setJavadoc(javadoc);
            setOptAnnotationList(optAnnotationList);
            setModifiers(modifiers);
            setHeader(header);
            setOptBody(optBody);
        }
        /**
         * Followed by MethodHeader.
         */
        public static final int KEY = 52;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitMethodDeclaration(this);
        }
    }

    /**
     * Method signature: type parameters, result type, name, parameters and the thrown types. The
     * end position is that of its last token (")" or the last thrown type).
     */
    public static class MethodHeader extends NodeClass {
        /**
         * Stored because the last token, ) or the end of the last thrown type, is not always
         * covered by a child stored last.
         */
        private Position endPosition;
        /**
         * Type parameters written before the result type, as in <T> T id(T x); null when none are
         * written.
         */
        private TypeParameters optTypeParameters;
        /**
         * Required; void is a VoidType node, so the result is never null.
         */
        private OptionalType resultType;
        private Identifier name;
        /**
         * Either parameter kind may appear; a variable-arity parameter is the last one in the
         * list.
         */
        private List<OperationFormalParameter> optFormalParameterList;
        /**
         * Types after throws as plain dotted names, which cannot carry type arguments.
         */
        private List<QualifiedIdentifier> optExceptionList;
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public TypeParameters getOptTypeParameters() {
            return optTypeParameters;
        }
        public void setOptTypeParameters(TypeParameters optTypeParameters) {
            this.optTypeParameters = optTypeParameters;
            makeChild("optTypeParameters");
        }
        public OptionalType getResultType() {
            return resultType;
        }
        public void setResultType(OptionalType resultType) {
            if (resultType==null)
                throw new IllegalArgumentException("resultType == null");
            this.resultType = resultType;
            makeChild("resultType");
        }
        public Identifier getName() {
            return name;
        }
        public void setName(Identifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        public List<OperationFormalParameter> getOptFormalParameterList() {
            return optFormalParameterList;
        }
        public void setOptFormalParameterList(List<OperationFormalParameter> optFormalParameterList) {
            if (optFormalParameterList==null)
                throw new IllegalArgumentException("optFormalParameterList == null");
            this.optFormalParameterList = optFormalParameterList;
            makeChild("optFormalParameterList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final OperationFormalParameter getOptFormalParameterList(int i) {
            return getOptFormalParameterList().get(i);
        }
        public final int sizeOptFormalParameterList() {
            return getOptFormalParameterList().size();
        }
        public List<QualifiedIdentifier> getOptExceptionList() {
            return optExceptionList;
        }
        public void setOptExceptionList(List<QualifiedIdentifier> optExceptionList) {
            if (optExceptionList==null)
                throw new IllegalArgumentException("optExceptionList == null");
            this.optExceptionList = optExceptionList;
            makeChild("optExceptionList");
        }
        public final QualifiedIdentifier getOptExceptionList(int i) {
            return getOptExceptionList().get(i);
        }
        public final int sizeOptExceptionList() {
            return getOptExceptionList().size();
        }
        /**
         * The end position is checked first; type parameters may be null, the result and name may
         * not.
         */
        public MethodHeader(Position endPosition, TypeParameters optTypeParameters, OptionalType resultType, Identifier name, List<OperationFormalParameter> optFormalParameterList, List<QualifiedIdentifier> optExceptionList) {
            setEndPosition(endPosition);
            setOptTypeParameters(optTypeParameters);
            setResultType(resultType);
            setName(name);
            setOptFormalParameterList(optFormalParameterList);
            setOptExceptionList(optExceptionList);
        }
        /**
         * 54 after it is skipped for the abstract OperationFormalParameter.
         */
        public static final int KEY = 53;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitMethodHeader(this);
        }
    }

    /**
     * Base of method and constructor parameters. Brackets after the name are part of the type. The
     * start position is that of the first annotation, modifier or the type.
     */
    public abstract static class OperationFormalParameter extends NodeClass {
        /**
         * Only the start is stored; the end is that of the name identifier.
         */
        private Position startPosition;
        private List<Annotation> optAnnotationList;
        /**
         * An empty set for a parameter without modifiers; final is the usual entry.
         */
        private EnumSet<Modifier> modifiers;
        private Type type;
        /**
         * The parameter name; it also carries the descriptor read by getDescriptor.
         */
        private Identifier name;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public List<Annotation> getOptAnnotationList() {
            return optAnnotationList;
        }
        public void setOptAnnotationList(List<Annotation> optAnnotationList) {
            if (optAnnotationList==null)
                throw new IllegalArgumentException("optAnnotationList == null");
            this.optAnnotationList = optAnnotationList;
            makeChild("optAnnotationList");
        }
        public final Annotation getOptAnnotationList(int i) {
            return getOptAnnotationList().get(i);
        }
        public final int sizeOptAnnotationList() {
            return getOptAnnotationList().size();
        }
        public EnumSet<Modifier> getModifiers() {
            return modifiers;
        }
        public void setModifiers(EnumSet<Modifier> modifiers) {
            if (modifiers==null)
                throw new IllegalArgumentException("modifiers == null");
            this.modifiers = modifiers;
        }
        public Type getType() {
            return type;
        }
        public void setType(Type type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public Identifier getName() {
            return name;
        }
        public void setName(Identifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        /**
         * The variable of the name: a parameter in a method or constructor, a local variable for a
         * catch clause or an enhanced for.
         */
        public IJavaVariable getDescriptor() {
            // The cast is to IJavaVariable, the common kind, because the same class serves method
            // parameters, catch parameters and enhanced-for variables; any other descriptor makes
            // it throw ClassCastException.
            return (IJavaVariable)getName().getDescriptor();
        }
        /**
         * Subclasses pass everything through unchanged; the order here decides which null is
         * reported first.
         */
        public OperationFormalParameter(Position startPosition, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Type type, Identifier name) {
            setStartPosition(startPosition);
            setOptAnnotationList(optAnnotationList);
            setModifiers(modifiers);
            setType(type);
            setName(name);
        }
    }

    /**
     * An ordinary parameter.
     */
    public static class FormalParameter extends OperationFormalParameter {
        /**
         * Adds nothing to the base; used for method and constructor parameters, catch clauses and
         * enhanced for.
         */
        public FormalParameter(Position startPosition, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Type type, Identifier name) {
            super(startPosition, optAnnotationList, modifiers, type, name);
        }
        /**
         * 54 is skipped for the abstract OperationFormalParameter declared above.
         */
        public static final int KEY = 55;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitFormalParameter(this);
        }
    }

    /**
     * The last parameter written "T... name"; the type is T.
     */
    public static class VariableArityFormalParameter extends OperationFormalParameter {
        /**
         * For String... args the type child is String, not String[]; only this class records the
         * ellipsis.
         */
        public VariableArityFormalParameter(Position startPosition, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Type type, Identifier name) {
            super(startPosition, optAnnotationList, modifiers, type, name);
        }
        /**
         * Follows FormalParameter.
         */
        public static final int KEY = 56;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitVariableArityFormalParameter(this);
        }
    }

    /**
     * An instance initializer block.
     */
    public static class InstanceInitializer extends MemberDeclaration {
        /**
         * Required; only the class and KEY tell it apart from StaticInitializer, which has the
         * same shape.
         */
        private Block block;
        public Block getBlock() {
            return block;
        }
        public void setBlock(Block block) {
            if (block==null)
                throw new IllegalArgumentException("block == null");
            this.block = block;
            makeChild("block");
        }
        public InstanceInitializer(Position startPosition, Position endPosition, Block block) {
            super(startPosition, endPosition);
            setBlock(block);
        }
        /**
         * Followed by StaticInitializer.
         */
        public static final int KEY = 57;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitInstanceInitializer(this);
        }
    }

    /**
     * A static initializer block.
     */
    public static class StaticInitializer extends MemberDeclaration {
        /**
         * Required; no modifier set is kept, since being static is expressed by the class itself.
         */
        private Block block;
        public Block getBlock() {
            return block;
        }
        public void setBlock(Block block) {
            if (block==null)
                throw new IllegalArgumentException("block == null");
            this.block = block;
            makeChild("block");
        }
        public StaticInitializer(Position startPosition, Position endPosition, Block block) {
            super(startPosition, endPosition);
            setBlock(block);
        }
        /**
         * Followed by ConstructorDeclaration.
         */
        public static final int KEY = 58;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitStaticInitializer(this);
        }
    }

    /**
     * Constructor declaration. The explicit this(...) or super(...) call is kept apart from the
     * other statements of the body.
     */
    public static class ConstructorDeclaration extends MemberDeclaration {
        /**
         * Plain string, not a child; null is accepted.
         */
        private String javadoc;
        private List<Annotation> optAnnotationList;
        private EnumSet<Modifier> modifiers;
        /**
         * Type parameters of a generic constructor, as in <T> C(T x); null when none are written.
         */
        private TypeParameters optTypeParameters;
        /**
         * The constructor's simple name and the holder of its descriptor; there is no result type.
         */
        private Identifier name;
        private List<OperationFormalParameter> optFormalParameterList;
        private List<QualifiedIdentifier> optExceptionList;
        /**
         * Null when the body does not begin with this(...) or super(...); the call is never
         * repeated in the statement list.
         */
        private ExplicitConstructorInvocation optExplicitConstructorInvocation;
        /**
         * Statements after any explicit call, in source order; empty for {} and for a body that
         * holds only the explicit call. No Block wraps the body, so its braces have no node.
         */
        private List<BlockStatement> optBlockStatementList;
        public String getJavadoc() {
            return javadoc;
        }
        public void setJavadoc(String javadoc) {
            this.javadoc = javadoc;
        }
        public List<Annotation> getOptAnnotationList() {
            return optAnnotationList;
        }
        public void setOptAnnotationList(List<Annotation> optAnnotationList) {
            if (optAnnotationList==null)
                throw new IllegalArgumentException("optAnnotationList == null");
            this.optAnnotationList = optAnnotationList;
            makeChild("optAnnotationList");
        }
        public final Annotation getOptAnnotationList(int i) {
            return getOptAnnotationList().get(i);
        }
        public final int sizeOptAnnotationList() {
            return getOptAnnotationList().size();
        }
        public EnumSet<Modifier> getModifiers() {
            return modifiers;
        }
        public void setModifiers(EnumSet<Modifier> modifiers) {
            if (modifiers==null)
                throw new IllegalArgumentException("modifiers == null");
            this.modifiers = modifiers;
        }
        public TypeParameters getOptTypeParameters() {
            return optTypeParameters;
        }
        public void setOptTypeParameters(TypeParameters optTypeParameters) {
            this.optTypeParameters = optTypeParameters;
            makeChild("optTypeParameters");
        }
        public Identifier getName() {
            return name;
        }
        public void setName(Identifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        public List<OperationFormalParameter> getOptFormalParameterList() {
            return optFormalParameterList;
        }
        public void setOptFormalParameterList(List<OperationFormalParameter> optFormalParameterList) {
            if (optFormalParameterList==null)
                throw new IllegalArgumentException("optFormalParameterList == null");
            this.optFormalParameterList = optFormalParameterList;
            makeChild("optFormalParameterList");
        }
        public final OperationFormalParameter getOptFormalParameterList(int i) {
            return getOptFormalParameterList().get(i);
        }
        public final int sizeOptFormalParameterList() {
            return getOptFormalParameterList().size();
        }
        public List<QualifiedIdentifier> getOptExceptionList() {
            return optExceptionList;
        }
        public void setOptExceptionList(List<QualifiedIdentifier> optExceptionList) {
            if (optExceptionList==null)
                throw new IllegalArgumentException("optExceptionList == null");
            this.optExceptionList = optExceptionList;
            makeChild("optExceptionList");
        }
        public final QualifiedIdentifier getOptExceptionList(int i) {
            return getOptExceptionList().get(i);
        }
        public final int sizeOptExceptionList() {
            return getOptExceptionList().size();
        }
        public ExplicitConstructorInvocation getOptExplicitConstructorInvocation() {
            return optExplicitConstructorInvocation;
        }
        public void setOptExplicitConstructorInvocation(ExplicitConstructorInvocation optExplicitConstructorInvocation) {
            this.optExplicitConstructorInvocation = optExplicitConstructorInvocation;
            makeChild("optExplicitConstructorInvocation");
        }
        public List<BlockStatement> getOptBlockStatementList() {
            return optBlockStatementList;
        }
        public void setOptBlockStatementList(List<BlockStatement> optBlockStatementList) {
            if (optBlockStatementList==null)
                throw new IllegalArgumentException("optBlockStatementList == null");
            this.optBlockStatementList = optBlockStatementList;
            makeChild("optBlockStatementList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final BlockStatement getOptBlockStatementList(int i) {
            return getOptBlockStatementList().get(i);
        }
        public final int sizeOptBlockStatementList() {
            return getOptBlockStatementList().size();
        }
        /**
         * The constructor is the descriptor of the name; null until the checker has set it.
         */
        public IJavaConstructor getDescriptor() {
            // A null descriptor passes through the cast, but one of another kind makes it throw
            // ClassCastException.
            return (IJavaConstructor)getName().getDescriptor();
        }
        /**
         * MemberDeclaration checks the positions first; the rest follows source order, ending with
         * the body split into explicit call and statements.
         */
        public ConstructorDeclaration(Position startPosition, Position endPosition, String javadoc, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, TypeParameters optTypeParameters, Identifier name, List<OperationFormalParameter> optFormalParameterList, List<QualifiedIdentifier> optExceptionList, ExplicitConstructorInvocation optExplicitConstructorInvocation, List<BlockStatement> optBlockStatementList) {
            super(startPosition, endPosition);
            setJavadoc(javadoc);
            setOptAnnotationList(optAnnotationList);
            setModifiers(modifiers);
            setOptTypeParameters(optTypeParameters);
            setName(name);
            setOptFormalParameterList(optFormalParameterList);
            setOptExceptionList(optExceptionList);
            setOptExplicitConstructorInvocation(optExplicitConstructorInvocation);
            setOptBlockStatementList(optBlockStatementList);
        }
        /**
         * 60 after it is skipped for the abstract ExplicitConstructorInvocation.
         */
        public static final int KEY = 59;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitConstructorDeclaration(this);
        }
    }

    /**
     * this(...) or super(...) at the start of a constructor body, up to the semicolon.
     */
    public abstract static class ExplicitConstructorInvocation extends NodeClass {
        /**
         * Both ends are stored because the keyword and the closing ; are not children.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * Type arguments before the keyword, as in <String>this(x); null when absent.
         */
        private TypeArguments optTypeArguments;
        /**
         * Arguments between the parentheses; empty for this().
         */
        private List<Expression> optArgumentList;
        /**
         * Not a child and not a constructor argument, so it is null until setCalledConstructor is
         * called.
         */
        private IJavaConstructor calledConstructor;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public TypeArguments getOptTypeArguments() {
            return optTypeArguments;
        }
        public void setOptTypeArguments(TypeArguments optTypeArguments) {
            this.optTypeArguments = optTypeArguments;
            makeChild("optTypeArguments");
        }
        public List<Expression> getOptArgumentList() {
            return optArgumentList;
        }
        public void setOptArgumentList(List<Expression> optArgumentList) {
            if (optArgumentList==null)
                throw new IllegalArgumentException("optArgumentList == null");
            this.optArgumentList = optArgumentList;
            makeChild("optArgumentList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final Expression getOptArgumentList(int i) {
            return getOptArgumentList().get(i);
        }
        public final int sizeOptArgumentList() {
            return getOptArgumentList().size();
        }
        public IJavaConstructor getCalledConstructor() {
            return calledConstructor;
        }
        /**
         * Set by the checker to the constructor called.
         */
        public void setCalledConstructor(IJavaConstructor calledConstructor) {
            this.calledConstructor = calledConstructor;
        }
        /**
         * Shared by both forms; the subclasses add nothing for this and only the qualification for
         * super.
         */
        public ExplicitConstructorInvocation(Position startPosition, Position endPosition, TypeArguments optTypeArguments, List<Expression> optArgumentList) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptTypeArguments(optTypeArguments);
            setOptArgumentList(optArgumentList);
        }
    }

    /**
     * this(...);
     */
    public static class ThisExplicitConstructorInvocation extends ExplicitConstructorInvocation {
        /**
         * Adds no field; the class alone marks a call to another constructor of the same class.
         */
        public ThisExplicitConstructorInvocation(Position startPosition, Position endPosition, TypeArguments optTypeArguments, List<Expression> optArgumentList) {
            super(startPosition, endPosition, optTypeArguments, optArgumentList);
        }
        /**
         * 60 is skipped for the abstract ExplicitConstructorInvocation declared above.
         */
        public static final int KEY = 61;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitThisExplicitConstructorInvocation(this);
        }
    }

    /**
     * [primary.]super(...);
     */
    public static class SuperExplicitConstructorInvocation extends ExplicitConstructorInvocation {
        /**
         * The outer instance in outer.super(...); null for a plain super(...).
         */
        private Primary optQualification;
        public Primary getOptQualification() {
            return optQualification;
        }
        public void setOptQualification(Primary optQualification) {
            this.optQualification = optQualification;
            makeChild("optQualification");
        }
        /**
         * The base sets positions, type arguments and arguments first; the qualification is set
         * last.
         */
        public SuperExplicitConstructorInvocation(Position startPosition, Position endPosition, TypeArguments optTypeArguments, List<Expression> optArgumentList, Primary optQualification) {
            super(startPosition, endPosition, optTypeArguments, optArgumentList);
            setOptQualification(optQualification);
        }
        /**
         * Followed by EnumConstant.
         */
        public static final int KEY = 62;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitSuperExplicitConstructorInvocation(this);
        }
    }

    /**
     * Enum constant with optional arguments and class body.
     */
    public static class EnumConstant extends NodeClass {
        /**
         * Both ends are stored because the constant may begin with annotations and end with a
         * parenthesis or brace that no child covers.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * Plain string, not a child; null is accepted.
         */
        private String javadoc;
        private List<Annotation> optAnnotationList;
        private Identifier name;
        /**
         * Required, so a constant written as A and one written as A() both hold a list; no flag
         * records whether parentheses were written.
         */
        private List<Expression> optArgumentList;
        /**
         * Body of a constant with its own members, as in A { void f() {} }; null otherwise.
         */
        private TypeBody optTypeBody;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public String getJavadoc() {
            return javadoc;
        }
        public void setJavadoc(String javadoc) {
            this.javadoc = javadoc;
        }
        public List<Annotation> getOptAnnotationList() {
            return optAnnotationList;
        }
        public void setOptAnnotationList(List<Annotation> optAnnotationList) {
            if (optAnnotationList==null)
                throw new IllegalArgumentException("optAnnotationList == null");
            this.optAnnotationList = optAnnotationList;
            makeChild("optAnnotationList");
        }
        public final Annotation getOptAnnotationList(int i) {
            return getOptAnnotationList().get(i);
        }
        public final int sizeOptAnnotationList() {
            return getOptAnnotationList().size();
        }
        public Identifier getName() {
            return name;
        }
        public void setName(Identifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        public List<Expression> getOptArgumentList() {
            return optArgumentList;
        }
        public void setOptArgumentList(List<Expression> optArgumentList) {
            if (optArgumentList==null)
                throw new IllegalArgumentException("optArgumentList == null");
            this.optArgumentList = optArgumentList;
            makeChild("optArgumentList");
        }
        public final Expression getOptArgumentList(int i) {
            return getOptArgumentList().get(i);
        }
        public final int sizeOptArgumentList() {
            return getOptArgumentList().size();
        }
        public TypeBody getOptTypeBody() {
            return optTypeBody;
        }
        public void setOptTypeBody(TypeBody optTypeBody) {
            this.optTypeBody = optTypeBody;
            makeChild("optTypeBody");
        }
        /**
         * The constant is the descriptor of the name; null until the checker has set it.
         */
        public IJavaField getDescriptor() {
            // Typed as a field because an enum constant is a field of its enum; another kind of
            // descriptor makes the cast throw ClassCastException.
            return (IJavaField)getName().getDescriptor();
        }
        /**
         * Both positions are checked first; then javadoc, annotations, name, arguments and body.
         */
        public EnumConstant(Position startPosition, Position endPosition, String javadoc, List<Annotation> optAnnotationList, Identifier name, List<Expression> optArgumentList, TypeBody optTypeBody) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setJavadoc(javadoc);
            setOptAnnotationList(optAnnotationList);
            setName(name);
            setOptArgumentList(optArgumentList);
            setOptTypeBody(optTypeBody);
        }
        /**
         * Constants are numbered after the constructor-related nodes.
         */
        public static final int KEY = 63;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitEnumConstant(this);
        }
    }

    /**
     * Element of an annotation type: "T name() [default v];".
     */
    public static class AnnotationTypeElementDeclaration extends MemberDeclaration {
        /**
         * Plain string, not a child; null is accepted.
         */
        private String javadoc;
        private List<Annotation> optAnnotationList;
        private EnumSet<Modifier> modifiers;
        /**
         * A Type, not an OptionalType, so an element cannot be declared void.
         */
        private Type type;
        /**
         * The element name; it also carries the descriptor read by getDescriptor.
         */
        private Identifier name;
        /**
         * Value after default, null when none is written; any element value form is allowed, for
         * example default {1, 2}.
         */
        private ElementValue optDefaultValue;
        public String getJavadoc() {
            return javadoc;
        }
        public void setJavadoc(String javadoc) {
            this.javadoc = javadoc;
        }
        public List<Annotation> getOptAnnotationList() {
            return optAnnotationList;
        }
        public void setOptAnnotationList(List<Annotation> optAnnotationList) {
            if (optAnnotationList==null)
                throw new IllegalArgumentException("optAnnotationList == null");
            this.optAnnotationList = optAnnotationList;
            makeChild("optAnnotationList");
        }
        public final Annotation getOptAnnotationList(int i) {
            return getOptAnnotationList().get(i);
        }
        public final int sizeOptAnnotationList() {
            return getOptAnnotationList().size();
        }
        public EnumSet<Modifier> getModifiers() {
            return modifiers;
        }
        public void setModifiers(EnumSet<Modifier> modifiers) {
            if (modifiers==null)
                throw new IllegalArgumentException("modifiers == null");
            this.modifiers = modifiers;
        }
        public Type getType() {
            return type;
        }
        public void setType(Type type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public Identifier getName() {
            return name;
        }
        public void setName(Identifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        public ElementValue getOptDefaultValue() {
            return optDefaultValue;
        }
        public void setOptDefaultValue(ElementValue optDefaultValue) {
            this.optDefaultValue = optDefaultValue;
            makeChild("optDefaultValue");
        }
        /**
         * The element method is the descriptor of the name; null until the checker has set it.
         */
        public IJavaMethod getDescriptor() {
            // An annotation element is resolved as a method; a descriptor of another kind makes
            // the cast throw ClassCastException.
            return (IJavaMethod)getName().getDescriptor();
        }
        /**
         * MemberDeclaration checks the positions first; the default value is the only optional
         * part.
         */
        public AnnotationTypeElementDeclaration(Position startPosition, Position endPosition, String javadoc, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Type type, Identifier name, ElementValue optDefaultValue) {
            super(startPosition, endPosition);
            setJavadoc(javadoc);
            setOptAnnotationList(optAnnotationList);
            setModifiers(modifiers);
            setType(type);
            setName(name);
            setOptDefaultValue(optDefaultValue);
        }
        /**
         * The last member kind before the statements.
         */
        public static final int KEY = 64;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitAnnotationTypeElementDeclaration(this);
        }
    }

    /**
     * Block from "{" to "}".
     */
    public static class Block extends Statement {
        /**
         * The braces are stored because an empty block has no children to take positions from.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * Statements and local declarations in source order under the BlockStatement base; empty
         * for {}.
         */
        private List<BlockStatement> optStatementList;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public List<BlockStatement> getOptStatementList() {
            return optStatementList;
        }
        public void setOptStatementList(List<BlockStatement> optStatementList) {
            if (optStatementList==null)
                throw new IllegalArgumentException("optStatementList == null");
            this.optStatementList = optStatementList;
            makeChild("optStatementList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final BlockStatement getOptStatementList(int i) {
            return getOptStatementList().get(i);
        }
        public final int sizeOptStatementList() {
            return getOptStatementList().size();
        }
        /**
         * Used as method body, initializer body and in try, catch, finally and synchronized, as
         * well as a statement of its own.
         */
        public Block(Position startPosition, Position endPosition, List<BlockStatement> optStatementList) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptStatementList(optStatementList);
        }
        /**
         * Block is a Statement but numbered ahead of the other statement classes, matching where
         * it is declared.
         */
        public static final int KEY = 65;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitBlock(this);
        }
    }

    /**
     * Anything a block holds: a statement or a local declaration.
     */
    public abstract static class BlockStatement extends NodeClass {
    }

    /**
     * A local variable declaration and its semicolon.
     */
    public static class LocalVariableDeclarationStatement extends BlockStatement {
        /**
         * Only the closing ; is stored; the start comes from the declaration, which keeps its own.
         */
        private Position endPosition;
        /**
         * The same declaration class also appears in a for header through
         * LocalVariableDeclarationForInit, where no semicolon is wrapped around it.
         */
        private LocalVariableDeclaration declaration;
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public LocalVariableDeclaration getDeclaration() {
            return declaration;
        }
        public void setDeclaration(LocalVariableDeclaration declaration) {
            if (declaration==null)
                throw new IllegalArgumentException("declaration == null");
            this.declaration = declaration;
            makeChild("declaration");
        }
        public LocalVariableDeclarationStatement(Position endPosition, LocalVariableDeclaration declaration) {
            setEndPosition(endPosition);
            setDeclaration(declaration);
        }
        /**
         * 66 is skipped for the abstract BlockStatement declared above.
         */
        public static final int KEY = 67;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitLocalVariableDeclarationStatement(this);
        }
    }

    /**
     * Local variables of one type, in a block or a for header. The start position is that of the
     * first annotation, modifier or the type.
     */
    public static class LocalVariableDeclaration extends NodeClass {
        /**
         * Stored because modifiers such as final live in an EnumSet and so cannot give the start.
         */
        private Position startPosition;
        private List<Annotation> optAnnotationList;
        /**
         * An empty set when no modifier is written.
         */
        private EnumSet<Modifier> modifiers;
        private Type type;
        /**
         * For int i = 0, j; it holds two declarators, i with an initializer and j without.
         */
        private List<VariableDeclarator> declaratorList;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public List<Annotation> getOptAnnotationList() {
            return optAnnotationList;
        }
        public void setOptAnnotationList(List<Annotation> optAnnotationList) {
            if (optAnnotationList==null)
                throw new IllegalArgumentException("optAnnotationList == null");
            this.optAnnotationList = optAnnotationList;
            makeChild("optAnnotationList");
        }
        public final Annotation getOptAnnotationList(int i) {
            return getOptAnnotationList().get(i);
        }
        public final int sizeOptAnnotationList() {
            return getOptAnnotationList().size();
        }
        public EnumSet<Modifier> getModifiers() {
            return modifiers;
        }
        public void setModifiers(EnumSet<Modifier> modifiers) {
            if (modifiers==null)
                throw new IllegalArgumentException("modifiers == null");
            this.modifiers = modifiers;
        }
        public Type getType() {
            return type;
        }
        public void setType(Type type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public List<VariableDeclarator> getDeclaratorList() {
            return declaratorList;
        }
        public void setDeclaratorList(List<VariableDeclarator> declaratorList) {
            if (declaratorList==null)
                throw new IllegalArgumentException("declaratorList == null");
            this.declaratorList = declaratorList;
            makeChild("declaratorList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final VariableDeclarator getDeclaratorList(int i) {
            return getDeclaratorList().get(i);
        }
        public final int sizeDeclaratorList() {
            return getDeclaratorList().size();
        }
        /**
         * The variable declared by declarator index, read from the descriptor of its name.
         */
        public IJavaLocalVariable getDescriptor(int index) {
            // For int a, b; index 1 reads the descriptor on b; a descriptor of another kind makes
            // the cast throw ClassCastException.
            return (IJavaLocalVariable)getDeclaratorList(index).getName().getName().getDescriptor();
        }
        /**
         * Only the start is a position argument; the end is taken from the last declarator.
         */
        public LocalVariableDeclaration(Position startPosition, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Type type, List<VariableDeclarator> declaratorList) {
            setStartPosition(startPosition);
            setOptAnnotationList(optAnnotationList);
            setModifiers(modifiers);
            setType(type);
            setDeclaratorList(declaratorList);
        }
        /**
         * Follows LocalVariableDeclarationStatement.
         */
        public static final int KEY = 68;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitLocalVariableDeclaration(this);
        }
    }

    /**
     * A local class.
     */
    public static class ClassDeclarationStatement extends BlockStatement {
        /**
         * Wraps a class declaration so it can sit in a statement list; the wrapper stores no
         * positions, the declaration holds both.
         */
        private ClassDeclaration declaration;
        public ClassDeclaration getDeclaration() {
            return declaration;
        }
        public void setDeclaration(ClassDeclaration declaration) {
            if (declaration==null)
                throw new IllegalArgumentException("declaration == null");
            this.declaration = declaration;
            makeChild("declaration");
        }
        public ClassDeclarationStatement(ClassDeclaration declaration) {
            setDeclaration(declaration);
        }
        /**
         * Followed by the local enum wrapper.
         */
        public static final int KEY = 69;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitClassDeclarationStatement(this);
        }
    }

    /**
     * A local enum.
     */
    public static class EnumDeclarationStatement extends BlockStatement {
        /**
         * Same role as ClassDeclarationStatement, for a local enum.
         */
        private EnumDeclaration declaration;
        public EnumDeclaration getDeclaration() {
            return declaration;
        }
        public void setDeclaration(EnumDeclaration declaration) {
            if (declaration==null)
                throw new IllegalArgumentException("declaration == null");
            this.declaration = declaration;
            makeChild("declaration");
        }
        public EnumDeclarationStatement(EnumDeclaration declaration) {
            setDeclaration(declaration);
        }
        /**
         * 71 after it is skipped for the abstract Statement.
         */
        public static final int KEY = 70;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitEnumDeclarationStatement(this);
        }
    }

    /**
     * Base of the statements. It holds no positions; each statement keeps its own.
     */
    public abstract static class Statement extends BlockStatement {
    }

    /**
     * A lone semicolon.
     */
    public static class EmptyStatement extends Statement {
        /**
         * Both ends are the same ; token.
         */
        private Position startPosition;
        private Position endPosition;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public EmptyStatement(Position startPosition, Position endPosition) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
        }
        /**
         * 71 is skipped for the abstract Statement declared above.
         */
        public static final int KEY = 72;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitEmptyStatement(this);
        }
    }

    /**
     * label: statement
     */
    public static class LabeledStatement extends Statement {
        /**
         * No positions: the node spans from the label identifier to the end of the labeled
         * statement.
         */
        private Identifier label;
        /**
         * A Statement, not a BlockStatement, so a local variable declaration cannot be labeled.
         */
        private Statement statement;
        public Identifier getLabel() {
            return label;
        }
        public void setLabel(Identifier label) {
            if (label==null)
                throw new IllegalArgumentException("label == null");
            this.label = label;
            makeChild("label");
        }
        public Statement getStatement() {
            return statement;
        }
        public void setStatement(Statement statement) {
            if (statement==null)
                throw new IllegalArgumentException("statement == null");
            this.statement = statement;
            makeChild("statement");
        }
        public LabeledStatement(Identifier label, Statement statement) {
            setLabel(label);
            setStatement(statement);
        }
        /**
         * Follows EmptyStatement.
         */
        public static final int KEY = 73;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitLabeledStatement(this);
        }
    }

    /**
     * An expression followed by a semicolon. Any expression is accepted here; the context checker
     * reports those that are not statement expressions.
     */
    public static class ExpressionStatement extends Statement {
        /**
         * Only the ; is stored; the start comes from the expression.
         */
        private Position endPosition;
        private Expression statementExpression;
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public Expression getStatementExpression() {
            return statementExpression;
        }
        public void setStatementExpression(Expression statementExpression) {
            if (statementExpression==null)
                throw new IllegalArgumentException("statementExpression == null");
            this.statementExpression = statementExpression;
            makeChild("statementExpression");
        }
        /**
         * The end position is checked before the expression.
         */
        public ExpressionStatement(Position endPosition, Expression statementExpression) {
            setEndPosition(endPosition);
            setStatementExpression(statementExpression);
        }
        /**
         * Followed by IfStatement.
         */
        public static final int KEY = 74;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitExpressionStatement(this);
        }
    }

    /**
     * if with optional else; the start position is that of "if".
     */
    public static class IfStatement extends Statement {
        /**
         * Only the if keyword is stored; the end comes from the else branch when present,
         * otherwise from the then branch.
         */
        private Position startPosition;
        private Expression condition;
        private Statement thenStatement;
        /**
         * Null without else; in if (a) if (b) x; else y; the else belongs to the inner if, so the
         * outer node's field is null.
         */
        private Statement optElseStatement;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Expression getCondition() {
            return condition;
        }
        public void setCondition(Expression condition) {
            if (condition==null)
                throw new IllegalArgumentException("condition == null");
            this.condition = condition;
            makeChild("condition");
        }
        public Statement getThenStatement() {
            return thenStatement;
        }
        public void setThenStatement(Statement thenStatement) {
            if (thenStatement==null)
                throw new IllegalArgumentException("thenStatement == null");
            this.thenStatement = thenStatement;
            makeChild("thenStatement");
        }
        public Statement getOptElseStatement() {
            return optElseStatement;
        }
        public void setOptElseStatement(Statement optElseStatement) {
            this.optElseStatement = optElseStatement;
            makeChild("optElseStatement");
        }
        /**
         * Condition and then-branch are required; the else-branch is not.
         */
        public IfStatement(Position startPosition, Expression condition, Statement thenStatement, Statement optElseStatement) {
            setStartPosition(startPosition);
            setCondition(condition);
            setThenStatement(thenStatement);
            setOptElseStatement(optElseStatement);
        }
        /**
         * Follows ExpressionStatement.
         */
        public static final int KEY = 75;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitIfStatement(this);
        }
    }

    /**
     * assert condition [: message];
     */
    public static class AssertStatement extends Statement {
        /**
         * Both ends are stored because assert and the closing ; are not children.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * The asserted condition; required.
         */
        private Expression condition;
        /**
         * The expression after the colon; null for a plain assert c;.
         */
        private Expression optMessage;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public Expression getCondition() {
            return condition;
        }
        public void setCondition(Expression condition) {
            if (condition==null)
                throw new IllegalArgumentException("condition == null");
            this.condition = condition;
            makeChild("condition");
        }
        public Expression getOptMessage() {
            return optMessage;
        }
        public void setOptMessage(Expression optMessage) {
            this.optMessage = optMessage;
            makeChild("optMessage");
        }
        public AssertStatement(Position startPosition, Position endPosition, Expression condition, Expression optMessage) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setCondition(condition);
            setOptMessage(optMessage);
        }
        /**
         * Followed by SwitchStatement.
         */
        public static final int KEY = 76;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitAssertStatement(this);
        }
    }

    /**
     * switch from the keyword to "}". The elements are the labels and statement groups in source
     * order.
     */
    public static class SwitchStatement extends Statement {
        /**
         * Both ends are stored because a switch may have no elements and the closing } is not a
         * child.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * The selector expression inside the parentheses.
         */
        private Expression condition;
        /**
         * Flat list, not nested: case 1: case 2: f(); default: g(); gives SwitchLabel 1,
         * SwitchLabel 2, a StatementSwitchElement with f(), DefaultSwitchLabel and a
         * StatementSwitchElement with g().
         */
        private List<SwitchElement> optElementList;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public Expression getCondition() {
            return condition;
        }
        public void setCondition(Expression condition) {
            if (condition==null)
                throw new IllegalArgumentException("condition == null");
            this.condition = condition;
            makeChild("condition");
        }
        public List<SwitchElement> getOptElementList() {
            return optElementList;
        }
        public void setOptElementList(List<SwitchElement> optElementList) {
            if (optElementList==null)
                throw new IllegalArgumentException("optElementList == null");
            this.optElementList = optElementList;
            makeChild("optElementList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final SwitchElement getOptElementList(int i) {
            return getOptElementList().get(i);
        }
        public final int sizeOptElementList() {
            return getOptElementList().size();
        }
        public SwitchStatement(Position startPosition, Position endPosition, Expression condition, List<SwitchElement> optElementList) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setCondition(condition);
            setOptElementList(optElementList);
        }
        /**
         * 78 after it is skipped for the abstract SwitchElement.
         */
        public static final int KEY = 77;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitSwitchStatement(this);
        }
    }

    /**
     * One element of a switch body: a label or the statements after labels.
     */
    public abstract static class SwitchElement extends NodeClass {
    }

    /**
     * The statements that follow a group of labels.
     */
    public static class StatementSwitchElement extends SwitchElement {
        /**
         * Statements up to the next label or the end of the switch; the setter accepts an empty
         * list.
         */
        private List<BlockStatement> statementList;
        public List<BlockStatement> getStatementList() {
            return statementList;
        }
        public void setStatementList(List<BlockStatement> statementList) {
            if (statementList==null)
                throw new IllegalArgumentException("statementList == null");
            this.statementList = statementList;
            makeChild("statementList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final BlockStatement getStatementList(int i) {
            return getStatementList().get(i);
        }
        public final int sizeStatementList() {
            return getStatementList().size();
        }
        public StatementSwitchElement(List<BlockStatement> statementList) {
            setStatementList(statementList);
        }
        /**
         * 78 is skipped for the abstract SwitchElement declared above.
         */
        public static final int KEY = 79;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitStatementSwitchElement(this);
        }
    }

    /**
     * case label: from "case" to ":".
     */
    public static class SwitchLabel extends SwitchElement {
        /**
         * Both ends are stored because case and : are not children.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * The constant after case; any Expression is accepted by the setter.
         */
        private Expression label;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public Expression getLabel() {
            return label;
        }
        public void setLabel(Expression label) {
            if (label==null)
                throw new IllegalArgumentException("label == null");
            this.label = label;
            makeChild("label");
        }
        public SwitchLabel(Position startPosition, Position endPosition, Expression label) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setLabel(label);
        }
        /**
         * Followed by the default label.
         */
        public static final int KEY = 80;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitSwitchLabel(this);
        }
    }

    /**
     * default: from "default" to ":".
     */
    public static class DefaultSwitchLabel extends SwitchElement {
        /**
         * There is no expression, so default and : give the two stored positions.
         */
        private Position startPosition;
        private Position endPosition;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public DefaultSwitchLabel(Position startPosition, Position endPosition) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
        }
        /**
         * Followed by WhileStatement.
         */
        public static final int KEY = 81;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitDefaultSwitchLabel(this);
        }
    }

    /**
     * while loop; the start position is that of "while".
     */
    public static class WhileStatement extends Statement {
        /**
         * Only the while keyword is stored; the end comes from the body.
         */
        private Position startPosition;
        private Expression condition;
        private Statement body;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Expression getCondition() {
            return condition;
        }
        public void setCondition(Expression condition) {
            if (condition==null)
                throw new IllegalArgumentException("condition == null");
            this.condition = condition;
            makeChild("condition");
        }
        public Statement getBody() {
            return body;
        }
        public void setBody(Statement body) {
            if (body==null)
                throw new IllegalArgumentException("body == null");
            this.body = body;
            makeChild("body");
        }
        /**
         * Condition and body are both required.
         */
        public WhileStatement(Position startPosition, Expression condition, Statement body) {
            setStartPosition(startPosition);
            setCondition(condition);
            setBody(body);
        }
        /**
         * Followed by DoStatement.
         */
        public static final int KEY = 82;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitWhileStatement(this);
        }
    }

    /**
     * do loop, from "do" to the final semicolon.
     */
    public static class DoStatement extends Statement {
        /**
         * Both ends are stored: do starts it and the final ; ends it, and neither is a child.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * Body and condition are kept in source order, body first.
         */
        private Statement body;
        private Expression condition;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public Statement getBody() {
            return body;
        }
        public void setBody(Statement body) {
            if (body==null)
                throw new IllegalArgumentException("body == null");
            this.body = body;
            makeChild("body");
        }
        public Expression getCondition() {
            return condition;
        }
        public void setCondition(Expression condition) {
            if (condition==null)
                throw new IllegalArgumentException("condition == null");
            this.condition = condition;
            makeChild("condition");
        }
        /**
         * All four arguments are required.
         */
        public DoStatement(Position startPosition, Position endPosition, Statement body, Expression condition) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setBody(body);
            setCondition(condition);
        }
        /**
         * 84 after it is skipped for the abstract ForStatement.
         */
        public static final int KEY = 83;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitDoStatement(this);
        }
    }

    /**
     * Base of the two for loops; the start position is that of "for".
     */
    public abstract static class ForStatement extends Statement {
        /**
         * Only the for keyword is stored; the end of either loop form comes from its body.
         */
        private Position startPosition;
        private Statement body;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Statement getBody() {
            return body;
        }
        public void setBody(Statement body) {
            if (body==null)
                throw new IllegalArgumentException("body == null");
            this.body = body;
            makeChild("body");
        }
        /**
         * Subclasses pass start and body here first; the loop-specific parts are set afterwards.
         */
        public ForStatement(Position startPosition, Statement body) {
            setStartPosition(startPosition);
            setBody(body);
        }
    }

    /**
     * for (init; condition; update) body
     */
    public static class BasicForStatement extends ForStatement {
        /**
         * Null for for (;;), where the condition is null and the update list is empty as well.
         */
        private ForInit optInit;
        /**
         * Null means no condition is written, so the loop only ends through break, return or a
         * thrown exception.
         */
        private Expression optCondition;
        /**
         * Comma-separated updates in order: i++, j-- gives two entries; empty when none are
         * written.
         */
        private List<Expression> optForUpdateStatementExpressionList;
        public ForInit getOptInit() {
            return optInit;
        }
        public void setOptInit(ForInit optInit) {
            this.optInit = optInit;
            makeChild("optInit");
        }
        public Expression getOptCondition() {
            return optCondition;
        }
        public void setOptCondition(Expression optCondition) {
            this.optCondition = optCondition;
            makeChild("optCondition");
        }
        public List<Expression> getOptForUpdateStatementExpressionList() {
            return optForUpdateStatementExpressionList;
        }
        public void setOptForUpdateStatementExpressionList(List<Expression> optForUpdateStatementExpressionList) {
            if (optForUpdateStatementExpressionList==null)
                throw new IllegalArgumentException("optForUpdateStatementExpressionList == null");
            this.optForUpdateStatementExpressionList = optForUpdateStatementExpressionList;
            makeChild("optForUpdateStatementExpressionList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final Expression getOptForUpdateStatementExpressionList(int i) {
            return getOptForUpdateStatementExpressionList().get(i);
        }
        public final int sizeOptForUpdateStatementExpressionList() {
            return getOptForUpdateStatementExpressionList().size();
        }
        /**
         * The base sets start and body first, so a null body is reported before any other part.
         */
        public BasicForStatement(Position startPosition, Statement body, ForInit optInit, Expression optCondition, List<Expression> optForUpdateStatementExpressionList) {
            super(startPosition, body);
            setOptInit(optInit);
            setOptCondition(optCondition);
            setOptForUpdateStatementExpressionList(optForUpdateStatementExpressionList);
        }
        /**
         * 84 is skipped for the abstract ForStatement declared above.
         */
        public static final int KEY = 85;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitBasicForStatement(this);
        }
    }

    /**
     * Init part of a basic for loop.
     */
    public abstract static class ForInit extends NodeClass {
    }

    /**
     * Init part made of expressions separated by commas.
     */
    public static class StatementExpressionListForInit extends ForInit {
        /**
         * For for (i = 0, j = n; ...) it holds both assignments, in order; any Expression is
         * accepted.
         */
        private List<Expression> statementExpressionList;
        public List<Expression> getStatementExpressionList() {
            return statementExpressionList;
        }
        public void setStatementExpressionList(List<Expression> statementExpressionList) {
            if (statementExpressionList==null)
                throw new IllegalArgumentException("statementExpressionList == null");
            this.statementExpressionList = statementExpressionList;
            makeChild("statementExpressionList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final Expression getStatementExpressionList(int i) {
            return getStatementExpressionList().get(i);
        }
        public StatementExpressionListForInit(List<Expression> statementExpressionList) {
            setStatementExpressionList(statementExpressionList);
        }
        /**
         * 86 is skipped for the abstract ForInit declared above.
         */
        public static final int KEY = 87;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitStatementExpressionListForInit(this);
        }
    }

    /**
     * Init part that declares local variables.
     */
    public static class LocalVariableDeclarationForInit extends ForInit {
        /**
         * The same declaration class as in a block; here no semicolon node wraps it.
         */
        private LocalVariableDeclaration declaration;
        public LocalVariableDeclaration getDeclaration() {
            return declaration;
        }
        public void setDeclaration(LocalVariableDeclaration declaration) {
            if (declaration==null)
                throw new IllegalArgumentException("declaration == null");
            this.declaration = declaration;
            makeChild("declaration");
        }
        public LocalVariableDeclarationForInit(LocalVariableDeclaration declaration) {
            setDeclaration(declaration);
        }
        /**
         * Follows the expression-list init.
         */
        public static final int KEY = 88;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitLocalVariableDeclarationForInit(this);
        }
    }

    /**
     * for (parameter : expression) body
     */
    public static class EnhancedForStatement extends ForStatement {
        /**
         * The loop variable as a FormalParameter, so for (final String s : list) keeps modifiers
         * and annotations in the same shape as a method parameter.
         */
        private FormalParameter parameter;
        /**
         * The array or Iterable being walked; required.
         */
        private Expression expression;
        public FormalParameter getParameter() {
            return parameter;
        }
        public void setParameter(FormalParameter parameter) {
            if (parameter==null)
                throw new IllegalArgumentException("parameter == null");
            this.parameter = parameter;
            makeChild("parameter");
        }
        public Expression getExpression() {
            return expression;
        }
        public void setExpression(Expression expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        /**
         * The base sets start and body first; parameter and expression follow.
         */
        public EnhancedForStatement(Position startPosition, Statement body, FormalParameter parameter, Expression expression) {
            super(startPosition, body);
            setParameter(parameter);
            setExpression(expression);
        }
        /**
         * Followed by BreakStatement.
         */
        public static final int KEY = 89;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitEnhancedForStatement(this);
        }
    }

    /**
     * break [label];
     */
    public static class BreakStatement extends Statement {
        /**
         * Both ends are stored because break and ; are not children.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * Null for a plain break;.
         */
        private Identifier optLabel;
        /**
         * Refers up the tree to an enclosing statement; being only a reference, it leaves that
         * statement's parent unchanged.
         */
        private Statement destination;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public Identifier getOptLabel() {
            return optLabel;
        }
        public void setOptLabel(Identifier optLabel) {
            this.optLabel = optLabel;
            makeChild("optLabel");
        }
        public Statement getDestination() {
            return destination;
        }
        /**
         * Set by the checker to the statement that is left; not a child.
         */
        public void setDestination(Statement destination) {
            this.destination = destination;
        }
        /**
         * The destination is not a constructor argument, so it is null until setDestination is
         * called.
         */
        public BreakStatement(Position startPosition, Position endPosition, Identifier optLabel) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptLabel(optLabel);
        }
        /**
         * Followed by ContinueStatement.
         */
        public static final int KEY = 90;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitBreakStatement(this);
        }
    }

    /**
     * continue [label];
     */
    public static class ContinueStatement extends Statement {
        /**
         * Both ends are stored because continue and ; are not children.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * Null for a plain continue;.
         */
        private Identifier optLabel;
        /**
         * Like the break target, a reference up the tree that does not change the target's parent.
         */
        private Statement destination;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public Identifier getOptLabel() {
            return optLabel;
        }
        public void setOptLabel(Identifier optLabel) {
            this.optLabel = optLabel;
            makeChild("optLabel");
        }
        public Statement getDestination() {
            return destination;
        }
        /**
         * Set by the checker to the loop that is continued; not a child.
         */
        public void setDestination(Statement destination) {
            this.destination = destination;
        }
        /**
         * The destination stays null until setDestination is called.
         */
        public ContinueStatement(Position startPosition, Position endPosition, Identifier optLabel) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptLabel(optLabel);
        }
        /**
         * Followed by ReturnStatement.
         */
        public static final int KEY = 91;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitContinueStatement(this);
        }
    }

    /**
     * return [expression]; from "return" to the semicolon.
     */
    public static class ReturnStatement extends Statement {
        /**
         * Both ends are stored because return and ; are not children and the expression may be
         * missing.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * Null for a plain return;.
         */
        private Expression optExpression;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public Expression getOptExpression() {
            return optExpression;
        }
        public void setOptExpression(Expression optExpression) {
            this.optExpression = optExpression;
            makeChild("optExpression");
        }
        /**
         * Only the two positions are required.
         */
        public ReturnStatement(Position startPosition, Position endPosition, Expression optExpression) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptExpression(optExpression);
        }
        public static final int KEY = 92;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitReturnStatement(this);
        }
    }

    /**
     * throw expression;
     */
    public static class ThrowStatement extends Statement {
        /**
         * Both ends are stored because throw and ; are not children.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * Required; the thrown value.
         */
        private Expression expression;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public Expression getExpression() {
            return expression;
        }
        public void setExpression(Expression expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public ThrowStatement(Position startPosition, Position endPosition, Expression expression) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setExpression(expression);
        }
        /**
         * Followed by SynchronizedStatement.
         */
        public static final int KEY = 93;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitThrowStatement(this);
        }
    }

    /**
     * synchronized (expression) block
     */
    public static class SynchronizedStatement extends Statement {
        /**
         * Only the keyword is stored; the end is the closing } of the block.
         */
        private Position startPosition;
        /**
         * The lock expression inside the parentheses; required.
         */
        private Expression expression;
        private Block block;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Expression getExpression() {
            return expression;
        }
        public void setExpression(Expression expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public Block getBlock() {
            return block;
        }
        public void setBlock(Block block) {
            if (block==null)
                throw new IllegalArgumentException("block == null");
            this.block = block;
            makeChild("block");
        }
        public SynchronizedStatement(Position startPosition, Expression expression, Block block) {
            setStartPosition(startPosition);
            setExpression(expression);
            setBlock(block);
        }
        /**
         * Followed by TryStatement.
         */
        public static final int KEY = 94;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitSynchronizedStatement(this);
        }
    }

    /**
     * try block with catch clauses and an optional finally block.
     */
    public static class TryStatement extends Statement {
        /**
         * Only the try keyword is stored; the end comes from the finally block when present,
         * otherwise from the last catch clause.
         */
        private Position startPosition;
        private Block block;
        /**
         * Catch clauses in source order; empty when only finally follows.
         */
        private List<CatchClause> optCatchClauseList;
        /**
         * Null when there is no finally.
         */
        private Block optFinallyBlock;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Block getBlock() {
            return block;
        }
        public void setBlock(Block block) {
            if (block==null)
                throw new IllegalArgumentException("block == null");
            this.block = block;
            makeChild("block");
        }
        public List<CatchClause> getOptCatchClauseList() {
            return optCatchClauseList;
        }
        public void setOptCatchClauseList(List<CatchClause> optCatchClauseList) {
            if (optCatchClauseList==null)
                throw new IllegalArgumentException("optCatchClauseList == null");
            this.optCatchClauseList = optCatchClauseList;
            makeChild("optCatchClauseList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final CatchClause getOptCatchClauseList(int i) {
            return getOptCatchClauseList().get(i);
        }
        public final int sizeOptCatchClauseList() {
            return getOptCatchClauseList().size();
        }
        public Block getOptFinallyBlock() {
            return optFinallyBlock;
        }
        public void setOptFinallyBlock(Block optFinallyBlock) {
            this.optFinallyBlock = optFinallyBlock;
            makeChild("optFinallyBlock");
        }
        public TryStatement(Position startPosition, Block block, List<CatchClause> optCatchClauseList, Block optFinallyBlock) {
            setStartPosition(startPosition);
            setBlock(block);
            setOptCatchClauseList(optCatchClauseList);
            setOptFinallyBlock(optFinallyBlock);
        }
        /**
         * Followed by CatchClause.
         */
        public static final int KEY = 95;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitTryStatement(this);
        }
    }

    /**
     * catch (parameter) block; the start position is that of "catch".
     */
    public static class CatchClause extends NodeClass {
        /**
         * Only the catch keyword is stored; the end comes from the block.
         */
        private Position startPosition;
        /**
         * A FormalParameter, so catch (final IOException e) keeps modifiers and annotations as a
         * method parameter does.
         */
        private FormalParameter parameter;
        private Block block;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public FormalParameter getParameter() {
            return parameter;
        }
        public void setParameter(FormalParameter parameter) {
            if (parameter==null)
                throw new IllegalArgumentException("parameter == null");
            this.parameter = parameter;
            makeChild("parameter");
        }
        public Block getBlock() {
            return block;
        }
        public void setBlock(Block block) {
            if (block==null)
                throw new IllegalArgumentException("block == null");
            this.block = block;
            makeChild("block");
        }
        public CatchClause(Position startPosition, FormalParameter parameter, Block block) {
            setStartPosition(startPosition);
            setParameter(parameter);
            setBlock(block);
        }
        /**
         * 97 to 99 after it are skipped for the abstract Primary, PrimaryNoNewArray and Literal.
         */
        public static final int KEY = 96;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitCatchClause(this);
        }
    }

    /**
     * Primary expressions.
     */
    public abstract static class Primary extends UnaryExpressionNotPlusMinus {
    }

    /**
     * Primary expressions other than array creation.
     */
    public abstract static class PrimaryNoNewArray extends Primary {
    }

    /**
     * Base of the literals. The value is the source text of the token, with quotes and suffix; the
     * checker sets the decoded value on the subclass.
     */
    public abstract static class Literal extends PrimaryNoNewArray {
        /**
         * Both ends are stored because a literal is a single token without children.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * The raw token text, never null, so even true and null literals carry their spelling.
         */
        private String value;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public String getValue() {
            return value;
        }
        public void setValue(String value) {
            if (value==null)
                throw new IllegalArgumentException("value == null");
            this.value = value;
        }
        /**
         * Every subclass passes all three arguments through unchanged; the decoded value is not an
         * argument.
         */
        public Literal(Position startPosition, Position endPosition, String value) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setValue(value);
        }
    }

    /**
     * int or long literal.
     */
    public static class IntegerLiteral extends Literal {
        /**
         * 0 until set, so a 0 here does not prove the literal was 0; for 10L it is meant to hold
         * 10.
         */
        private long longValue;
        public long getLongValue() {
            return longValue;
        }
        public void setLongValue(long longValue) {
            this.longValue = longValue;
        }
        public IntegerLiteral(Position startPosition, Position endPosition, String value) {
            super(startPosition, endPosition, value);
        }
        /**
         * 97 to 99 are skipped for the abstract Primary, PrimaryNoNewArray and Literal declared
         * above.
         */
        public static final int KEY = 100;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitIntegerLiteral(this);
        }
    }

    /**
     * float or double literal.
     */
    public static class FloatingPointLiteral extends Literal {
        /**
         * Held as a double for both float and double literals; the f or d suffix survives only in
         * the source text.
         */
        private double doubleValue;
        public double getDoubleValue() {
            return doubleValue;
        }
        public void setDoubleValue(double doubleValue) {
            this.doubleValue = doubleValue;
        }
        public FloatingPointLiteral(Position startPosition, Position endPosition, String value) {
            super(startPosition, endPosition, value);
        }
        /**
         * Follows IntegerLiteral.
         */
        public static final int KEY = 101;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitFloatingPointLiteral(this);
        }
    }

    /**
     * char literal.
     */
    public static class CharacterLiteral extends Literal {
        /**
         * The single decoded char, for example a newline for the four-character source text '\n'.
         */
        private char charValue;
        public char getCharValue() {
            return charValue;
        }
        public void setCharValue(char charValue) {
            this.charValue = charValue;
        }
        public CharacterLiteral(Position startPosition, Position endPosition, String value) {
            super(startPosition, endPosition, value);
        }
        /**
         * Follows FloatingPointLiteral.
         */
        public static final int KEY = 102;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitCharacterLiteral(this);
        }
    }

    /**
     * String literal.
     */
    public static class StringLiteral extends Literal {
        /**
         * Null until set, unlike the primitive decoded values, which start at 0 or false.
         */
        private String stringValue;
        public String getStringValue() {
            return stringValue;
        }
        /**
         * The decoded text, set by the checker.
         */
        public void setStringValue(String stringValue) {
            this.stringValue = stringValue;
        }
        public StringLiteral(Position startPosition, Position endPosition, String value) {
            super(startPosition, endPosition, value);
        }
        /**
         * Follows CharacterLiteral.
         */
        public static final int KEY = 103;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitStringLiteral(this);
        }
    }

    /**
     * true or false.
     */
    public static class BooleanLiteral extends Literal {
        /**
         * Starts as false, so it matches the literal only after it has been set; before that,
         * getValue() is the only source.
         */
        private boolean boolValue;
        public boolean getBoolValue() {
            return boolValue;
        }
        public void setBoolValue(boolean boolValue) {
            this.boolValue = boolValue;
        }
        public BooleanLiteral(Position startPosition, Position endPosition, String value) {
            super(startPosition, endPosition, value);
        }
        /**
         * Follows StringLiteral.
         */
        public static final int KEY = 104;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitBooleanLiteral(this);
        }
    }

    /**
     * null
     */
    public static class NullLiteral extends Literal {
        /**
         * Has no decoded value of its own; only the inherited source text.
         */
        public NullLiteral(Position startPosition, Position endPosition, String value) {
            super(startPosition, endPosition, value);
        }
        /**
         * The last literal number.
         */
        public static final int KEY = 105;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitNullLiteral(this);
        }
    }

    /**
     * type.class; the end position is that of "class".
     */
    public static class ClassLiteral extends PrimaryNoNewArray {
        /**
         * Only the class keyword is stored; the start comes from the type.
         */
        private Position endPosition;
        /**
         * An OptionalType, so void.class can be held as a VoidType child.
         */
        private OptionalType type;
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public OptionalType getType() {
            return type;
        }
        public void setType(OptionalType type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public ClassLiteral(Position endPosition, OptionalType type) {
            setEndPosition(endPosition);
            setType(type);
        }
        /**
         * Followed by ThisAccessExpression.
         */
        public static final int KEY = 106;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitClassLiteral(this);
        }
    }

    /**
     * [ClassName.]this
     */
    public static class ThisAccessExpression extends PrimaryNoNewArray {
        /**
         * Both ends are stored because the this keyword is not a child.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * Null for a plain this; for Outer.this it holds Outer.
         */
        private QualifiedIdentifier optClassName;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public QualifiedIdentifier getOptClassName() {
            return optClassName;
        }
        public void setOptClassName(QualifiedIdentifier optClassName) {
            this.optClassName = optClassName;
            makeChild("optClassName");
        }
        public ThisAccessExpression(Position startPosition, Position endPosition, QualifiedIdentifier optClassName) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptClassName(optClassName);
        }
        /**
         * Followed by ParenthesizedExpression.
         */
        public static final int KEY = 107;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitThisAccessExpression(this);
        }
    }

    /**
     * ( expression )
     */
    public static class ParenthesizedExpression extends PrimaryNoNewArray {
        /**
         * Parentheses are kept as their own node, so (a) and a differ in the tree; the stored ends
         * are the two parentheses.
         */
        private Position startPosition;
        private Position endPosition;
        private Expression expression;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public Expression getExpression() {
            return expression;
        }
        public void setExpression(Expression expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public ParenthesizedExpression(Position startPosition, Position endPosition, Expression expression) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setExpression(expression);
        }
        /**
         * 109 after it is skipped for the abstract ClassInstanceCreationExpression.
         */
        public static final int KEY = 108;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitParenthesizedExpression(this);
        }
    }

    /**
     * Base of "new". The created class is the identifier type with its type arguments, qualified
     * by the subclass; optConstructorTypeArguments are those written right after "new". The end
     * position is that of ")" or of the end of the class body.
     */
    public abstract static class ClassInstanceCreationExpression extends PrimaryNoNewArray {
        /**
         * No start here: the qualified form starts at its qualification child, while the simple
         * form stores the position of new.
         */
        private Position endPosition;
        /**
         * Type arguments written right after new, as in new <String> C(x); null when absent.
         */
        private TypeArguments optConstructorTypeArguments;
        /**
         * Only the simple class name: in new a.b.C<T>() it is C, with a.b in the subclass and <T>
         * in optTypeArguments.
         */
        private Identifier type;
        private TypeArguments optTypeArguments;
        /**
         * Arguments in parentheses; empty for new C().
         */
        private List<Expression> optArgumentList;
        /**
         * Body of an anonymous class; null for a plain instance creation.
         */
        private TypeBody optTypeBody;
        /**
         * Not a child and not a constructor argument, so it is null until set.
         */
        private IJavaConstructor calledConstructor;
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public TypeArguments getOptConstructorTypeArguments() {
            return optConstructorTypeArguments;
        }
        public void setOptConstructorTypeArguments(TypeArguments optConstructorTypeArguments) {
            this.optConstructorTypeArguments = optConstructorTypeArguments;
            makeChild("optConstructorTypeArguments");
        }
        public Identifier getType() {
            return type;
        }
        public void setType(Identifier type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public TypeArguments getOptTypeArguments() {
            return optTypeArguments;
        }
        public void setOptTypeArguments(TypeArguments optTypeArguments) {
            this.optTypeArguments = optTypeArguments;
            makeChild("optTypeArguments");
        }
        public List<Expression> getOptArgumentList() {
            return optArgumentList;
        }
        public void setOptArgumentList(List<Expression> optArgumentList) {
            if (optArgumentList==null)
                throw new IllegalArgumentException("optArgumentList == null");
            this.optArgumentList = optArgumentList;
            makeChild("optArgumentList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final Expression getOptArgumentList(int i) {
            return getOptArgumentList().get(i);
        }
        public final int sizeOptArgumentList() {
            return getOptArgumentList().size();
        }
        public TypeBody getOptTypeBody() {
            return optTypeBody;
        }
        public void setOptTypeBody(TypeBody optTypeBody) {
            this.optTypeBody = optTypeBody;
            makeChild("optTypeBody");
        }
        public IJavaConstructor getCalledConstructor() {
            return calledConstructor;
        }
        /**
         * Set by the checker to the constructor called.
         */
        public void setCalledConstructor(IJavaConstructor calledConstructor) {
            this.calledConstructor = calledConstructor;
        }
        /**
         * Subclasses call this first, so the end position is checked before the class name and any
         * subclass part.
         */
        public ClassInstanceCreationExpression(Position endPosition, TypeArguments optConstructorTypeArguments, Identifier type, TypeArguments optTypeArguments, List<Expression> optArgumentList, TypeBody optTypeBody) {
            setEndPosition(endPosition);
            setOptConstructorTypeArguments(optConstructorTypeArguments);
            setType(type);
            setOptTypeArguments(optTypeArguments);
            setOptArgumentList(optArgumentList);
            setOptTypeBody(optTypeBody);
        }
    }

    /**
     * new [a.b.]C(...): the dotted prefix of the class name is optQualification. The start position
     * is that of "new".
     */
    public static class SimpleClassInstanceCreationExpression extends ClassInstanceCreationExpression {
        /**
         * The position of new, which is not a child.
         */
        private Position startPosition;
        /**
         * a.b for new a.b.C(); null for new C().
         */
        private QualifiedIdentifier optQualification;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public QualifiedIdentifier getOptQualification() {
            return optQualification;
        }
        public void setOptQualification(QualifiedIdentifier optQualification) {
            this.optQualification = optQualification;
            makeChild("optQualification");
        }
        /**
         * The base sets end, type and arguments first; start and prefix come after.
         */
        public SimpleClassInstanceCreationExpression(Position startPosition, Position endPosition, TypeArguments optConstructorTypeArguments, Identifier type, TypeArguments optTypeArguments, List<Expression> optArgumentList, TypeBody optTypeBody, QualifiedIdentifier optQualification) {
            super(endPosition, optConstructorTypeArguments, type, optTypeArguments, optArgumentList, optTypeBody);
            setStartPosition(startPosition);
            setOptQualification(optQualification);
        }
        /**
         * 109 is skipped for the abstract ClassInstanceCreationExpression declared above.
         */
        public static final int KEY = 110;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitSimpleClassInstanceCreationExpression(this);
        }
    }

    /**
     * primary.new C(...): an inner class created for an outer instance.
     */
    public static class PrimaryClassInstanceCreationExpression extends ClassInstanceCreationExpression {
        /**
         * The outer instance in outer.new Inner(); required, and it also gives the start of the
         * whole expression.
         */
        private Primary qualification;
        public Primary getQualification() {
            return qualification;
        }
        public void setQualification(Primary qualification) {
            if (qualification==null)
                throw new IllegalArgumentException("qualification == null");
            this.qualification = qualification;
            makeChild("qualification");
        }
        /**
         * The base runs first, so the qualification is checked last.
         */
        public PrimaryClassInstanceCreationExpression(Position endPosition, TypeArguments optConstructorTypeArguments, Identifier type, TypeArguments optTypeArguments, List<Expression> optArgumentList, TypeBody optTypeBody, Primary qualification) {
            super(endPosition, optConstructorTypeArguments, type, optTypeArguments, optArgumentList, optTypeBody);
            setQualification(qualification);
        }
        /**
         * 112 after it is skipped for the abstract FieldAccess.
         */
        public static final int KEY = 111;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitPrimaryClassInstanceCreationExpression(this);
        }
    }

    /**
     * Field access that is not a plain name.
     */
    public abstract static class FieldAccess extends PrimaryNoNewArray {
    }

    /**
     * primary.name
     */
    public static class PrimaryFieldAccess extends FieldAccess {
        /**
         * Any Primary, for example the call in f().x or this in this.x; a dotted name such as
         * a.b.x is an ExpressionName instead.
         */
        private Primary expression;
        /**
         * Required; the field name after the dot.
         */
        private Identifier name;
        public Primary getExpression() {
            return expression;
        }
        public void setExpression(Primary expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public Identifier getName() {
            return name;
        }
        public void setName(Identifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        public PrimaryFieldAccess(Primary expression, Identifier name) {
            setExpression(expression);
            setName(name);
        }
        /**
         * 112 is skipped for the abstract FieldAccess declared above.
         */
        public static final int KEY = 113;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitPrimaryFieldAccess(this);
        }
    }

    /**
     * [ClassName.]super.name; the start position is that of the first token.
     */
    public static class SuperFieldAccess extends FieldAccess {
        /**
         * Stored because the first token is super or a class name, and the name child comes last.
         */
        private Position startPosition;
        /**
         * Outer in Outer.super.x; null for super.x.
         */
        private QualifiedIdentifier optClassName;
        private Identifier name;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public QualifiedIdentifier getOptClassName() {
            return optClassName;
        }
        public void setOptClassName(QualifiedIdentifier optClassName) {
            this.optClassName = optClassName;
            makeChild("optClassName");
        }
        public Identifier getName() {
            return name;
        }
        public void setName(Identifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        public SuperFieldAccess(Position startPosition, QualifiedIdentifier optClassName, Identifier name) {
            setStartPosition(startPosition);
            setOptClassName(optClassName);
            setName(name);
        }
        /**
         * 115 after it is skipped for the abstract MethodInvocation.
         */
        public static final int KEY = 114;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitSuperFieldAccess(this);
        }
    }

    /**
     * Base of the method calls: type arguments, name and arguments; the end position is that of
     * ")". The subclass holds what comes before the name.
     */
    public abstract static class MethodInvocation extends PrimaryNoNewArray {
        /**
         * Only the closing ) is stored; the start belongs to the subclass, since what precedes the
         * name differs.
         */
        private Position endPosition;
        /**
         * Explicit type arguments, as in this.<String>f(); null otherwise.
         */
        private TypeArguments optTypeArguments;
        /**
         * Required; the method name.
         */
        private Identifier name;
        /**
         * Arguments in order; empty for f().
         */
        private List<Expression> optArgumentList;
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public TypeArguments getOptTypeArguments() {
            return optTypeArguments;
        }
        public void setOptTypeArguments(TypeArguments optTypeArguments) {
            this.optTypeArguments = optTypeArguments;
            makeChild("optTypeArguments");
        }
        public Identifier getName() {
            return name;
        }
        public void setName(Identifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        public List<Expression> getOptArgumentList() {
            return optArgumentList;
        }
        public void setOptArgumentList(List<Expression> optArgumentList) {
            if (optArgumentList==null)
                throw new IllegalArgumentException("optArgumentList == null");
            this.optArgumentList = optArgumentList;
            makeChild("optArgumentList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final Expression getOptArgumentList(int i) {
            return getOptArgumentList().get(i);
        }
        public final int sizeOptArgumentList() {
            return getOptArgumentList().size();
        }
        /**
         * Subclasses call this first; their own qualification is set afterwards.
         */
        public MethodInvocation(Position endPosition, TypeArguments optTypeArguments, Identifier name, List<Expression> optArgumentList) {
            setEndPosition(endPosition);
            setOptTypeArguments(optTypeArguments);
            setName(name);
            setOptArgumentList(optArgumentList);
        }
    }

    /**
     * [a.b.]name(...): the qualification is a plain dotted name, resolved by the checker.
     */
    public static class QualifiedMethodInvocation extends MethodInvocation {
        /**
         * a.b for a.b.f(); null for a bare f(), whose start is then that of the name.
         */
        private QualifiedIdentifier optQualification;
        public QualifiedIdentifier getOptQualification() {
            return optQualification;
        }
        public void setOptQualification(QualifiedIdentifier optQualification) {
            this.optQualification = optQualification;
            makeChild("optQualification");
        }
        public QualifiedMethodInvocation(Position endPosition, TypeArguments optTypeArguments, Identifier name, List<Expression> optArgumentList, QualifiedIdentifier optQualification) {
            super(endPosition, optTypeArguments, name, optArgumentList);
            setOptQualification(optQualification);
        }
        /**
         * 115 is skipped for the abstract MethodInvocation declared above.
         */
        public static final int KEY = 116;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitQualifiedMethodInvocation(this);
        }
    }

    /**
     * primary.name(...)
     */
    public static class PrimaryMethodInvocation extends MethodInvocation {
        /**
         * Used when what precedes the dot is not a plain name, as in f().g() or "s".length().
         */
        private Primary expression;
        public Primary getExpression() {
            return expression;
        }
        public void setExpression(Primary expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public PrimaryMethodInvocation(Position endPosition, TypeArguments optTypeArguments, Identifier name, List<Expression> optArgumentList, Primary expression) {
            super(endPosition, optTypeArguments, name, optArgumentList);
            setExpression(expression);
        }
        /**
         * Follows the qualified form.
         */
        public static final int KEY = 117;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitPrimaryMethodInvocation(this);
        }
    }

    /**
     * [ClassName.]super.name(...); the start position is that of the first token.
     */
    public static class SuperMethodInvocation extends MethodInvocation {
        /**
         * Stored because the first token, super or a class name, is not otherwise covered.
         */
        private Position startPosition;
        /**
         * Outer in Outer.super.f(); null for super.f().
         */
        private QualifiedIdentifier optClassName;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public QualifiedIdentifier getOptClassName() {
            return optClassName;
        }
        public void setOptClassName(QualifiedIdentifier optClassName) {
            this.optClassName = optClassName;
            makeChild("optClassName");
        }
        /**
         * The base sets end, type arguments, name and arguments first.
         */
        public SuperMethodInvocation(Position startPosition, Position endPosition, TypeArguments optTypeArguments, Identifier name, List<Expression> optArgumentList, QualifiedIdentifier optClassName) {
            super(endPosition, optTypeArguments, name, optArgumentList);
            setStartPosition(startPosition);
            setOptClassName(optClassName);
        }
        /**
         * Followed by ArrayAccess.
         */
        public static final int KEY = 118;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitSuperMethodInvocation(this);
        }
    }

    /**
     * expression[index]; the end position is that of "]".
     */
    public static class ArrayAccess extends PrimaryNoNewArray {
        /**
         * Only the closing ] is stored; the start comes from the array operand.
         */
        private Position endPosition;
        /**
         * The array operand; for a[i][j] it is itself an ArrayAccess for a[i].
         */
        private Expression expression;
        /**
         * Required; the index expression.
         */
        private Expression index;
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public Expression getExpression() {
            return expression;
        }
        public void setExpression(Expression expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public Expression getIndex() {
            return index;
        }
        public void setIndex(Expression index) {
            if (index==null)
                throw new IllegalArgumentException("index == null");
            this.index = index;
            makeChild("index");
        }
        public ArrayAccess(Position endPosition, Expression expression, Expression index) {
            setEndPosition(endPosition);
            setExpression(expression);
            setIndex(index);
        }
        /**
         * 120 after it is skipped for the abstract ArrayCreationExpression.
         */
        public static final int KEY = 119;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitArrayAccess(this);
        }
    }

    /**
     * Base of array creation: "new", the element type and the number of empty bracket pairs.
     */
    public abstract static class ArrayCreationExpression extends Primary {
        /**
         * The position of new, which is not a child.
         */
        private Position startPosition;
        private Type type;
        /**
         * Counts only the empty bracket pairs; sized pairs are in the expression list of the
         * subclass.
         */
        private int dim;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Type getType() {
            return type;
        }
        public void setType(Type type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public int getDim() {
            return dim;
        }
        public void setDim(int dim) {
            this.dim = dim;
        }
        /**
         * Subclasses call this first, so start and element type are checked before their own
         * parts.
         */
        public ArrayCreationExpression(Position startPosition, Type type, int dim) {
            setStartPosition(startPosition);
            setType(type);
            setDim(dim);
        }
    }

    /**
     * new T[e1][e2]...[]...: the sized dimensions are exprList, dim counts the empty pairs. The end
     * position is that of the last "]".
     */
    public static class ExprArrayCreationExpression extends ArrayCreationExpression {
        /**
         * The last ] is stored because it ends the expression and is not a child.
         */
        private Position endPosition;
        /**
         * Sized dimensions in order: new int[3][4][] has 3 and 4 here and dim 1, three dimensions
         * in all.
         */
        private List<Expression> exprList;
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public List<Expression> getExprList() {
            return exprList;
        }
        public void setExprList(List<Expression> exprList) {
            if (exprList==null)
                throw new IllegalArgumentException("exprList == null");
            this.exprList = exprList;
            makeChild("exprList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final Expression getExprList(int i) {
            return getExprList().get(i);
        }
        public final int sizeExprList() {
            return getExprList().size();
        }
        public ExprArrayCreationExpression(Position startPosition, Position endPosition, Type type, int dim, List<Expression> exprList) {
            super(startPosition, type, dim);
            setEndPosition(endPosition);
            setExprList(exprList);
        }
        /**
         * 120 is skipped for the abstract ArrayCreationExpression declared above.
         */
        public static final int KEY = 121;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitExprArrayCreationExpression(this);
        }
    }

    /**
     * new T[]...{...}: dim empty pairs and an initializer.
     */
    public static class InitArrayCreationExpression extends ArrayCreationExpression {
        /**
         * new int[][] {{1}, {2, 3}} has dim 2 and an initializer holding two nested
         * ArrayInitializers; the end is the initializer's closing }.
         */
        private ArrayInitializer initializer;
        public ArrayInitializer getInitializer() {
            return initializer;
        }
        public void setInitializer(ArrayInitializer initializer) {
            if (initializer==null)
                throw new IllegalArgumentException("initializer == null");
            this.initializer = initializer;
            makeChild("initializer");
        }
        public InitArrayCreationExpression(Position startPosition, Type type, int dim, ArrayInitializer initializer) {
            super(startPosition, type, dim);
            setInitializer(initializer);
        }
        /**
         * 123 to 125 after it are skipped for the abstract expression bases.
         */
        public static final int KEY = 122;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitInitArrayCreationExpression(this);
        }
    }

    /**
     * Base of the expressions. The checker stores the type of each expression.
     */
    public abstract static class Expression extends NodeClass {
        /**
         * Null until set; primaries, unary and binary expressions all inherit this one slot.
         */
        private IJavaType expressionType;
        public IJavaType getExpressionType() {
            return expressionType;
        }
        /**
         * No null check; null means no type has been stored yet.
         */
        public void setExpressionType(IJavaType expressionType) {
            this.expressionType = expressionType;
        }
    }

    /**
     * Unary expressions.
     */
    public abstract static class UnaryExpression extends Expression {
    }

    /**
     * Unary expressions other than prefix +, -, ++ and --.
     */
    public abstract static class UnaryExpressionNotPlusMinus extends UnaryExpression {
    }

    /**
     * A name in expression position: a.b.c.
     */
    public static class ExpressionName extends UnaryExpressionNotPlusMinus {
        /**
         * For a.b.c the name holds three identifiers; the node itself does not record whether a
         * and b are packages, types or variables.
         */
        private QualifiedIdentifier name;
        public QualifiedIdentifier getName() {
            return name;
        }
        public void setName(QualifiedIdentifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        public ExpressionName(QualifiedIdentifier name) {
            setName(name);
        }
        /**
         * 123 to 125 are skipped for the abstract Expression, UnaryExpression and
         * UnaryExpressionNotPlusMinus declared above.
         */
        public static final int KEY = 126;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitExpressionName(this);
        }
    }

    /**
     * + or -: binary operator, unary sign, or doubled for ++ and --.
     */
    public enum AdditiveSign {
        /**
         * One enum for four uses: PLUS means ++ in the pre and post nodes, unary + in
         * UnaryAdditiveExpression and binary + in StrictAdditiveExpression; toString gives only +
         * or -.
         */
        PLUS, MINUS
    }

    /**
     * expression++ or expression--; signPosition is that of the operator.
     */
    public static class PostAdditiveExpression extends UnaryExpressionNotPlusMinus {
        /**
         * The ++ or -- token, which is also the end of the expression; the start comes from the
         * operand.
         */
        private Position signPosition;
        private Expression expression;
        /**
         * PLUS for ++, MINUS for --.
         */
        private AdditiveSign sign;
        public Position getSignPosition() {
            return signPosition;
        }
        public void setSignPosition(Position signPosition) {
            if (signPosition==null)
                throw new IllegalArgumentException("signPosition == null");
            this.signPosition = signPosition;
        }
        public Expression getExpression() {
            return expression;
        }
        public void setExpression(Expression expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public AdditiveSign getSign() {
            return sign;
        }
        public void setSign(AdditiveSign sign) {
            if (sign==null)
                throw new IllegalArgumentException("sign == null");
            this.sign = sign;
        }
        public PostAdditiveExpression(Position signPosition, Expression expression, AdditiveSign sign) {
            setSignPosition(signPosition);
            setExpression(expression);
            setSign(sign);
        }
        /**
         * 127 is skipped for the enum AdditiveSign declared above.
         */
        public static final int KEY = 128;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitPostAdditiveExpression(this);
        }
    }

    /**
     * ++expression or --expression; the start position is that of the operator.
     */
    public static class PreAdditiveExpression extends UnaryExpression {
        /**
         * The position of the prefix operator, which is the first token.
         */
        private Position startPosition;
        /**
         * PLUS for ++x, MINUS for --x.
         */
        private AdditiveSign sign;
        private Expression expression;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public AdditiveSign getSign() {
            return sign;
        }
        public void setSign(AdditiveSign sign) {
            if (sign==null)
                throw new IllegalArgumentException("sign == null");
            this.sign = sign;
        }
        public Expression getExpression() {
            return expression;
        }
        public void setExpression(Expression expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public PreAdditiveExpression(Position startPosition, AdditiveSign sign, Expression expression) {
            setStartPosition(startPosition);
            setSign(sign);
            setExpression(expression);
        }
        /**
         * Followed by the unary sign form.
         */
        public static final int KEY = 129;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitPreAdditiveExpression(this);
        }
    }

    /**
     * +expression or -expression.
     */
    public static class UnaryAdditiveExpression extends UnaryExpression {
        /**
         * The position of the + or - sign.
         */
        private Position startPosition;
        /**
         * PLUS for +x, MINUS for -x; the class, not the enum, tells this single sign from ++ and
         * --.
         */
        private AdditiveSign sign;
        private Expression expression;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public AdditiveSign getSign() {
            return sign;
        }
        public void setSign(AdditiveSign sign) {
            if (sign==null)
                throw new IllegalArgumentException("sign == null");
            this.sign = sign;
        }
        public Expression getExpression() {
            return expression;
        }
        public void setExpression(Expression expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public UnaryAdditiveExpression(Position startPosition, AdditiveSign sign, Expression expression) {
            setStartPosition(startPosition);
            setSign(sign);
            setExpression(expression);
        }
        /**
         * 131 after it is skipped for the enum ComplementSign.
         */
        public static final int KEY = 130;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitUnaryAdditiveExpression(this);
        }
    }

    /**
     * ! (LOGICAL) or ~ (BITWISE).
     */
    public enum ComplementSign {
        /**
         * LOGICAL is ! and BITWISE is ~, as toString maps them.
         */
        LOGICAL, BITWISE
    }

    /**
     * !expression or ~expression.
     */
    public static class ComplementExpression extends UnaryExpressionNotPlusMinus {
        /**
         * The position of the ! or ~ token.
         */
        private Position startPosition;
        /**
         * Required; decides between logical and bitwise complement.
         */
        private ComplementSign sign;
        private Expression expression;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public ComplementSign getSign() {
            return sign;
        }
        public void setSign(ComplementSign sign) {
            if (sign==null)
                throw new IllegalArgumentException("sign == null");
            this.sign = sign;
        }
        public Expression getExpression() {
            return expression;
        }
        public void setExpression(Expression expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public ComplementExpression(Position startPosition, ComplementSign sign, Expression expression) {
            setStartPosition(startPosition);
            setSign(sign);
            setExpression(expression);
        }
        /**
         * 131 is skipped for the enum ComplementSign declared above.
         */
        public static final int KEY = 132;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitComplementExpression(this);
        }
    }

    /**
     * (type) expression; the start position is that of "(".
     */
    public static class CastExpression extends UnaryExpressionNotPlusMinus {
        /**
         * The opening ( is stored because it is the first token; the end comes from the operand.
         */
        private Position startPosition;
        /**
         * A Type, not an OptionalType, so a cast to void cannot be represented.
         */
        private Type type;
        private Expression expression;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Type getType() {
            return type;
        }
        public void setType(Type type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public Expression getExpression() {
            return expression;
        }
        public void setExpression(Expression expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public CastExpression(Position startPosition, Type type, Expression expression) {
            setStartPosition(startPosition);
            setType(type);
            setExpression(expression);
        }
        /**
         * Followed by the multiplicative sign enum.
         */
        public static final int KEY = 133;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitCastExpression(this);
        }
    }

    /**
     * *, / or %.
     */
    public enum MultiplicativeSign {
        /**
         * REMAINDER prints as %.
         */
        MULT, DIV, REMAINDER
    }

    /**
     * left * right, left / right, left % right.
     */
    public static class StrictMultiplicativeExpression extends Expression {
        /**
         * The operator token; the start comes from the left operand and the end from the right.
         */
        private Position signPosition;
        /**
         * For a * b / c the left operand of the division is a * b, since these operators group to
         * the left.
         */
        private Expression left;
        private MultiplicativeSign sign;
        private Expression right;
        public Position getSignPosition() {
            return signPosition;
        }
        public void setSignPosition(Position signPosition) {
            if (signPosition==null)
                throw new IllegalArgumentException("signPosition == null");
            this.signPosition = signPosition;
        }
        public Expression getLeft() {
            return left;
        }
        public void setLeft(Expression left) {
            if (left==null)
                throw new IllegalArgumentException("left == null");
            this.left = left;
            makeChild("left");
        }
        public MultiplicativeSign getSign() {
            return sign;
        }
        public void setSign(MultiplicativeSign sign) {
            if (sign==null)
                throw new IllegalArgumentException("sign == null");
            this.sign = sign;
        }
        public Expression getRight() {
            return right;
        }
        public void setRight(Expression right) {
            if (right==null)
                throw new IllegalArgumentException("right == null");
            this.right = right;
            makeChild("right");
        }
        /**
         * Position, left, sign and right are all required, in that order.
         */
        public StrictMultiplicativeExpression(Position signPosition, Expression left, MultiplicativeSign sign, Expression right) {
            setSignPosition(signPosition);
            setLeft(left);
            setSign(sign);
            setRight(right);
        }
        public static final int KEY = 140;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitStrictMultiplicativeExpression(this);
        }
    }

    /**
     * left + right or left - right.
     */
    public static class StrictAdditiveExpression extends Expression {
        /**
         * The operator token; both ends come from the operands.
         */
        private Position signPosition;
        private Expression left;
        /**
         * Binary + or -; string concatenation such as "a" + 1 is also this node, with nothing in
         * the node to mark it apart.
         */
        private AdditiveSign sign;
        private Expression right;
        public Position getSignPosition() {
            return signPosition;
        }
        public void setSignPosition(Position signPosition) {
            if (signPosition==null)
                throw new IllegalArgumentException("signPosition == null");
            this.signPosition = signPosition;
        }
        public Expression getLeft() {
            return left;
        }
        public void setLeft(Expression left) {
            if (left==null)
                throw new IllegalArgumentException("left == null");
            this.left = left;
            makeChild("left");
        }
        public AdditiveSign getSign() {
            return sign;
        }
        public void setSign(AdditiveSign sign) {
            if (sign==null)
                throw new IllegalArgumentException("sign == null");
            this.sign = sign;
        }
        public Expression getRight() {
            return right;
        }
        public void setRight(Expression right) {
            if (right==null)
                throw new IllegalArgumentException("right == null");
            this.right = right;
            makeChild("right");
        }
        /**
         * All four arguments are required.
         */
        public StrictAdditiveExpression(Position signPosition, Expression left, AdditiveSign sign, Expression right) {
            setSignPosition(signPosition);
            setLeft(left);
            setSign(sign);
            setRight(right);
        }
        public static final int KEY = 143;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitStrictAdditiveExpression(this);
        }
    }

    /**
     * <<, >> or >>>.
     */
    public enum ShiftSign {
        /**
         * URIGHT is >>>, the unsigned shift; LEFT and RIGHT are << and >>.
         */
        LEFT, RIGHT, URIGHT
    }

    /**
     * left << right, left >> right, left >>> right.
     */
    public static class StrictShiftExpression extends Expression {
        /**
         * The operator token; both ends come from the operands.
         */
        private Position signPosition;
        private Expression left;
        /**
         * Required; decides which of the three shifts is meant.
         */
        private ShiftSign sign;
        private Expression right;
        public Position getSignPosition() {
            return signPosition;
        }
        public void setSignPosition(Position signPosition) {
            if (signPosition==null)
                throw new IllegalArgumentException("signPosition == null");
            this.signPosition = signPosition;
        }
        public Expression getLeft() {
            return left;
        }
        public void setLeft(Expression left) {
            if (left==null)
                throw new IllegalArgumentException("left == null");
            this.left = left;
            makeChild("left");
        }
        public ShiftSign getSign() {
            return sign;
        }
        public void setSign(ShiftSign sign) {
            if (sign==null)
                throw new IllegalArgumentException("sign == null");
            this.sign = sign;
        }
        public Expression getRight() {
            return right;
        }
        public void setRight(Expression right) {
            if (right==null)
                throw new IllegalArgumentException("right == null");
            this.right = right;
            makeChild("right");
        }
        public StrictShiftExpression(Position signPosition, Expression left, ShiftSign sign, Expression right) {
            setSignPosition(signPosition);
            setLeft(left);
            setSign(sign);
            setRight(right);
        }
        /**
         * Followed by the relational sign enum.
         */
        public static final int KEY = 145;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitStrictShiftExpression(this);
        }
    }

    /**
     * <, >, <= or >=.
     */
    public enum RelationalSign {
        /**
         * LT, GT, LE and GE print as <, >, <= and >=.
         */
        LT, GT, LE, GE
    }

    /**
     * left < right and the like.
     */
    public static class StrictRelationalExpression extends Expression {
        /**
         * The operator token; both ends come from the operands.
         */
        private Position signPosition;
        private Expression left;
        /**
         * Required; one of the four relational operators.
         */
        private RelationalSign sign;
        private Expression right;
        public Position getSignPosition() {
            return signPosition;
        }
        public void setSignPosition(Position signPosition) {
            if (signPosition==null)
                throw new IllegalArgumentException("signPosition == null");
            this.signPosition = signPosition;
        }
        public Expression getLeft() {
            return left;
        }
        public void setLeft(Expression left) {
            if (left==null)
                throw new IllegalArgumentException("left == null");
            this.left = left;
            makeChild("left");
        }
        public RelationalSign getSign() {
            return sign;
        }
        public void setSign(RelationalSign sign) {
            if (sign==null)
                throw new IllegalArgumentException("sign == null");
            this.sign = sign;
        }
        public Expression getRight() {
            return right;
        }
        public void setRight(Expression right) {
            if (right==null)
                throw new IllegalArgumentException("right == null");
            this.right = right;
            makeChild("right");
        }
        public StrictRelationalExpression(Position signPosition, Expression left, RelationalSign sign, Expression right) {
            setSignPosition(signPosition);
            setLeft(left);
            setSign(sign);
            setRight(right);
        }
        /**
         * Followed by InstanceOfExpression.
         */
        public static final int KEY = 148;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitStrictRelationalExpression(this);
        }
    }

    /**
     * expression instanceof type
     */
    public static class InstanceOfExpression extends Expression {
        /**
         * The node stores no position at all; the span runs from this operand to the end of the
         * type.
         */
        private Expression expression;
        /**
         * A ReferenceType, so a primitive type cannot appear after instanceof.
         */
        private ReferenceType type;
        public Expression getExpression() {
            return expression;
        }
        public void setExpression(Expression expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public ReferenceType getType() {
            return type;
        }
        public void setType(ReferenceType type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public InstanceOfExpression(Expression expression, ReferenceType type) {
            setExpression(expression);
            setType(type);
        }
        /**
         * Followed by the equality sign enum.
         */
        public static final int KEY = 150;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitInstanceOfExpression(this);
        }
    }

    /**
     * == or !=.
     */
    public enum EqualitySign {
        /**
         * EQ is == and NE is !=.
         */
        EQ, NE
    }

    /**
     * left == right or left != right.
     */
    public static class StrictEqualityExpression extends Expression {
        /**
         * The operator token; both ends come from the operands.
         */
        private Position signPosition;
        private Expression left;
        /**
         * Required; the same node serves both == and !=.
         */
        private EqualitySign sign;
        private Expression right;
        public Position getSignPosition() {
            return signPosition;
        }
        public void setSignPosition(Position signPosition) {
            if (signPosition==null)
                throw new IllegalArgumentException("signPosition == null");
            this.signPosition = signPosition;
        }
        public Expression getLeft() {
            return left;
        }
        public void setLeft(Expression left) {
            if (left==null)
                throw new IllegalArgumentException("left == null");
            this.left = left;
            makeChild("left");
        }
        public EqualitySign getSign() {
            return sign;
        }
        public void setSign(EqualitySign sign) {
            if (sign==null)
                throw new IllegalArgumentException("sign == null");
            this.sign = sign;
        }
        public Expression getRight() {
            return right;
        }
        public void setRight(Expression right) {
            if (right==null)
                throw new IllegalArgumentException("right == null");
            this.right = right;
            makeChild("right");
        }
        public StrictEqualityExpression(Position signPosition, Expression left, EqualitySign sign, Expression right) {
            setSignPosition(signPosition);
            setLeft(left);
            setSign(sign);
            setRight(right);
        }
        /**
         * Followed by the & node.
         */
        public static final int KEY = 152;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitStrictEqualityExpression(this);
        }
    }

    /**
     * left & right
     */
    public static class StrictAndExpression extends Expression {
        /**
         * No sign enum: the class alone means &, bitwise on integers or logical without
         * short-circuit on booleans.
         */
        private Position signPosition;
        private Expression left;
        private Expression right;
        public Position getSignPosition() {
            return signPosition;
        }
        public void setSignPosition(Position signPosition) {
            if (signPosition==null)
                throw new IllegalArgumentException("signPosition == null");
            this.signPosition = signPosition;
        }
        public Expression getLeft() {
            return left;
        }
        public void setLeft(Expression left) {
            if (left==null)
                throw new IllegalArgumentException("left == null");
            this.left = left;
            makeChild("left");
        }
        public Expression getRight() {
            return right;
        }
        public void setRight(Expression right) {
            if (right==null)
                throw new IllegalArgumentException("right == null");
            this.right = right;
            makeChild("right");
        }
        public StrictAndExpression(Position signPosition, Expression left, Expression right) {
            setSignPosition(signPosition);
            setLeft(left);
            setRight(right);
        }
        /**
         * Followed by the ^ node.
         */
        public static final int KEY = 155;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitStrictAndExpression(this);
        }
    }

    /**
     * left ^ right
     */
    public static class StrictExclusiveOrExpression extends Expression {
        /**
         * The ^ token; the class alone marks the operator.
         */
        private Position signPosition;
        private Expression left;
        private Expression right;
        public Position getSignPosition() {
            return signPosition;
        }
        public void setSignPosition(Position signPosition) {
            if (signPosition==null)
                throw new IllegalArgumentException("signPosition == null");
            this.signPosition = signPosition;
        }
        public Expression getLeft() {
            return left;
        }
        public void setLeft(Expression left) {
            if (left==null)
                throw new IllegalArgumentException("left == null");
            this.left = left;
            makeChild("left");
        }
        public Expression getRight() {
            return right;
        }
        public void setRight(Expression right) {
            if (right==null)
                throw new IllegalArgumentException("right == null");
            this.right = right;
            makeChild("right");
        }
        public StrictExclusiveOrExpression(Position signPosition, Expression left, Expression right) {
            setSignPosition(signPosition);
            setLeft(left);
            setRight(right);
        }
        /**
         * Followed by the | node.
         */
        public static final int KEY = 157;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitStrictExclusiveOrExpression(this);
        }
    }

    /**
     * left | right
     */
    public static class StrictInclusiveOrExpression extends Expression {
        /**
         * The | token; like & it serves both integer and boolean operands.
         */
        private Position signPosition;
        private Expression left;
        private Expression right;
        public Position getSignPosition() {
            return signPosition;
        }
        public void setSignPosition(Position signPosition) {
            if (signPosition==null)
                throw new IllegalArgumentException("signPosition == null");
            this.signPosition = signPosition;
        }
        public Expression getLeft() {
            return left;
        }
        public void setLeft(Expression left) {
            if (left==null)
                throw new IllegalArgumentException("left == null");
            this.left = left;
            makeChild("left");
        }
        public Expression getRight() {
            return right;
        }
        public void setRight(Expression right) {
            if (right==null)
                throw new IllegalArgumentException("right == null");
            this.right = right;
            makeChild("right");
        }
        public StrictInclusiveOrExpression(Position signPosition, Expression left, Expression right) {
            setSignPosition(signPosition);
            setLeft(left);
            setRight(right);
        }
        /**
         * Followed by the && node.
         */
        public static final int KEY = 159;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitStrictInclusiveOrExpression(this);
        }
    }

    /**
     * left && right
     */
    public static class StrictConditionalAndExpression extends Expression {
        /**
         * The && token; the right operand is evaluated only when the left one is true.
         */
        private Position signPosition;
        private Expression left;
        private Expression right;
        public Position getSignPosition() {
            return signPosition;
        }
        public void setSignPosition(Position signPosition) {
            if (signPosition==null)
                throw new IllegalArgumentException("signPosition == null");
            this.signPosition = signPosition;
        }
        public Expression getLeft() {
            return left;
        }
        public void setLeft(Expression left) {
            if (left==null)
                throw new IllegalArgumentException("left == null");
            this.left = left;
            makeChild("left");
        }
        public Expression getRight() {
            return right;
        }
        public void setRight(Expression right) {
            if (right==null)
                throw new IllegalArgumentException("right == null");
            this.right = right;
            makeChild("right");
        }
        public StrictConditionalAndExpression(Position signPosition, Expression left, Expression right) {
            setSignPosition(signPosition);
            setLeft(left);
            setRight(right);
        }
        /**
         * Followed by the || node.
         */
        public static final int KEY = 161;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitStrictConditionalAndExpression(this);
        }
    }

    /**
     * left || right
     */
    public static class StrictConditionalOrExpression extends Expression {
        /**
         * The || token; the right operand is evaluated only when the left one is false.
         */
        private Position signPosition;
        private Expression left;
        private Expression right;
        public Position getSignPosition() {
            return signPosition;
        }
        public void setSignPosition(Position signPosition) {
            if (signPosition==null)
                throw new IllegalArgumentException("signPosition == null");
            this.signPosition = signPosition;
        }
        public Expression getLeft() {
            return left;
        }
        public void setLeft(Expression left) {
            if (left==null)
                throw new IllegalArgumentException("left == null");
            this.left = left;
            makeChild("left");
        }
        public Expression getRight() {
            return right;
        }
        public void setRight(Expression right) {
            if (right==null)
                throw new IllegalArgumentException("right == null");
            this.right = right;
            makeChild("right");
        }
        public StrictConditionalOrExpression(Position signPosition, Expression left, Expression right) {
            setSignPosition(signPosition);
            setLeft(left);
            setRight(right);
        }
        /**
         * Followed by the conditional operator node.
         */
        public static final int KEY = 163;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitStrictConditionalOrExpression(this);
        }
    }

    /**
     * condition ? thenExpr : elseExpr; signPosition is that of "?".
     */
    public static class StrictConditionalExpression extends Expression {
        private Position signPosition;
        /**
         * The condition before ?; all three operands are required, so there is no two-part form.
         */
        private Expression condition;
        private Expression thenExpr;
        private Expression elseExpr;
        public Position getSignPosition() {
            return signPosition;
        }
        public void setSignPosition(Position signPosition) {
            if (signPosition==null)
                throw new IllegalArgumentException("signPosition == null");
            this.signPosition = signPosition;
        }
        public Expression getCondition() {
            return condition;
        }
        public void setCondition(Expression condition) {
            if (condition==null)
                throw new IllegalArgumentException("condition == null");
            this.condition = condition;
            makeChild("condition");
        }
        public Expression getThenExpr() {
            return thenExpr;
        }
        public void setThenExpr(Expression thenExpr) {
            if (thenExpr==null)
                throw new IllegalArgumentException("thenExpr == null");
            this.thenExpr = thenExpr;
            makeChild("thenExpr");
        }
        public Expression getElseExpr() {
            return elseExpr;
        }
        public void setElseExpr(Expression elseExpr) {
            if (elseExpr==null)
                throw new IllegalArgumentException("elseExpr == null");
            this.elseExpr = elseExpr;
            makeChild("elseExpr");
        }
        /**
         * Position, condition and both branches are all required.
         */
        public StrictConditionalExpression(Position signPosition, Expression condition, Expression thenExpr, Expression elseExpr) {
            setSignPosition(signPosition);
            setCondition(condition);
            setThenExpr(thenExpr);
            setElseExpr(elseExpr);
        }
        /**
         * Followed by the assignment operator enum.
         */
        public static final int KEY = 166;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitStrictConditionalExpression(this);
        }
    }

    /**
     * The assignment operators, = and the compound ones.
     */
    public enum AssignmentOperator {
        /**
         * ASSIGN is plain =; each compound constant pairs with a binary operator, for example
         * ASSIGN_URSHIFT with >>>.
         */
        ASSIGN, ASSIGN_PLUS, ASSIGN_MINUS, ASSIGN_MULTIPLY, ASSIGN_DIVIDE, ASSIGN_REMAINDER, ASSIGN_AND, ASSIGN_OR, ASSIGN_XOR, ASSIGN_LSHIFT, ASSIGN_RSHIFT, ASSIGN_URSHIFT
    }

    /**
     * left op right; signPosition is that of the operator.
     */
    public static class Assignment extends Expression {
        /**
         * The operator token; the start comes from the target and the end from the value.
         */
        private Position signPosition;
        /**
         * The assigned target; any Expression is accepted by the setter, so the node does not
         * ensure it is a variable, field or array element.
         */
        private Expression left;
        /**
         * Required; for a += 1 it is ASSIGN_PLUS.
         */
        private AssignmentOperator operator;
        private Expression right;
        public Position getSignPosition() {
            return signPosition;
        }
        public void setSignPosition(Position signPosition) {
            if (signPosition==null)
                throw new IllegalArgumentException("signPosition == null");
            this.signPosition = signPosition;
        }
        public Expression getLeft() {
            return left;
        }
        public void setLeft(Expression left) {
            if (left==null)
                throw new IllegalArgumentException("left == null");
            this.left = left;
            makeChild("left");
        }
        public AssignmentOperator getOperator() {
            return operator;
        }
        public void setOperator(AssignmentOperator operator) {
            if (operator==null)
                throw new IllegalArgumentException("operator == null");
            this.operator = operator;
        }
        public Expression getRight() {
            return right;
        }
        public void setRight(Expression right) {
            if (right==null)
                throw new IllegalArgumentException("right == null");
            this.right = right;
            makeChild("right");
        }
        /**
         * All four arguments are required.
         */
        public Assignment(Position signPosition, Expression left, AssignmentOperator operator, Expression right) {
            setSignPosition(signPosition);
            setLeft(left);
            setOperator(operator);
            setRight(right);
        }
        public static final int KEY = 170;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitAssignment(this);
        }
    }

    /**
     * Identifiers joined by dots. The list is never empty.
     */
    public static class QualifiedIdentifier extends NodeClass {
        /**
         * Must hold at least one identifier, because getDescriptor indexes size-1; with an empty
         * list that index is -1 and List.get throws IndexOutOfBoundsException.
         */
        private List<Identifier> identifierList;
        public List<Identifier> getIdentifierList() {
            return identifierList;
        }
        public void setIdentifierList(List<Identifier> identifierList) {
            if (identifierList==null)
                throw new IllegalArgumentException("identifierList == null");
            this.identifierList = identifierList;
            makeChild("identifierList");
        }
        /**
         * Index access via List.get; out-of-range indexes throw IndexOutOfBoundsException.
         */
        public final Identifier getIdentifierList(int i) {
            return getIdentifierList().get(i);
        }
        public final int sizeIdentifierList() {
            return getIdentifierList().size();
        }
        /**
         * What the whole name denotes: the descriptor of its last identifier.
         */
        public IDescriptor getDescriptor() {
            // For a.b.C the size is 3, so index 2 is read and C's descriptor is returned; a and b
            // keep their own descriptors, which this method never reads.
            return getIdentifierList(sizeIdentifierList()-1).getDescriptor();
        }
        public QualifiedIdentifier(List<Identifier> identifierList) {
            setIdentifierList(identifierList);
        }
        /**
         * Followed by Identifier, the last node number.
         */
        public static final int KEY = 171;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitQualifiedIdentifier(this);
        }
    }

    /**
     * One identifier. The checker stores what it denotes.
     */
    public static class Identifier extends NodeClass {
        /**
         * Both ends are stored because an identifier is a single token without children.
         */
        private Position startPosition;
        private Position endPosition;
        /**
         * The identifier text as written; never null once the node is built.
         */
        private String value;
        /**
         * Whatever the identifier denotes; the declaration nodes' getDescriptor methods cast it to
         * the kind they expect, such as IJavaClass or IJavaMethod.
         */
        private IDescriptor descriptor;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public String getValue() {
            return value;
        }
        public void setValue(String value) {
            if (value==null)
                throw new IllegalArgumentException("value == null");
            this.value = value;
        }
        public IDescriptor getDescriptor() {
            return descriptor;
        }
        public void setDescriptor(IDescriptor descriptor) {
            this.descriptor = descriptor;
        }
        /**
         * All three arguments are required; the descriptor is not one of them.
         */
        public Identifier(Position startPosition, Position endPosition, String value) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setValue(value);
        }
        /**
         * The highest number in this class.
         */
        public static final int KEY = 172;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public Class<?> keyClass() {
            return Java5.class;
        }
        @Override
        public void accept(Visitor visitor) {
            ((Java5Visitor)visitor).visitIdentifier(this);
        }
    }

    /**
     * The keyword of a numeric type kind: "int" for INT.
     */
    public static String toString(NumericTypeKind kind) {
        // Locale.ENGLISH keeps the result independent of the default locale: LONG gives long,
        // whereas a Turkish default would lower INT to a dotless-i spelling instead of int.
        return kind.name().toLowerCase(Locale.ENGLISH);
    }

    /**
     * The operator as written, with no spaces: "+" "-".
     */
    public static String toString(AdditiveSign sign) {
        // A null sign throws NullPointerException here, before any case is tried.
        switch (sign) {
            case PLUS: return "+";
            case MINUS: return "-";
        }
        // Needed because the compiler does not treat the switch as covering every constant;
        // reached only by a constant without a case.
        throw new IllegalArgumentException(String.valueOf(sign));
    }

    /**
     * The operator as written, with no spaces: "!" "~".
     */
    public static String toString(ComplementSign sign) {
        // A null sign throws NullPointerException here, before any case is tried.
        switch (sign) {
            case LOGICAL: return "!";
            case BITWISE: return "~";
        }
        // Reached only by a constant without a case; the statement also lets the method compile.
        throw new IllegalArgumentException(String.valueOf(sign));
    }

    /**
     * The operator as written, with no spaces: "*" "/" "%".
     */
    public static String toString(MultiplicativeSign sign) {
        // A null sign throws NullPointerException here, before any case is tried.
        switch (sign) {
            case MULT: return "*";
            case DIV: return "/";
            case REMAINDER: return "%";
        }
        // Reached only by a constant without a case; the statement also lets the method compile.
        throw new IllegalArgumentException(String.valueOf(sign));
    }

    /**
     * The operator as written, with no spaces: "<<" ">>" ">>>".
     */
    public static String toString(ShiftSign sign) {
        // A null sign throws NullPointerException here, before any case is tried.
        switch (sign) {
            case LEFT: return "<<";
            case RIGHT: return ">>";
            case URIGHT: return ">>>";
        }
        // Reached only by a constant without a case; the statement also lets the method compile.
        throw new IllegalArgumentException(String.valueOf(sign));
    }

    /**
     * The operator as written, with no spaces: "<" ">" "<=" ">=".
     */
    public static String toString(RelationalSign sign) {
        // A null sign throws NullPointerException here, before any case is tried.
        switch (sign) {
            case LT: return "<";
            case GT: return ">";
            case LE: return "<=";
            case GE: return ">=";
        }
        // Reached only by a constant without a case; the statement also lets the method compile.
        throw new IllegalArgumentException(String.valueOf(sign));
    }

    /**
     * The operator as written, with no spaces: "==" "!=".
     */
    public static String toString(EqualitySign sign) {
        // A null sign throws NullPointerException here, before any case is tried.
        switch (sign) {
            case EQ: return "==";
            case NE: return "!=";
        }
        // Reached only by a constant without a case; the statement also lets the method compile.
        throw new IllegalArgumentException(String.valueOf(sign));
    }

    /**
     * The operator as written, with no spaces: "=" "+=" "-=" "*=" "/=" "%=" "&=" "|=" "^=" "<<=" ">>=" ">>>=".
     */
    public static String toString(AssignmentOperator sign) {
        // A null operator throws NullPointerException here; each compound case is the binary
        // operator followed by =, for example ASSIGN_LSHIFT gives <<=.
        switch (sign) {
            case ASSIGN: return "=";
            case ASSIGN_PLUS: return "+=";
            case ASSIGN_MINUS: return "-=";
            case ASSIGN_MULTIPLY: return "*=";
            case ASSIGN_DIVIDE: return "/=";
            case ASSIGN_REMAINDER: return "%=";
            case ASSIGN_AND: return "&=";
            case ASSIGN_OR: return "|=";
            case ASSIGN_XOR: return "^=";
            case ASSIGN_LSHIFT: return "<<=";
            case ASSIGN_RSHIFT: return ">>=";
            case ASSIGN_URSHIFT: return ">>>=";
        }
        // Reached only by a constant without a case; the statement also lets the method compile.
        throw new IllegalArgumentException(String.valueOf(sign));
    }

    /**
     * Visitor over the concrete Java 5 nodes, one method per node class, in the order of the
     * node numbers. Each node's accept casts the visitor to this interface.
     */
    public static interface Java5Visitor extends Visitor {
        /**
         * An implementation has to define every method; abstract classes get none, so shared
         * handling for, say, all literal kinds must be routed from each visitX to common code.
         */
        void visitCompilationUnit(CompilationUnit node);
        void visitPackageDeclaration(PackageDeclaration node);
        void visitSingleTypeImportDeclaration(SingleTypeImportDeclaration node);
        void visitTypeImportOnDemandDeclaration(TypeImportOnDemandDeclaration node);
        void visitSingleStaticImportDeclaration(SingleStaticImportDeclaration node);
        void visitStaticImportOnDemandDeclaration(StaticImportOnDemandDeclaration node);
        void visitTypeBody(TypeBody node);
        void visitVoidType(VoidType node);
        void visitIntegralType(IntegralType node);
        void visitFloatingPointType(FloatingPointType node);
        void visitBooleanType(BooleanType node);
        void visitQualifiedParameterizedIdentifier(QualifiedParameterizedIdentifier node);
        void visitArrayType(ArrayType node);
        void visitParameterizedIdentifier(ParameterizedIdentifier node);
        void visitTypeArguments(TypeArguments node);
        void visitReferenceTypeActualTypeArgument(ReferenceTypeActualTypeArgument node);
        void visitWildcardActualTypeArgument(WildcardActualTypeArgument node);
        void visitExtendsWildcardActualTypeArgument(ExtendsWildcardActualTypeArgument node);
        void visitSuperWildcardActualTypeArgument(SuperWildcardActualTypeArgument node);
        void visitTypeParameters(TypeParameters node);
        void visitTypeParameter(TypeParameter node);
        void visitClassDeclaration(ClassDeclaration node);
        void visitEnumDeclaration(EnumDeclaration node);
        void visitInterfaceDeclaration(InterfaceDeclaration node);
        void visitAnnotationTypeDeclaration(AnnotationTypeDeclaration node);
        void visitMarkerAnnotation(MarkerAnnotation node);
        void visitSingleElementAnnotation(SingleElementAnnotation node);
        void visitNormalAnnotation(NormalAnnotation node);
        void visitConditionalExpressionElementValue(ConditionalExpressionElementValue node);
        void visitArrayInitializerElementValue(ArrayInitializerElementValue node);
        void visitElementValuePair(ElementValuePair node);
        void visitFieldDeclaration(FieldDeclaration node);
        void visitVariableDeclarator(VariableDeclarator node);
        void visitVariableDeclaratorId(VariableDeclaratorId node);
        void visitExpressionVariableInitializer(ExpressionVariableInitializer node);
        void visitArrayInitializer(ArrayInitializer node);
        void visitMethodDeclaration(MethodDeclaration node);
        void visitMethodHeader(MethodHeader node);
        void visitFormalParameter(FormalParameter node);
        void visitVariableArityFormalParameter(VariableArityFormalParameter node);
        void visitInstanceInitializer(InstanceInitializer node);
        void visitStaticInitializer(StaticInitializer node);
        void visitConstructorDeclaration(ConstructorDeclaration node);
        void visitThisExplicitConstructorInvocation(ThisExplicitConstructorInvocation node);
        void visitSuperExplicitConstructorInvocation(SuperExplicitConstructorInvocation node);
        void visitEnumConstant(EnumConstant node);
        void visitAnnotationTypeElementDeclaration(AnnotationTypeElementDeclaration node);
        void visitBlock(Block node);
        void visitLocalVariableDeclarationStatement(LocalVariableDeclarationStatement node);
        void visitLocalVariableDeclaration(LocalVariableDeclaration node);
        void visitClassDeclarationStatement(ClassDeclarationStatement node);
        void visitEnumDeclarationStatement(EnumDeclarationStatement node);
        void visitEmptyStatement(EmptyStatement node);
        void visitLabeledStatement(LabeledStatement node);
        void visitExpressionStatement(ExpressionStatement node);
        void visitIfStatement(IfStatement node);
        void visitAssertStatement(AssertStatement node);
        void visitSwitchStatement(SwitchStatement node);
        void visitStatementSwitchElement(StatementSwitchElement node);
        void visitSwitchLabel(SwitchLabel node);
        void visitDefaultSwitchLabel(DefaultSwitchLabel node);
        void visitWhileStatement(WhileStatement node);
        void visitDoStatement(DoStatement node);
        void visitBasicForStatement(BasicForStatement node);
        void visitStatementExpressionListForInit(StatementExpressionListForInit node);
        void visitLocalVariableDeclarationForInit(LocalVariableDeclarationForInit node);
        void visitEnhancedForStatement(EnhancedForStatement node);
        void visitBreakStatement(BreakStatement node);
        void visitContinueStatement(ContinueStatement node);
        void visitReturnStatement(ReturnStatement node);
        void visitThrowStatement(ThrowStatement node);
        void visitSynchronizedStatement(SynchronizedStatement node);
        void visitTryStatement(TryStatement node);
        void visitCatchClause(CatchClause node);
        void visitIntegerLiteral(IntegerLiteral node);
        void visitFloatingPointLiteral(FloatingPointLiteral node);
        void visitCharacterLiteral(CharacterLiteral node);
        void visitStringLiteral(StringLiteral node);
        void visitBooleanLiteral(BooleanLiteral node);
        void visitNullLiteral(NullLiteral node);
        void visitClassLiteral(ClassLiteral node);
        void visitThisAccessExpression(ThisAccessExpression node);
        void visitParenthesizedExpression(ParenthesizedExpression node);
        void visitSimpleClassInstanceCreationExpression(SimpleClassInstanceCreationExpression node);
        void visitPrimaryClassInstanceCreationExpression(PrimaryClassInstanceCreationExpression node);
        void visitPrimaryFieldAccess(PrimaryFieldAccess node);
        void visitSuperFieldAccess(SuperFieldAccess node);
        void visitQualifiedMethodInvocation(QualifiedMethodInvocation node);
        void visitPrimaryMethodInvocation(PrimaryMethodInvocation node);
        void visitSuperMethodInvocation(SuperMethodInvocation node);
        void visitArrayAccess(ArrayAccess node);
        void visitExprArrayCreationExpression(ExprArrayCreationExpression node);
        void visitInitArrayCreationExpression(InitArrayCreationExpression node);
        void visitExpressionName(ExpressionName node);
        void visitPostAdditiveExpression(PostAdditiveExpression node);
        void visitPreAdditiveExpression(PreAdditiveExpression node);
        void visitUnaryAdditiveExpression(UnaryAdditiveExpression node);
        void visitComplementExpression(ComplementExpression node);
        void visitCastExpression(CastExpression node);
        void visitStrictMultiplicativeExpression(StrictMultiplicativeExpression node);
        void visitStrictAdditiveExpression(StrictAdditiveExpression node);
        void visitStrictShiftExpression(StrictShiftExpression node);
        void visitStrictRelationalExpression(StrictRelationalExpression node);
        void visitInstanceOfExpression(InstanceOfExpression node);
        void visitStrictEqualityExpression(StrictEqualityExpression node);
        void visitStrictAndExpression(StrictAndExpression node);
        void visitStrictExclusiveOrExpression(StrictExclusiveOrExpression node);
        void visitStrictInclusiveOrExpression(StrictInclusiveOrExpression node);
        void visitStrictConditionalAndExpression(StrictConditionalAndExpression node);
        void visitStrictConditionalOrExpression(StrictConditionalOrExpression node);
        void visitStrictConditionalExpression(StrictConditionalExpression node);
        void visitAssignment(Assignment node);
        void visitQualifiedIdentifier(QualifiedIdentifier node);
        /**
         * The last method; a new node class needs a method here and in every implementation, or
         * its accept will not compile.
         */
        void visitIdentifier(Identifier node);
    }
}
