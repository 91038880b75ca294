package com.galdafen.javatesk.translation.common;

import com.galdafen.atp.tree.TreeClass;

/**
 * Names and values of dynamic attributes attached to javatesk tree nodes 
 * during processing.
 */
public class DynAttrs{
	public static final String IsWrappedImplCall = "isWrappedImplCall";
	public static final String PreExpressionNumber = "preExpressionNumber";
	/**
	 * Marker value meant to be compared by identity.
	 */
	public static final Object StubAttrValue = new Object();
	
	public static final String PreCondLocalVar = "preCondLocalVar";
	
	/**
	 * Removes the attribute from the node and returns its former value. 
	 * 
	 * @param node
	 * @param name
	 * @return
	 */
	public static Object detachAttribute(TreeClass.NodeClass node, String name){
		// Read before removal so the former value can be returned.
		Object res = node.getAttribute(name);
		node.removeAttribute(name);
		return res;
	}
	
}
