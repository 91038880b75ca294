package com.galdafen.atp.tree.generation;

import com.galdafen.atp.text.generation.DefaultFunction;
import com.galdafen.atp.text.generation.Function;
import com.galdafen.atp.text.generation.Generator;
import com.galdafen.atp.tree.Node;
import com.galdafen.atp.tree.Visitor;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Base of tree printers. A printer is a {@link Function} and works only after it has been
 * registered in a {@link TextGeneratorServer} (<code>server.setFunction(name, printer)</code>):
 * all output, variables and functions go through that server.
 * </p>
 * <p>
 * {@link #txt(String)} expands the <code>${...}</code> parameters of a template (see
 * {@link com.galdafen.atp.text.generation.BasicGenerator}); a path without a leading dot is read
 * from the current node, which is the node being visited by {@link #process(Object)}, or the one
 * set by {@link #pushNode(Node)}. The values of parameters without a function name are printed by
 * {@link #process(Object)} of the visitor at work, so a subclass that overrides a visit method
 * also prints the nodes reached through templates.
 * </p>
 */
public class TextGeneratorVisitor extends DefaultFunction implements Visitor {

	/** The platform line separator. Inside text it starts a new (indented) line. */
	public static final String endl = System.getProperty("line.separator");

	public TextGeneratorVisitor() {
	}

	/**
	 * Prints arg: a node is visited by this visitor, being the current node meanwhile; null prints
	 * nothing; a list prints its nodes one after another; anything else is printed as is by its
	 * <code>toString()</code>.
	 */
	@SuppressWarnings("unchecked")
	public void process(Object arg) {
		if (arg == null)
			return;
		if (arg instanceof Node) {
			Node node = (Node) arg;
			// Fetched before anything is pushed, so a visitor that is not registered fails without
			// changing state.
			TextGeneratorServer server = server();
			// The node is pushed before the visitor and both are popped in reverse order in
			// finally. An exception in accept therefore leaves the stacks and the current node as
			// they were.
			pushNode(node);
			server.pushVisitor(this);
			try {
				node.accept(this);
			} finally {
				server.popVisitor();
				popNode();
			}
		} else if (arg instanceof List)
			list((List<? extends Node>) arg);
		else
			txtAsIs(arg.toString());
	}

	/**
	 * Makes node the current node until the matching {@link #popNode()}.
	 */
	public void pushNode(Node node) {
		// Saves the previous value of the default variable, so nested pushes restore the outer
		// nodes one by one.
		nodes.add(setVariable(Generator.DEFAULT_NAME, node));
	}

	/**
	 * Restores the current node from before the matching {@link #pushNode(Node)}.
	 */
	public void popNode() {
		// Restoring a null previous value removes the default variable. An unmatched call throws.
		setVariable(Generator.DEFAULT_NAME, nodes.remove(nodes.size() - 1));
	}

	/** Prints the template str, expanding its parameters. */
	public void txt(String str) {
		server().txt(str);
	}

	/** Prints str as it is. */
	public void txtAsIs(String str) {
		server().txtAsIs(str);
	}

	public void nl() {
		server().nl();
	}

	public void incIndent() {
		server().incIndent();
	}

	public void popIndent() {
		server().popIndent();
	}

	/** Prints "{", ends the line and indents the following lines. */
	public void block_nl() {
		txtAsIs("{");
		nl();
		incIndent();
	}

	/** Undoes the indentation of {@link #block_nl()}, prints "}" and ends the line. */
	public void unblock_nl() {
		// The indentation is undone before "}" is printed, so the brace lines up with the line
		// that opened the block.
		popIndent();
		txtAsIs("}");
		nl();
	}

	/** Prints the template t if o is not null. */
	public void txtif(Object o, String t) {
		if (o != null)
			txt(t);
	}

	/** Prints the template t if o is not null, else f. */
	public void txtif(Object o, String t, String f) {
		txt(o != null ? t : f);
	}

	public void txtif(boolean cond, String t) {
		if (cond)
			txt(t);
	}

	public void txtif(boolean cond, String t, String f) {
		txt(cond ? t : f);
	}

	/** Prints the nodes one after another. */
	public void list(List<? extends Node> list) {
		list(list, "");
	}

	/** Prints the nodes with the template separator between them. */
	public void list(List<? extends Node> list, String separator) {
		boolean first = true;
		for (Node n : list) {
			// The separator is a template as well and comes only between nodes: three nodes get
			// two separators.
			if (!first)
				txt(separator);
			first = false;
			process(n);
		}
	}

	/**
	 * Prints the template t for each value of the variable index from start to end - 1, with the
	 * template separator between them. The variable has its old value again afterwards.
	 */
	public void list(String index, int start, int end, String t, String separator) {
		// The old value is restored even if a template throws, so nested loops can use the same
		// name. A null old value removes the variable.
		Object old = getVariable(index);
		try {
			// Start 0 and end 3 print t for i = 0, 1 and 2. An end at or below start prints
			// nothing.
			for (int i = start; i < end; i++) {
				if (i > start)
					txt(separator);
				setVariable(index, Integer.valueOf(i));
				txt(t);
			}
		} finally {
			setVariable(index, old);
		}
	}

	/** Returns the previous value; null removes the variable. */
	public Object setVariable(String name, Object value) {
		return server().setVariable(name, value);
	}

	public Object getVariable(String name) {
		return server().getVariable(name);
	}

	/** Returns the function registered before; null removes it. */
	public Function setFunction(String name, Function function) {
		return server().setFunction(name, function);
	}

	private TextGeneratorServer server() {
		// generator stays null until the visitor is registered, so every output call throws here
		// before that.
		if (generator == null)
			throw new IllegalStateException("the visitor is not registered in a TextGeneratorServer");
		// Registration in any other kind of Generator makes this cast throw ClassCastException.
		return (TextGeneratorServer) generator;
	}

	/** Current nodes saved by pushNode. */
	private final List<Object> nodes = new ArrayList<Object>();
}
