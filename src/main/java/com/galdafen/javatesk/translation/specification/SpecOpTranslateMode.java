/*
 * Lists the modes in which a specification operation is translated.
 */
package com.galdafen.javatesk.translation.specification;

public enum SpecOpTranslateMode 
{
    PART_ELEM,
    ORACLE,
    INIT_METHOD,
    PRE_COND,
    PREDICATES_PRINT
}
