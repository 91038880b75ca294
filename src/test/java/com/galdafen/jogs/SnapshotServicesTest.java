/*
 * Exercises snapshots of object graphs. makeSnapshot records the graph reached from a root,
 * isRootEquiv compares the live graph with that record, restoreRoot writes the recorded state
 * back, and areEquiv compares two graphs through their snapshots. The tests show that transient
 * and @SkipInSnapshot fields are ignored. They also show that sharing and cycles must match
 * one-to-one, that sets and maps compare in any order, and that restoring keeps object identity.
 * One services instance serves each test.
 */
package com.galdafen.jogs;

import com.galdafen.jogs.filters.SkipInSnapshot;
import com.galdafen.jogs.printer.AbstractStoragePrinter;
import com.galdafen.jogs.printer.Utils;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.*;

public class SnapshotServicesTest {

    /**
     * next allows cycles, and other is untyped so it can hold an array or a shared item. cache is
     * transient and skipped is annotated, and neither is compared or restored.
     */
    static class Item {
        String name;
        Item next;
        Object other;
        transient int cache;
        @SkipInSnapshot Object skipped;

        Item(String name) {
            this.name = name;
        }
    }

    /**
     * Extends Item so that change kind 1 reaches a field declared in the superclass. It adds an
     * array and the three collection kinds.
     */
    static class Bag extends Item {
        int[] counts = {1, 2};
        List<Object> list = new ArrayList<Object>();
        Map<Object, Object> map = new HashMap<Object, Object>();
        Set<Object> set = new LinkedHashSet<Object>();

        Bag(String name) {
            super(name);
        }
    }

    private final SnapshotServices services = new SnapshotServices();

    /** root -> b -> root (cycle); b also sits in root's list, map and set. */
    private static Bag graph() {
        Bag root = new Bag("root");
        Item b = new Item("b");
        root.next = b;
        b.next = root;
        root.list.add(b);
        root.map.put("b", b);
        root.set.add(b);
        // An Object[] in other lets change kind 6 alter an array element.
        root.other = new Object[] {b, "s"};
        return root;
    }

    /**
     * Kinds 0 to 6 each change one place, and any other value, here 7, rewires the cycle.
     */
    private static void change(Bag root, int kind) {
        switch (kind) {
            case 0: root.next.name = "x"; break;          // field of an object reached through a cycle
            case 1: root.name = "x"; break;               // field declared in the superclass
            case 2: root.counts[1] = 7; break;
            case 3: root.list.add(0, "x"); break;
            case 4: root.map.put("b", "x"); break;
            case 5: root.set.clear(); break;
            case 6: ((Object[]) root.other)[0] = root; break;
            default: root.next.next = root.next; break;   // re-routes the cycle
        }
    }

    @Test
    public void snapshotSeesEveryChangeAndRestoreUndoesIt() {
        // The bound 8 covers kinds 0 to 7. A fresh graph for each kind keeps the changes from
        // adding up.
        for (int kind = 0; kind < 8; kind++) {
            Bag root = graph();
            // b is kept to check that restoring puts the very same instances back. For example,
            // kind 3 puts "x" at index 0, and after the restore get(0) must be b again. Kind 7
            // makes b.next point to b, and after the restore it must point to root.
            Item b = root.next;
            Snapshot snapshot = services.makeSnapshot(root);
            change(root, kind);
            assertFalse("change " + kind, services.isRootEquiv(snapshot));
            services.restoreRoot(snapshot);
            assertTrue("change " + kind, services.isRootEquiv(snapshot));
            assertSame(b, root.list.get(0));
            assertSame(b, root.map.get("b"));
            assertSame(root, b.next);
        }
    }

    @Test
    public void skippedFieldsAreNeitherComparedNorRestored() {
        Item item = new Item("i");
        Snapshot snapshot = services.makeSnapshot(item);
        // Both fields change, yet the graph still counts as equal. The restore leaves cache at 5.
        item.cache = 5;
        item.skipped = "x";
        assertTrue(services.isRootEquiv(snapshot));
        services.restoreRoot(snapshot);
        assertEquals(5, item.cache);
    }

    /**
     * Each side gets its own snapshot, and the two graphs are compared through them.
     */
    private boolean equiv(Object a, Object b) {
        return services.areEquiv(a, services.makeSnapshot(a), b, services.makeSnapshot(b));
    }

    @Test
    public void sharingAndCyclesMustMatchOneToOne() {
        // sharing points next and other at one object, while twins points them at two objects with
        // the same content. The values match, but the sharing differs, so the graphs are unequal
        // in both directions.
        Item shared = new Item("s"), sharing = new Item("p");
        sharing.next = shared;
        sharing.other = shared;
        Item twins = new Item("p");
        twins.next = new Item("s");
        twins.other = new Item("s");
        assertFalse(equiv(sharing, twins));
        assertFalse(equiv(twins, sharing));

        // self is a one-node cycle and ring is a two-node cycle of equal names. They are unequal,
        // but ring matches its own second node and an identical separate ring.
        Item self = new Item("c");
        self.next = self;
        Item ring = new Item("c");
        ring.next = new Item("c");
        ring.next.next = ring;
        assertFalse(equiv(self, ring));
        assertTrue(equiv(ring, ring.next));
        Item otherRing = new Item("c");
        otherRing.next = new Item("c");
        otherRing.next.next = otherRing;
        assertTrue(equiv(ring, otherRing));
    }

    @Test
    public void setsAndMapsCompareInAnyOrder() {
        // s2 and m2 get the items in reverse order. Item does not override equals, so the elements
        // must be matched by content, not by lookup.
        Set<Object> s1 = new LinkedHashSet<Object>(), s2 = new LinkedHashSet<Object>();
        Map<Object, Object> m1 = new LinkedHashMap<Object, Object>(), m2 = new LinkedHashMap<Object, Object>();
        for (int i = 0; i < 3; i++) {
            s1.add(new Item("" + i));
            s2.add(new Item("" + (2 - i)));
            m1.put(new Item("" + i), i);
            m2.put(new Item("" + (2 - i)), 2 - i);
        }
        assertTrue(equiv(s1, s2));
        assertTrue(equiv(m1, m2));
        // The new Item("0") is a fourth key, distinct by identity. m2 now has 4 entries against 3
        // in m1.
        m2.put(new Item("0"), 1);
        assertFalse(equiv(m1, m2));
    }

    @Test
    public void arraysAndMapsAreRestoredInPlace() {
        // The restore writes the old values into the same array object.
        int[] ints = {1, 2, 3};
        Snapshot snapshot = services.makeSnapshot(ints);
        ints[0] = 9;
        services.restoreRoot(snapshot);
        assertArrayEquals(new int[] {1, 2, 3}, ints);

        List<Object> value = new ArrayList<Object>();
        value.add("v");
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("k", value);
        snapshot = services.makeSnapshot(map);
        // After the restore, "other" is gone and "k" maps to the same list instance again, with
        // its content "v" back.
        map.remove("k");
        map.put("other", 1);
        value.clear();
        services.restoreRoot(snapshot);
        assertEquals(1, map.size());
        assertSame(value, map.get("k"));
        assertEquals("v", value.get(0));
    }

    @Test
    public void textPrinterPrintsSharedObjectsAsLinks() {
        // The list contains itself, so it must print as a "-->" link. A plain Object has no fields
        // and prints "{ }".
        List<Object> list = new ArrayList<Object>();
        list.add("s");
        list.add('c');
        list.add(list);
        list.add(new Object());
        list.add(null);
        list.add(new StringBuilder("sb"));   // its fields are closed to reflection: printed whole
        // The text printer must be set before getPrinter is read. setPrintToString makes the
        // printer collect its output in its writer.
        services.setTextPrinter();
        AbstractStoragePrinter printer = ((AbstractStoragePrinter) services.getPrinter()).setPrintToString();
        services.printAsNew(list);
        // self is both the header line and the target text of the link back to the list. Elements
        // are indented by 8, and each one after the first starts with ",   ".
        String self = Utils.getTrivialToString(list), n = Utils.endl;
        assertEquals(self + n + "    [" + n + "        \"s\"" + n + "    ,   'c'" + n
                + "    ,   --> " + self + n + "    ,   " + Utils.getTrivialToString(list.get(3)) + " { }" + n
                + "    ,   null" + n + "    ,   sb" + n + "    ]", printer.getWriter().toString());
    }
}
