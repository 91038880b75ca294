/*
 * Stand-in for the legacy doclet toolkit class of the same name
 * (com.sun.tools.doclets.internal.toolkit.util), which JDK 13+ no longer ship. Only the members
 * the doclet calls; raw collections as in that toolkit.
 */
package com.sun.tools.doclets.internal.toolkit.util;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.javadoc.RootDoc;
import com.sun.tools.doclets.internal.toolkit.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The index: packages, the classes the configuration generates and those of their fields,
 * methods and constructors it generates, grouped by the upper case of their first letter.
 */
public class IndexBuilder {

    private final Map<Character, List<Doc>> indexmap = new TreeMap<Character, List<Doc>>();

    public IndexBuilder(Configuration conf, boolean noDeprecated) {
        RootDoc root = conf.root;
        for (PackageDoc pkg : conf.packages) {
            if (pkg.name().length() > 0 && !(noDeprecated && Util.isDeprecated(pkg))) {
                add(pkg);
            }
        }
        for (ClassDoc cd : root.classes()) {
            // noDeprecated filters only packages here. The toolkit leaves deprecated classes and
            // members out of the index as well.
            if (!conf.isGeneratedDoc(cd)) {
                continue;
            }
            add(cd);
            addAll(cd.fields(), conf);
            addAll(cd.methods(), conf);
            addAll(cd.constructors(), conf);
        }
        Comparator<Doc> order = new Comparator<Doc>() {
            public int compare(Doc a, Doc b) {
                int c = a.name().compareToIgnoreCase(b.name());
                return c != 0 ? c : a.compareTo(b);
            }
        };
        for (List<Doc> list : indexmap.values()) {
            Collections.sort(list, order);
        }
    }

    private void addAll(ProgramElementDoc[] docs, Configuration conf) {
        for (ProgramElementDoc d : docs) {
            if (conf.isGeneratedDoc(d)) {
                add(d);
            }
        }
    }

    private void add(Doc doc) {
        Character key = Character.valueOf(Character.toUpperCase(doc.name().charAt(0)));
        List<Doc> list = indexmap.get(key);
        if (list == null) {
            list = new ArrayList<Doc>();
            indexmap.put(key, list);
        }
        list.add(doc);
    }

    /** The index letters, sorted, as Characters. */
    public Object[] elements() {
        return indexmap.keySet().toArray();
    }

    /** The docs under this letter, sorted by name; null if none. */
    public List getMemberList(Character letter) {
        return indexmap.get(letter);
    }
}
