/*
 * Marker annotation for fields, kept at runtime so AnnotationFieldFilter.defaultInstance can
 * detect it reflectively.
 */
package com.galdafen.jogs.filters;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SkipInSnapshot {

}
