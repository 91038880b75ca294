package com.galdafen.javatesk.translation.mediator;

import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.translation.cmutil.PrettyMethodJ2Printer;
import com.galdafen.javatesk.translation.common.BaseTranslator;

/**
 * Common base of the mediator and reaction mediator translators: holds the
 * mediator method being translated, and translates the reaction methods and
 * update statements that both kinds of class may hold.
 */
public abstract class BaseMediatorTranslator<T extends BaseMediatorDataMiner> extends BaseTranslator<T> {

	/**
	 * The mediator method being translated; null outside of one.
	 */
	protected SeJava5.SE_MethodDeclaration mm_decl;

	/**
	 * The printed signature of the mediator method being translated.
	 */
	protected String mm_string_representation;

	/**
	 * A reaction method stays a method of the same name; the checker made it public.
	 */
	@Override
	public void visitSE_ReactionMediatorMethodDeclaration(SeJava5.SE_ReactionMediatorMethodDeclaration node) {
		// Set before the body is emitted: update statements inside read the modifiers and the
		// printed signature. Both are cleared on exit.
		mm_decl = node;
		mm_string_representation = PrettyMethodJ2Printer.getInstance().print(node.getDescriptor());
		nl();
		txtif_nl(node.getJavadoc() != null, "${javadoc}");
		list(node.getOptAnnotationList());
		txtAsIs_nl("@telrario.lang.annotation.ReactionMediatorMethod");
		gen_derivedModifiers(node.getModifiers());
		txt_nl("${header}");
		// The body is emitted inside enter and leave, so this-access translation knows it is in a
		// reaction method.
		tr_cont.enterReactionMediatorMethod();
		txt("${optBody}");
		tr_cont.leaveReactionMediatorMethod();
		mm_string_representation = null;
		mm_decl = null;
	}

	/**
	 * Without a reaction call the statement runs in place. With one, the statement becomes the
	 * synchronization object of the reaction event, which runs it when the event updates the
	 * model; the result storage, if any, receives the value of the registering call.
	 */
	@Override
	public void visitSE_UpdateStatement(SeJava5.SE_UpdateStatement node) {
		// mm_decl is set by the enclosing method visit and is null outside one.
		boolean isStatic = mm_decl.getModifiers().contains(Modifier.STATIC);
		tr_cont.enterUpdate();
		if (node.getOptReactionInvocation() == null) {
			// The update is left here too, because this path returns early.
			gen_updateStatement(node, getThisOrClassName(isStatic));
			tr_cont.leaveUpdate();
			return;
		}
		SeJava5.SE_InvocationResultStorage res_store = node.getOptResultStorage();
		// A declared result variable stays visible after the statement, so it is declared outside
		// the block that holds the synchronization object.
		if (res_store != null && res_store.key() == 39) {
			txt("${optResultStorage} ");
			txt_nl("${initExpr:optResultStorage.type.descriptor};");
		}
		// The outer block scopes _lv_synch_object, so several updates in one method do not declare
		// the same local twice.
		block_nl();
		txtAsIs_nl("final Runnable _lv_synch_object = new Runnable()");
		block_nl();
		txtAsIs_nl("public void run()");
		block_nl();
		// Inside the anonymous Runnable a bare this would be the Runnable, so instance updates
		// name the enclosing object with a qualified this.
		gen_updateStatement(node, isStatic ? getThisOrClassName(true) : "${.der_cn}.this");
		unblock_nl();
		// Closes the anonymous class body without a brace line, so that "};" can follow.
		popIndent();
		txtAsIs_nl("};");
		// The update is left before the reaction invocation, so the invocation is not translated
		// as update code.
		tr_cont.leaveUpdate();
		if (res_store != null) {
			txtif(res_store.key() == 39, "${optResultStorage.name.name} = ", "${optResultStorage} ");
		}
		// The flag is true only while the reaction invocation is printed.
		is_lv_synch_object_defined = true;
		txt("${optReactionInvocation}");
		is_lv_synch_object_defined = false;
		txtAsIs_nl(";");
		unblock_nl();
	}

	/**
	 * In the statement of a reaction's update, this is still the object of the reaction method.
	 */
	@Override
	public void visitThisAccessExpression(Java5.ThisAccessExpression node) {
		// Only an unqualified this is prefixed. In an inline class body, this keeps its own
		// meaning.
		txtif(tr_cont.isInsideReactionMediatorMethod() && tr_cont.isInsideUpdate() && !tr_cont.isInsideInlineClassBody()
			&& node.getOptClassName() == null, "${.der_cn}.");
		super.visitThisAccessExpression(node);
	}

	/**
	 * The statement of an update, whose exceptions fail the state update of the given object.
	 */
	private void gen_updateStatement(SeJava5.SE_UpdateStatement node, String objectOrClassName) {
		txt_try();
		gen_statement_in_block(node.getStatement());
		gen_catchTestException();
		// The throwable catch follows the test exception catch. Java rejects a catch placed after
		// a broader one.
		gen_catchThrowableHeader();
		block_nl();
		gen_throw_jtlp_Exception(
			"StateSynchronizationMethodException",
			objectOrClassName,
			mm_string_representation,
			"_lv_error",
			"true");
		unblock_nl();
	}
}
