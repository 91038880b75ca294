package com.galdafen.jogs.storages;

/**
 * provides value storages for nodes whose class matches some class, either exactly or as a subclass
 */
public class ForcedValueProvider extends PredicatedStorageProvider {

    /**
     * When true, only the exact class matches; subclasses are excluded.
     */
    private boolean exactClassMatch = false;

    /**
     * the class this provider matches against
     */
    private Class<?> clazz;

    public ForcedValueProvider(Class<?> clazz, boolean exactClassMatch) {
        super(ValueStorage.class);
        this.clazz = clazz;
        this.exactClassMatch = exactClassMatch;
    }

    public ForcedValueProvider(boolean exactClassMatch) {
        // Leaves clazz null, so holdsOn fails with a NullPointerException on non-null nodes until
        // setClazz is called.
        this(null, exactClassMatch);
    }

    /**
     * create instance matching objects' class against parameter class
     *
     * @param clazz               the class the objects should be matched against
     */
    public ForcedValueProvider(Class<?> clazz) {
        this(clazz, false);
    }

    public boolean isExactClassMatch() {
        return exactClassMatch;
    }

    public void setExactClassMatch(boolean exactClassMatch) {
        this.exactClassMatch = exactClassMatch;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    /**
     * matches node's class with the one specified via 'clazz'
     */
    @Override
    public boolean holdsOn(Object node) {
        // Null nodes are never matched.
        if( node == null ) {
            return false;
        }
        Class<?> n_clazz = node.getClass();
        // In exact mode a null clazz simply never matches.
        if( exactClassMatch ) {
            return n_clazz == clazz;
        }
        if( clazz.isAssignableFrom(n_clazz) ) {
            return true;
        }
        return false;
    }
}
