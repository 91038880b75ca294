/*
 * Defines the nodes of a syntax tree that adds extra declarations, statements, expressions and
 * their parts on top of the Java5 tree, as classes nested in one holder that extends TreeClass.
 * Each constructor hands positions and inherited parts to its superclass and then runs its own
 * setters, so the null and size checks in the setters also guard construction. Setters for child
 * parts pass the field's name to makeChild after assigning it, while setters for positions,
 * modifier sets, strings, flags and descriptors store the value and stop. Every concrete class
 * returns SeJava5.class from keyClass and its own KEY from key, and its accept method casts the
 * visitor to SeJava5Visitor and calls the matching visit method. Resolved descriptors are never
 * constructor arguments: they are attached later through setDescriptor or setInvokedMethod, or
 * derived from declarator names on demand.
 */
package com.galdafen.javatesk;

import com.galdafen.atp.text.location.Position;
import com.galdafen.atp.tree.TreeClass;
import com.galdafen.atp.tree.Visitor;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaLocalVariable;
import com.galdafen.javatesk.codemodel.IJattField;
import com.galdafen.javatesk.codemodel.IJattMethod;
import com.galdafen.javatesk.codemodel.IJattRefinement;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Holder for the extension's node types, its modifier enum and its visitor interface; it declares
 * no instance members of its own. KEY values are distinct across the classes here and rise in
 * declaration order. Each abstract node class sits where one KEY value is skipped (8, 10, 13, 20,
 * 26, 28, 32, 35, 38, 54, 58, 65, 68), and no class here uses 1 or 2.
 */
public class SeJava5 extends TreeClass {
    /**
     * Extra modifiers kept apart from the Java5 Modifier set; among the classes here only
     * SE_InvariantDeclaration stores a set of them, next to its ordinary modifiers. Adding a
     * constant also needs a matching branch in seModifiersToString, or the new modifier is
     * silently left out of the text.
     */
    public enum SeModifiers {
        PRIME
    }

    /**
     * Builds the source text of a modifier set by appending the keyword of each constant present,
     * each followed by one space, and then dropping the final space. For a set holding PRIME the
     * buffer becomes "prime " and the result is "prime"; for an empty set nothing is appended and
     * the result is the empty string. A null set fails with NullPointerException at contains.
     */
    private static final String seModifiersToString(EnumSet<SeModifiers> modifiers) {
        StringBuffer sb = new StringBuffer();
        if (modifiers.contains(SeModifiers.PRIME)) sb.append("prime ");
        // The length test keeps an empty buffer from reaching setLength(-1), which would throw
        // IndexOutOfBoundsException; with at least one keyword appended, cutting one character
        // removes exactly the trailing space.
        if (sb.length()>0) sb.setLength(sb.length()-1);
        return sb.toString();
    }
    /**
     * Public static entry point that only forwards to the private helper, so callers get the same
     * text and the same failure on a null set. It takes an EnumSet parameter and therefore
     * overloads rather than overrides Object.toString.
     */
    public static String toString(EnumSet<SeModifiers> modifiers) {
        return seModifiersToString(modifiers);
    }

    /**
     * Common base of the specification, mediator, reaction mediator and scenario class
     * declarations. It takes the seven parts of a Java5.TypeDeclaration, which go to the
     * superclass untouched, and adds type parameters, a superclass reference and implemented
     * interfaces. Subclasses that add nothing differ from each other only in KEY and in the visit
     * method their accept calls.
     */
    public abstract static class SE_ClassDeclaration extends Java5.TypeDeclaration {
        /**
         * The opt prefix marks parts that may be missing: the two single-valued fields may hold
         * null, while the interface list must be present and is empty when the declaration names
         * no interfaces.
         */
        private Java5.TypeParameters optTypeParameters;
        private Java5.QualifiedParameterizedIdentifier optSuperClass;
        private List<Java5.QualifiedParameterizedIdentifier> optInterfaceList;
        public Java5.TypeParameters getOptTypeParameters() {
            return optTypeParameters;
        }
        /**
         * Accepts null for a declaration without type parameters and still calls makeChild with
         * the field name, so the field is announced whether or not it holds a node.
         */
        public void setOptTypeParameters(Java5.TypeParameters optTypeParameters) {
            this.optTypeParameters = optTypeParameters;
            makeChild("optTypeParameters");
        }
        public Java5.QualifiedParameterizedIdentifier getOptSuperClass() {
            return optSuperClass;
        }
        public void setOptSuperClass(Java5.QualifiedParameterizedIdentifier optSuperClass) {
            this.optSuperClass = optSuperClass;
            makeChild("optSuperClass");
        }
        public List<Java5.QualifiedParameterizedIdentifier> getOptInterfaceList() {
            return optInterfaceList;
        }
        public void setOptInterfaceList(List<Java5.QualifiedParameterizedIdentifier> optInterfaceList) {
            // A missing interface clause must arrive as an empty list; null is refused here so
            // that sizeOptInterfaceList and the indexed getter can call into the list without
            // their own null checks.
            if (optInterfaceList==null)
                throw new IllegalArgumentException("optInterfaceList == null");
            this.optInterfaceList = optInterfaceList;
            makeChild("optInterfaceList");
        }
        /**
         * Indexed convenience over the list getter; it goes through getOptInterfaceList rather
         * than the field, so a subclass overriding the getter is honoured, and an index outside
         * 0..size-1 fails as List.get does.
         */
        public final Java5.QualifiedParameterizedIdentifier getOptInterfaceList(int i) {
            return getOptInterfaceList().get(i);
        }
        public final int sizeOptInterfaceList() {
            return getOptInterfaceList().size();
        }
        /**
         * Sends the inherited parts to Java5.TypeDeclaration first, then runs the three setters in
         * field order. A null interface list therefore throws only after the superclass
         * constructor has run, and the half-built object is never handed back to the caller.
         */
        public SE_ClassDeclaration(Position startPosition, Position endPosition, Java5.TypeBody typeBody, String javadoc, List<Java5.Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Java5.Identifier name, Java5.TypeParameters optTypeParameters, Java5.QualifiedParameterizedIdentifier optSuperClass, List<Java5.QualifiedParameterizedIdentifier> optInterfaceList) {
            super(startPosition, endPosition, typeBody, javadoc, optAnnotationList, modifiers, name);
            setOptTypeParameters(optTypeParameters);
            setOptSuperClass(optSuperClass);
            setOptInterfaceList(optInterfaceList);
        }
        /**
         * Every declaration kind built on this base reports SeJava5.class here, which marks it as
         * belonging to this extension rather than to plain Java5.
         */
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
    }

    /**
     * Class declaration that, beyond the common base, carries a list of class refinements, each
     * naming a refined class and two mediators. The list must be non-null and is empty when no
     * refinement is written.
     */
    public static class SE_SpecificationClassDeclaration extends SE_ClassDeclaration {
        private List<SE_ClassRefinement> optClassRefinementList;
        public List<SE_ClassRefinement> getOptClassRefinementList() {
            return optClassRefinementList;
        }
        /**
         * Same contract as the interface list: an absent refinement clause is an empty list, and
         * null throws IllegalArgumentException, which also makes the constructor fail.
         */
        public void setOptClassRefinementList(List<SE_ClassRefinement> optClassRefinementList) {
            if (optClassRefinementList==null)
                throw new IllegalArgumentException("optClassRefinementList == null");
            this.optClassRefinementList = optClassRefinementList;
            makeChild("optClassRefinementList");
        }
        public final SE_ClassRefinement getOptClassRefinementList(int i) {
            return getOptClassRefinementList().get(i);
        }
        public final int sizeOptClassRefinementList() {
            return getOptClassRefinementList().size();
        }
        /**
         * Runs the full base constructor, including its interface-list check, before the
         * refinement list is checked, so a null in either list aborts construction with the first
         * failing check.
         */
        public SE_SpecificationClassDeclaration(Position startPosition, Position endPosition, Java5.TypeBody typeBody, String javadoc, List<Java5.Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Java5.Identifier name, Java5.TypeParameters optTypeParameters, Java5.QualifiedParameterizedIdentifier optSuperClass, List<Java5.QualifiedParameterizedIdentifier> optInterfaceList, List<SE_ClassRefinement> optClassRefinementList) {
            super(startPosition, endPosition, typeBody, javadoc, optAnnotationList, modifiers, name, optTypeParameters, optSuperClass, optInterfaceList);
            setOptClassRefinementList(optClassRefinementList);
        }
        /**
         * Unique node number within this file; together with keyClass it identifies this node
         * kind.
         */
        public static final int KEY = 3;
        @Override
        public int key() {
            return KEY;
        }
        /**
         * The cast means this node can only be visited by an SeJava5Visitor; a visitor that
         * implements only the plain Visitor interface causes a ClassCastException here.
         */
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_SpecificationClassDeclaration(this);
        }
    }

    /**
     * One refinement entry of a specification class declaration. The refined class and both
     * mediator references are required and checked on construction, while the descriptor is
     * attached afterwards and stays null until then.
     */
    public static class SE_ClassRefinement extends NodeClass {
        /**
         * Held in this class's own field because NodeClass receives no position from the
         * constructor here; only a start position is kept, with no end position.
         */
        private Position startPosition;
        private Java5.QualifiedParameterizedIdentifier refinedClass;
        private Java5.QualifiedParameterizedIdentifier upMediator;
        private Java5.QualifiedParameterizedIdentifier downMediator;
        /**
         * Resolved refinement information set after construction; getDescriptor returns null until
         * setDescriptor has been called.
         */
        private IJattRefinement descriptor;
        public Position getStartPosition() {
            return startPosition;
        }
        /**
         * Positions are plain values, not child parts, so this setter stores the value without
         * calling makeChild.
         */
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Java5.QualifiedParameterizedIdentifier getRefinedClass() {
            return refinedClass;
        }
        public void setRefinedClass(Java5.QualifiedParameterizedIdentifier refinedClass) {
            if (refinedClass==null)
                throw new IllegalArgumentException("refinedClass == null");
            this.refinedClass = refinedClass;
            makeChild("refinedClass");
        }
        public Java5.QualifiedParameterizedIdentifier getUpMediator() {
            return upMediator;
        }
        public void setUpMediator(Java5.QualifiedParameterizedIdentifier upMediator) {
            if (upMediator==null)
                throw new IllegalArgumentException("upMediator == null");
            this.upMediator = upMediator;
            makeChild("upMediator");
        }
        public Java5.QualifiedParameterizedIdentifier getDownMediator() {
            return downMediator;
        }
        public void setDownMediator(Java5.QualifiedParameterizedIdentifier downMediator) {
            if (downMediator==null)
                throw new IllegalArgumentException("downMediator == null");
            this.downMediator = downMediator;
            makeChild("downMediator");
        }
        public IJattRefinement getDescriptor() {
            return descriptor;
        }
        /**
         * Null is refused, so once a descriptor has been attached it can be replaced but never
         * cleared back to null.
         */
        public void setDescriptor(IJattRefinement descriptor) {
            if (descriptor==null)
                throw new IllegalArgumentException("descriptor == null");
            this.descriptor = descriptor;
        }
        /**
         * Checks and stores the four parts in field order; the first null among them raises
         * IllegalArgumentException and stops construction. The descriptor is left for later
         * resolution.
         */
        public SE_ClassRefinement(Position startPosition, Java5.QualifiedParameterizedIdentifier refinedClass, Java5.QualifiedParameterizedIdentifier upMediator, Java5.QualifiedParameterizedIdentifier downMediator) {
            setStartPosition(startPosition);
            setRefinedClass(refinedClass);
            setUpMediator(upMediator);
            setDownMediator(downMediator);
        }
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
        public static final int KEY = 4;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ClassRefinement(this);
        }
    }

    /**
     * Mediator class declaration: it adds no fields to the common base, so its content sits in the
     * inherited type body and header parts, and only its KEY and its visit method set it apart.
     */
    public static class SE_MediatorClassDeclaration extends SE_ClassDeclaration {
        /**
         * Forwards all ten arguments unchanged to the shared base constructor, which performs
         * every check.
         */
        public SE_MediatorClassDeclaration(Position startPosition, Position endPosition, Java5.TypeBody typeBody, String javadoc, List<Java5.Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Java5.Identifier name, Java5.TypeParameters optTypeParameters, Java5.QualifiedParameterizedIdentifier optSuperClass, List<Java5.QualifiedParameterizedIdentifier> optInterfaceList) {
            super(startPosition, endPosition, typeBody, javadoc, optAnnotationList, modifiers, name, optTypeParameters, optSuperClass, optInterfaceList);
        }
        public static final int KEY = 5;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_MediatorClassDeclaration(this);
        }
    }

    /**
     * Reaction mediator class declaration; structurally the same as the mediator declaration
     * above, kept as a separate class so that key() and accept give it its own number and its own
     * visit method.
     */
    public static class SE_ReactionMediatorClassDeclaration extends SE_ClassDeclaration {
        public SE_ReactionMediatorClassDeclaration(Position startPosition, Position endPosition, Java5.TypeBody typeBody, String javadoc, List<Java5.Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Java5.Identifier name, Java5.TypeParameters optTypeParameters, Java5.QualifiedParameterizedIdentifier optSuperClass, List<Java5.QualifiedParameterizedIdentifier> optInterfaceList) {
            super(startPosition, endPosition, typeBody, javadoc, optAnnotationList, modifiers, name, optTypeParameters, optSuperClass, optInterfaceList);
        }
        public static final int KEY = 6;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ReactionMediatorClassDeclaration(this);
        }
    }

    /**
     * Scenario class declaration; like the two mediator kinds it adds no fields and is told apart
     * only through KEY and its dedicated visit method.
     */
    public static class SE_ScenarioClassDeclaration extends SE_ClassDeclaration {
        public SE_ScenarioClassDeclaration(Position startPosition, Position endPosition, Java5.TypeBody typeBody, String javadoc, List<Java5.Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Java5.Identifier name, Java5.TypeParameters optTypeParameters, Java5.QualifiedParameterizedIdentifier optSuperClass, List<Java5.QualifiedParameterizedIdentifier> optInterfaceList) {
            super(startPosition, endPosition, typeBody, javadoc, optAnnotationList, modifiers, name, optTypeParameters, optSuperClass, optInterfaceList);
        }
        public static final int KEY = 7;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ScenarioClassDeclaration(this);
        }
    }

    /**
     * Common base of the extension's member declarations. It extends Java5.MemberDeclaration,
     * which receives only the two positions, and keeps the javadoc text and annotation list in its
     * own fields for every subclass.
     */
    public abstract static class SE_MemberDeclaration extends Java5.MemberDeclaration {
        private String javadoc;
        private List<Java5.Annotation> optAnnotationList;
        public String getJavadoc() {
            return javadoc;
        }
        /**
         * Javadoc text may be null when the member has none; as a plain string it is not passed to
         * makeChild.
         */
        public void setJavadoc(String javadoc) {
            this.javadoc = javadoc;
        }
        public List<Java5.Annotation> getOptAnnotationList() {
            return optAnnotationList;
        }
        public void setOptAnnotationList(List<Java5.Annotation> optAnnotationList) {
            // An unannotated member must supply an empty list; null throws, so the indexed getter
            // and the size method can always call into the list.
            if (optAnnotationList==null)
                throw new IllegalArgumentException("optAnnotationList == null");
            this.optAnnotationList = optAnnotationList;
            makeChild("optAnnotationList");
        }
        public final Java5.Annotation getOptAnnotationList(int i) {
            return getOptAnnotationList().get(i);
        }
        public final int sizeOptAnnotationList() {
            return getOptAnnotationList().size();
        }
        /**
         * Positions go to the Java5 superclass first; the javadoc and annotation setters then run
         * in that order, so a null annotation list aborts construction of every subclass.
         */
        public SE_MemberDeclaration(Position startPosition, Position endPosition, String javadoc, List<Java5.Annotation> optAnnotationList) {
            super(startPosition, endPosition);
            setJavadoc(javadoc);
            setOptAnnotationList(optAnnotationList);
        }
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
    }

    /**
     * Named invariant member with Java5 modifiers, extension modifiers, an optional description
     * string and a required body block. Its method descriptor is attached after construction and
     * is null until then.
     */
    public static class SE_InvariantDeclaration extends SE_MemberDeclaration {
        private EnumSet<Modifier> modifiers;
        /**
         * Extension modifiers for this invariant, such as PRIME; an empty set means none, and null
         * is refused by the setter.
         */
        private EnumSet<SeModifiers> seModifiers;
        private Java5.Identifier name;
        private String optDescription;
        private Java5.Block body;
        private IJattMethod descriptor;
        public EnumSet<Modifier> getModifiers() {
            return modifiers;
        }
        public void setModifiers(EnumSet<Modifier> modifiers) {
            if (modifiers==null)
                throw new IllegalArgumentException("modifiers == null");
            this.modifiers = modifiers;
        }
        public EnumSet<SeModifiers> getSeModifiers() {
            return seModifiers;
        }
        public void setSeModifiers(EnumSet<SeModifiers> seModifiers) {
            if (seModifiers==null)
                throw new IllegalArgumentException("seModifiers == null");
            this.seModifiers = seModifiers;
        }
        /**
         * True when every modifier in value is also present on this invariant. With seModifiers
         * {PRIME}, a value of {PRIME} or {} gives true; with an empty seModifiers, a value of
         * {PRIME} gives false. A null value fails at containsAll.
         */
        public boolean checkSeModifiers(EnumSet<SeModifiers> value) {
            return getSeModifiers().containsAll(value);
        }
        public Java5.Identifier getName() {
            return name;
        }
        public void setName(Java5.Identifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        public String getOptDescription() {
            return optDescription;
        }
        /**
         * The description is a plain string, may be null, and is stored without makeChild, unlike
         * the name and body which are child nodes.
         */
        public void setOptDescription(String optDescription) {
            this.optDescription = optDescription;
        }
        public Java5.Block getBody() {
            return body;
        }
        public void setBody(Java5.Block body) {
            if (body==null)
                throw new IllegalArgumentException("body == null");
            this.body = body;
            makeChild("body");
        }
        public IJattMethod getDescriptor() {
            return descriptor;
        }
        public void setDescriptor(IJattMethod descriptor) {
            if (descriptor==null)
                throw new IllegalArgumentException("descriptor == null");
            this.descriptor = descriptor;
        }
        /**
         * Sets modifiers before the extension modifiers, then name, description and body; the
         * descriptor is not an argument and is left null for later resolution.
         */
        public SE_InvariantDeclaration(Position startPosition, Position endPosition, String javadoc, List<Java5.Annotation> optAnnotationList, EnumSet<Modifier> modifiers, EnumSet<SeModifiers> seModifiers, Java5.Identifier name, String optDescription, Java5.Block body) {
            super(startPosition, endPosition, javadoc, optAnnotationList);
            setModifiers(modifiers);
            setSeModifiers(seModifiers);
            setName(name);
            setOptDescription(optDescription);
            setBody(body);
        }
        public static final int KEY = 9;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_InvariantDeclaration(this);
        }
    }

    /**
     * Shared shape of method and reaction specifications: a method header, refinements, statements
     * common to all parts, an optional precondition and postcondition, and implementation
     * statements. All three lists must be non-null and may be empty; the two conditions may be
     * null.
     */
    public abstract static class SE_OperationSpecification extends SE_MemberDeclaration {
        private EnumSet<Modifier> modifiers;
        private Java5.MethodHeader header;
        private List<SE_OperationRefinement> optOperationRefinementList;
        private List<Java5.BlockStatement> optCommonStatementList;
        private SE_PreCondition optPreCondition;
        private SE_PostCondition optPostCondition;
        private List<Java5.BlockStatement> optImplementationStatementList;
        /**
         * Method descriptor of the specified operation; null until setDescriptor is called after
         * construction.
         */
        private IJattMethod descriptor;
        public EnumSet<Modifier> getModifiers() {
            return modifiers;
        }
        public void setModifiers(EnumSet<Modifier> modifiers) {
            if (modifiers==null)
                throw new IllegalArgumentException("modifiers == null");
            this.modifiers = modifiers;
        }
        public Java5.MethodHeader getHeader() {
            return header;
        }
        /**
         * The header is required: a specification without one is refused here with
         * IllegalArgumentException.
         */
        public void setHeader(Java5.MethodHeader header) {
            if (header==null)
                throw new IllegalArgumentException("header == null");
            this.header = header;
            makeChild("header");
        }
        public List<SE_OperationRefinement> getOptOperationRefinementList() {
            return optOperationRefinementList;
        }
        /**
         * No refinements means an empty list; null throws, keeping the indexed getter and size
         * method free of null checks.
         */
        public void setOptOperationRefinementList(List<SE_OperationRefinement> optOperationRefinementList) {
            if (optOperationRefinementList==null)
                throw new IllegalArgumentException("optOperationRefinementList == null");
            this.optOperationRefinementList = optOperationRefinementList;
            makeChild("optOperationRefinementList");
        }
        public final SE_OperationRefinement getOptOperationRefinementList(int i) {
            return getOptOperationRefinementList().get(i);
        }
        public final int sizeOptOperationRefinementList() {
            return getOptOperationRefinementList().size();
        }
        public List<Java5.BlockStatement> getOptCommonStatementList() {
            return optCommonStatementList;
        }
        public void setOptCommonStatementList(List<Java5.BlockStatement> optCommonStatementList) {
            if (optCommonStatementList==null)
                throw new IllegalArgumentException("optCommonStatementList == null");
            this.optCommonStatementList = optCommonStatementList;
            makeChild("optCommonStatementList");
        }
        public final Java5.BlockStatement getOptCommonStatementList(int i) {
            return getOptCommonStatementList().get(i);
        }
        public final int sizeOptCommonStatementList() {
            return getOptCommonStatementList().size();
        }
        public SE_PreCondition getOptPreCondition() {
            return optPreCondition;
        }
        /**
         * A specification without a precondition passes null; makeChild is still called with the
         * field name, so the field is announced either way.
         */
        public void setOptPreCondition(SE_PreCondition optPreCondition) {
            this.optPreCondition = optPreCondition;
            makeChild("optPreCondition");
        }
        public SE_PostCondition getOptPostCondition() {
            return optPostCondition;
        }
        /**
         * Same contract as the precondition setter: null marks a missing postcondition.
         */
        public void setOptPostCondition(SE_PostCondition optPostCondition) {
            this.optPostCondition = optPostCondition;
            makeChild("optPostCondition");
        }
        public List<Java5.BlockStatement> getOptImplementationStatementList() {
            return optImplementationStatementList;
        }
        /**
         * Implementation statements follow the same rule as the common statements: an empty list
         * when none are written, never null.
         */
        public void setOptImplementationStatementList(List<Java5.BlockStatement> optImplementationStatementList) {
            if (optImplementationStatementList==null)
                throw new IllegalArgumentException("optImplementationStatementList == null");
            this.optImplementationStatementList = optImplementationStatementList;
            makeChild("optImplementationStatementList");
        }
        public final Java5.BlockStatement getOptImplementationStatementList(int i) {
            return getOptImplementationStatementList().get(i);
        }
        public final int sizeOptImplementationStatementList() {
            return getOptImplementationStatementList().size();
        }
        public IJattMethod getDescriptor() {
            return descriptor;
        }
        public void setDescriptor(IJattMethod descriptor) {
            if (descriptor==null)
                throw new IllegalArgumentException("descriptor == null");
            this.descriptor = descriptor;
        }
        /**
         * Runs the member base constructor, then the setters in field order: modifiers, header,
         * refinement list, common statements, precondition, postcondition and implementation
         * statements. The first failing check stops construction.
         */
        public SE_OperationSpecification(Position startPosition, Position endPosition, String javadoc, List<Java5.Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Java5.MethodHeader header, List<SE_OperationRefinement> optOperationRefinementList, List<Java5.BlockStatement> optCommonStatementList, SE_PreCondition optPreCondition, SE_PostCondition optPostCondition, List<Java5.BlockStatement> optImplementationStatementList) {
            super(startPosition, endPosition, javadoc, optAnnotationList);
            setModifiers(modifiers);
            setHeader(header);
            setOptOperationRefinementList(optOperationRefinementList);
            setOptCommonStatementList(optCommonStatementList);
            setOptPreCondition(optPreCondition);
            setOptPostCondition(optPostCondition);
            setOptImplementationStatementList(optImplementationStatementList);
        }
    }

    /**
     * Specification of an ordinary method; all content lives in the shared specification base, and
     * only KEY and the visit method differ.
     */
    public static class SE_MethodSpecification extends SE_OperationSpecification {
        public SE_MethodSpecification(Position startPosition, Position endPosition, String javadoc, List<Java5.Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Java5.MethodHeader header, List<SE_OperationRefinement> optOperationRefinementList, List<Java5.BlockStatement> optCommonStatementList, SE_PreCondition optPreCondition, SE_PostCondition optPostCondition, List<Java5.BlockStatement> optImplementationStatementList) {
            super(startPosition, endPosition, javadoc, optAnnotationList, modifiers, header, optOperationRefinementList, optCommonStatementList, optPreCondition, optPostCondition, optImplementationStatementList);
        }
        public static final int KEY = 11;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_MethodSpecification(this);
        }
    }

    /**
     * Specification of a reaction; built from the same parts as a method specification, told apart
     * only by its KEY and its visit method.
     */
    public static class SE_ReactionSpecification extends SE_OperationSpecification {
        public SE_ReactionSpecification(Position startPosition, Position endPosition, String javadoc, List<Java5.Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Java5.MethodHeader header, List<SE_OperationRefinement> optOperationRefinementList, List<Java5.BlockStatement> optCommonStatementList, SE_PreCondition optPreCondition, SE_PostCondition optPostCondition, List<Java5.BlockStatement> optImplementationStatementList) {
            super(startPosition, endPosition, javadoc, optAnnotationList, modifiers, header, optOperationRefinementList, optCommonStatementList, optPreCondition, optPostCondition, optImplementationStatementList);
        }
        public static final int KEY = 12;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ReactionSpecification(this);
        }
    }

    /**
     * Base of the two refinement forms listed in an operation specification. It keeps just a
     * required start position in its own field, because NodeClass receives no positions from these
     * constructors.
     */
    public abstract static class SE_OperationRefinement extends NodeClass {
        private Position startPosition;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public SE_OperationRefinement(Position startPosition) {
            setStartPosition(startPosition);
        }
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
    }

    /**
     * Refinement form that keeps a start and an end position and no other parts; the end position
     * is held in this class because the base stores only the start.
     */
    public static class SE_SuperOperationRefinement extends SE_OperationRefinement {
        private Position endPosition;
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        /**
         * The base constructor checks the start position first, so a null start throws before the
         * end position is examined.
         */
        public SE_SuperOperationRefinement(Position startPosition, Position endPosition) {
            super(startPosition);
            setEndPosition(endPosition);
        }
        public static final int KEY = 14;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_SuperOperationRefinement(this);
        }
    }

    /**
     * Refinement form with an optional refined class and optional up, down and update blocks. Only
     * the start position is required, so an instance whose four optional parts are all null can be
     * built.
     */
    public static class SE_GeneralOperationRefinement extends SE_OperationRefinement {
        private Java5.QualifiedParameterizedIdentifier optRefinedClass;
        private Java5.Block optUpBlock;
        private Java5.Block optDownBlock;
        private Java5.Block optUpdateBlock;
        public Java5.QualifiedParameterizedIdentifier getOptRefinedClass() {
            return optRefinedClass;
        }
        /**
         * Null is accepted for a missing refined class; the setter calls makeChild with the field
         * name regardless.
         */
        public void setOptRefinedClass(Java5.QualifiedParameterizedIdentifier optRefinedClass) {
            this.optRefinedClass = optRefinedClass;
            makeChild("optRefinedClass");
        }
        public Java5.Block getOptUpBlock() {
            return optUpBlock;
        }
        public void setOptUpBlock(Java5.Block optUpBlock) {
            this.optUpBlock = optUpBlock;
            makeChild("optUpBlock");
        }
        public Java5.Block getOptDownBlock() {
            return optDownBlock;
        }
        public void setOptDownBlock(Java5.Block optDownBlock) {
            this.optDownBlock = optDownBlock;
            makeChild("optDownBlock");
        }
        public Java5.Block getOptUpdateBlock() {
            return optUpdateBlock;
        }
        public void setOptUpdateBlock(Java5.Block optUpdateBlock) {
            this.optUpdateBlock = optUpdateBlock;
            makeChild("optUpdateBlock");
        }
        /**
         * Checks the start position in the base constructor, then sets the four optional parts in
         * field order; none of them can make construction fail.
         */
        public SE_GeneralOperationRefinement(Position startPosition, Java5.QualifiedParameterizedIdentifier optRefinedClass, Java5.Block optUpBlock, Java5.Block optDownBlock, Java5.Block optUpdateBlock) {
            super(startPosition);
            setOptRefinedClass(optRefinedClass);
            setOptUpBlock(optUpBlock);
            setOptDownBlock(optDownBlock);
            setOptUpdateBlock(optUpdateBlock);
        }
        public static final int KEY = 15;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_GeneralOperationRefinement(this);
        }
    }

    /**
     * Precondition of an operation specification: a required start position and a required body
     * block, both checked on construction.
     */
    public static class SE_PreCondition extends NodeClass {
        private Position startPosition;
        private Java5.Block body;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Java5.Block getBody() {
            return body;
        }
        public void setBody(Java5.Block body) {
            if (body==null)
                throw new IllegalArgumentException("body == null");
            this.body = body;
            makeChild("body");
        }
        public SE_PreCondition(Position startPosition, Java5.Block body) {
            setStartPosition(startPosition);
            setBody(body);
        }
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
        public static final int KEY = 16;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_PreCondition(this);
        }
    }

    /**
     * Postcondition of an operation specification: a required start position and body block plus a
     * defaultBranch flag.
     */
    public static class SE_PostCondition extends NodeClass {
        private Position startPosition;
        private Java5.Block body;
        /**
         * Not a constructor argument, so it starts as false, the Java default for a boolean field,
         * and turns true only through setDefaultBranch.
         */
        private boolean defaultBranch;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Java5.Block getBody() {
            return body;
        }
        public void setBody(Java5.Block body) {
            if (body==null)
                throw new IllegalArgumentException("body == null");
            this.body = body;
            makeChild("body");
        }
        public boolean getDefaultBranch() {
            return defaultBranch;
        }
        public void setDefaultBranch(boolean defaultBranch) {
            this.defaultBranch = defaultBranch;
        }
        /**
         * Boolean-style alias that reads through getDefaultBranch, so an override of the getter
         * also changes what this method returns.
         */
        public final boolean isDefaultBranch() {
            return getDefaultBranch();
        }
        /**
         * Sets position and body only; the flag keeps its default until a later setDefaultBranch
         * call.
         */
        public SE_PostCondition(Position startPosition, Java5.Block body) {
            setStartPosition(startPosition);
            setBody(body);
        }
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
        public static final int KEY = 17;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_PostCondition(this);
        }
    }

    /**
     * Field declaration in the implementation part: a required type and at least one variable
     * declarator. Field descriptors are not stored here but read from each declarator's name on
     * request.
     */
    public static class SE_ImplementationFieldDeclaration extends SE_MemberDeclaration {
        private Java5.Type type;
        private List<Java5.VariableDeclarator> declaratorList;
        public Java5.Type getType() {
            return type;
        }
        public void setType(Java5.Type type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public List<Java5.VariableDeclarator> getDeclaratorList() {
            return declaratorList;
        }
        /**
         * Requires one or more declarators. An empty list throws IllegalArgumentException; a null
         * list fails earlier, with NullPointerException from size().
         */
        public void setDeclaratorList(List<Java5.VariableDeclarator> declaratorList) {
            if (declaratorList.size()<1)
                throw new IllegalArgumentException("declaratorList.size() < 1");
            this.declaratorList = declaratorList;
            makeChild("declaratorList");
        }
        public final Java5.VariableDeclarator getDeclaratorList(int i) {
            return getDeclaratorList().get(i);
        }
        public final int sizeDeclaratorList() {
            return getDeclaratorList().size();
        }
        /**
         * Reads the descriptor of the declarator at index by following the declarator's name and
         * that name's own name to its descriptor, then casts it to IJattField. Nothing is cached,
         * so every call walks the path again; an index outside the list fails as List.get does,
         * and a descriptor of another type raises ClassCastException.
         */
        public IJattField getDescriptor(int index) {
            return (IJattField)(getDeclaratorList(index).getName().getName().getDescriptor());
        }
        public SE_ImplementationFieldDeclaration(Position startPosition, Position endPosition, String javadoc, List<Java5.Annotation> optAnnotationList, Java5.Type type, List<Java5.VariableDeclarator> declaratorList) {
            super(startPosition, endPosition, javadoc, optAnnotationList);
            setType(type);
            setDeclaratorList(declaratorList);
        }
        public static final int KEY = 18;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ImplementationFieldDeclaration(this);
        }
    }

    /**
     * Initializer block in the implementation part: a modifier set and a required body block on
     * top of the member base.
     */
    public static class SE_ImplementationInitializer extends SE_MemberDeclaration {
        private EnumSet<Modifier> modifiers;
        private Java5.Block body;
        public EnumSet<Modifier> getModifiers() {
            return modifiers;
        }
        public void setModifiers(EnumSet<Modifier> modifiers) {
            if (modifiers==null)
                throw new IllegalArgumentException("modifiers == null");
            this.modifiers = modifiers;
        }
        public Java5.Block getBody() {
            return body;
        }
        public void setBody(Java5.Block body) {
            if (body==null)
                throw new IllegalArgumentException("body == null");
            this.body = body;
            makeChild("body");
        }
        /**
         * The member base checks the annotation list first, then modifiers and body are checked in
         * that order.
         */
        public SE_ImplementationInitializer(Position startPosition, Position endPosition, String javadoc, List<Java5.Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Java5.Block body) {
            super(startPosition, endPosition, javadoc, optAnnotationList);
            setModifiers(modifiers);
            setBody(body);
        }
        public static final int KEY = 19;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ImplementationInitializer(this);
        }
    }

    /**
     * Base of the mediator and reaction mediator method declarations: modifiers, a required header
     * and an optional body. The method descriptor is attached after construction.
     */
    public abstract static class SE_MethodDeclaration extends SE_MemberDeclaration {
        private EnumSet<Modifier> modifiers;
        private Java5.MethodHeader header;
        private Java5.Block optBody;
        private IJattMethod descriptor;
        public EnumSet<Modifier> getModifiers() {
            return modifiers;
        }
        public void setModifiers(EnumSet<Modifier> modifiers) {
            if (modifiers==null)
                throw new IllegalArgumentException("modifiers == null");
            this.modifiers = modifiers;
        }
        public Java5.MethodHeader getHeader() {
            return header;
        }
        public void setHeader(Java5.MethodHeader header) {
            if (header==null)
                throw new IllegalArgumentException("header == null");
            this.header = header;
            makeChild("header");
        }
        public Java5.Block getOptBody() {
            return optBody;
        }
        /**
         * Null stands for a method without a body; the setter still calls makeChild with the field
         * name.
         */
        public void setOptBody(Java5.Block optBody) {
            this.optBody = optBody;
            makeChild("optBody");
        }
        public IJattMethod getDescriptor() {
            return descriptor;
        }
        public void setDescriptor(IJattMethod descriptor) {
            if (descriptor==null)
                throw new IllegalArgumentException("descriptor == null");
            this.descriptor = descriptor;
        }
        /**
         * Sets modifiers, header and body in that order; only modifiers and header can make
         * construction fail.
         */
        public SE_MethodDeclaration(Position startPosition, Position endPosition, String javadoc, List<Java5.Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Java5.MethodHeader header, Java5.Block optBody) {
            super(startPosition, endPosition, javadoc, optAnnotationList);
            setModifiers(modifiers);
            setHeader(header);
            setOptBody(optBody);
        }
    }

    /**
     * Method declared in a mediator; it adds nothing to the method base and is told apart only by
     * KEY and its visit method.
     */
    public static class SE_MediatorMethodDeclaration extends SE_MethodDeclaration {
        public SE_MediatorMethodDeclaration(Position startPosition, Position endPosition, String javadoc, List<Java5.Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Java5.MethodHeader header, Java5.Block optBody) {
            super(startPosition, endPosition, javadoc, optAnnotationList, modifiers, header, optBody);
        }
        public static final int KEY = 21;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_MediatorMethodDeclaration(this);
        }
    }

    /**
     * Update block member: modifiers and a required body block, the same shape as the
     * implementation initializer but with its own KEY and visit method.
     */
    public static class SE_UpdateBlockDeclaration extends SE_MemberDeclaration {
        private EnumSet<Modifier> modifiers;
        private Java5.Block body;
        public EnumSet<Modifier> getModifiers() {
            return modifiers;
        }
        public void setModifiers(EnumSet<Modifier> modifiers) {
            if (modifiers==null)
                throw new IllegalArgumentException("modifiers == null");
            this.modifiers = modifiers;
        }
        public Java5.Block getBody() {
            return body;
        }
        public void setBody(Java5.Block body) {
            if (body==null)
                throw new IllegalArgumentException("body == null");
            this.body = body;
            makeChild("body");
        }
        public SE_UpdateBlockDeclaration(Position startPosition, Position endPosition, String javadoc, List<Java5.Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Java5.Block body) {
            super(startPosition, endPosition, javadoc, optAnnotationList);
            setModifiers(modifiers);
            setBody(body);
        }
        public static final int KEY = 22;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_UpdateBlockDeclaration(this);
        }
    }

    /**
     * Method declared in a reaction mediator; identical in shape to the mediator method,
     * distinguished only by KEY and its visit method.
     */
    public static class SE_ReactionMediatorMethodDeclaration extends SE_MethodDeclaration {
        public SE_ReactionMediatorMethodDeclaration(Position startPosition, Position endPosition, String javadoc, List<Java5.Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Java5.MethodHeader header, Java5.Block optBody) {
            super(startPosition, endPosition, javadoc, optAnnotationList, modifiers, header, optBody);
        }
        public static final int KEY = 23;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ReactionMediatorMethodDeclaration(this);
        }
    }

    /**
     * State block of a scenario: modifiers and a required body block, another member of the same
     * shape with its own KEY and visit method.
     */
    public static class SE_ScenarioStateBlock extends SE_MemberDeclaration {
        private EnumSet<Modifier> modifiers;
        private Java5.Block body;
        public EnumSet<Modifier> getModifiers() {
            return modifiers;
        }
        public void setModifiers(EnumSet<Modifier> modifiers) {
            if (modifiers==null)
                throw new IllegalArgumentException("modifiers == null");
            this.modifiers = modifiers;
        }
        public Java5.Block getBody() {
            return body;
        }
        public void setBody(Java5.Block body) {
            if (body==null)
                throw new IllegalArgumentException("body == null");
            this.body = body;
            makeChild("body");
        }
        public SE_ScenarioStateBlock(Position startPosition, Position endPosition, String javadoc, List<Java5.Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Java5.Block body) {
            super(startPosition, endPosition, javadoc, optAnnotationList);
            setModifiers(modifiers);
            setBody(body);
        }
        public static final int KEY = 24;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ScenarioStateBlock(this);
        }
    }

    /**
     * Scenario method: unlike the method declarations above it has a bare name instead of a method
     * header, and its body is required. The descriptor is attached after construction.
     */
    public static class SE_ScenarioMethodDeclaration extends SE_MemberDeclaration {
        private EnumSet<Modifier> modifiers;
        private Java5.Identifier name;
        private Java5.Block body;
        private IJattMethod descriptor;
        public EnumSet<Modifier> getModifiers() {
            return modifiers;
        }
        public void setModifiers(EnumSet<Modifier> modifiers) {
            if (modifiers==null)
                throw new IllegalArgumentException("modifiers == null");
            this.modifiers = modifiers;
        }
        public Java5.Identifier getName() {
            return name;
        }
        public void setName(Java5.Identifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        public Java5.Block getBody() {
            return body;
        }
        public void setBody(Java5.Block body) {
            if (body==null)
                throw new IllegalArgumentException("body == null");
            this.body = body;
            makeChild("body");
        }
        public IJattMethod getDescriptor() {
            return descriptor;
        }
        public void setDescriptor(IJattMethod descriptor) {
            if (descriptor==null)
                throw new IllegalArgumentException("descriptor == null");
            this.descriptor = descriptor;
        }
        /**
         * Sets modifiers, name and body in order; the descriptor is not an argument and stays null
         * until setDescriptor.
         */
        public SE_ScenarioMethodDeclaration(Position startPosition, Position endPosition, String javadoc, List<Java5.Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Java5.Identifier name, Java5.Block body) {
            super(startPosition, endPosition, javadoc, optAnnotationList);
            setModifiers(modifiers);
            setName(name);
            setBody(body);
        }
        public static final int KEY = 25;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ScenarioMethodDeclaration(this);
        }
    }

    /**
     * Base of most statements here; it overrides only keyClass, so subclasses keep their positions
     * in their own fields and their constructors call its implicit no-argument constructor.
     */
    public abstract static class SE_Statement extends Java5.Statement {
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
    }

    /**
     * Return statement with an extra required comment expression. It extends Java5.ReturnStatement
     * rather than SE_Statement, so the returned expression and the positions are handled by the
     * Java5 superclass.
     */
    public static class SE_ReturnStatement extends Java5.ReturnStatement {
        private Java5.Expression comment;
        public Java5.Expression getComment() {
            return comment;
        }
        /**
         * The comment is an expression node and may not be null, so a return statement built
         * through this class always carries one.
         */
        public void setComment(Java5.Expression comment) {
            if (comment==null)
                throw new IllegalArgumentException("comment == null");
            this.comment = comment;
            makeChild("comment");
        }
        /**
         * Positions and the optional returned expression go to Java5.ReturnStatement; the comment
         * is checked afterwards.
         */
        public SE_ReturnStatement(Position startPosition, Position endPosition, Java5.Expression optExpression, Java5.Expression comment) {
            super(startPosition, endPosition, optExpression);
            setComment(comment);
        }
        /**
         * Needed here because this class does not inherit from SE_Statement; without it the node
         * would report the key class of its Java5 superclass.
         */
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
        public static final int KEY = 27;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ReturnStatement(this);
        }
    }

    /**
     * Base of the two iteration statements: a required element type, an optional filter expression
     * and a required body statement, each stored here with its start position.
     */
    public abstract static class SE_IterateBase extends SE_Statement {
        private Position startPosition;
        private Java5.Type type;
        private Java5.Expression optFilterExpression;
        private Java5.Statement body;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Java5.Type getType() {
            return type;
        }
        public void setType(Java5.Type type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public Java5.Expression getOptFilterExpression() {
            return optFilterExpression;
        }
        /**
         * Null means no filter; the setter still calls makeChild with the field name.
         */
        public void setOptFilterExpression(Java5.Expression optFilterExpression) {
            this.optFilterExpression = optFilterExpression;
            makeChild("optFilterExpression");
        }
        public Java5.Statement getBody() {
            return body;
        }
        public void setBody(Java5.Statement body) {
            if (body==null)
                throw new IllegalArgumentException("body == null");
            this.body = body;
            makeChild("body");
        }
        /**
         * Checks start position, type and body; the filter is the only part allowed to be null.
         */
        public SE_IterateBase(Position startPosition, Java5.Type type, Java5.Expression optFilterExpression, Java5.Statement body) {
            setStartPosition(startPosition);
            setType(type);
            setOptFilterExpression(optFilterExpression);
            setBody(body);
        }
    }

    /**
     * Iteration with a declarator, a required condition and a list of update expressions on top of
     * the shared type, filter and body, the parts of a classic for loop.
     */
    public static class SE_Iterate extends SE_IterateBase {
        private Java5.VariableDeclarator declarator;
        private Java5.Expression condition;
        private List<Java5.Expression> optForUpdateStatementExpressionList;
        public Java5.VariableDeclarator getDeclarator() {
            return declarator;
        }
        public void setDeclarator(Java5.VariableDeclarator declarator) {
            if (declarator==null)
                throw new IllegalArgumentException("declarator == null");
            this.declarator = declarator;
            makeChild("declarator");
        }
        public Java5.Expression getCondition() {
            return condition;
        }
        public void setCondition(Java5.Expression condition) {
            if (condition==null)
                throw new IllegalArgumentException("condition == null");
            this.condition = condition;
            makeChild("condition");
        }
        public List<Java5.Expression> getOptForUpdateStatementExpressionList() {
            return optForUpdateStatementExpressionList;
        }
        /**
         * No update expressions means an empty list; null throws.
         */
        public void setOptForUpdateStatementExpressionList(List<Java5.Expression> optForUpdateStatementExpressionList) {
            if (optForUpdateStatementExpressionList==null)
                throw new IllegalArgumentException("optForUpdateStatementExpressionList == null");
            this.optForUpdateStatementExpressionList = optForUpdateStatementExpressionList;
            makeChild("optForUpdateStatementExpressionList");
        }
        public final Java5.Expression getOptForUpdateStatementExpressionList(int i) {
            return getOptForUpdateStatementExpressionList().get(i);
        }
        public final int sizeOptForUpdateStatementExpressionList() {
            return getOptForUpdateStatementExpressionList().size();
        }
        /**
         * The base parts are checked first, then declarator, condition and update list in that
         * order.
         */
        public SE_Iterate(Position startPosition, Java5.Type type, Java5.Expression optFilterExpression, Java5.Statement body, Java5.VariableDeclarator declarator, Java5.Expression condition, List<Java5.Expression> optForUpdateStatementExpressionList) {
            super(startPosition, type, optFilterExpression, body);
            setDeclarator(declarator);
            setCondition(condition);
            setOptForUpdateStatementExpressionList(optForUpdateStatementExpressionList);
        }
        public static final int KEY = 29;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_Iterate(this);
        }
    }

    /**
     * Iteration over a collection: a required loop variable name and a required collection
     * expression in addition to the shared type, filter and body.
     */
    public static class SE_CollectionIterate extends SE_IterateBase {
        private Java5.Identifier name;
        private Java5.Expression collection;
        public Java5.Identifier getName() {
            return name;
        }
        public void setName(Java5.Identifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        public Java5.Expression getCollection() {
            return collection;
        }
        public void setCollection(Java5.Expression collection) {
            if (collection==null)
                throw new IllegalArgumentException("collection == null");
            this.collection = collection;
            makeChild("collection");
        }
        /**
         * Runs the base checks before checking the name and the collection expression.
         */
        public SE_CollectionIterate(Position startPosition, Java5.Type type, Java5.Expression optFilterExpression, Java5.Statement body, Java5.Identifier name, Java5.Expression collection) {
            super(startPosition, type, optFilterExpression, body);
            setName(name);
            setCollection(collection);
        }
        public static final int KEY = 30;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_CollectionIterate(this);
        }
    }

    /**
     * Wraps one of the iteration statements with a casual flag and an optional coverage specifier.
     * The wrapped iteration is typed as SE_IterateBase, so either SE_Iterate or
     * SE_CollectionIterate fits.
     */
    public static class SE_CoverageIterate extends SE_Statement {
        private Position startPosition;
        private boolean casual;
        private SE_CoverageSpecifier optCoverageSpecifier;
        private SE_IterateBase iterate;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public boolean getCasual() {
            return casual;
        }
        public void setCasual(boolean casual) {
            this.casual = casual;
        }
        public final boolean isCasual() {
            return getCasual();
        }
        public SE_CoverageSpecifier getOptCoverageSpecifier() {
            return optCoverageSpecifier;
        }
        /**
         * Null means no coverage specifier; otherwise it is one of the two specifier kinds
         * declared below.
         */
        public void setOptCoverageSpecifier(SE_CoverageSpecifier optCoverageSpecifier) {
            this.optCoverageSpecifier = optCoverageSpecifier;
            makeChild("optCoverageSpecifier");
        }
        public SE_IterateBase getIterate() {
            return iterate;
        }
        public void setIterate(SE_IterateBase iterate) {
            if (iterate==null)
                throw new IllegalArgumentException("iterate == null");
            this.iterate = iterate;
            makeChild("iterate");
        }
        /**
         * Stores the flag as given and checks the start position and the wrapped iteration; the
         * specifier may be null.
         */
        public SE_CoverageIterate(Position startPosition, boolean casual, SE_CoverageSpecifier optCoverageSpecifier, SE_IterateBase iterate) {
            setStartPosition(startPosition);
            setCasual(casual);
            setOptCoverageSpecifier(optCoverageSpecifier);
            setIterate(iterate);
        }
        public static final int KEY = 31;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_CoverageIterate(this);
        }
    }

    /**
     * Base of the coverage specifiers; it has no fields and only fixes keyClass for its
     * subclasses.
     */
    public abstract static class SE_CoverageSpecifier extends NodeClass {
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
    }

    /**
     * Coverage given by a lower and an upper bound expression, both required. The code does not
     * compare the bounds, so any order is accepted.
     */
    public static class SE_IntegralTypeCoverageSpecifier extends SE_CoverageSpecifier {
        private Java5.Expression lowerCoverageBound;
        private Java5.Expression upperCoverageBound;
        public Java5.Expression getLowerCoverageBound() {
            return lowerCoverageBound;
        }
        public void setLowerCoverageBound(Java5.Expression lowerCoverageBound) {
            if (lowerCoverageBound==null)
                throw new IllegalArgumentException("lowerCoverageBound == null");
            this.lowerCoverageBound = lowerCoverageBound;
            makeChild("lowerCoverageBound");
        }
        public Java5.Expression getUpperCoverageBound() {
            return upperCoverageBound;
        }
        public void setUpperCoverageBound(Java5.Expression upperCoverageBound) {
            if (upperCoverageBound==null)
                throw new IllegalArgumentException("upperCoverageBound == null");
            this.upperCoverageBound = upperCoverageBound;
            makeChild("upperCoverageBound");
        }
        public SE_IntegralTypeCoverageSpecifier(Java5.Expression lowerCoverageBound, Java5.Expression upperCoverageBound) {
            setLowerCoverageBound(lowerCoverageBound);
            setUpperCoverageBound(upperCoverageBound);
        }
        public static final int KEY = 33;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_IntegralTypeCoverageSpecifier(this);
        }
    }

    /**
     * Coverage given by a single required expression.
     */
    public static class SE_ExpressionCoverageSpecifier extends SE_CoverageSpecifier {
        private Java5.Expression expression;
        public Java5.Expression getExpression() {
            return expression;
        }
        public void setExpression(Java5.Expression expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public SE_ExpressionCoverageSpecifier(Java5.Expression expression) {
            setExpression(expression);
        }
        public static final int KEY = 34;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ExpressionCoverageSpecifier(this);
        }
    }

    /**
     * Base of the filter statements: required start and end positions kept in its own fields.
     */
    public abstract static class SE_FilterStatement extends SE_Statement {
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
        public SE_FilterStatement(Position startPosition, Position endPosition) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
        }
    }

    /**
     * Filter statement built from a single required expression between the two positions held by
     * the base.
     */
    public static class SE_ExpressionFilterStatement extends SE_FilterStatement {
        private Java5.Expression expression;
        public Java5.Expression getExpression() {
            return expression;
        }
        /**
         * Like the other expression setters in this file, this one calls makeChild.
         */
        public void setExpression(Java5.Expression expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public SE_ExpressionFilterStatement(Position startPosition, Position endPosition, Java5.Expression expression) {
            super(startPosition, endPosition);
            setExpression(expression);
        }
        public static final int KEY = 36;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ExpressionFilterStatement(this);
        }
    }

    /**
     * Filter statement built from a required method invocation whose result may be stored in a
     * result storage part. Null storage means the result is not kept.
     */
    public static class SE_MethodInvocationFilterStatement extends SE_FilterStatement {
        private SE_InvocationResultStorage optResultStorage;
        private Java5.MethodInvocation methodInvocation;
        public SE_InvocationResultStorage getOptResultStorage() {
            return optResultStorage;
        }
        public void setOptResultStorage(SE_InvocationResultStorage optResultStorage) {
            this.optResultStorage = optResultStorage;
            makeChild("optResultStorage");
        }
        public Java5.MethodInvocation getMethodInvocation() {
            return methodInvocation;
        }
        public void setMethodInvocation(Java5.MethodInvocation methodInvocation) {
            if (methodInvocation==null)
                throw new IllegalArgumentException("methodInvocation == null");
            this.methodInvocation = methodInvocation;
            makeChild("methodInvocation");
        }
        /**
         * The base checks both positions; the storage may be null and the invocation must not be.
         */
        public SE_MethodInvocationFilterStatement(Position startPosition, Position endPosition, SE_InvocationResultStorage optResultStorage, Java5.MethodInvocation methodInvocation) {
            super(startPosition, endPosition);
            setOptResultStorage(optResultStorage);
            setMethodInvocation(methodInvocation);
        }
        public static final int KEY = 37;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_MethodInvocationFilterStatement(this);
        }
    }

    /**
     * Base of the two ways an invocation result can be stored, a new variable declaration or an
     * assignment; it has no fields.
     */
    public abstract static class SE_InvocationResultStorage extends NodeClass {
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
    }

    /**
     * Stores a result by declaring a variable: positions, an annotation list, modifiers, a type
     * and a declarator id, all required, with an empty annotation list standing for none.
     */
    public static class SE_VariableDeclarationResultStorage extends SE_InvocationResultStorage {
        private Position startPosition;
        private Position endPosition;
        private List<Java5.Annotation> optAnnotationList;
        private EnumSet<Modifier> modifiers;
        private Java5.Type type;
        private Java5.VariableDeclaratorId name;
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
        public List<Java5.Annotation> getOptAnnotationList() {
            return optAnnotationList;
        }
        public void setOptAnnotationList(List<Java5.Annotation> optAnnotationList) {
            if (optAnnotationList==null)
                throw new IllegalArgumentException("optAnnotationList == null");
            this.optAnnotationList = optAnnotationList;
            makeChild("optAnnotationList");
        }
        public final Java5.Annotation getOptAnnotationList(int i) {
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
        public Java5.Type getType() {
            return type;
        }
        public void setType(Java5.Type type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public Java5.VariableDeclaratorId getName() {
            return name;
        }
        public void setName(Java5.VariableDeclaratorId name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        /**
         * Checks and stores every part in parameter order; the first null raises
         * IllegalArgumentException.
         */
        public SE_VariableDeclarationResultStorage(Position startPosition, Position endPosition, List<Java5.Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Java5.Type type, Java5.VariableDeclaratorId name) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptAnnotationList(optAnnotationList);
            setModifiers(modifiers);
            setType(type);
            setName(name);
        }
        public static final int KEY = 39;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_VariableDeclarationResultStorage(this);
        }
    }

    /**
     * Stores a result by assigning it to a name with an assignment operator. It keeps only an end
     * position; no start position is held.
     */
    public static class SE_AssignmentResultStorage extends SE_InvocationResultStorage {
        private Position endPosition;
        private Java5.ExpressionName left;
        private Java5.AssignmentOperator operator;
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public Java5.ExpressionName getLeft() {
            return left;
        }
        public void setLeft(Java5.ExpressionName left) {
            if (left==null)
                throw new IllegalArgumentException("left == null");
            this.left = left;
            makeChild("left");
        }
        public Java5.AssignmentOperator getOperator() {
            return operator;
        }
        /**
         * The operator is required but is stored without makeChild, like the flag and position
         * fields.
         */
        public void setOperator(Java5.AssignmentOperator operator) {
            if (operator==null)
                throw new IllegalArgumentException("operator == null");
            this.operator = operator;
        }
        /**
         * Compares by identity with ==, so it is true only when value is the very same operator
         * object as the stored one.
         */
        public boolean checkOperator(Java5.AssignmentOperator value) {
            return getOperator()==value;
        }
        /**
         * Checks the end position, the left-hand name and the operator in that order.
         */
        public SE_AssignmentResultStorage(Position endPosition, Java5.ExpressionName left, Java5.AssignmentOperator operator) {
            setEndPosition(endPosition);
            setLeft(left);
            setOperator(operator);
        }
        public static final int KEY = 40;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_AssignmentResultStorage(this);
        }
    }

    /**
     * Statement holding a list of blocks between two required positions; no blocks is an empty
     * list, never null.
     */
    public static class SE_Serialize extends SE_Statement {
        private Position startPosition;
        private Position endPosition;
        private List<Java5.Block> optBlockList;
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
        public List<Java5.Block> getOptBlockList() {
            return optBlockList;
        }
        public void setOptBlockList(List<Java5.Block> optBlockList) {
            if (optBlockList==null)
                throw new IllegalArgumentException("optBlockList == null");
            this.optBlockList = optBlockList;
            makeChild("optBlockList");
        }
        public final Java5.Block getOptBlockList(int i) {
            return getOptBlockList().get(i);
        }
        public final int sizeOptBlockList() {
            return getOptBlockList().size();
        }
        public SE_Serialize(Position startPosition, Position endPosition, List<Java5.Block> optBlockList) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptBlockList(optBlockList);
        }
        public static final int KEY = 41;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_Serialize(this);
        }
    }

    /**
     * Holds a list of blocks between two required positions; its shape is the same as
     * SE_Serialize, and only KEY and its visit method tell the two apart.
     */
    public static class SE_Choice extends SE_Statement {
        private Position startPosition;
        private Position endPosition;
        private List<Java5.Block> optBlockList;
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
        public List<Java5.Block> getOptBlockList() {
            return optBlockList;
        }
        public void setOptBlockList(List<Java5.Block> optBlockList) {
            if (optBlockList==null)
                throw new IllegalArgumentException("optBlockList == null");
            this.optBlockList = optBlockList;
            makeChild("optBlockList");
        }
        public final Java5.Block getOptBlockList(int i) {
            return getOptBlockList().get(i);
        }
        public final int sizeOptBlockList() {
            return getOptBlockList().size();
        }
        public SE_Choice(Position startPosition, Position endPosition, List<Java5.Block> optBlockList) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptBlockList(optBlockList);
        }
        public static final int KEY = 42;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_Choice(this);
        }
    }

    /**
     * State variable declaration: required positions, an annotation list, a type and at least one
     * declarator. Its local-variable descriptors are built lazily from the declarators.
     */
    public static class SE_StateVariableDeclaration extends SE_Statement {
        private Position startPosition;
        private Position endPosition;
        private List<Java5.Annotation> optAnnotationList;
        private Java5.Type type;
        private List<Java5.VariableDeclarator> declaratorList;
        /**
         * Cache for getDescriptor: null until the first call, then the list built on that call.
         */
        private List<IJavaLocalVariable> descriptor;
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
        public List<Java5.Annotation> getOptAnnotationList() {
            return optAnnotationList;
        }
        public void setOptAnnotationList(List<Java5.Annotation> optAnnotationList) {
            if (optAnnotationList==null)
                throw new IllegalArgumentException("optAnnotationList == null");
            this.optAnnotationList = optAnnotationList;
            makeChild("optAnnotationList");
        }
        public final Java5.Annotation getOptAnnotationList(int i) {
            return getOptAnnotationList().get(i);
        }
        public final int sizeOptAnnotationList() {
            return getOptAnnotationList().size();
        }
        public Java5.Type getType() {
            return type;
        }
        public void setType(Java5.Type type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public List<Java5.VariableDeclarator> getDeclaratorList() {
            return declaratorList;
        }
        public void setDeclaratorList(List<Java5.VariableDeclarator> declaratorList) {
            // Requires one or more declarators; an empty list throws IllegalArgumentException,
            // while a null list fails with NullPointerException from size().
            if (declaratorList.size()<1)
                throw new IllegalArgumentException("declaratorList.size() < 1");
            this.declaratorList = declaratorList;
            makeChild("declaratorList");
        }
        public final Java5.VariableDeclarator getDeclaratorList(int i) {
            return getDeclaratorList().get(i);
        }
        public final int sizeDeclaratorList() {
            return getDeclaratorList().size();
        }
        /**
         * On the first call builds a list with one entry per declarator, in declarator order, and
         * keeps it; later calls return the same list. With declarators a and b the result is
         * [descriptor of a, descriptor of b]. Descriptors must be resolved before the first call:
         * a null descriptor at that moment stays in the cache, and a declarator list set
         * afterwards does not rebuild it.
         */
        public List<IJavaLocalVariable> getDescriptor() {
            if (descriptor==null) {
                descriptor=new ArrayList<IJavaLocalVariable>();
                // Each entry follows the declarator's name and that name's own name to its
                // descriptor and is cast to IJavaLocalVariable; a descriptor of another type
                // raises ClassCastException here.
                for (int i=0; i<sizeDeclaratorList(); ++i)
                    descriptor.add((IJavaLocalVariable)getDeclaratorList(i).getName().getName().getDescriptor());
            }
            return descriptor;
        }
        /**
         * Builds the cache if needed, then indexes it; an index outside the declarator count fails
         * as List.get does.
         */
        public final IJavaLocalVariable getDescriptor(int i) {
            return getDescriptor().get(i);
        }
        public final int sizeDescriptor() {
            return getDescriptor().size();
        }
        public SE_StateVariableDeclaration(Position startPosition, Position endPosition, List<Java5.Annotation> optAnnotationList, Java5.Type type, List<Java5.VariableDeclarator> declaratorList) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptAnnotationList(optAnnotationList);
            setType(type);
            setDeclaratorList(declaratorList);
        }
        public static final int KEY = 43;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_StateVariableDeclaration(this);
        }
    }

    /**
     * Named branch statement with required positions and name, plus an optional description
     * expression and an optional update statement.
     */
    public static class SE_BranchStatement extends SE_Statement {
        private Position startPosition;
        private Position endPosition;
        private Java5.Identifier name;
        private Java5.Expression optDescription;
        private SE_UpdateStatement optUpdate;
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
        public Java5.Identifier getName() {
            return name;
        }
        public void setName(Java5.Identifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        public Java5.Expression getOptDescription() {
            return optDescription;
        }
        public void setOptDescription(Java5.Expression optDescription) {
            this.optDescription = optDescription;
            makeChild("optDescription");
        }
        public SE_UpdateStatement getOptUpdate() {
            return optUpdate;
        }
        /**
         * Null means no update; when present it is a full SE_UpdateStatement node.
         */
        public void setOptUpdate(SE_UpdateStatement optUpdate) {
            this.optUpdate = optUpdate;
            makeChild("optUpdate");
        }
        public SE_BranchStatement(Position startPosition, Position endPosition, Java5.Identifier name, Java5.Expression optDescription, SE_UpdateStatement optUpdate) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setName(name);
            setOptDescription(optDescription);
            setOptUpdate(optUpdate);
        }
        public static final int KEY = 44;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_BranchStatement(this);
        }
    }

    /**
     * Mark statement with an optional name and a required description string between two required
     * positions.
     */
    public static class SE_MarkStatement extends SE_Statement {
        private Position startPosition;
        private Position endPosition;
        private Java5.Identifier optName;
        private String description;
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
        public Java5.Identifier getOptName() {
            return optName;
        }
        public void setOptName(Java5.Identifier optName) {
            this.optName = optName;
            makeChild("optName");
        }
        public String getDescription() {
            return description;
        }
        /**
         * The description is a string, not a node, so it is checked for null but not passed to
         * makeChild.
         */
        public void setDescription(String description) {
            if (description==null)
                throw new IllegalArgumentException("description == null");
            this.description = description;
        }
        public SE_MarkStatement(Position startPosition, Position endPosition, Java5.Identifier optName, String description) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptName(optName);
            setDescription(description);
        }
        public static final int KEY = 45;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_MarkStatement(this);
        }
    }

    /**
     * Wraps one required Java5 statement together with a start position; there is no end position.
     */
    public static class SE_IrrelevantStatement extends SE_Statement {
        private Position startPosition;
        private Java5.Statement statement;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Java5.Statement getStatement() {
            return statement;
        }
        public void setStatement(Java5.Statement statement) {
            if (statement==null)
                throw new IllegalArgumentException("statement == null");
            this.statement = statement;
            makeChild("statement");
        }
        public SE_IrrelevantStatement(Position startPosition, Java5.Statement statement) {
            setStartPosition(startPosition);
            setStatement(statement);
        }
        public static final int KEY = 46;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_IrrelevantStatement(this);
        }
    }

    /**
     * Holds one required expression between two required positions.
     */
    public static class SE_TautologyStatement extends SE_Statement {
        private Position startPosition;
        private Position endPosition;
        private Java5.Expression expression;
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
        public Java5.Expression getExpression() {
            return expression;
        }
        public void setExpression(Java5.Expression expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public SE_TautologyStatement(Position startPosition, Position endPosition, Java5.Expression expression) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setExpression(expression);
        }
        public static final int KEY = 47;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_TautologyStatement(this);
        }
    }

    /**
     * Wraps a required Java5 statement together with a list of qualified exception names, which is
     * empty rather than null when none are given.
     */
    public static class SE_ImplementationStatement extends SE_Statement {
        private Position startPosition;
        private Java5.Statement statement;
        private List<Java5.QualifiedIdentifier> optExceptionList;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Java5.Statement getStatement() {
            return statement;
        }
        public void setStatement(Java5.Statement statement) {
            if (statement==null)
                throw new IllegalArgumentException("statement == null");
            this.statement = statement;
            makeChild("statement");
        }
        public List<Java5.QualifiedIdentifier> getOptExceptionList() {
            return optExceptionList;
        }
        public void setOptExceptionList(List<Java5.QualifiedIdentifier> optExceptionList) {
            if (optExceptionList==null)
                throw new IllegalArgumentException("optExceptionList == null");
            this.optExceptionList = optExceptionList;
            makeChild("optExceptionList");
        }
        public final Java5.QualifiedIdentifier getOptExceptionList(int i) {
            return getOptExceptionList().get(i);
        }
        public final int sizeOptExceptionList() {
            return getOptExceptionList().size();
        }
        /**
         * Checks the start position, the statement and the exception list in that order.
         */
        public SE_ImplementationStatement(Position startPosition, Java5.Statement statement, List<Java5.QualifiedIdentifier> optExceptionList) {
            setStartPosition(startPosition);
            setStatement(statement);
            setOptExceptionList(optExceptionList);
        }
        public static final int KEY = 48;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ImplementationStatement(this);
        }
    }

    /**
     * Update statement: a required Java5 statement with an optional result storage and an optional
     * reaction invocation, and a start position only.
     */
    public static class SE_UpdateStatement extends SE_Statement {
        private Position startPosition;
        private SE_InvocationResultStorage optResultStorage;
        private Java5.MethodInvocation optReactionInvocation;
        private Java5.Statement statement;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public SE_InvocationResultStorage getOptResultStorage() {
            return optResultStorage;
        }
        public void setOptResultStorage(SE_InvocationResultStorage optResultStorage) {
            this.optResultStorage = optResultStorage;
            makeChild("optResultStorage");
        }
        public Java5.MethodInvocation getOptReactionInvocation() {
            return optReactionInvocation;
        }
        public void setOptReactionInvocation(Java5.MethodInvocation optReactionInvocation) {
            this.optReactionInvocation = optReactionInvocation;
            makeChild("optReactionInvocation");
        }
        public Java5.Statement getStatement() {
            return statement;
        }
        public void setStatement(Java5.Statement statement) {
            if (statement==null)
                throw new IllegalArgumentException("statement == null");
            this.statement = statement;
            makeChild("statement");
        }
        /**
         * Both optional parts may be null; the start position and statement are checked, so only
         * they can make construction fail.
         */
        public SE_UpdateStatement(Position startPosition, SE_InvocationResultStorage optResultStorage, Java5.MethodInvocation optReactionInvocation, Java5.Statement statement) {
            setStartPosition(startPosition);
            setOptResultStorage(optResultStorage);
            setOptReactionInvocation(optReactionInvocation);
            setStatement(statement);
        }
        public static final int KEY = 49;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_UpdateStatement(this);
        }
    }

    /**
     * Wraps one required Java5 statement with a start position, the same shape as
     * SE_IrrelevantStatement but with its own KEY and visit method.
     */
    public static class SE_ExecuteStatement extends SE_Statement {
        private Position startPosition;
        private Java5.Statement statement;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Java5.Statement getStatement() {
            return statement;
        }
        public void setStatement(Java5.Statement statement) {
            if (statement==null)
                throw new IllegalArgumentException("statement == null");
            this.statement = statement;
            makeChild("statement");
        }
        public SE_ExecuteStatement(Position startPosition, Java5.Statement statement) {
            setStartPosition(startPosition);
            setStatement(statement);
        }
        public static final int KEY = 50;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ExecuteStatement(this);
        }
    }

    /**
     * Statement built from a required method invocation, with optional result storage and an
     * optional following statement, between two required positions.
     */
    public static class SE_CheckedPreStatement extends SE_Statement {
        private Position startPosition;
        private Position endPosition;
        private SE_InvocationResultStorage optResultStorage;
        private Java5.MethodInvocation methodInvocation;
        private Java5.Statement optStatement;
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
        public SE_InvocationResultStorage getOptResultStorage() {
            return optResultStorage;
        }
        public void setOptResultStorage(SE_InvocationResultStorage optResultStorage) {
            this.optResultStorage = optResultStorage;
            makeChild("optResultStorage");
        }
        public Java5.MethodInvocation getMethodInvocation() {
            return methodInvocation;
        }
        public void setMethodInvocation(Java5.MethodInvocation methodInvocation) {
            if (methodInvocation==null)
                throw new IllegalArgumentException("methodInvocation == null");
            this.methodInvocation = methodInvocation;
            makeChild("methodInvocation");
        }
        public Java5.Statement getOptStatement() {
            return optStatement;
        }
        public void setOptStatement(Java5.Statement optStatement) {
            this.optStatement = optStatement;
            makeChild("optStatement");
        }
        /**
         * The positions are checked first, then the invocation; storage and the trailing statement
         * may both be null.
         */
        public SE_CheckedPreStatement(Position startPosition, Position endPosition, SE_InvocationResultStorage optResultStorage, Java5.MethodInvocation methodInvocation, Java5.Statement optStatement) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptResultStorage(optResultStorage);
            setMethodInvocation(methodInvocation);
            setOptStatement(optStatement);
        }
        public static final int KEY = 51;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_CheckedPreStatement(this);
        }
    }

    /**
     * Groups a required block under an optional channel expression and a defaultChannel flag.
     */
    public static class SE_ChannelizeEventsStatement extends SE_Statement {
        private Position startPosition;
        private Java5.Expression optChannelID;
        private boolean defaultChannel;
        private Java5.Block block;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Java5.Expression getOptChannelID() {
            return optChannelID;
        }
        public void setOptChannelID(Java5.Expression optChannelID) {
            this.optChannelID = optChannelID;
            makeChild("optChannelID");
        }
        public boolean getDefaultChannel() {
            return defaultChannel;
        }
        public void setDefaultChannel(boolean defaultChannel) {
            this.defaultChannel = defaultChannel;
        }
        public final boolean isDefaultChannel() {
            return getDefaultChannel();
        }
        public Java5.Block getBlock() {
            return block;
        }
        public void setBlock(Java5.Block block) {
            if (block==null)
                throw new IllegalArgumentException("block == null");
            this.block = block;
            makeChild("block");
        }
        /**
         * The flag is a constructor argument here, unlike the flag of SE_PostCondition, so it is
         * set on construction rather than left at false.
         */
        public SE_ChannelizeEventsStatement(Position startPosition, Java5.Expression optChannelID, boolean defaultChannel, Java5.Block block) {
            setStartPosition(startPosition);
            setOptChannelID(optChannelID);
            setDefaultChannel(defaultChannel);
            setBlock(block);
        }
        public static final int KEY = 52;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ChannelizeEventsStatement(this);
        }
    }

    /**
     * Statement made of two required positions and no other parts.
     */
    public static class SE_ExpectInitializeStatement extends SE_Statement {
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
        public SE_ExpectInitializeStatement(Position startPosition, Position endPosition) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
        }
        public static final int KEY = 53;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ExpectInitializeStatement(this);
        }
    }

    /**
     * Base of the two expect-event statements: required positions, an optional timeout expression
     * and a non-empty list of expectation elements.
     */
    public abstract static class SE_ExpectEventStatement extends SE_Statement {
        private Position startPosition;
        private Position endPosition;
        private Java5.Expression optTimeoutValue;
        private List<SE_EventExpectationElement> expectElementList;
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
        public Java5.Expression getOptTimeoutValue() {
            return optTimeoutValue;
        }
        public void setOptTimeoutValue(Java5.Expression optTimeoutValue) {
            this.optTimeoutValue = optTimeoutValue;
            makeChild("optTimeoutValue");
        }
        public List<SE_EventExpectationElement> getExpectElementList() {
            return expectElementList;
        }
        /**
         * Requires one or more elements; an empty list throws IllegalArgumentException, and a null
         * list fails with NullPointerException from size().
         */
        public void setExpectElementList(List<SE_EventExpectationElement> expectElementList) {
            if (expectElementList.size()<1)
                throw new IllegalArgumentException("expectElementList.size() < 1");
            this.expectElementList = expectElementList;
            makeChild("expectElementList");
        }
        public final SE_EventExpectationElement getExpectElementList(int i) {
            return getExpectElementList().get(i);
        }
        public final int sizeExpectElementList() {
            return getExpectElementList().size();
        }
        /**
         * Positions are checked first, the timeout may be null, and the element list is checked
         * last.
         */
        public SE_ExpectEventStatement(Position startPosition, Position endPosition, Java5.Expression optTimeoutValue, List<SE_EventExpectationElement> expectElementList) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setOptTimeoutValue(optTimeoutValue);
            setExpectElementList(expectElementList);
        }
    }

    /**
     * Expect-event statement that also carries a required model invocation, set after the base
     * parts have been checked.
     */
    public static class SE_ExpectEventAfterStimulusStatement extends SE_ExpectEventStatement {
        private Java5.MethodInvocation modelInvocation;
        public Java5.MethodInvocation getModelInvocation() {
            return modelInvocation;
        }
        public void setModelInvocation(Java5.MethodInvocation modelInvocation) {
            if (modelInvocation==null)
                throw new IllegalArgumentException("modelInvocation == null");
            this.modelInvocation = modelInvocation;
            makeChild("modelInvocation");
        }
        public SE_ExpectEventAfterStimulusStatement(Position startPosition, Position endPosition, Java5.Expression optTimeoutValue, List<SE_EventExpectationElement> expectElementList, Java5.MethodInvocation modelInvocation) {
            super(startPosition, endPosition, optTimeoutValue, expectElementList);
            setModelInvocation(modelInvocation);
        }
        public static final int KEY = 55;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ExpectEventAfterStimulusStatement(this);
        }
    }

    /**
     * Expect-event statement with an expectingNew flag, passed to the constructor and stored as
     * given.
     */
    public static class SE_GeneralExpectEventStatement extends SE_ExpectEventStatement {
        private boolean expectingNew;
        public boolean getExpectingNew() {
            return expectingNew;
        }
        public void setExpectingNew(boolean expectingNew) {
            this.expectingNew = expectingNew;
        }
        public final boolean isExpectingNew() {
            return getExpectingNew();
        }
        public SE_GeneralExpectEventStatement(Position startPosition, Position endPosition, Java5.Expression optTimeoutValue, List<SE_EventExpectationElement> expectElementList, boolean expectingNew) {
            super(startPosition, endPosition, optTimeoutValue, expectElementList);
            setExpectingNew(expectingNew);
        }
        public static final int KEY = 56;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_GeneralExpectEventStatement(this);
        }
    }

    /**
     * One element of an expect-event statement: a non-empty list of stop selectors and a list of
     * statements, empty when there are none.
     */
    public static class SE_EventExpectationElement extends NodeClass {
        private List<SE_StopExpectSelector> stopSelectorList;
        private List<Java5.BlockStatement> optStatementList;
        public List<SE_StopExpectSelector> getStopSelectorList() {
            return stopSelectorList;
        }
        /**
         * Requires at least one selector; an empty list throws IllegalArgumentException, and a
         * null list fails with NullPointerException from size().
         */
        public void setStopSelectorList(List<SE_StopExpectSelector> stopSelectorList) {
            if (stopSelectorList.size()<1)
                throw new IllegalArgumentException("stopSelectorList.size() < 1");
            this.stopSelectorList = stopSelectorList;
            makeChild("stopSelectorList");
        }
        public final SE_StopExpectSelector getStopSelectorList(int i) {
            return getStopSelectorList().get(i);
        }
        public final int sizeStopSelectorList() {
            return getStopSelectorList().size();
        }
        public List<Java5.BlockStatement> getOptStatementList() {
            return optStatementList;
        }
        public void setOptStatementList(List<Java5.BlockStatement> optStatementList) {
            if (optStatementList==null)
                throw new IllegalArgumentException("optStatementList == null");
            this.optStatementList = optStatementList;
            makeChild("optStatementList");
        }
        public final Java5.BlockStatement getOptStatementList(int i) {
            return getOptStatementList().get(i);
        }
        public final int sizeOptStatementList() {
            return getOptStatementList().size();
        }
        public SE_EventExpectationElement(List<SE_StopExpectSelector> stopSelectorList, List<Java5.BlockStatement> optStatementList) {
            setStopSelectorList(stopSelectorList);
            setOptStatementList(optStatementList);
        }
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
        public static final int KEY = 57;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_EventExpectationElement(this);
        }
    }

    /**
     * Base of the stop selectors, pattern or timeout; it has no fields.
     */
    public abstract static class SE_StopExpectSelector extends NodeClass {
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
    }

    /**
     * Stop selector holding a required pattern expression between two required positions.
     */
    public static class SE_StopExpectOnPattern extends SE_StopExpectSelector {
        private Position startPosition;
        private Position endPosition;
        private Java5.Expression pattern;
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
        public Java5.Expression getPattern() {
            return pattern;
        }
        public void setPattern(Java5.Expression pattern) {
            if (pattern==null)
                throw new IllegalArgumentException("pattern == null");
            this.pattern = pattern;
            makeChild("pattern");
        }
        public SE_StopExpectOnPattern(Position startPosition, Position endPosition, Java5.Expression pattern) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setPattern(pattern);
        }
        public static final int KEY = 59;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_StopExpectOnPattern(this);
        }
    }

    /**
     * Stop selector made of two required positions and nothing else.
     */
    public static class SE_StopExpectOnTimeout extends SE_StopExpectSelector {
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
        public SE_StopExpectOnTimeout(Position startPosition, Position endPosition) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
        }
        public static final int KEY = 60;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_StopExpectOnTimeout(this);
        }
    }

    /**
     * Expression creating a mediator from a required type and a list of named parameters; the list
     * is empty rather than null when no parameter is given.
     */
    public static class SE_MediatorCreationExpression extends Java5.PrimaryNoNewArray {
        private Position startPosition;
        private Position endPosition;
        private Java5.Type type;
        private List<SE_MediatorCreationParameter> optParameterList;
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
        public Java5.Type getType() {
            return type;
        }
        public void setType(Java5.Type type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public List<SE_MediatorCreationParameter> getOptParameterList() {
            return optParameterList;
        }
        public void setOptParameterList(List<SE_MediatorCreationParameter> optParameterList) {
            if (optParameterList==null)
                throw new IllegalArgumentException("optParameterList == null");
            this.optParameterList = optParameterList;
            makeChild("optParameterList");
        }
        public final SE_MediatorCreationParameter getOptParameterList(int i) {
            return getOptParameterList().get(i);
        }
        public final int sizeOptParameterList() {
            return getOptParameterList().size();
        }
        /**
         * Checks both positions, the type and the parameter list in that order.
         */
        public SE_MediatorCreationExpression(Position startPosition, Position endPosition, Java5.Type type, List<SE_MediatorCreationParameter> optParameterList) {
            setStartPosition(startPosition);
            setEndPosition(endPosition);
            setType(type);
            setOptParameterList(optParameterList);
        }
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
        public static final int KEY = 61;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_MediatorCreationExpression(this);
        }
    }

    /**
     * One named argument of a mediator creation: a required name and a required value expression.
     */
    public static class SE_MediatorCreationParameter extends NodeClass {
        private Java5.Identifier name;
        private Java5.Expression value;
        public Java5.Identifier getName() {
            return name;
        }
        public void setName(Java5.Identifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        public Java5.Expression getValue() {
            return value;
        }
        public void setValue(Java5.Expression value) {
            if (value==null)
                throw new IllegalArgumentException("value == null");
            this.value = value;
            makeChild("value");
        }
        public SE_MediatorCreationParameter(Java5.Identifier name, Java5.Expression value) {
            setName(name);
            setValue(value);
        }
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
        public static final int KEY = 62;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_MediatorCreationParameter(this);
        }
    }

    /**
     * Unary expression that wraps a required unary expression with a start position; as a
     * Java5.UnaryExpressionNotPlusMinus subclass it can stand where such a Java5 expression is
     * expected.
     */
    public static class SE_PreExpression extends Java5.UnaryExpressionNotPlusMinus {
        private Position startPosition;
        private Java5.UnaryExpression expression;
        public Position getStartPosition() {
            return startPosition;
        }
        public void setStartPosition(Position startPosition) {
            if (startPosition==null)
                throw new IllegalArgumentException("startPosition == null");
            this.startPosition = startPosition;
        }
        public Java5.UnaryExpression getExpression() {
            return expression;
        }
        public void setExpression(Java5.UnaryExpression expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public SE_PreExpression(Position startPosition, Java5.UnaryExpression expression) {
            setStartPosition(startPosition);
            setExpression(expression);
        }
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
        public static final int KEY = 63;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_PreExpression(this);
        }
    }

    /**
     * Expression with no operand, only a required position. The position is stored under the name
     * position, not startPosition as in the other classes here.
     */
    public static class SE_ThrownExpression extends Java5.UnaryExpressionNotPlusMinus {
        private Position position;
        public Position getPosition() {
            return position;
        }
        public void setPosition(Position position) {
            if (position==null)
                throw new IllegalArgumentException("position == null");
            this.position = position;
        }
        public SE_ThrownExpression(Position position) {
            setPosition(position);
        }
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
        public static final int KEY = 64;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ThrownExpression(this);
        }
    }

    /**
     * Base of the two event pattern expressions: optional type arguments, a required name, an
     * optional channel expression and an argument list, empty when there are no arguments. The
     * invoked method is attached after construction.
     */
    public abstract static class SE_EventPatternExpression extends Java5.PrimaryNoNewArray {
        private Position endPosition;
        private Java5.TypeArguments optTypeArguments;
        private Java5.Identifier name;
        private Java5.Expression optChannelID;
        private List<SE_PatternArgument> optArgumentList;
        /**
         * Set through setInvokedMethod after construction and null until then; the setter refuses
         * null, so once set it cannot be cleared.
         */
        private IJattMethod invokedMethod;
        public Position getEndPosition() {
            return endPosition;
        }
        public void setEndPosition(Position endPosition) {
            if (endPosition==null)
                throw new IllegalArgumentException("endPosition == null");
            this.endPosition = endPosition;
        }
        public Java5.TypeArguments getOptTypeArguments() {
            return optTypeArguments;
        }
        public void setOptTypeArguments(Java5.TypeArguments optTypeArguments) {
            this.optTypeArguments = optTypeArguments;
            makeChild("optTypeArguments");
        }
        public Java5.Identifier getName() {
            return name;
        }
        public void setName(Java5.Identifier name) {
            if (name==null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
            makeChild("name");
        }
        public Java5.Expression getOptChannelID() {
            return optChannelID;
        }
        public void setOptChannelID(Java5.Expression optChannelID) {
            this.optChannelID = optChannelID;
            makeChild("optChannelID");
        }
        public List<SE_PatternArgument> getOptArgumentList() {
            return optArgumentList;
        }
        public void setOptArgumentList(List<SE_PatternArgument> optArgumentList) {
            if (optArgumentList==null)
                throw new IllegalArgumentException("optArgumentList == null");
            this.optArgumentList = optArgumentList;
            makeChild("optArgumentList");
        }
        public final SE_PatternArgument getOptArgumentList(int i) {
            return getOptArgumentList().get(i);
        }
        public final int sizeOptArgumentList() {
            return getOptArgumentList().size();
        }
        public IJattMethod getInvokedMethod() {
            return invokedMethod;
        }
        public void setInvokedMethod(IJattMethod invokedMethod) {
            if (invokedMethod==null)
                throw new IllegalArgumentException("invokedMethod == null");
            this.invokedMethod = invokedMethod;
        }
        /**
         * Only an end position is taken; the start position is not stored anywhere in this class.
         */
        public SE_EventPatternExpression(Position endPosition, Java5.TypeArguments optTypeArguments, Java5.Identifier name, Java5.Expression optChannelID, List<SE_PatternArgument> optArgumentList) {
            setEndPosition(endPosition);
            setOptTypeArguments(optTypeArguments);
            setName(name);
            setOptChannelID(optChannelID);
            setOptArgumentList(optArgumentList);
        }
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
    }

    /**
     * Event pattern optionally prefixed by a qualified name; null means no qualification.
     */
    public static class SE_QualifiedEventPatternExpression extends SE_EventPatternExpression {
        private Java5.QualifiedIdentifier optQualification;
        public Java5.QualifiedIdentifier getOptQualification() {
            return optQualification;
        }
        public void setOptQualification(Java5.QualifiedIdentifier optQualification) {
            this.optQualification = optQualification;
            makeChild("optQualification");
        }
        public SE_QualifiedEventPatternExpression(Position endPosition, Java5.TypeArguments optTypeArguments, Java5.Identifier name, Java5.Expression optChannelID, List<SE_PatternArgument> optArgumentList, Java5.QualifiedIdentifier optQualification) {
            super(endPosition, optTypeArguments, name, optChannelID, optArgumentList);
            setOptQualification(optQualification);
        }
        public static final int KEY = 66;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_QualifiedEventPatternExpression(this);
        }
    }

    /**
     * Event pattern applied to a required primary expression, set after the base parts.
     */
    public static class SE_PrimaryEventPatternExpression extends SE_EventPatternExpression {
        private Java5.Primary expression;
        public Java5.Primary getExpression() {
            return expression;
        }
        public void setExpression(Java5.Primary expression) {
            if (expression==null)
                throw new IllegalArgumentException("expression == null");
            this.expression = expression;
            makeChild("expression");
        }
        public SE_PrimaryEventPatternExpression(Position endPosition, Java5.TypeArguments optTypeArguments, Java5.Identifier name, Java5.Expression optChannelID, List<SE_PatternArgument> optArgumentList, Java5.Primary expression) {
            super(endPosition, optTypeArguments, name, optChannelID, optArgumentList);
            setExpression(expression);
        }
        public static final int KEY = 67;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_PrimaryEventPatternExpression(this);
        }
    }

    /**
     * Base of the three pattern argument kinds: qualified identifier, typed, or value. It has no
     * fields.
     */
    public abstract static class SE_PatternArgument extends NodeClass {
        @Override
        public Class<?> keyClass() {
            return SeJava5.class;
        }
    }

    /**
     * Pattern argument given by a required qualified identifier, plus an expression flag that
     * starts false and a descriptor that starts null; both are set after construction.
     */
    public static class SE_QIDPatternArgument extends SE_PatternArgument {
        private Java5.QualifiedIdentifier qID;
        private boolean expression;
        private IDescriptor descriptor;
        public Java5.QualifiedIdentifier getQID() {
            return qID;
        }
        public void setQID(Java5.QualifiedIdentifier qID) {
            if (qID==null)
                throw new IllegalArgumentException("qID == null");
            this.qID = qID;
            makeChild("qID");
        }
        public boolean getExpression() {
            return expression;
        }
        public void setExpression(boolean expression) {
            this.expression = expression;
        }
        public final boolean isExpression() {
            return getExpression();
        }
        public IDescriptor getDescriptor() {
            return descriptor;
        }
        public void setDescriptor(IDescriptor descriptor) {
            if (descriptor==null)
                throw new IllegalArgumentException("descriptor == null");
            this.descriptor = descriptor;
        }
        public SE_QIDPatternArgument(Java5.QualifiedIdentifier qID) {
            setQID(qID);
        }
        public static final int KEY = 69;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_QIDPatternArgument(this);
        }
    }

    /**
     * Pattern argument given by a required type, a variable arity flag set from the constructor
     * and an optional name, null when absent.
     */
    public static class SE_TypedPatternArgument extends SE_PatternArgument {
        private Java5.Type type;
        private boolean variableArity;
        private Java5.Identifier optName;
        public Java5.Type getType() {
            return type;
        }
        public void setType(Java5.Type type) {
            if (type==null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
            makeChild("type");
        }
        public boolean getVariableArity() {
            return variableArity;
        }
        public void setVariableArity(boolean variableArity) {
            this.variableArity = variableArity;
        }
        public final boolean isVariableArity() {
            return getVariableArity();
        }
        public Java5.Identifier getOptName() {
            return optName;
        }
        public void setOptName(Java5.Identifier optName) {
            this.optName = optName;
            makeChild("optName");
        }
        public SE_TypedPatternArgument(Java5.Type type, boolean variableArity, Java5.Identifier optName) {
            setType(type);
            setVariableArity(variableArity);
            setOptName(optName);
        }
        public static final int KEY = 70;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_TypedPatternArgument(this);
        }
    }

    /**
     * Pattern argument given by one required value expression.
     */
    public static class SE_ValuePatternArgument extends SE_PatternArgument {
        private Java5.Expression value;
        public Java5.Expression getValue() {
            return value;
        }
        public void setValue(Java5.Expression value) {
            if (value==null)
                throw new IllegalArgumentException("value == null");
            this.value = value;
            makeChild("value");
        }
        public SE_ValuePatternArgument(Java5.Expression value) {
            setValue(value);
        }
        public static final int KEY = 71;
        @Override
        public int key() {
            return KEY;
        }
        @Override
        public void accept(Visitor visitor) {
            ((SeJava5Visitor)visitor).visitSE_ValuePatternArgument(this);
        }
    }

    /**
     * Visitor for this extension, with one visit method per concrete node class declared above. It
     * also extends the Java5 visitor, so one implementation can walk trees that mix Java5 and
     * extension nodes; each accept method here casts to this type before calling.
     */
    public static interface SeJava5Visitor extends Visitor, Java5.Java5Visitor {
        void visitSE_SpecificationClassDeclaration(SE_SpecificationClassDeclaration node);
        void visitSE_ClassRefinement(SE_ClassRefinement node);
        void visitSE_MediatorClassDeclaration(SE_MediatorClassDeclaration node);
        void visitSE_ReactionMediatorClassDeclaration(SE_ReactionMediatorClassDeclaration node);
        void visitSE_ScenarioClassDeclaration(SE_ScenarioClassDeclaration node);
        void visitSE_InvariantDeclaration(SE_InvariantDeclaration node);
        void visitSE_MethodSpecification(SE_MethodSpecification node);
        void visitSE_ReactionSpecification(SE_ReactionSpecification node);
        void visitSE_SuperOperationRefinement(SE_SuperOperationRefinement node);
        void visitSE_GeneralOperationRefinement(SE_GeneralOperationRefinement node);
        void visitSE_PreCondition(SE_PreCondition node);
        void visitSE_PostCondition(SE_PostCondition node);
        void visitSE_ImplementationFieldDeclaration(SE_ImplementationFieldDeclaration node);
        void visitSE_ImplementationInitializer(SE_ImplementationInitializer node);
        void visitSE_MediatorMethodDeclaration(SE_MediatorMethodDeclaration node);
        void visitSE_UpdateBlockDeclaration(SE_UpdateBlockDeclaration node);
        void visitSE_ReactionMediatorMethodDeclaration(SE_ReactionMediatorMethodDeclaration node);
        void visitSE_ScenarioStateBlock(SE_ScenarioStateBlock node);
        void visitSE_ScenarioMethodDeclaration(SE_ScenarioMethodDeclaration node);
        void visitSE_ReturnStatement(SE_ReturnStatement node);
        void visitSE_Iterate(SE_Iterate node);
        void visitSE_CollectionIterate(SE_CollectionIterate node);
        void visitSE_CoverageIterate(SE_CoverageIterate node);
        void visitSE_IntegralTypeCoverageSpecifier(SE_IntegralTypeCoverageSpecifier node);
        void visitSE_ExpressionCoverageSpecifier(SE_ExpressionCoverageSpecifier node);
        void visitSE_ExpressionFilterStatement(SE_ExpressionFilterStatement node);
        void visitSE_MethodInvocationFilterStatement(SE_MethodInvocationFilterStatement node);
        void visitSE_VariableDeclarationResultStorage(SE_VariableDeclarationResultStorage node);
        void visitSE_AssignmentResultStorage(SE_AssignmentResultStorage node);
        void visitSE_Serialize(SE_Serialize node);
        void visitSE_Choice(SE_Choice node);
        void visitSE_StateVariableDeclaration(SE_StateVariableDeclaration node);
        void visitSE_BranchStatement(SE_BranchStatement node);
        void visitSE_MarkStatement(SE_MarkStatement node);
        void visitSE_IrrelevantStatement(SE_IrrelevantStatement node);
        void visitSE_TautologyStatement(SE_TautologyStatement node);
        void visitSE_ImplementationStatement(SE_ImplementationStatement node);
        void visitSE_UpdateStatement(SE_UpdateStatement node);
        void visitSE_ExecuteStatement(SE_ExecuteStatement node);
        void visitSE_CheckedPreStatement(SE_CheckedPreStatement node);
        void visitSE_ChannelizeEventsStatement(SE_ChannelizeEventsStatement node);
        void visitSE_ExpectInitializeStatement(SE_ExpectInitializeStatement node);
        void visitSE_ExpectEventAfterStimulusStatement(SE_ExpectEventAfterStimulusStatement node);
        void visitSE_GeneralExpectEventStatement(SE_GeneralExpectEventStatement node);
        void visitSE_EventExpectationElement(SE_EventExpectationElement node);
        void visitSE_StopExpectOnPattern(SE_StopExpectOnPattern node);
        void visitSE_StopExpectOnTimeout(SE_StopExpectOnTimeout node);
        void visitSE_MediatorCreationExpression(SE_MediatorCreationExpression node);
        void visitSE_MediatorCreationParameter(SE_MediatorCreationParameter node);
        void visitSE_PreExpression(SE_PreExpression node);
        void visitSE_ThrownExpression(SE_ThrownExpression node);
        void visitSE_QualifiedEventPatternExpression(SE_QualifiedEventPatternExpression node);
        void visitSE_PrimaryEventPatternExpression(SE_PrimaryEventPatternExpression node);
        void visitSE_QIDPatternArgument(SE_QIDPatternArgument node);
        void visitSE_TypedPatternArgument(SE_TypedPatternArgument node);
        void visitSE_ValuePatternArgument(SE_ValuePatternArgument node);
    }
}
