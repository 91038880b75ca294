/*
 * Declares a package-private Error type that adds nothing beyond its serialization identifier.
 */
package com.galdafen.javatesk.semantics;

class JavaReflectBugException
    extends Error
{
    private static final long serialVersionUID = 3661526049025026178L;
}
