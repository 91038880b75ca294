/*
 * Compile event that carries a compilation unit and one of four stages it has completed, from
 * parsing through body checking; getKind always answers COMPILATIONUNIT_CHECK, so listeners can
 * use the kind to pick this cast.
 */
package com.galdafen.javatesk.events;

import com.galdafen.java5.codemodel.ICompilationUnit;

public class CompilationUnitCheckEvent extends ICompileEvent<CompilationUnitCheckEvent.Status> {
    public enum Status {
        PARSE_COMPLETE,
        CONTAINERHEADER_COMPLETE,
        INTERFACE_COMPLETE,
        BODYCHECKING_COMPLETE
    }
	
	@Override
    public EventKind getKind() {
	    return EventKind.COMPILATIONUNIT_CHECK;
    }
	
	private ICompilationUnit cUnit;

	public CompilationUnitCheckEvent(ICompilationUnit cUnit, Status status) {
	    super(status);
	    this.cUnit = cUnit;
    }

	public ICompilationUnit getCompilationUnit() {
		return cUnit;
	}
}
