package com.galdafen.javatesk.semantics;

import com.galdafen.java5.codemodel.ICompilationUnit;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaImport;
import com.galdafen.java5.codemodel.IJavaLabel;
import com.galdafen.java5.codemodel.IJavaLocalVariable;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaParameter;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.javatesk.semantics.descriptors.JavaImport;
import com.galdafen.javatesk.semantics.descriptors.JavaParameterizedType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;

/**
 * Scoped symbol table for one class. Entries are pushed on one stack, and each open block records
 * the stack size at its start so that closing it pops back to that size.
 */
public class NameTable 
{
    // Constructor
    
    public NameTable(IJavaClass cls)
    {
        this.cls = cls;
        stack = new Stack<Entry>();
        varTable = new Hashtable<String, Entry>();
        clsTable = new Hashtable<String, Entry>();
        blocks = new Stack<Integer>();
        labelTable = new Hashtable<String, IJavaLabel>();
        
        // Registers this table so that inner classes can search it. A second table built for the
        // same class replaces the first in the shared map.
        nameTableByClass.put(cls, this);
    }
    
    // Class methods
    
    // Name table of each class being processed at the moment
    // is stored, so that the tables of enclosing classes can be
    // used to look up outer variables and methods.
    private static Hashtable<IJavaClass, NameTable> nameTableByClass = 
        new Hashtable<IJavaClass, NameTable>();
    
    /**
     *  Returns Name Table by class. Returns <code>null</code> if
     *  this class is not in process at the moment.
     */
    public static NameTable getNameTable(IJavaClass cls)
    {
        return nameTableByClass.get(cls);
    }
    
    public static void deleteNameTable(IJavaClass cls)
    {
        nameTableByClass.remove(cls);
    }
    
    public static void reset()
    {
        nameTableByClass.clear();
    }
    
    // Stack methods
    
    public void openBlock()
    {
        // The stored size marks where this block's entries begin on the stack.
        blocks.push(new Integer(stack.size()));
    }

    public void closeBlock()
    {
        // Pops every entry added since the matching openBlock. A variable's name is restored to
        // the entry it shadowed, or dropped if it shadowed none.
        int prevLevelSize = blocks.pop().intValue();
        while(stack.size() > prevLevelSize)
        {
            Entry entry = stack.pop();
            IDescriptor dsc = entry.getDescriptor();
            
            if(dsc instanceof IJavaVariable)
            {
                String name = ((IJavaVariable)dsc).getName();
                
                Entry shadowed = entry.getShadowedEntry();
                if(shadowed != null)
                    varTable.put(name, shadowed);
                else        
                    varTable.remove(name);
            }
            else
            {
                // Only addVariable and addClass push entries, so any entry that is not a variable
                // is taken to be a local class.
                clsTable.remove(((IJavaClass)dsc).getName());
            }
        }
    }
    
    // Local variables
    
    /**
     *  Adds local variable to the table. All the variables are stored in the 
     *  stack. If a variable with the same name is already visible, 
     *  an error occurs.
     *  
     *  @param var - the variable we are adding
     *  @throws Messages.CheckerMessage - is thrown if the name of <code>var</code>
     *          is already occupied by a visible variable. 
     */
    public void addVariable(IJavaVariable var) throws Messages.CheckerMessage
    {
        Entry current = varTable.get(var.getName());
        // A name that is already visible is rejected, so a nested block cannot redeclare an outer
        // local.
        if(current != null)
            throw new Messages.DuplicateVariable(var);
        
        // Records the block depth at which the variable was declared.
        Entry next = new Entry(var, current, blocks.size()); 
        stack.push(next);
        varTable.put(var.getName(), next);
    }
    
    /**
     *  Returns variable by name.
     *  
     *  @param name - variable name - the search is case sensitive
     *  @return variable which is found  
     */
    public IJavaVariable getVariable(String name)
    {
        Entry e = (Entry)varTable.get(name);
        return e == null ? null : (IJavaVariable)e.getDescriptor();
    }
    
    /**
     *  This method implements full search for the variable <code>name</code>.
     *  
     * @param name - variable name - the search is case sensitive
     * @param accessFrom - class to check the accessibility from
     * @return variable which is found
     * @throws Messages.AmbiguousField - explains itself (JLS 15.12.2.2)
     * @throws Messages.FieldAccessDenied - explains itself (JLS 6.6.1)
     * @throws Messages.ReferenceToFieldFromStatic - you can guess (JLS 8.8.4.1)
     * @throws Messages.NoSuchVariable - if nothing found 
     */
    public IJavaVariable findVariable(String name, IDescriptor accessFrom) 
	    throws Messages.CheckerMessage
    {
        // Search order: visible locals, then fields of this class, then the enclosing class's
        // table for inner classes, or static imports for other classes.
        IJavaVariable var = getVariable(name);
        if(var != null)
            return var;
        
        IJavaField f;
        
        try
        {
            // Search among the class fields
            f = SearchEngine.findField(cls, name, accessFrom, null);
        }
        catch(Messages.AmbiguousField e)
        {
            // Ambiguity is final and must not fall through to the outer-scope search below.
            throw e;
        }
        catch(Messages.CheckerMessage e) // FieldAccessDenied, NoSuchClassField
        { 
        	// Nothing found
        	
            IDescriptor parent = cls.getParent();
            // Kind 4 is a class, so this class is inner. The enclosing class's table must still be
            // registered for the lookup below.
            if(parent.getKind() == IDescriptor.CLASS) // class
            {
                // Checked class is inner
                try
                {
                    var = getNameTable((IJavaClass)parent).findVariable(name, accessFrom);      
                    
                    // For an outer class field (or variable):
                    // check the field access - leave as it is
                    // Local variable - check there is no invalid access
                    if(var.isFinal() || var.getKind() == 5) // field
                        return var;
                }
                catch(Messages.AmbiguousField e1)
                {
                    throw e1;
                }
                catch(Messages.FieldAccessDenied e1)
                {
                    throw e1;
                }
                catch(Messages.InvalidOuterVariableAccess e1)
                {
                    throw e1;
                }
                catch(Messages.ReferenceToFieldFromStatic e1)
                {
                    throw e1;
                }
                catch(Messages.CheckerMessage e1) // NoSuchClassField, NoSuchVariable
                {
                }

                if(var != null) // found, but neither final nor a field
                {
                    if(var instanceof IJavaLocalVariable)
                        throw new Messages.InvalidOuterVariableAccess((IJavaLocalVariable)var);
                    if(var instanceof IJavaParameter)
                        throw new Messages.InvalidOuterParameterAccess((IJavaParameter)var);
                    throw new Messages.InvalidOuterVariableAccess(null);
                }
            }
            else
            {
            	// For a class whose parent is not a class, only static imports of its compilation
            	// unit are searched.
            	ICompilationUnit cud = cls.getCompilationUnit();
            	
            	if(cud == null) {
            		throw e;
            	}

            	IJavaClass searchClass;

        		for(IJavaImport im : cud.getImports()) {
        			// Only static imports with at least one resolved target can supply a field.
        			if (!im.isStatic()|| im.targetCount() == 0) continue;
        		    
        		    // On-demand import: target 0 is the class. The first accessible static field
        		    // with this name wins. Inaccessible ones are skipped, but the import is still
        		    // marked used.
        		    if(im.isMultiple()) {
        		    	searchClass = (IJavaClass)im.getTarget(0);
        		    	InterfaceChecker.check(searchClass);

        		    	for(int j = 0; j < searchClass.fieldCount(); j++) {
        		    		f = searchClass.getField(j);
        		    		if(f.isStatic() && f.getName().equals(name)) {
        		    			try {
	        		    			((JavaImport)im).setUsed(true);
	        		    			AccessManager.check(f, accessFrom, null);
	        		    			return f;
        		    			}
        		    			catch(Messages.CheckerMessage e2) {
        		    			}
        		    		}
        		    	}
        		    	continue;
        		    }

        		    // Single import (no parameters)
        		    for(IDescriptor target: im.getTargets()) {
        		    	// A single static import may resolve to both fields and methods of one
        		    	// name. Only fields (kind 5) count here, and no access check is made.
        		    	if(target.getKind() != 5) continue; // field

        		    	if(((IJavaField)target).getName().equals(name)) {
        		    		((JavaImport)im).setUsed(true);
        		    		
        		    		InterfaceChecker.check(
        		    		    	(IJavaClass)target.getParent());
        		    		return (IJavaField) target;
        		    	}
        		    }
        		}
        	}
            
        	// Rethrows the original failure from this class's own field search.
        	throw e;
        }
        
        // A non-static field cannot be referenced from a static class
        // or from an interface
        // JLS 8.8.4.1
        if(cls != accessFrom && !f.isStatic())
           if(((IJavaClass)accessFrom).isStatic() ||
                    TypeManager.isInterface((IJavaClass)accessFrom))
               throw new Messages.ReferenceToFieldFromStatic(f);
        
        return f;
    }
    
    /**
     *  This method implements full search for the method <code>name</code>.
     *  
     * @param name - method name - the search is case sensitive
     * @param args - list of parameter types to get the method by
     * @param typeArgs - list of type arguments to get the method by.
     * @param accessFrom - class to check the accessibility from
     * @return method which is found
     * @throws Messages.AmbiguousMethod - explains itself (JLS 15.12.2.2)
     * @throws Messages.MethodAccessDenied - explains itself (JLS 6.6.1)
     * @throws Messages.MethodNamesakeConflict - explains itself (JLS 8.4.8.4)
     * @throws Messages.NoSuchVariable - if nothing found 
     */
    public IJavaMethod findMethod(String name, ArrayList<IJavaType> args, 
    	ArrayList<IJavaType> typeArgs, IDescriptor accessFrom, IJavaType assignmentContext) 
    	throws Messages.CheckerMessage
    {
        // Search among the class methods

    	IJavaMethod m;
    	
        try {
            // Search this class first. Only the three failures rethrown below stop the search;
            // access denial or absence here lets it go on outward.
            m = SearchEngine.findMethod(cls, name, typeArgs, args, accessFrom, null, assignmentContext);
            
            return m;
        }
        catch(Messages.AmbiguousMethod e) {
        	throw e;
        }
        catch(Messages.ReferenceToMethodFromStatic e) {
        	throw e;
        }
        catch(Messages.MethodNamesakeConflict e) {
        	throw e;
        }
        catch(Messages.CheckerMessage e) {
            IDescriptor parent = cls.getParent();
            if(parent.getKind() == IDescriptor.CLASS) { // class
                // Class is inner
                try
                {
                    NameTable enclosingNameTable = getNameTable((IJavaClass)parent);
                    m = enclosingNameTable.findMethod(name, args, typeArgs, accessFrom, assignmentContext);
                    
                    // Additional checks
                    if(enclosingNameTable.cls != accessFrom && !m.isStatic()) {
                    	if(TypeManager.isInterface((IJavaType)accessFrom) || // interface AbCd<T1,T2>
                    		TypeManager.getRawClass((IJavaType)accessFrom).isStatic()) // static class AbCd<1,2> 
                    		throw new Messages.ReferenceToMethodFromStatic(m);
                    }
                    
                    return m;
                }
                catch(Messages.AmbiguousMethod e1)
                {
                    throw e1;
                }
                catch(Messages.ReferenceToMethodFromStatic e1)
                {
                    throw e1;
                }
                catch(Messages.MethodAccessDenied e1)
                {
                    throw e1;
                }
                catch(Messages.MethodNamesakeConflict e1)
                {
                	throw e1;
                }
                catch(Messages.CheckerMessage e1) // No such method
                {
                }             
            }
            else {
            	ICompilationUnit cud = cls.getCompilationUnit();
            	if(cud == null) {
            		throw e;
            	}

            	// All accessible static-import candidates are collected, and the most specific one
            	// is chosen at the end.
            	ArrayList<IJavaMethod> res = new ArrayList<IJavaMethod>();
            	IJavaClass searchClass;

        		for(IJavaImport im : cud.getImports()) {
        			if(!im.isStatic()|| im.targetCount() == 0) continue;

        			if(im.isMultiple()) {
        				searchClass = (IJavaClass)im.getTarget(0);
        				InterfaceChecker.check(searchClass);
        				for(IJavaMethod m0: searchClass.getMethods()) {
        					if(!m0.isStatic() || !m0.getName().equals(name)) continue;
        					// Arity filter. The argument count must equal the parameter count, or
        					// the last parameter must be variable arity with at least one argument
        					// for each of the others. For example, m(int, String...) passes with 1,
        					// 2 or 3 arguments.
        					if(!(args.size() == m0.parameterCount() ||
        							m0.parameterCount() != 0 &&
        							m0.getParameter(m0.parameterCount() - 1).isVariableArity() &&
        							args.size() >= m0.parameterCount() - 1)) continue;
        					// Explicit type arguments must match the type variables in number.
        					if(typeArgs != null && typeArgs.size() != m0.typeVariableCount()) continue;

        					boolean typeArgsInferred = false;

        					// Inference runs only when the caller gave no type arguments. An
        					// inferred list of the wrong size means inference failed for this
        					// candidate.
        					if(typeArgs == null && m0.typeVariableCount() != 0) {
        						typeArgs = InferringProcessor.invokeTypeArguments(m0, args, assignmentContext);
        						if(typeArgs.size() != m0.typeVariableCount()) {
        							typeArgs = null;
        							continue;
        						}

        						typeArgsInferred = true;
        					}

        					IJavaMethod m1 = m0;

        					if(typeArgs != null) {
        						m1 = Cloner.actualize(m0, typeArgs);
        					}        		    

        					if(!Utility.matchArguments(m1, typeArgs, args, accessFrom, m0)) {
        						// Inferred arguments belong to this candidate only. They are reset
        						// so the next candidate infers its own.
        						if(typeArgsInferred) typeArgs = null;
        						continue;
        					}

        					// Kind 14 is a parameterized type. After an unchecked invocation its
        					// return type is marked raw.
        					if(TypeManager.uncheckedMethodInvocation != null &&
        						m1.getReturnType().getType().getKind() == IJavaType.PARAMETERIZED) {
        						((JavaParameterizedType)m1.getReturnType().getType()).setRawType(true);
        					}        		    

        					if(typeArgsInferred) typeArgs = null;
        					
        					try {
        						((JavaImport)im).setUsed(true);
        		    			AccessManager.check(m1, accessFrom, null);
        		    			res.add(m1);
        					}
        					catch(Messages.CheckerMessage e2) {
        					}
        				}
        				continue;
        			}

        			// Single method import (no parameters)
        			for(IDescriptor target: im.getTargets()) {
        				if(target.getKind() != 7) continue; // method
        				m = (IJavaMethod)target;

        				// The declaring class is checked before the name filter, so every
        				// single-imported method's class is checked.
        				InterfaceChecker.check((IJavaClass)m.getParent());

        				if(!m.getName().equals(name)) continue;
        				if(typeArgs != null && typeArgs.size() != m.typeVariableCount()) continue;

        				boolean typeArgsInferred = false;

        				if(typeArgs == null && m.typeVariableCount() != 0) {
        					typeArgs = InferringProcessor.invokeTypeArguments(m, args, assignmentContext);
        					if(typeArgs.size() != m.typeVariableCount()) {
        						typeArgs = null;
        						continue;
        					}

        					typeArgsInferred = true;
        				}

        				if(typeArgs != null) {
        					m = Cloner.actualize(m, typeArgs);
        				}        		    

        				if(!Utility.matchArguments(m, typeArgs, args, accessFrom, 
        					(IJavaMethod)target)) {
        					// Same per-candidate reset of inferred type arguments as in the
        					// on-demand branch.
        					if(typeArgsInferred) typeArgs = null;
        					continue;
        				}

        				if(TypeManager.uncheckedMethodInvocation != null &&
        					m.getReturnType().getType().getKind() == IJavaType.PARAMETERIZED) {
        					((JavaParameterizedType)m.getReturnType().getType()).setRawType(true);
        				}        		    

        				if(typeArgsInferred) typeArgs = null;
        					
        				try {
        					((JavaImport)im).setUsed(true);
        		    		AccessManager.check(m, accessFrom, null);
        		    		res.add(m);
        				}
        				catch(Messages.CheckerMessage e2) {
        				}
        			}
        		}

            	// If choosing the most specific candidate throws, the first two candidates are
            	// reported as ambiguous.
            	if(res.size() == 1) return res.get(0);
            	if(res.size() > 1) {
            		try {
            			return res.get(Utility.getMostSpecific(res));
            		}
            		catch(Exception ex) {
            			m = (IJavaMethod)res.get(0);
            			IJavaMethod m2 = (IJavaMethod)res.get(1);
            			throw new Messages.AmbiguousMethod(m, m2);
            		}
            	}
            }

            throw e;
        }
    }
    
    // Local classes
    
    public void addClass(IJavaClass cls) throws Messages.CheckerMessage
    {
        // Local class names may not be redeclared while visible. Classes never shadow, so their
        // entry's shadowed link is null.
        if(clsTable.get(cls.getName()) != null)
            throw new Messages.DuplicateLocalClass(cls);
        
        Entry next = new Entry(cls, null, blocks.size());
        stack.push(next);
        clsTable.put(cls.getName(), next);
    }
    
    public IJavaClass getClass(String name)
    {
        Entry e = (Entry)clsTable.get(name);
        return e == null ? null : (IJavaClass)e.getDescriptor();
    }

    public void removeLocalClasses()
    {
        // Requires an open block. Only the names are removed from the lookup table; the entries
        // stay on the stack until closeBlock, where removing them again has no effect.
        int prevLevelSize = blocks.peek().intValue();
        for(int i = stack.size() - 1; i >= prevLevelSize; i--)
        {
            IDescriptor dsc = ((Entry)stack.get(i)).getDescriptor();
            if(dsc.getKind() == IDescriptor.CLASS) // class
                clsTable.remove( ( (IJavaClass)dsc ).getName() );
        }
            
    }
    
    // Labels
    
    public void addLabel(IJavaLabel label) throws Messages.CheckerMessage
    {
        String labelName = label.getName();
        // Label names must be distinct while registered. removeLabel frees a name by name only.
        if(labelTable.containsKey(labelName))
            throw new Messages.DuplicateLabel(label);
        
        labelTable.put(labelName, label);
    }
    
    public IJavaLabel getLabel(String name)
    {
        return labelTable.get(name);
    }
    
    public void removeLabel(IJavaLabel label)
    {
        labelTable.remove(label.getName());
    }
    
    // Methods for supporting anonymous classes
    
    private HashSet<Entry> storedVars = new HashSet<Entry>();
    /**
     * Marks every visible non-final local variable (kind 9) and parameter (kind 8) as final. Each
     * changed entry is recorded in storedVars so restoreAllVariables can clear the flag again.
     */
    public void setAllAsFinal()
    {
        for (Iterator<Entry> i = varTable.values().iterator(); i.hasNext(); )
        {
            Entry entry = (Entry)i.next();
            if(entry.dsc.getKind() == 9) // local variable
            {
                IJavaLocalVariable var = (IJavaLocalVariable)entry.dsc;
                if(!var.isFinal())
                {
                    storedVars.add(entry);
                    var.setFinal(true);
                }
            }
            else if(entry.dsc.getKind() == 8) // parameter
            {
                IJavaParameter parameter = (IJavaParameter)entry.dsc;
                if(!parameter.isFinal())
                {
                    storedVars.add(entry);
                    parameter.setFinal(true);
                }
            }
        }
    }
     
    /**
     * Clears the final flag only on entries that setAllAsFinal changed. Variables declared final
     * keep it.
     */
    public void restoreAllVariables()
    {
        for (Iterator<Entry> i = storedVars.iterator(); i.hasNext(); )
            ((IJavaVariable)((Entry)i.next()).dsc).setFinal(false);
    }
    
    /**
     * Stack entry: a variable or local class, the same-named entry it hid, and the block depth at
     * which it was added.
     */
    private class Entry
    {
        private IDescriptor dsc;
        private Entry shadowed;
        private int block;
        
        Entry(IDescriptor dsc, Entry shadowed, int block)
        {
            this.dsc = dsc;
            this.shadowed = shadowed;
            this.block = block;
        }
        
        IDescriptor getDescriptor()
        {
            return dsc;
        }
        
        Entry getShadowedEntry()
        {
            return shadowed;
        }
        
        int getBlock()
        {
            return block;
        }
    }
    
    // Private fields

    private IJavaClass cls;                       // Class, where we are checking the code
    private Stack<Entry> stack;                   // Stack of all the variables and local classes met so far
    private Hashtable<String, Entry> varTable;    // Local variables sorted by name
    private Hashtable<String, Entry> clsTable;    // Local classes sorted by name
    private Stack<Integer> blocks;                // Stack of block levels
    private Hashtable<String, IJavaLabel> labelTable; 
}
