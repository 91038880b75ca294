package com.galdafen.java5.codemodel;

import java.util.Arrays;
import java.util.List;

/**
 * A qualified identifier: the sequence of simple names in a dotted name such as
 * <code>java.util.Map</code>. Instances do not change.
 */
public class QID {
    private final String[] ids;

    /**
     * Splits a dotted name, e.g. "java.lang" gives [java, lang]; "" gives one empty name.
     */
    public QID(String dotted) {
        // The limit -1 keeps trailing empty names, so "a." gives [a, ""] instead of [a].
        ids = dotted.split("\\.", -1);
    }

    public QID(List<String> ids) {
        // The names are copied into a new array, so later changes to the list do not reach this
        // QID.
        this.ids = ids.toArray(new String[ids.size()]);
    }

    /**
     * The name <code>prefix.last</code>.
     */
    public QID(QID prefix, String last) {
        // copyOf makes a new array one longer, so the prefix QID stays unchanged.
        ids = Arrays.copyOf(prefix.ids, prefix.ids.length + 1);
        ids[prefix.ids.length] = last;
    }

    /**
     * Takes the array without copying; pass only an array that nothing else holds.
     */
    private QID(String[] ids) {
        this.ids = ids;
    }

    /**
     * @return the number of simple names.
     */
    public int size() {
        return ids.length;
    }

    /**
     * Index 0 is the outermost name, e.g. java in java.util.Map.
     */
    public String get(int index) {
        return ids[index];
    }

    public String last() {
        // Throws ArrayIndexOutOfBoundsException for an empty QID, e.g. one from an empty list or
        // from prefix(0).
        return ids[ids.length - 1];
    }

    /**
     * @return the first n names, e.g. the package of a class name for n = size() - 1.
     */
    public QID prefix(int n) {
        // copyOf pads with null when n > size() and throws for a negative n.
        return new QID(Arrays.copyOf(ids, n));
    }

    /**
     * Joins the names with the given separator, e.g. "/" for a path.
     */
    public String toString(String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            if (i != 0)
                sb.append(separator);
            sb.append(ids[i]);
        }
        return sb.toString();
    }

    /**
     * @return the dotted name.
     */
    public String toString() {
        return toString(".");
    }

    /**
     * A QID equals a QID with the same names.
     */
    public boolean equals(Object obj) {
        return obj instanceof QID && Arrays.equals(ids, ((QID) obj).ids);
    }

    public int hashCode() {
        // Hashing the dotted string agrees with equals, because QIDs with equal names always give
        // equal strings.
        return toString().hashCode();
    }
}
