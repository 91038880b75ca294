/*
 * Holds exception types such that no member is a subtype of another, each standing for itself and
 * its subtypes. Membership goes by subtyping, and union and intersect rebuild the list through
 * add, which keeps that rule.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ExceptionSet implements Cloneable, Iterable<IJavaType> {
  private ArrayList<IJavaType> exceptions = new ArrayList<IJavaType>();

  public ExceptionSet() {}
  
  public ExceptionSet(IJavaType cls) {
    this();
    add(cls);
  }
  
  public ExceptionSet(List<IJavaType> exceptions) {
    this();
    
    for(IJavaType exception : exceptions)
      add(exception);
  }
  
  public ExceptionSet(Set<IJavaType> exceptions) {
    this();
    
    for(IJavaType exception : exceptions)
      add(exception);
  }
  
  public ExceptionSet(IJavaTypeWrapper[] exceptions) {
    this();
    
    for(IJavaTypeWrapper typeWrapper : exceptions)
      if (typeWrapper.getType() != null)
        add(typeWrapper.getType());
  }

  public int size() {
    return exceptions.size();
  }
  
  public boolean isEmpty() {
    return size() == 0;
  }

  public IJavaType get(int index) {
    return exceptions.get(index);
  }
  
  /**
   * A type that is a subtype of a member is dropped, and members that are subtypes of it are
   * removed. After each removal i is stepped back, so the element shifted into that slot is still
   * tested. With {IOException}, adding Exception removes IOException and appends Exception.
   */
  public void add(IJavaType exception) {
    for(int i = 0; i < size(); i++) {
      IJavaType type = get(i);
      
      if(TypeManager.isSubType(exception, type))
        return;
      
      if(TypeManager.isSubType(type, exception))
        exceptions.remove(i--);
    }
    
    exceptions.add(exception);
  }
  
  public void clear() {
    exceptions.clear();
  }
  
  public boolean contains(IJavaType exception) {
    for(int i = 0; i < size(); i++) {
      if(TypeManager.isSubType(exception, get(i)))
        return true;
    }
    
    return false;
  }
  
  public boolean contains(ExceptionSet set) {
    for(int i = 0; i < set.size(); i++) {
      if(!contains(set.get(i)))
        return false;
    }

    return true;
  }
  
  public void union(ExceptionSet set) {
    for(int i = 0; i < set.size(); i++)
      add(set.get(i));
  }
  
  /**
   * Keeps each member of either set that the other set covers, so the narrower type of a related
   * pair survives: {Exception} with {IOException} yields {IOException}.
   */
  public void intersect(ExceptionSet set) {
    ArrayList<IJavaType> list = new ArrayList<IJavaType>();

    for(int i = 0; i < size(); i++) {
      IJavaType exception = get(i);
      
      if(set.contains(exception))
        list.add(exception);
    }
    
    for(int i = 0; i < set.size(); i++) {
      IJavaType exception = set.get(i);

      if(contains(exception))
        list.add(exception);
    }
    
    exceptions.clear();

    for(int i = 0; i < list.size(); i++)
      add(list.get(i));
  }

  /**
   * The copy is built by re-adding into a new list, so it shares no list with this set.
   */
  @Override
  public Object clone() {
    return new ExceptionSet(exceptions);
  }
  
  @Override
  public Iterator<IJavaType> iterator() {
    return exceptions.iterator();
  }
}
