/*
 * Emits the translated header of a reaction mediator class: the javadoc if present, its
 * annotations, a fixed reaction-mediator marker annotation, derived modifiers and a class line
 * with optional type parameters, then a block holding the translated members.
 */
package com.galdafen.javatesk.translation.mediator;

import com.galdafen.javatesk.SeJava5;

public class ReactionMediatorTranslator extends
		BaseMediatorTranslator<ReactionMediatorDataMiner> {

	@Override
	public void visitSE_ReactionMediatorClassDeclaration(
			SeJava5.SE_ReactionMediatorClassDeclaration node) {
	
		nl();
		txtif_nl(node.getJavadoc() != null, "${javadoc}");
		
		list(node.getOptAnnotationList());
		
		txtAsIs_nl("@telrario.lang.annotation.ReactionMediatorClass");
		
		gen_derivedModifiers(node.getModifiers());
		
		txt_nl("class ${name}${optTypeParameters?}");
		
		// The indented clause section appears only when there is a superclass or at least one
		// interface, and the implements list starts on its own line.
		if ( node.getOptSuperClass() != null || node.sizeOptInterfaceList() > 0 ) {
			
			indent();
			
			txtif(node.getOptSuperClass() != null, "extends ${optSuperClass}");
			
			if ( node.sizeOptInterfaceList() > 0 ) {
				nl(); txtAsIs("implements "); 
				list(node.getOptInterfaceList(), ", ");
			}
			
			outdent();
		}
		
		block_nl();
		traverseNodeList(node.getTypeBody().getOptMemberList());
		unblock_nl();
	}
}
