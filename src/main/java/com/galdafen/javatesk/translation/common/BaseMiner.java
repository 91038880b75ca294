package com.galdafen.javatesk.translation.common;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.SeJava5DepthFirstVisitorOrdered;
import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.translation.cmutil.TypeUtils;

import java.util.ArrayList;
import java.util.Hashtable;

public abstract class BaseMiner extends SeJava5DepthFirstVisitorOrdered
{
    //////////////////////////// STATIC PART ////////////////////////////

    /**
     * Maps classes to the corresponding miners, this provides the access to all
     * couple (mining_class) available
     */
    protected static Hashtable<IJattClass, BaseMiner> dataMinersTable;

    /**
     * Helper that traverses the class source with the miner and stores the
     * miner to the table dataMinersTable
     * 
     * @param jattClass
     * @param miner
     */
    protected static void storeNewMiner(IJattClass jattClass,
            BaseMiner miner)
    {
        // The class source is traversed before the miner is stored, so the table entry is replaced
        // only once that traversal has finished.
        jattClass.getSourceNode().accept(miner);
        dataMinersTable.put(jattClass, miner);
    }

    /**
     * Initialize dataMinersTable that binds a class and its miner
     */
    public static void initStaticData()
    {
        dataMinersTable = new Hashtable<IJattClass, BaseMiner>();
    }

    /**
     * Deallocate dataMinersTable that binds a class and its miner
     */
    public static void clearStaticData()
    {
        dataMinersTable = null;
    }

    /**
     * Obtain the dataminer if exists, otherwise create a new one; then traverse
     * code related to the input IJattClass root if the required analysis depth
     * has not been achieved yet.
     * 
     * @param ijc class to mine
     * @param requiredAnalysisDepth analysis depth the miner must reach
     * @return the miner of the class
     */
    public static <T extends BaseMiner> T getDataMiner(
            IJattClass ijc,
            int requiredAnalysisDepth)
    {
        BaseMiner res = null;
        // The table must have been created by initStaticData beforehand. After clearStaticData it
        // is null, and this call fails.
        if (!dataMinersTable.containsKey(ijc))
        {
            res = DataMinerFactory.getNewMiner(ijc);
            dataMinersTable.put(ijc, res);
        }
        else
        {
            res = dataMinersTable.get(ijc);
        }

        // A miner is traversed only when the requested depth exceeds what it has already reached,
        // so repeated requests at the same or a lower depth cost nothing. During the traversal,
        // requiredAnalysisDepth and achievedAnalysisDepth together select the pending levels. For
        // example, with achieved 1 and required 2, only intra-class analysis runs.
        if (res.achievedAnalysisDepth < requiredAnalysisDepth)
        {
            res.requiredAnalysisDepth = requiredAnalysisDepth;
            ijc.getSourceNode().accept(res);
            // The achieved depth is raised only after the traversal returns, because the
            // doInter/doIntra checks during the traversal rely on the old value.
            res.achievedAnalysisDepth = requiredAnalysisDepth;
        }

        return (T) res;
    }

    //////////////////////////// NOT STATIC PART ////////////////////////////

    /**
     * Common flag for inter-class analysis
     */
    public static final int InterClassMode = 1;
    /**
     * Common flag for intra-class analysis
     */
    public static final int IntraClassMode = 2;
    /**
     * Stores the level of achieved analysis (the miner has traversed its root
     * code). It may be 0, 1, 2. Use doInterClassAnalysis,
     * doIntraClassAnalysis to test whether an analysis level is pending
     */
    protected int achievedAnalysisDepth = 0;
    /**
     * Stores the required analysis mode. In some cases we start analysis in
     * inter-class level and find its insufficient. In this case
     * requiredAnalysisDepth is incremented and new necessary analysis is
     * provided. The property is used to dismiss some excessive analysis.
     */
    protected int requiredAnalysisDepth = 0;

    /**
     * Accessor that indicates depth of the traverse
     */
    protected boolean doInterClassAnalysis()
    {
        // This is true only while level 1 is still pending and has been requested. With achieved 0
        // and required 2, both this check and doIntraClassAnalysis are true, so one traversal
        // performs both levels.
        return achievedAnalysisDepth < InterClassMode &&
                InterClassMode <= requiredAnalysisDepth;
    }

    /**
     * Accessor that indicates depth of the traverse
     */
    protected boolean doIntraClassAnalysis()
    {
        // This is true only while level 2 is still pending and has been requested. With achieved 1
        // and required 2, only this check is true, so inter-class members are not visited again.
        return achievedAnalysisDepth < IntraClassMode &&
                IntraClassMode <= requiredAnalysisDepth;
    }

    /**
     * Set by the constructor from the class declaration
     */
    private boolean isAbstract;
    /**
     * True if the super class is of the same class kind as this class. FALSE if
     * the classes are of different kinds
     */
    protected boolean isBaseOfTheSameKind = false;
    /** Stores the full name of the super class */
    protected String baseFullName;
    /**
     * Stores the instance (non static) fields of the specified class It does not
     * store the whole set, it stores only non final fields. Is filled in intra
     * class mode
     */
    private ArrayList<IJavaField> instanceNonFinalFields;
    /**
     * Stores the static fields of the specified class. It does not store the
     * whole set, it stores only non final fields. Is filled in intra class mode
     */
    private ArrayList<IJavaField> staticNonFinalFields;
    /**
     * Reflects if the corresponding class (miner.jattClass) contains first level
     * and not inline non final instance fields of reference types
     */
    private boolean _hasInstanceReferenceNonFinalFields = false;
    /**
     * Reflects if the corresponding class (miner.jattClass) contains first level
     * and not inline non final static fields of reference types
     */
    private boolean _hasStaticReferenceNonFinalFields = false;
    /**
     * The class analysed by this miner
     */
    protected IJattClass jattClass = null;

    /**
     * Initializer of intra-class data
     */
    protected void initIntraClassData()
    {
        instanceNonFinalFields = new ArrayList<IJavaField>();
        staticNonFinalFields = new ArrayList<IJavaField>();
        staticNonFinalFields = new ArrayList<IJavaField>();
    }

    /**
     * Cleaner of intra-class data
     */
    public void cleanIntraClassData()
    {
        // The reference flags and the achieved depth are not reset here.
        baseFullName = null;
        staticNonFinalFields = null;
        instanceNonFinalFields = null;
    }

    /** Stores current traverse context information */
    protected TraverseContext tr_cont = new TraverseContext();

    /**
     * Accessor of the super class data miner
     * 
     * @return the superClassDataMiner
     */
    public <T extends BaseMiner> T getSuperDataMiner()
    {
        // The super class miner is requested only at inter-class depth, so its intra-class field
        // lists are filled only if some other request asked for intra-class depth.
        return getDataMiner((IJattClass) TypeUtils.getRawSuperClass(jattClass),
            InterClassMode);
    }

    /**
     * @return the isAbstract
     */
    public boolean isAbstract()
    {
        return isAbstract;
    }

    /**
     * Accessor of the field isBaseOfTheSameKind
     * 
     * @return the isBaseOfTheSameKind
     */
    public boolean isBaseOfTheSameKind()
    {
        return isBaseOfTheSameKind;
    }

    /**
     * Return the full name of the super class
     * 
     * @return the baseFullName
     */
    public String getBaseFullName()
    {
        return baseFullName;
    }

    /**
     * @return the instanceNonFinalFields
     */
    public ArrayList<IJavaField> getInstanceNonFinalFields()
    {
        return instanceNonFinalFields;
    }

    /**
     * @return the staticNonFinalFields
     */
    public ArrayList<IJavaField> getStaticNonFinalFields()
    {
        return staticNonFinalFields;
    }

    /**
     * @return the hasInstanceReferenceNonFinalFields
     */
    public boolean hasInstanceReferenceNonFinalFields()
    {
        return _hasInstanceReferenceNonFinalFields;
    }

    /**
     * @return the hasStaticReferenceNonFinalFields
     */
    public boolean hasStaticReferenceNonFinalFields()
    {
        return _hasStaticReferenceNonFinalFields;
    }

    /**
     * @return the jattClass
     */
    public IJattClass getJattClass()
    {
        return jattClass;
    }

    /**
     * Constructor
     */
    public BaseMiner(IJattClass jattClass)
    {
        super(null, null);
        this.jattClass = jattClass;
        obtainGeneralClassSemanticInfo();

        // The miner registers itself, so it is in dataMinersTable even when it was constructed
        // outside getDataMiner. Registration happens only after obtainGeneralClassSemanticInfo has
        // run.
        dataMinersTable.put(jattClass, this);
    }

    /**
     * Helper that obtains abstractness and super class data
     */
    protected void obtainGeneralClassSemanticInfo()
    {
        // 1. -> access mods
        isAbstract = jattClass.isAbstract();
        // 2. super class
        IJavaClass raw_base = TypeUtils.getRawSuperClass(jattClass);
        // The flag is true when the super class has the same class kind as this class.
        isBaseOfTheSameKind = jattClass.getClassKind() == raw_base.getClassKind();

        baseFullName = raw_base.getFullName().toString();
    }

    /**
     * Must return the keys of member nodes visited in inter-class analysis
     */
    protected abstract int[] getInterClassInterestingMembersKeys();

    /**
     * Must return the keys of member nodes visited in intra-class analysis
     */
    protected abstract int[] getIntraClassInterestingMembersKeys();

    /**
     * Helper that decides if the input member is interesting for the particular
     * miner. if true than calls the member visitor.
     * 
     * @param m
     * @param interesting_keys
     * @return true if the member was visited
     */
    private boolean matchMemberNode(Node m, int[] interesting_keys)
    {
        int m_key = m.key();
        // The member is visited at most once, on the first matching key, even if a key is listed
        // more than once.
        for (int k : interesting_keys)
        {
            if (m_key == k)
            {
                m.accept(this);
                return true;
            }
        }

        return false;
    }

    /**
     * Common point in traversing class declarations. It can be started twice
     * first for inter and second time for intra class analysis depending on
     * requiredAnalysisDepth
     */
    protected void traverseSE_ClassDeclaration(SeJava5.SE_ClassDeclaration se_class)
    {
        // The intra-class field lists are recreated at the start of every intra-class pass, so
        // fields collected by an earlier pass are not carried over.
        if (doIntraClassAnalysis())
        {
            // 0. data cleanup
            initIntraClassData();
        }

        // Every member of the class body is offered to the matchers, in declaration order.
        for (Java5.MemberDeclaration m : se_class.getTypeBody().getOptMemberList())
        {
            if (doInterClassAnalysis())
            {
                // A member visited by the inter-class keys is not offered to the intra-class keys
                // in the same pass, even when both levels run together.
                if (matchMemberNode(m, getInterClassInterestingMembersKeys()))
                {
                    continue;
                }
            }
            if (doIntraClassAnalysis())
            {
                matchMemberNode(m, getIntraClassInterestingMembersKeys());
            }
        }
    }

    /* (non-Javadoc)
     * @see com.galdafen.javatesk.SeJava5DepthFirstVisitorOrdered#visitSE_MediatorClassDeclaration(com.galdafen.javatesk.SeJava5.SE_MediatorClassDeclaration)
     */
    @Override
    public void visitSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node)
    {
        traverseSE_ClassDeclaration(node);
    }

    /* (non-Javadoc)
     * @see com.galdafen.javatesk.SeJava5DepthFirstVisitorOrdered#visitSE_ReactionMediatorClassDeclaration(com.galdafen.javatesk.SeJava5.SE_ReactionMediatorClassDeclaration)
     */
    @Override
    public void visitSE_ReactionMediatorClassDeclaration(SeJava5.SE_ReactionMediatorClassDeclaration node)
    {
        traverseSE_ClassDeclaration(node);
    }

    /* (non-Javadoc)
     * @see com.galdafen.javatesk.SeJava5DepthFirstVisitorOrdered#visitSE_ScenarioClassDeclaration(com.galdafen.javatesk.SeJava5.SE_ScenarioClassDeclaration)
     */
    @Override
    public void visitSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node)
    {
        traverseSE_ClassDeclaration(node);
    }

    /* (non-Javadoc)
     * @see com.galdafen.javatesk.SeJava5DepthFirstVisitorOrdered#visitSE_SpecificationClassDeclaration(com.galdafen.javatesk.SeJava5.SE_SpecificationClassDeclaration)
     */
    @Override
    public void visitSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration node)
    {
        traverseSE_ClassDeclaration(node);
    }

    @Override
    public void visitFieldDeclaration(Java5.FieldDeclaration node)
    {
        // Fields of anonymous, local or nested types are not collected as fields of this class.
        // They are only traversed by the default visitor.
        if (tr_cont.isInsideInlineClassBody() || tr_cont.isInsideNestedTypeDeclaration())
        {
            super.visitFieldDeclaration(node);
            return;
        }

        // Final fields are neither collected nor traversed further, and they never affect the
        // reference flags.
        if (node.getModifiers().contains(Modifier.FINAL))
        {
            return;
        }
        ArrayList<IJavaField> field_list = null;
        boolean isReferenceType = TypeUtils.isReferenceType(node.getType().getDescriptor());

        // This relies on the lists having been created by initIntraClassData in the current
        // intra-class pass; otherwise field_list is null.
        if (node.getModifiers().contains(Modifier.STATIC))
        {
            field_list = staticNonFinalFields;

            // The flag is set once per declaration, whatever the number of declarators. It is
            // never cleared, including by cleanIntraClassData.
            if (isReferenceType)
            {
                _hasStaticReferenceNonFinalFields = true;
            }
        }
        else
        {
            field_list = instanceNonFinalFields;

            if (isReferenceType)
            {
                _hasInstanceReferenceNonFinalFields = true;
            }
        }

        // A declaration such as "int a, b;" adds one descriptor per declarator, so two entries are
        // added here.
        for (Java5.VariableDeclarator vd : node.getDeclaratorList())
        {
            // the field descriptor is attached to the declarator's name
            IJavaField f_desc = (IJavaField) vd.getName().getName().getDescriptor();
            field_list.add(f_desc);
        }
    }

    @Override
    public void visitTypeBody(Java5.TypeBody node)
    {
        // The body counts as inline when it belongs to an anonymous class creation expression or
        // to a local class declaration statement.
        boolean is_inline = (node.getParent() instanceof Java5.ClassInstanceCreationExpression) ||
                (node.getParent().getParent() instanceof Java5.ClassDeclarationStatement);

        if (is_inline)
        {
            tr_cont.enterInlineClassBody();
        }

        // Enter and leave surround the default traversal, so the inline context covers exactly
        // this body and its contents.
        super.visitTypeBody(node);

        if (is_inline)
        {
            tr_cont.leaveInlineClassBody();
        }
    }

    @Override
    public void visitAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration node)
    {
        // Any parent whose key is not 2 makes the declaration count as nested. While nested, field
        // declarations inside it are excluded from collection.
        boolean is_nested = node.getParent().key() != 2;

        if (is_nested)
        {
            tr_cont.enterNestedTypeDeclaration();
        }

        super.visitAnnotationTypeDeclaration(node);

        if (is_nested)
        {
            tr_cont.leaveNestedTypeDeclaration();
        }
    }

    @Override
    public void visitClassDeclaration(Java5.ClassDeclaration node)
    {
        // Same rule as for annotation types: a parent key other than 2 marks a nested declaration.
        boolean is_nested = node.getParent().key() != 2;

        if (is_nested)
        {
            tr_cont.enterNestedTypeDeclaration();
        }

        super.visitClassDeclaration(node);

        if (is_nested)
        {
            tr_cont.leaveNestedTypeDeclaration();
        }
    }

    @Override
    public void visitEnumDeclaration(Java5.EnumDeclaration node)
    {
        // Same rule as for annotation types: a parent key other than 2 marks a nested declaration.
        boolean is_nested = node.getParent().key() != 2;

        if (is_nested)
        {
            tr_cont.enterNestedTypeDeclaration();
        }

        super.visitEnumDeclaration(node);

        if (is_nested)
        {
            tr_cont.leaveNestedTypeDeclaration();
        }
    }

    @Override
    public void visitInterfaceDeclaration(Java5.InterfaceDeclaration node)
    {
        // Same rule as for annotation types: a parent key other than 2 marks a nested declaration.
        boolean is_nested = node.getParent().key() != 2;

        if (is_nested)
        {
            tr_cont.enterNestedTypeDeclaration();
        }

        super.visitInterfaceDeclaration(node);

        if (is_nested)
        {
            tr_cont.leaveNestedTypeDeclaration();
        }
    }

    @Override
    public void visitSE_ImplementationStatement(SeJava5.SE_ImplementationStatement node)
    {
        // The implementation context is active only while the children of this statement are
        // visited.
        tr_cont.enterImplementation();
        super.visitSE_ImplementationStatement(node);
        tr_cont.leaveImplementation();
    }
}
