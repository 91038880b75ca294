/*
 * Static debugging checks that report failure by throwing Error, plus a console print that flushes
 * at once.
 */
package com.galdafen.javatesk.translation.common;

import java.util.Collection;
import java.util.Iterator;

public class DebugUtils{
	public static void error(String message){
		throw new Error(message);
	}
	
	/**
	 * Null elements pass only when nullAllowed is set; the first null or non-clazz element stops
	 * the walk with an Error.
	 */
	public static <T> void checkTypeSafety(Collection<T> col,Class<T> clazz, boolean nullAllowed){
		 for(Iterator<T> it=col.iterator();it.hasNext();){
			 T o = it.next();
			 
			 if(o == null && !nullAllowed){
				 throw new Error("collection should not have null elements");
			 }
			 
			 if(o != null && !clazz.isInstance(o)){
				 throw new Error("collection type safety violated\n"+
						 	"\trequired type: "+clazz.getName() +"\n"+
						 	"\rencountered type: "+o.getClass().getName());
			 }
		 }
	}
	
	public static void checkTrue(boolean cond,String elseMessage){
		if(!cond) throw new Error(elseMessage);
	}
	
	public static void checkTrue(boolean cond,
			Class<? extends Exception> exception,
			String message){
		if(!cond) {
			 Exception report_error = null;
				try{
					// Uses whichever public constructor comes first in the reflected array,
					// passing the message as its single argument.
					report_error= 
						(Exception)exception.getConstructors()[0].newInstance(new Object[]{message});
				} catch(Exception e){
					DebugUtils.error("internal error");
				}
			// Runtime exceptions are thrown as built; checked ones become the cause of an Error
			// with the same message.
			if(report_error instanceof RuntimeException) throw (RuntimeException)report_error;
			throw new Error(message, report_error);
		}
	}
	

	public static void print(String message){
		System.out.println(message);
        System.out.flush();
	}
	
	private DebugUtils(){}
}
