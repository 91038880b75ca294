/*
 * Tracks which variables are in scope during a walk, using a stack of variables and, for each
 * scope node, the stack size when that scope was entered. leaveScope pops back to that size, so a
 * scope must be left with the same node it was entered with. Visibility is a linear search by
 * equals.
 */
package com.galdafen.javatesk.translation.common;

import com.galdafen.atp.tree.TreeClass;
import com.galdafen.java5.codemodel.IJavaVariable;

import java.util.Hashtable;
import java.util.Stack;

@SuppressWarnings({"UnusedDeclaration"})

public class VisibleVarsContainer {
    private Stack<IJavaVariable> visibleVars = null;
    private Hashtable<TreeClass.NodeClass, Integer> nodesToListBoundTable;

    public VisibleVarsContainer() {
        visibleVars = new Stack<IJavaVariable>();
        nodesToListBoundTable = new Hashtable<TreeClass.NodeClass, Integer>();
       
    }

    public void enterScope(TreeClass.NodeClass node) {
        nodesToListBoundTable.put(node, visibleVars.size());
    }

    // Entered at size 2 with three variables added since, the loop pops three and the stack is
    // back at 2. The table entry stays, and a later enterScope with the same node overwrites it.
    public void leaveScope(TreeClass.NodeClass node) {
        Integer scope_boundary = nodesToListBoundTable.get(node);
        DebugUtils.checkTrue(scope_boundary != null, "unbalanced local variables control");
        // drop the variables added since the scope was entered
        for (int i = visibleVars.size() - scope_boundary; i > 0; i--) visibleVars.pop();
    }

    public void addVariable(IJavaVariable var) {
        visibleVars.push(var);
    }

    public boolean isVarVisible(IJavaVariable var) {
        return visibleVars.indexOf(var) != -1;
    }
}
