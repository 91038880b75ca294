/*
 * Saves the checking's state when a try statement is entered: the terminatingThrows set, and
 * whether activeStatement was null along with its value. It also has a map from catch clause to a
 * Boolean flag, a flag for the try part, a slot for a spare statement, and a table of exception
 * types.
 */
package com.galdafen.javatesk.semantics.controlFlow.contexts;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.semantics.controlFlow.checkings.AbstractPreceedingChecking;

import java.util.HashSet;
import java.util.Hashtable;

@SuppressWarnings("unchecked")
public class TryStatementContext <ActiveStatementType extends Node>
    extends AbstractContext
{
    /**
     * Refers to the same set object as checking.terminatingThrows, so changes made to that set
     * through the checking show up here too.
     */
    public HashSet<Java5.ThrowStatement> old_terminatingThrows;

    public boolean activeUS_before_node_is_null;

    /**
     * Starts as the activeStatement on entry; activeUS_before_node_is_null is true exactly when
     * this is null.
     */
    public ActiveStatementType resulting_activeUS;

    public Hashtable<IJavaType,ActiveStatementType> local_externExceptions =
        new Hashtable<IJavaType,ActiveStatementType> ();

    /**
     * One Boolean for each catch clause; Hashtable forbids null keys and values.
     */
    public Hashtable<Java5.CatchClause, Boolean> catches_withoutEnds =
        new Hashtable<Java5.CatchClause, Boolean> ();

    /**
     * try_withoutEnd and old_spareStatement are not set in the constructor, so they start as false
     * and null.
     */
    public boolean try_withoutEnd;

    public ActiveStatementType old_spareStatement;

    public TryStatementContext (
         AbstractPreceedingChecking<ActiveStatementType> checking ) {
        old_terminatingThrows = checking.terminatingThrows;
        activeUS_before_node_is_null = checking.activeStatement == null;
        resulting_activeUS = checking.activeStatement;
    }
}
