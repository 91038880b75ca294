/*
 * Renders storage trees as indented text, with one public print method per storage type that
 * DispatchingStoragePrinter finds by reflection. A compound storage first writes its node as
 * class@identity-hash. It then writes an opening bracket on a new line one level deeper, its
 * elements one level deeper still, and a closing bracket. Children are handed to
 * processor.printFurther together with this printer. Each such method raises indent twice and
 * lowers it twice, so output returns to the caller's level. The no-argument constructor leaves the
 * writer null, so a writer must be set before printing.
 */
package com.galdafen.jogs.printer;

import com.galdafen.jogs.SnapshotProcessor;
import com.galdafen.jogs.storages.ArrayStorage;
import com.galdafen.jogs.storages.CompoundStorage;
import com.galdafen.jogs.storages.ListStorage;
import com.galdafen.jogs.storages.MapStorage;
import com.galdafen.jogs.storages.ObjectStorage;
import com.galdafen.jogs.storages.SetStorage;
import com.galdafen.jogs.storages.Storage;
import com.galdafen.jogs.storages.ValueStorage;

import java.io.Writer;

public class TextStoragePrinter extends DispatchingStoragePrinter {

    /**
     * The separator starts each element after the first, on a line one level to the left of the
     * elements.
     */
    protected String elementsSeparator = ",   ";

    public TextStoragePrinter() {
        this(null);
    }

    public TextStoragePrinter(Writer output) {
        super(output);
    }

    protected void printTarget(Storage s) {
        write(Utils.getTrivialToString(s.getNode()));
    }

    public void printArrayStorage(ArrayStorage as, SnapshotProcessor processor) {
        printTarget(as);
        printElementsOfCompoundStorage(as, "[", "]", processor);
    }

    public void printListStorage(ListStorage ls, SnapshotProcessor processor) {
        printTarget(ls);
        printElementsOfCompoundStorage(ls, "[", "]", processor);
    }

    public void printSetStorage(SetStorage set_s, SnapshotProcessor processor) {
        printTarget(set_s);
        printElementsOfCompoundStorage(set_s, "(", ")", processor);
    }

    protected void writeElementsSeparator() {
        // With the defaults, elements sit at level 2 (8 spaces), while the separator line sits at
        // level 1 (4 spaces) followed by ",   ", so element text starts in column 8 either way.
        indent--;
        nl();
        indent++;
        write(elementsSeparator);
    }

    protected void printElementsOfCompoundStorage(CompoundStorage s, String opening, String closing, SnapshotProcessor processor) {
        // A null element array, as left for empty arrays and collections, prints inline, for
        // example " [ ]", without touching indent.
        if( s.getElementStorages() == null ) {
            write(" ");
            write(opening);
            write(" ");
            write(closing);
            return;
        }

        indent++;
        nl();
        write(opening);

        indent++;

        boolean was_first = false;
        for( Storage elem_storage: s.getElementStorages() ) {
            // The first element gets a plain newline; every later element gets the separator line
            // instead.
            if( !was_first ) {
                was_first = true;
                nl();
            } else {
                writeElementsSeparator();
            }
            processor.printFurther(elem_storage, this);
        }

        indent--;
        // The closing bracket returns to the opening bracket's level, and the last decrement
        // restores the caller's level without writing a newline.
        nl();

        write(closing);

        indent--;
    }

    public void printObjectSrorage(ObjectStorage os, SnapshotProcessor processor) {
        printTarget(os);
        // An object storage with no fields and no super storage prints inline as " { }".
        if( os.isEmpty() ) {
            write(" { }");
            return;
        }

        indent++;

        nl();
        write("{");

        indent++;

        // Starting the count at 0 gives the first field a plain newline, and later fields,
        // including inherited ones, get separators.
        printObjectFields(0, os, processor);

        indent--;
        nl();
        write("}");

        indent--;
    }

    /**
     * Writes each field as "name : value", then recurses into the super storage, where a nonzero
     * count makes its first field start with a separator.
     */
    protected int printObjectFields(int fields_count, ObjectStorage os, SnapshotProcessor processor) {
        if( os.getElementStorages() != null ) {
            for( int i = 0; i < os.getElementStorages().length; i++ ) {
                if( fields_count > 0 ) {
                    writeElementsSeparator();
                } else {
                    nl();
                }
                // Field i pairs with element storage i because ObjectStorage reads the node's
                // values in the order of its fields array.
                write(os.getFields()[i].getName());
                write(" : ");
                processor.printFurther(os.getElementStorages()[i], this);
                fields_count++;
            }
        }
        if( os.getSuperStorage() != null ) {
            fields_count += printObjectFields(fields_count, os.getSuperStorage(), processor);
        }
        return fields_count;
    }

    public void printMapStorage(MapStorage ms, SnapshotProcessor processor) {
        printTarget(ms);
        // Null keys, as left for an empty map, print inline as " ( )".
        if( ms.getKeys() == null ) {
            write(" ( )");
            return;
        }

        indent++;

        nl();
        write("(");

        indent++;

        if( ms.getKeys() != null ) {
            boolean was_first = false;

            Storage keys[] = ms.getKeys();
            Storage values[] = ms.getValues();
            for( int i = 0; i < ms.getKeys().length; i++ ) {
                // This repeats writeElementsSeparator inline, placing ",   " one level left of the
                // entries.
                if( was_first ) {
                    indent--;
                    nl();
                    write(elementsSeparator);
                    indent++;
                } else {
                    was_first = true;
                    nl();
                }

                write("<");

                // Inside an entry at level L, the key goes on its own line at L+1, then ",   " on
                // a line at L with the value right after it. With default widths, the value
                // therefore lines up with the key.
                indent++;

                nl();

                processor.printFurther(keys[i], this);

                indent--;

                nl();
                write(elementsSeparator);

                // The level is raised while the value prints so that its nested lines sit deeper
                // than the separator.
                indent++;

                processor.printFurther(values[i], this);

                indent--;

                nl();
                write(">");
            }
        }

        indent--;
        nl();
        write(")");

        indent--;
    }

    @Override
    public void printLink(Storage s) {
        // The "--> " prefix marks a link to a storage, as distinct from the node header written by
        // printTarget.
        write("--> ");
        write(Utils.getTrivialToString(s.getNode()));
    }

    public void printValueStorage(ValueStorage vs, SnapshotProcessor processor) {
        Object node = vs.getNode();
        // A null node prints nullValue, which is "null" unless it has been changed.
        if( node == null ) {
            write(nullValue);
            return;
        }

        Class<?> clazz = node.getClass();
        // The checks use exact classes; quotes are added without escaping, and every other value
        // prints through toString.
        if( clazz == String.class ) {
            write("\"" + node + "\"");
        } else if( clazz == Character.class ) {
            write("'" + node + "'");
        } else {
            write(node.toString());
        }
    }

    public String getElementsSeparator() {
        return elementsSeparator;
    }

    public void setElementsSeparator(String elementsSeparator) {
        this.elementsSeparator = elementsSeparator;
    }
}
