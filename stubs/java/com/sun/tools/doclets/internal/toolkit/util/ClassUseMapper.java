/*
 * Stand-in for the legacy doclet toolkit class of the same name
 * (com.sun.tools.doclets.internal.toolkit.util), which JDK 13+ no longer ship. Only the members
 * the doclet calls; raw collections as in that toolkit.
 */
package com.sun.tools.doclets.internal.toolkit.util;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.ExecutableMemberDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.ParameterizedType;
import com.sun.javadoc.Type;
import com.sun.tools.doclets.internal.toolkit.Configuration;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Which classes use which, among the classes and members the configuration generates: a class
 * uses the types of its superclass, interfaces, fields, and of the parameters, results and
 * exceptions of its methods and constructors (type arguments included).
 */
public class ClassUseMapper {

    /** Qualified class name to the Set of ClassDocs that use that class. */
    public final Map classToClass = new HashMap<String, Set<ClassDoc>>();

    private final Configuration conf;

    /**
     * classtree is ignored in this stub. The toolkit's mapper walks it to record subclasses,
     * subinterfaces and implementing classes.
     */
    public ClassUseMapper(Configuration conf, ClassTree classtree) {
        this.conf = conf;
        for (ClassDoc cd : conf.root.classes()) {
            if (!conf.isGeneratedDoc(cd)) {
                continue;
            }
            use(cd, cd.superclassType());
            for (Type t : cd.interfaceTypes()) {
                use(cd, t);
            }
            for (FieldDoc f : cd.fields()) {
                if (conf.isGeneratedDoc(f)) {
                    use(cd, f.type());
                }
            }
            for (MethodDoc m : cd.methods()) {
                if (conf.isGeneratedDoc(m)) {
                    use(cd, m.returnType());
                    useExecutable(cd, m);
                }
            }
            for (ConstructorDoc c : cd.constructors()) {
                if (conf.isGeneratedDoc(c)) {
                    useExecutable(cd, c);
                }
            }
        }
    }

    private void useExecutable(ClassDoc user, ExecutableMemberDoc m) {
        for (Parameter p : m.parameters()) {
            use(user, p.type());
        }
        for (Type t : m.thrownExceptionTypes()) {
            use(user, t);
        }
    }

    @SuppressWarnings("unchecked")
    private void use(ClassDoc user, Type type) {
        if (type == null) {
            return;
        }
        ParameterizedType pt = type.asParameterizedType();
        if (pt != null) {
            for (Type arg : pt.typeArguments()) {
                use(user, arg);
            }
        }
        ClassDoc used = type.asTypeVariable() == null ? type.asClassDoc() : null;
        if (used == null || used == user || !conf.isGeneratedDoc(used)) {
            return;
        }
        Set<ClassDoc> users = (Set<ClassDoc>) classToClass.get(used.qualifiedName());
        if (users == null) {
            users = new TreeSet<ClassDoc>();
            classToClass.put(used.qualifiedName(), users);
        }
        users.add(user);
    }
}
