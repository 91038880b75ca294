/*
 * Walks a scenario class and gathers what its translation needs, in passes selected by
 * doInterClassAnalysis and doIntraClassAnalysis. The inter-class pass collects declared scenario
 * methods and gives each a unique ordering number, reusing numbers from a same-kind base miner for
 * overridden methods. The intra-class pass builds a ScenMethodData for each method body, turning
 * iterates, coverage iterates, choices, serialize statements and state variable declarations into
 * numbered action variables. It also records which iteration variables lie in alternative branches
 * of if, switch and try statements. Per-method state is kept in fields such as sm_data, the
 * counters and the filter fields, so one method's body must be fully visited before the next.
 */
package com.galdafen.javatesk.translation.scenario;

import com.galdafen.atp.tree.TreeClass;
import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.codemodel.IJattMethod;
import com.galdafen.javatesk.semantics.dataFlow.DataFlowChecker;
import com.galdafen.javatesk.translation.cmutil.MethodUtils;
import com.galdafen.javatesk.translation.cmutil.TypeUtils;
import com.galdafen.javatesk.translation.common.BaseMiner;
import com.galdafen.javatesk.translation.common.DebugUtils;
import com.galdafen.javatesk.translation.scenario.actvar.ActionVariable;
import com.galdafen.javatesk.translation.scenario.actvar.ImplicitActionVariable;
import com.galdafen.javatesk.translation.scenario.actvar.IntegralExpressionTgtCIAV;
import com.galdafen.javatesk.translation.scenario.actvar.MethodInvocationTgtCIAV;

import java.util.ArrayList;
import java.util.Hashtable;

public class ScenarioDataMiner extends BaseMiner {

  public ScenarioDataMiner(IJattClass scenClass) {
    super(scenClass);
  }

  /**
   * Maps each scenario method, including those copied from a same-kind base, to its ordering
   * number.
   */
  private Hashtable<IJattMethod, Integer> scenMethodsOrderingTable = new Hashtable<IJattMethod, Integer>();
  /**
   * Highest ordering number handed out so far; -1 means none yet, so the first new method gets 0.
   */
  private int lastUniqueScenMethodOrderingNumber = -1;
  private ArrayList<IJattMethod> declaredScenMethods = new ArrayList<IJattMethod>();
  private IJattMethod declaredInitialScenMethod = null;
  private ArrayList<IJavaField> nonStaticMedOrSpecFields = null;
  private Hashtable<IJattMethod, ScenMethodData> scenMethodDataTable = null;
  /**
   * Last ordering number of the base miner before this class added any; stays -1 without a
   * same-kind base.
   */
  private int baseLUSCMON = -1;

  @Override
  protected void initIntraClassData() {
    nonStaticMedOrSpecFields = new ArrayList<IJavaField>();
    scenMethodDataTable = new Hashtable<IJattMethod, ScenMethodData>();
    super.initIntraClassData();
  }

  @Override
  public void cleanIntraClassData() {
    declaredScenMethods = null;
    declaredInitialScenMethod = null;
    nonStaticMedOrSpecFields = null;
    scenMethodDataTable = null;
    super.cleanIntraClassData();
  }

  public ArrayList<IJavaField> getNonStaticMedOrSpecFields() {
    return nonStaticMedOrSpecFields;
  }

  /**
   * Looks the entry up without removing it, exactly like getScenMethodData.
   */
  public ScenMethodData extractScenMethodData(IJattMethod method) {
    return scenMethodDataTable.get(method);
  }

  public ScenMethodData getScenMethodData(IJattMethod method) {
    return scenMethodDataTable.get(method);
  }

  /**
   * Unboxes the stored number, so the method must already be in the table; for an unknown method
   * the null unboxing throws NullPointerException.
   */
  public int getScenMethodUniqueOrderingNumber(IJattMethod se_method) {
    return this.scenMethodsOrderingTable.get(se_method).intValue();
  }

  public int getBaseLUSCMON() {
    return baseLUSCMON;
  }

  public IJattMethod getDeclaredInitialScenMethod() {
    return declaredInitialScenMethod;
  }

  public ArrayList<IJattMethod> getDeclaredScenMethods() {
    return declaredScenMethods;
  }

  public int getLastUniqueScenMethodOrderingNumber() {
    return lastUniqueScenMethodOrderingNumber;
  }

  /**
   * Example: a same-kind base whose last number is 2, and this class declares an override of the
   * base method numbered 1 plus one new method. The override reuses 1, the new method gets 3, and
   * the last number ends at 3. With no such base, the first declared method gets 0 and becomes the
   * initial scenario method.
   */
  private void calcDeclScenMethodsUniqueOrderingNumbers() {
    ScenarioDataMiner baseMiner = null;
    if (isBaseOfTheSameKind) {
      baseMiner = (ScenarioDataMiner) this.getSuperDataMiner();
      baseLUSCMON = lastUniqueScenMethodOrderingNumber = baseMiner.lastUniqueScenMethodOrderingNumber;
      // Copying the base table lets a further subclass find numbers for methods this class only
      // inherits.
      scenMethodsOrderingTable.putAll(baseMiner.scenMethodsOrderingTable);
    }
    for (IJattMethod se_method : this.declaredScenMethods) {
      int ordering_number = -1;
      if (isBaseOfTheSameKind) {
        IJattMethod overridden = MethodUtils.getOverridenJattMethod(se_method);
        if (overridden != null) {
          DebugUtils.checkTrue(overridden.getSourceNode() != null,
                  "really declared base method expected");
          DebugUtils.checkTrue(baseMiner != null,
                  "scen method unique number should be available from base miner");
          ordering_number = baseMiner.getScenMethodUniqueOrderingNumber(overridden);
        }
      }
      // -1 here means no overridden base method supplied a number.
      if (ordering_number == -1) {
        lastUniqueScenMethodOrderingNumber++;
        ordering_number = lastUniqueScenMethodOrderingNumber;
      }
      // With a same-kind base, new numbers continue from the base's last number, so 0 is normally
      // reached only by overriding the base method numbered 0.
      if (ordering_number == 0) {
        this.declaredInitialScenMethod = se_method;
      }
      this.scenMethodsOrderingTable.put(se_method, ordering_number);
    }
  }

  /**
   * The static arrays are returned directly by the getters below, so callers must not change their
   * contents.
   */
  private final static int[] interClassInterestingMembersKeys = {
          25
  };

  @Override
  protected int[] getInterClassInterestingMembersKeys() {   //internal use
    return interClassInterestingMembersKeys;
  }

  private final static int[] intraClassInterestingMembersKeys = {
          46,
          25
  };

  @Override
  protected int[] getIntraClassInterestingMembersKeys() {   //internal use
    return intraClassInterestingMembersKeys;
  }


  @Override
  public void visitSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node) {
    super.visitSE_ScenarioClassDeclaration(node);
    if (doInterClassAnalysis()) {
      // Reads declaredScenMethods, which visitSE_ScenarioMethodDeclaration fills, so it must
      // follow those visits.
      calcDeclScenMethodsUniqueOrderingNumbers();
    }
    if (doIntraClassAnalysis()) {
      // Keeps the non-final instance fields whose type TypeUtils.isMedOrSpecType accepts, in the
      // order getInstanceNonFinalFields returns them.
      for (IJavaField irf : this.getInstanceNonFinalFields()) {
        if (TypeUtils.isMedOrSpecType(irf.getType().getType())) {
          this.nonStaticMedOrSpecFields.add(irf);
        }
      }
      for (IJattMethod scen_method : this.declaredScenMethods) {
        // Each method needs both an ordering number from the inter-class pass and data from the
        // intra-class visit; if either is missing, the lookup yields null.
        scenMethodDataTable.get(scen_method).setMethodNumber(this.scenMethodsOrderingTable.get(scen_method).intValue());
      }
    }
  }

  private boolean inScenMethodBody = false;

  /**
   * Iteration variables are numbered from 0 and state variables from 1; the choice and serialize
   * counters only build names such as choice_1 and start at 1. All four go back to these start
   * values after each method body.
   */
  private int newIterVarNumber = 0;
  private int newStateVarNumber = 1;
  private int choiceCounter = 1;
  private int serializeCounter = 1;
  /**
   * Data for the method whose body is being visited; null outside a body.
   */
  private ScenMethodData sm_data = null;

  private void resetVarCounters() {
    newIterVarNumber = 0;
    newStateVarNumber = 1;
    choiceCounter = 1;
    serializeCounter = 1;
  }

  /**
   * Latest filters seen inside the current non-casual coverage iterate; each coverage iterate
   * starts with both set to null.
   */
  private SeJava5.SE_ExpressionFilterStatement exprFilterStatement = null;
  private SeJava5.SE_MethodInvocationFilterStatement methodFilterStatement = null;
  private SeJava5.SE_CoverageIterate coverageIteration = null;
  /**
   * Set right after visiting a statement that is a filter or that holds beaded iterates leading to
   * one. An iterate that sees it after its own body is beaded instead of getting a variable.
   */
  private boolean isFilterDirectlyNestedInside = false;

  @Override
  public void visitSE_ScenarioMethodDeclaration(SeJava5.SE_ScenarioMethodDeclaration node) {
    IJattMethod scen_method = node.getDescriptor();
    if (doInterClassAnalysis()) {
      declaredScenMethods.add(scen_method);
    }
    if (doIntraClassAnalysis()) {
      this.sm_data = new ScenMethodData(node.getName().getValue());
      scenMethodDataTable.put(scen_method, sm_data);
      inScenMethodBody = true;
      exprFilterStatement = null;
      methodFilterStatement = null;
      // super.visitBlock bypasses this class's visitBlock for the outermost body block.
      super.visitBlock(node.getBody());
      // Resetting here lets the next method number its variables from the start values again;
      // resetSuffixCounter does the same for ActionVariable's suffix counter.
      resetVarCounters();
      inScenMethodBody = false;
      ActionVariable.resetSuffixCounter();
      sm_data = null;
    }
  }

  @Override
  public void visitSE_Iterate(SeJava5.SE_Iterate node) {
    // Any variables created during the superclass visit get lower numbers than this iterate's.
    super.visitSE_Iterate(node);
    // A filter in the body makes this iterate beaded: it is recorded and gets no variable. The
    // flag stays set, so enclosing blocks and iterates see it too.
    if (isFilterDirectlyNestedInside) {
      this.sm_data.addBeadedIterate(node);
      return;
    }
    Java5.Identifier id = node.getDeclarator().getName().getName();
    ActionVariable av = new ActionVariable(
            newIterVarNumber++,
            id.getValue(),
            node.getType().getDescriptor(),
            "ITERATION_VARIABLE"
    );
    sm_data.addIterVar(node, av);
  }

  @Override
  public void visitSE_CollectionIterate(SeJava5.SE_CollectionIterate node) {
    super.visitSE_CollectionIterate(node);
    if (isFilterDirectlyNestedInside) {
      this.sm_data.addBeadedIterate(node);
      return;
    }
    IJavaType coll_type = node.getCollection().getExpressionType();
    // extracting iteration index or counter as 'int' iteration variable
    String elem_name = node.getName().getValue();
    String iter_var_init_name = elem_name;
    // Example: element x over an array yields the int iteration variable x_index and the state
    // variable x_arr; over a non-array collection it yields x_counter and x_coll.
    iter_var_init_name += (coll_type.getKind() == IJavaType.ARRAY) ? "_index" : "_counter";
    ActionVariable iter_var = new ActionVariable(
            newIterVarNumber++,
            iter_var_init_name,
            IJavaType.INT,
            "COLLECTION_ITERATION_VARIABLE"
    );
    sm_data.addIterVar(node, iter_var);
    // extracting state variable for collection
    String state_var_init_name = elem_name;
    state_var_init_name += (coll_type.getKind() == IJavaType.ARRAY) ? "_arr" : "_coll";
    ActionVariable state_var = new ActionVariable(
            newStateVarNumber++,
            state_var_init_name,
            coll_type,
            null
    );
    // The state variable is keyed by the collection expression node, while the iteration variable
    // above is keyed by the iterate node.
    sm_data.addStateActionVar(node.getCollection(), state_var);
  }

  @Override
  public void visitSE_CoverageIterate(SeJava5.SE_CoverageIterate node) {
    // Casual coverage iterates are skipped entirely, including their inner iterate, so they add no
    // variables.
    if (node.isCasual()) return;
    // The filters of an enclosing coverage iterate are saved, so this iterate starts without
    // filters and the enclosing one gets its own back at the end.
    SeJava5.SE_ExpressionFilterStatement outer_expr_filter = exprFilterStatement;
    SeJava5.SE_MethodInvocationFilterStatement outer_method_filter = methodFilterStatement;
    exprFilterStatement = null;
    methodFilterStatement = null;
    // Puts visitBlock into coverage mode, where it tracks filters statement by statement.
    coverageIteration = node;
    isFilterDirectlyNestedInside = false;
    // The inner iterate is visited first, so its filters are known and its variables numbered
    // before the coverage variable.
    node.getIterate().accept(this);
    TreeClass.NodeClass coverageSpecifier = node.getOptCoverageSpecifier();
    if (coverageSpecifier != null) {
      ActionVariable av = null;
      // Each specifier kind needs exactly one filter kind. The SE_IntegralTypeCoverageSpecifier
      // branch needs an expression filter and no method filter; the SE_ExpressionCoverageSpecifier
      // branch needs the reverse.
      if (coverageSpecifier.key() == 33) {
        DebugUtils.checkTrue(exprFilterStatement != null && methodFilterStatement == null,
                "integral or enum coverage specifier requires expression filter");
        av = new IntegralExpressionTgtCIAV(
                newIterVarNumber++,
                (SeJava5.SE_IntegralTypeCoverageSpecifier) coverageSpecifier,
                exprFilterStatement
        );
      } else if (coverageSpecifier.key() == 34) {
        DebugUtils.checkTrue(exprFilterStatement == null && methodFilterStatement != null,
                "expression coverage specifier requires method invocation filter");
        av = new MethodInvocationTgtCIAV(
                newIterVarNumber++,
                (SeJava5.SE_ExpressionCoverageSpecifier) coverageSpecifier,
                methodFilterStatement
        );
      }
      sm_data.addIterVar(node, av);
    } else {
      // Without a specifier, an expression filter is allowed only together with a method filter.
      DebugUtils.checkTrue(exprFilterStatement == null || methodFilterStatement != null,
              "incorrect combination of coverage iterate & filter");
    }
    // Clearing the flag keeps the inner filters from beading iterates that enclose this coverage
    // iterate.
    isFilterDirectlyNestedInside = false;
    coverageIteration = null;
    exprFilterStatement = outer_expr_filter;
    methodFilterStatement = outer_method_filter;
  }

  @Override
  public void visitSE_ExpressionFilterStatement(SeJava5.SE_ExpressionFilterStatement node) {
    // Children are not visited; a later filter of the same kind in the same coverage iterate
    // replaces this one.
    exprFilterStatement = node;
    isFilterDirectlyNestedInside = true;
  }

  @Override
  public void visitSE_MethodInvocationFilterStatement(SeJava5.SE_MethodInvocationFilterStatement node) {
    methodFilterStatement = node;
    isFilterDirectlyNestedInside = true;
  }

  @Override
  public void visitSE_Choice(SeJava5.SE_Choice node) {
    super.visitSE_Choice(node);
    // If the choice's body left the flag set, a filter sits inside it, which this check rejects;
    // choices get a variable but are never beaded.
    DebugUtils.checkTrue(!isFilterDirectlyNestedInside,
            "choice statement cannot be beaded on targeted coverage iterate");
    // Example: the first choice in a method after two iteration variables gets number 2 and the
    // name choice_1.
    ActionVariable av = new ImplicitActionVariable(
            newIterVarNumber++,
            "choice_" + choiceCounter++,
            IJavaType.INT,
            "CHOICE_ITERATION_VARIABLE"
    );
    sm_data.addIterVar(node, av);
  }

  @Override
  public void visitSE_Serialize(SeJava5.SE_Serialize node) {
    super.visitSE_Serialize(node);
    DebugUtils.checkTrue(!isFilterDirectlyNestedInside,
            "serialize statement cannot be beaded on targeted coverage iterate");
    // Serialize variables are long-typed and named serialize_1, serialize_2 and so on within the
    // method, sharing iteration numbering with every other iteration variable.
    ActionVariable av = new ImplicitActionVariable(
            newIterVarNumber++,
            "serialize_" + serializeCounter++,
            IJavaType.LONG,
            "SERIALIZE_ITERATION_VARIABLE"
    );
    sm_data.addIterVar(node, av);
  }

  @Override
  public void visitSE_StateVariableDeclaration(SeJava5.SE_StateVariableDeclaration node) {
    IJavaType sv_type = node.getType().getDescriptor();
    // Each declarator gets its own state variable of the shared declared type, keyed by its
    // identifier node. For example, two names in the method's first declaration get numbers 1 and
    // 2.
    for (int i = 0; i < node.sizeDeclaratorList(); i++) {
      Java5.Identifier id = node.getDeclaratorList(i).getName().getName();
      ActionVariable av = new ActionVariable(
              newStateVarNumber++,
              id.getValue(),
              sv_type,
              null
      );
      sm_data.addStateActionVar(id, av);
    }
  }

  @Override
  public void visitBlock(Java5.Block node) {
    // In coverage mode and not already beaded, each statement is visited on its own and the flag
    // is cleared after it, so a filter in one statement does not affect the next sibling. If any
    // statement had one, the flag is set again for the block's owner.
    if (inScenMethodBody && coverageIteration != null && !isFilterDirectlyNestedInside) {
      boolean filter_appeared = false;
      for (int i = 0; i < node.sizeOptStatementList(); i++) {
        Java5.BlockStatement s = node.getOptStatementList(i);
        s.accept(this);
        if (isFilterDirectlyNestedInside) {
          filter_appeared = true;
          isFilterDirectlyNestedInside = false;
        }
      }
      if (filter_appeared) {
        isFilterDirectlyNestedInside = true;
      }
    } else {
      super.visitBlock(node);
    }
  }

  // Pairs every iteration variable in [start, separator) with every one from separator on.
  private void generateIndependentPairs(int start, int separator) {
    ArrayList<ActionVariable> smIterVarsList = sm_data.getIterActionVarsList();
    // There is nothing to pair when either range is empty: start at the list end means no
    // variables since start, and separator at the end means none after it.
    if (start == smIterVarsList.size() || separator == smIterVarsList.size()) {
      return;
    }
    // An empty earlier range, as for the first branch of a switch or the first catch.
    if (start == separator) {
      return;
    }
    // Example: the list has size 1 before an if, the then branch adds indices 1 and 2, and the
    // else adds 3. With start 1, separator 3 and size 4, this gives pairs (1,3) and (2,3),
    // recorded by each variable's own number.
    for (int i = start; i <= separator - 1; i++) {
      ActionVariable earlier_var = smIterVarsList.get(i);
      for (int j = separator; j < smIterVarsList.size(); j++) {
        ActionVariable later_var = smIterVarsList.get(j);
        sm_data.addIndependentNumbersPair(earlier_var.getNumber(), later_var.getNumber());
      }
    }
  }

  @Override
  public void visitIfStatement(Java5.IfStatement node) {
    // Outside a method body nothing is visited, not even the branches.
    if (!inScenMethodBody) return;
    // Without an else there is no alternative, so only the then branch is visited and no pairs are
    // made; the condition expression is not visited in either case.
    if (node.getOptElseStatement() == null) {
      node.getThenStatement().accept(this);
      return;
    }
    int prev_smivl_size = sm_data.getIterActionVarsList().size();
    node.getThenStatement().accept(this);
    int after_then_smivl_size = sm_data.getIterActionVarsList().size(); // separator index
    node.getOptElseStatement().accept(this);
    generateIndependentPairs(prev_smivl_size, after_then_smivl_size);
  }

  @Override
  public void visitSwitchStatement(Java5.SwitchStatement node) {
    if (!inScenMethodBody) return;
    int indep_range_start_index = sm_data.getIterActionVarsList().size();
    int indep_range_separator_index = indep_range_start_index;
    for (int i = 0; i < node.sizeOptElementList(); i++) {
      Java5.SwitchElement sw_el = node.getOptElementList(i);
      // Only elements with this key are visited; any other element is skipped.
      if (sw_el.key() == 79) {
        sw_el.accept(this);
        // A group of elements closes when unbrekableSwitchBlock returns false or at the last
        // element, and is then paired with every earlier group. Example: groups adding variables
        // {0}, {1,2} and {3} give no pairs, then (0,1) and (0,2), then (0,3), (1,3) and (2,3).
        if (!DataFlowChecker.unbrekableSwitchBlock((Java5.StatementSwitchElement) (Object) sw_el) ||
                i == node.sizeOptElementList() - 1) {
          generateIndependentPairs(indep_range_start_index, indep_range_separator_index);
          indep_range_separator_index = sm_data.getIterActionVarsList().size();
        }
      }
    }
  }

  @Override
  public void visitTryStatement(Java5.TryStatement node) {
    if (!inScenMethodBody) return;
    // super.visitBlock bypasses this class's visitBlock, so these blocks get no
    // statement-by-statement filter tracking.
    super.visitBlock(node.getBlock());
    // Every catch block is visited; only two or more catch clauses form alternatives. The try
    // block and finally are visited without pairing.
    if (node.sizeOptCatchClauseList() > 0) {
      int indep_range_start_index = sm_data.getIterActionVarsList().size();
      int indep_range_separator_index = indep_range_start_index;
      for (int i = 0; i < node.sizeOptCatchClauseList(); i++) {
        Java5.CatchClause cc = node.getOptCatchClauseList(i);
        super.visitBlock(cc.getBlock());
        // The first catch has an empty earlier range and makes no pairs; each later catch is
        // paired with all variables of the catches before it.
        generateIndependentPairs(indep_range_start_index, indep_range_separator_index);
        indep_range_separator_index = sm_data.getIterActionVarsList().size();
      }
    }
    if (node.getOptFinallyBlock() != null) {
      super.visitBlock(node.getOptFinallyBlock());
    }
  }

}
