package com.galdafen.jogs.storages;

import com.galdafen.jogs.filters.AnnotationFieldFilter;
import com.galdafen.jogs.filters.TrivialFieldFilter;
import com.galdafen.utils.predicates.Predicate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides object storages for ordinary objects: one level per class from the node's class up
 * to (not including) {@code Object} or a superclass whose fields cannot be read, each holding
 * the fields declared in that class less those a skip filter holds on. The chain is built once
 * per class and cloned for every node.
 */
public class ObjectStorageProvider implements StorageProvider {

    /**
     * A field is left out of snapshots if any of these holds on it.
     */
    private Predicate<Field>[] skipFilters;

    /**
     * Prototype chain per node class; shared by all threads.
     */
    private Map<Class<?>, ObjectStorage> prototypes = new HashMap<Class<?>, ObjectStorage>();

    /**
     * Skips static and transient fields and fields marked {@code @SkipInSnapshot}.
     */
    @SuppressWarnings({"unchecked"})
    public ObjectStorageProvider() {
        // The unchecked warning comes from the generic varargs array.
        this(TrivialFieldFilter.instance, AnnotationFieldFilter.defaultInstance);
    }

    /**
     * @param skipFilters a field is skipped if any of these holds on it (see the filters package)
     */
    public ObjectStorageProvider(Predicate<Field>... skipFilters) {
        this.skipFilters = skipFilters;
    }

    public Storage provideNewStorage(Class<?> edgeClass, Object node) {
        // A null node gets no storage at all, not an empty one.
        if( node == null ) {
            return null;
        }
        // Each node gets its own clone, so the cached prototype itself is never handed out.
        return getPrototype(node.getClass()).clone();
    }

    /**
     * The lock guards the HashMap and is held while makeLevel reflects, so first requests for
     * different classes wait on each other.
     */
    private synchronized ObjectStorage getPrototype(Class<?> clazz) {
        ObjectStorage prototype = prototypes.get(clazz);
        if( prototype == null ) {
            prototype = clazz == Object.class ? ObjectStorage.EMPTY_STORAGE : makeLevel(clazz);
            // Only the node class is cached; makeLevel rebuilds superclass levels for each new
            // subclass instead of reading this map.
            prototypes.put(clazz, prototype);
        }
        return prototype;
    }

    /**
     * Builds the level of the given class and, below it, the levels of its superclasses.
     */
    private ObjectStorage makeLevel(Class<?> clazz) {
        ObjectStorage level = new ObjectStorage(clazz.getName());
        List<Field> kept = new ArrayList<Field>();
        for( Field f: clazz.getDeclaredFields() ) {
            if( !skipped(f) ) {
                kept.add(f);
            }
        }
        // A level with no kept fields stays in the chain without fields, so its superclass levels
        // are still reached.
        if( !kept.isEmpty() ) {
            level.setFields(kept.toArray(new Field[kept.size()]));
        }
        Class<?> superclass = clazz.getSuperclass();
        // Levels from a module closed to this one are left out: their fields cannot be read.
        if( superclass != null && superclass != Object.class && isReadable(superclass) ) {
            level.setSuperStorage(makeLevel(superclass));
        }
        return level;
    }

    /**
     * Tells if reflection may read the non-public fields of the class (JDK 9+ modules).
     */
    static boolean isReadable(Class<?> clazz) {
        Module module = clazz.getModule();
        // Classes in the unnamed module are always readable; a named module must open the package
        // to this class's module.
        return !module.isNamed() || module.isOpen(clazz.getPackageName(), ObjectStorageProvider.class.getModule());
    }

    private boolean skipped(Field f) {
        // With no filters given, no field is skipped.
        for( Predicate<Field> filter: skipFilters ) {
            if( filter.holdsOn(f) ) {
                return true;
            }
        }
        return false;
    }
}
