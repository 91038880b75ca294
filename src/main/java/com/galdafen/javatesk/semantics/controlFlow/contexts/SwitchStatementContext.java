/*
 * Saves the checking's activeStatement as it was when a switch statement is entered. It keeps that
 * value both as a reference and as a null test. It also holds two withoutEnd flags and an
 * exception-type table for the statement.
 */
package com.galdafen.javatesk.semantics.controlFlow.contexts;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.semantics.controlFlow.checkings.AbstractPreceedingChecking;

import java.util.Hashtable;

@SuppressWarnings("unchecked")
public class SwitchStatementContext <ActiveStatementType extends Node>
    extends AbstractContext
{
    public ActiveStatementType old_activeStatement;
    /**
     * Always equals old_activeStatement == null, because the constructor sets both from the same
     * read of checking.activeStatement.
     */
    public boolean activeUS_before_section_is_null;

    /**
     * Entries need a non-null type and statement, because Hashtable allows no nulls.
     */
    public Hashtable<IJavaType, ActiveStatementType> local_externExceptions =
        new Hashtable<IJavaType,ActiveStatementType> ();
    /**
     * Both flags start false, and the constructor changes neither of them.
     */
    public boolean whole_withoutEnd = false;
    public boolean urgent_withoutEnd = false;

    public SwitchStatementContext (
         AbstractPreceedingChecking<ActiveStatementType> checking ) {
        activeUS_before_section_is_null = checking.activeStatement == null;
        old_activeStatement = checking.activeStatement;
    }
}
