/*
 * Snapshots a small object graph in which nodes point to their parents and share objects through a
 * map, then changes it in several ways and checks it against the snapshot three times: right after
 * the snapshot, after the changes and after restoreRoot. Last it switches the services to a text
 * printer that writes into a string and prints the snapshot through it.
 */
package examples.snapshot;

import com.galdafen.jogs.Snapshot;
import com.galdafen.jogs.SnapshotServices;
import com.galdafen.jogs.printer.AbstractStoragePrinter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Snapshots an object graph with lists, maps, arrays and a cycle, changes it, sees that it no
 * longer matches the snapshot, restores it and prints it.
 */
public class SnapshotExample {

    /** A tree node that points back to its parent: the graph has cycles. */
    static class Node {
        String name;
        Node parent;
        List<Node> children = new ArrayList<Node>();
        int[] scores;
        Map<String, Object> tags = new HashMap<String, Object>();

        /**
         * Registering with the parent here is what creates the cycle: the parent lists the child
         * and the child points back to the parent.
         */
        Node(String name, Node parent, int... scores) {
            this.name = name;
            this.parent = parent;
            // The varargs array itself is stored, so a later write such as leaf.scores[0] = 30
            // changes this node's own array.
            this.scores = scores;
            if (parent != null) {
                parent.children.add(this);
            }
        }
    }

    public static void main(String[] args) {
        Node root = new Node("root", null, 1, 2);
        Node leaf = new Node("leaf", root, 3);
        // A second path to leaf, through the map, so the same object is reachable twice.
        root.tags.put("first", leaf);
        root.tags.put("names", new String[] {"a", "b"});

        SnapshotServices services = new SnapshotServices();
        Snapshot snapshot = services.makeSnapshot(root);
        System.out.println("equivalent after snapshot: " + services.isRootEquiv(snapshot));

        leaf.name = "renamed";
        leaf.scores[0] = 30;
        // Changes two lists: the constructor appends "extra" to leaf.children, and this line also
        // adds it to root.children.
        root.children.add(new Node("extra", leaf));
        root.tags.remove("first");
        ((String[]) root.tags.get("names"))[1] = "z";
        System.out.println("equivalent after changes: " + services.isRootEquiv(snapshot));

        services.restoreRoot(snapshot);
        System.out.println("equivalent after restore: " + services.isRootEquiv(snapshot));
        // Each value printed here was changed above, so this line shows whether the restore
        // brought back the name, the score, the child count and the tag that is leaf itself.
        System.out.println("leaf: " + leaf.name + ", score " + leaf.scores[0] + ", children of root "
                + root.children.size() + ", first tag is leaf: " + (root.tags.get("first") == leaf));

        services.setTextPrinter();
        // setTextPrinter must run first so that getPrinter returns the printer this cast expects;
        // setPrintToString returns that printer, so the chain keeps it.
        AbstractStoragePrinter printer = ((AbstractStoragePrinter) services.getPrinter()).setPrintToString();
        services.printRoot(snapshot);
        System.out.println(printer.getWriter());
    }
}
