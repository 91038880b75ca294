package com.galdafen.javatesk.doclet.pages;

import com.sun.javadoc.AnnotationDesc;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.galdafen.javatesk.doclet.Config;

/**
 * Summary counter.
 */
public class SummaryCounter {

    /** The CONF. */
    static Config CONF = Config.getInstance();

    /**
     * Count sej methods.
     *
     * @param classDoc the class doc
     * @param type the qualified name of the annotation type
     * @return the int
     */
    public static int countSejMethods(ClassDoc classDoc, String type){
        // Counts annotation occurrences, not methods: two matching annotations on one method add
        // two.
        MethodDoc[] methods = classDoc.methods();
        int count = 0;
        for (MethodDoc method : methods) {
            AnnotationDesc[] annotations = method.annotations();
            for (AnnotationDesc annotation : annotations) {
                if (annotation.annotationType().qualifiedName().equals(type))
                    count++;
            }
        }
        return count;
    }

    /**
     * Count simple methods.
     *
     * @param classDoc the class doc
     * @return the int
     */
    public static int countSimpleMethods(ClassDoc classDoc){
        MethodDoc[] methods = classDoc.methods();
        int count = 0;
        for (MethodDoc method : methods) {
            AnnotationDesc[] annotations = method.annotations();
            boolean hasSuitableAnnotation = false;
            for (AnnotationDesc annotation : annotations) {
                // A method counts as simple when none of its annotations is one of the configured
                // names, which are taken from the map's values, not its keys.
                if (CONF.getSejNamesMap().containsValue(annotation.annotationType().qualifiedName())) {
                    hasSuitableAnnotation = true;
                    break;
                }
            }
            if (!hasSuitableAnnotation)
                count++;
        }
        return count;
    }


    /**
     * Count SEJ fields.
     *
     * @param classDoc the class doc
     * @param type the type
     * @return the int
     */
    public static int countSejFields(ClassDoc classDoc, String type){
        // Like countSejMethods, each matching annotation adds one, so one field can be counted
        // more than once.
        FieldDoc[] fields = classDoc.fields();
        int count = 0;
        for (FieldDoc field : fields) {
            AnnotationDesc[] annotations = field.annotations();
            for (AnnotationDesc annotation : annotations) {
                if (annotation.annotationType().qualifiedName().equals(type))
                    count++;
            }
        }
        return count;
    }

    /**
     * Count simple fields.
     *
     * @param classDoc the class doc
     * @return the int
     */
    public static int countSimpleFields(ClassDoc classDoc){
        FieldDoc[] fields = classDoc.fields();
        int count = 0;
        for (FieldDoc field : fields) {
            AnnotationDesc[] annotations = field.annotations();
            boolean hasSuitableAnnotation = false;
            for (AnnotationDesc annotation : annotations) {
                if (CONF.getSejNamesMap().containsValue(annotation.annotationType().qualifiedName())) {
                    hasSuitableAnnotation = true;
                    break;
                }
            }
            if (!hasSuitableAnnotation)
                count++;
        }
        return count;
    }

    /**
     * Count simple constructors.
     *
     * @param classDoc the class doc
     * @return the int
     */
    public static int countSimpleConstructors(ClassDoc classDoc){
        ConstructorDoc[] constructors = classDoc.constructors();
        int count = 0;
        for (ConstructorDoc constructor : constructors) {
            AnnotationDesc[] annotations = constructor.annotations();
            boolean hasSuitableAnnotation = false;
            for (AnnotationDesc annotation : annotations) {
                if (CONF.getSejNamesMap().containsValue(annotation.annotationType().qualifiedName())) {
                    hasSuitableAnnotation = true;
                    break;
                }
            }
            if (!hasSuitableAnnotation)
                count++;
        }
        return count;
    }

    /**
     * Count inner classes.
     *
     * @param classDoc the class doc
     * @param type the type
     * @return the int
     */
    public static int countInnerClasses(ClassDoc classDoc, String type){
        // Only direct inner classes are checked, not deeper nesting.
        ClassDoc[] innerClasses = classDoc.innerClasses();
        int count = 0;
        for (ClassDoc innerClass : innerClasses) {
            AnnotationDesc[] annotations = innerClass.annotations();
            for (AnnotationDesc annotation : annotations) {
                if (annotation.annotationType().qualifiedName().equals(type))
                    count++;
            }
        }
        return count;
    }

    /**
     * Count SEJ classes.
     *
     * @param classDoc the class doc
     * @param type the type
     * @return the int
     */
    public static int countSejClasses(ClassDoc classDoc, String type){
        int count = 0;
        AnnotationDesc[] annotations = classDoc.annotations();
        for (AnnotationDesc annotation : annotations) {
            // The result is 0 or 1 unless the same annotation type appears more than once.
            if (annotation.annotationType().qualifiedName().equals(type))
                count++;
        }
        return count;
    }

    /**
     * Count simple classes.
     *
     * @param classDoc the class doc
     * @return the int
     */
    public static int countSimpleClasses(ClassDoc classDoc){
        // The result is always 0 or 1, depending only on the class's own annotations; innerClasses
        // and hasInnerSuitableAnnotation do not affect it.
        int count = 0;
        AnnotationDesc[] annotations = classDoc.annotations();
        boolean hasSuitableAnnotation = false;
        ClassDoc[] innerClasses = classDoc.innerClasses();
        boolean hasInnerSuitableAnnotation = false;
        // A class with no annotations at all is simple.
        if (annotations.length == 0) {
            count++;
            return count;
        }
        for (AnnotationDesc annotation : annotations) {
            if (CONF.getSejNamesMap().containsValue(annotation.annotationType().qualifiedName())) {
                hasSuitableAnnotation = true;
                break;
            }
        }
        if (!hasSuitableAnnotation)
            count++;
        return count;
    }
}
