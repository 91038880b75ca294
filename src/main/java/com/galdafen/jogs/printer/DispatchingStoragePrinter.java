/*
 * Routes printStorage by reflection to print methods declared in the concrete printer class and
 * its superclasses. On construction, extractPrintMethods walks the class chain. For each class it
 * caches every method whose name starts with "print" and whose parameters are a Storage subtype
 * followed by SnapshotProcessor, keyed by that exact Storage subtype. printStorage searches this
 * cache from the runtime printer class upward, so a subclass method wins over a superclass one for
 * the same storage type. Any failure, including an exception thrown inside the print method,
 * surfaces as an UnsupportedOperationException.
 */
package com.galdafen.jogs.printer;

import com.galdafen.jogs.SnapshotProcessor;
import com.galdafen.jogs.storages.Storage;

import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

public abstract class DispatchingStoragePrinter extends AbstractStoragePrinter {

    /**
     * The table is static and keyed by printer class, so it is shared by all instances; Hashtable
     * synchronizes each individual get and put.
     */
    private static Hashtable<Class<?>, Hashtable<Class<?>, Method>> printMethodsTable = new Hashtable<Class<?>, Hashtable<Class<?>, Method>>();

    public DispatchingStoragePrinter(Writer output) {
        super(output);
        extractPrintMethods(getClass());
    }

    public void extractPrintMethods(Class<?> clazz) {
        // A cached class had its superclasses scanned by the same walk that cached it, so the
        // upward walk stops here as well.
        if( printMethodsTable.containsKey(clazz) ) {
            return;
        }
        if( clazz == Object.class ) {
            return;
        }
        Hashtable<Class<?>, Method> single_class_method_table = new Hashtable<Class<?>, Method>();
        for( Method m: clazz.getDeclaredMethods() ) {
            if( m.getName().startsWith("print") ) {
                Class<?> pars[] = m.getParameterTypes();
                if( pars.length == 2 && Storage.class.isAssignableFrom(pars[0]) && pars[1] == SnapshotProcessor.class ) {
                    single_class_method_table.put(pars[0], m);
                }
            }
        }
        // Classes with no matching methods are not cached, so they are scanned again by later
        // walks that reach them.
        if( single_class_method_table.size() > 0 ) {
            printMethodsTable.put(clazz, single_class_method_table);
        }

        extractPrintMethods(clazz.getSuperclass());
    }

    @Override
    public void printStorage(Storage s, SnapshotProcessor processor) {
        Class<?> clazz = getClass();
        Class<?> storage_class = s.getClass();
        Method print_method = null;
        do {
            Hashtable<Class<?>, Method> single_class_method_table = printMethodsTable.get(clazz);
            if( single_class_method_table != null ) {
                // The lookup uses the exact storage class, so a Storage subclass without its own
                // print method is not matched by its parent's entry.
                if( single_class_method_table.containsKey(storage_class) ) {
                    print_method = single_class_method_table.get(storage_class);
                    try {
                        print_method.invoke(this, s, processor);
                        return;
                    } catch(Throwable e) {
                        if( e instanceof InvocationTargetException ) {
                            // Unwrapping makes the print method's own exception the cause, instead
                            // of the reflective wrapper.
                            e = ((InvocationTargetException)e).getCause();
                        }
                        throw(new UnsupportedOperationException("this printer cannot print storage of type " + storage_class, e));
                    }
                }
            }
            clazz = clazz.getSuperclass();
        } while( clazz != Object.class );
        throw(new UnsupportedOperationException("this printer cannot print storage of type " + storage_class));
    }

}
