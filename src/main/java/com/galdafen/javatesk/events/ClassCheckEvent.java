/*
 * Compile event that carries a Java class and one of four checking stages it has completed;
 * getKind always answers CLASS_CHECK, so listeners can cast on that kind.
 */
package com.galdafen.javatesk.events;

import com.galdafen.java5.codemodel.IJavaClass;

public class ClassCheckEvent extends ICompileEvent<ClassCheckEvent.Status> {
	/**
	 * Unlike the compilation-unit stages, there is no parse stage here, but there is an
	 * inheritance stage.
	 */
	public enum Status {
    	CONTAINERHEADER_COMPLETE,
        INHERITANCE_COMPLETE,
        INTERFACE_COMPLETE,
        BODYCHECKING_COMPLETE
    }

	@Override
    public EventKind getKind() {
	    return EventKind.CLASS_CHECK;
    }

	private IJavaClass cls;

	public ClassCheckEvent(IJavaClass cls, Status status) {
	    super(status);
	    this.cls = cls;
    }

	public IJavaClass getJavaClass() {
		return cls;
	}
}
