/*
 * Holds the state an if statement needs across its branches. The constructor saves the checking's
 * activeStatement and withoutEnd as they were on entry. The true_ fields have slots for a second
 * pair of values, and there is a table that maps exception types to statements.
 */
package com.galdafen.javatesk.semantics.controlFlow.contexts;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.semantics.controlFlow.checkings.AbstractPreceedingChecking;

import java.util.Hashtable;

@SuppressWarnings("unchecked")
public class IfStatementContext <ActiveStatementType extends Node>
    extends AbstractContext
{
    public ActiveStatementType old_activeStatement;

    public boolean old_withoutEnd;

    /**
     * The constructor does not set true_activeStatement or true_withoutEnd, so they start as null
     * and false.
     */
    public ActiveStatementType true_activeStatement;

    public boolean true_withoutEnd;

    /**
     * Hashtable allows no null keys or values.
     */
    public Hashtable<IJavaType,ActiveStatementType> local_externExceptions =
        new Hashtable<IJavaType,ActiveStatementType> ();

    public IfStatementContext (AbstractPreceedingChecking<ActiveStatementType> checking) {
        old_withoutEnd = checking.withoutEnd;
        old_activeStatement = checking.activeStatement;
    }
}
