/*
 * Saves, on entering a block, whether the checking had an active statement at that moment, and
 * keeps a table for that block that maps exception types to statements.
 */
package com.galdafen.javatesk.semantics.controlFlow.contexts;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.semantics.controlFlow.checkings.AbstractPreceedingChecking;

import java.util.Hashtable;

@SuppressWarnings("unchecked")
public class BlockContext <ActiveStatementType extends Node>
    extends AbstractContext
{
    /**
     * Set once in the constructor and never reassigned in this class.
     */
    public boolean activeUS_before_node_is_null;

    /**
     * Hashtable rejects null keys and null values, so every entry needs both a type and a
     * statement.
     */
    public Hashtable<IJavaType,ActiveStatementType> local_externExceptions =
        new Hashtable<IJavaType,ActiveStatementType> ();

    public BlockContext (AbstractPreceedingChecking<ActiveStatementType> checking) {
        activeUS_before_node_is_null = checking.activeStatement == null;
    }
}
