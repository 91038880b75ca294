package com.galdafen.java5.codemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class QIDTest {

    @Test
    public void classNameSplitsIntoPackageAndPath() {
        // as the class loader does: package prefix, file path, simple name
        QID name = new QID("java.util.Map");
        assertEquals(3, name.size());
        assertEquals("Map", name.last());
        // prefix(n) keeps the first n ids, so size() - 1 drops the simple name and leaves the
        // package.
        assertEquals(new QID("java.util"), name.prefix(name.size() - 1));
        assertEquals("java/util/Map", name.toString("/"));
        assertEquals("java.util.Map", name.toString());
    }

    @Test
    public void prefixAndNameComposeBack() {
        QID name = new QID(Arrays.asList("a", "b", "C"));
        assertEquals(name, new QID(name.prefix(2), "C"));
        // Equal names built in different ways must hash the same to work as map keys.
        assertEquals(name.hashCode(), new QID(name.prefix(2), "C").hashCode());
        assertFalse(name.equals(name.prefix(2)));
        // an empty prefix stands for the root package
        assertEquals(0, name.prefix(0).size());
        // The root's "" has one empty id, while prefix(0) has none, yet both print as "".
        assertEquals("", name.prefix(0).toString());
        // the root package's name is one empty id
        assertEquals(1, new QID("").size());
    }
}
