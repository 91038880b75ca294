/*
 * Holds what the translator gathers about one scenario method: its name, its ordering number, and
 * the action variables found in its body. Each iteration or state variable is appended to its own
 * ordered list and also entered in a table keyed by its tree node. Nodes can later be looked up
 * there and removed once used. The object also keeps pairs of iteration-variable numbers marked as
 * independent, and a set of iterates that get no variable of their own.
 */
package com.galdafen.javatesk.translation.scenario;

import com.galdafen.atp.tree.TreeClass;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.translation.scenario.actvar.ActionVariable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;

public class ScenMethodData {

  private String name;
  /**
   * Stays -1 until setMethodNumber is called; ScenarioDataMiner sets it from its ordering table
   * once the method's body has been visited.
   */
  private int methodNumber = -1;

  /**
   * Iterate action (iteration) variables
   */
  private ArrayList<ActionVariable> iterActionVarsList;

  /**
   * Action state variables
   */
  private ArrayList<ActionVariable> stateActionVarsList;

  /**
   * For fast access of iteration & state variables by node
   */
  private Hashtable<TreeClass.NodeClass, ActionVariable> actionVarsTable;

  /**
   * Pairs of numbers of iteration variables that are independent of each other,
   * i.e. come from different branches of if, switch or try statements
   */
  private ArrayList<IntPair> independentIterVarsNums;

  /**
   * Iterates recorded here as beaded; membership uses the iterate's equals and hashCode.
   */
  private HashSet<SeJava5.SE_IterateBase> beadedIterates;

  public ScenMethodData(String name) {
    this.name = name;
    this.actionVarsTable = new Hashtable<TreeClass.NodeClass, ActionVariable>();
    this.stateActionVarsList = new ArrayList<ActionVariable>();
    this.iterActionVarsList = new ArrayList<ActionVariable>();
    this.independentIterVarsNums = new ArrayList<IntPair>();
    this.beadedIterates = new HashSet<SeJava5.SE_IterateBase>();
  }

  public String getName() {
    return name;
  }

  /**
   * Returns the live list, not a copy; generateIndependentPairs indexes into it directly, so its
   * order is the order variables were added.
   */
  public ArrayList<ActionVariable> getIterActionVarsList() {
    return this.iterActionVarsList;
  }

  public ArrayList<ActionVariable> getStateActionVarsList() {
    return this.stateActionVarsList;
  }

  public ArrayList<IntPair> getIndependentIterVarsNums() {
    return independentIterVarsNums;
  }

  /**
   * The variable goes both into its ordered list and into the node table; a second add for the
   * same node replaces the table entry but leaves both variables in the list.
   */
  public void addIterVar(TreeClass.NodeClass node, ActionVariable iv) {
    iterActionVarsList.add(iv);
    addActionVariable(node, iv);
  }

  public void addStateActionVar(TreeClass.NodeClass node, ActionVariable sv) {
    stateActionVarsList.add(sv);
    addActionVariable(node, sv);
  }

  public void addIndependentNumbersPair(int first, int second) {
    this.independentIterVarsNums.add(new IntPair(first, second));
  }

  public void setMethodNumber(int n) {
    this.methodNumber = n;
  }

  public int getMethodNumber() {
    return this.methodNumber;
  }

  public int sizeIterActionVars() {
    return this.iterActionVarsList.size();
  }

  public int sizeStateActionVars() {
    return this.stateActionVarsList.size();
  }

  public int getIterActionVarsCount() {
    return sizeIterActionVars();
  }

  public int getStateActionVarsCount() {
    return sizeStateActionVars();
  }

  public void addBeadedIterate(SeJava5.SE_IterateBase iter) {
    this.beadedIterates.add(iter);
  }

  /**
   * True only when both lists are empty; the node table is not consulted.
   */
  public boolean isSimpleAction() {
    return (this.iterActionVarsList.size() + this.stateActionVarsList.size() == 0);
  }

  public boolean isIterateBeaded(SeJava5.SE_IterateBase iter) {
    return this.beadedIterates.contains(iter);
  }

  /**
   * Removes the table entry, so a second call for the same node returns null, while the lists
   * still hold the variable.
   */
  public ActionVariable extractActionVariable(TreeClass.NodeClass node) {
    return this.actionVarsTable.remove(node);
  }

  // private part ------------------------------------------------------------

  private void addActionVariable(TreeClass.NodeClass node, ActionVariable av) {
    actionVarsTable.put(node, av);
  }

}
