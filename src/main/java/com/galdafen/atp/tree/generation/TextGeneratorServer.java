package com.galdafen.atp.tree.generation;

import com.galdafen.atp.text.filters.IndentFilter;
import com.galdafen.atp.text.filters.LineSplitFilter;
import com.galdafen.atp.text.filters.TextReceiver;
import com.galdafen.atp.text.generation.BasicGenerator;
import com.galdafen.atp.text.generation.DefaultFunction;
import com.galdafen.atp.text.generation.Generator;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Generator that tree printers ({@link TextGeneratorVisitor}s) write through. Output goes to the
 * receiver through an {@link IndentFilter} (see {@link #incIndent()}, {@link #popIndent()}), and
 * line separators inside the text become new lines there, so that they are indented too.
 * </p>
 * <p>
 * The default function (parameters without <code>func:</code>) passes the value to the visitor
 * that is printing at the moment, that is the one whose {@link TextGeneratorVisitor#process(Object)}
 * runs innermost, so that nodes named in a template are printed by that visitor. With no visitor
 * at work a value is printed by its <code>toString()</code>. A null value prints nothing.
 * </p>
 */
public class TextGeneratorServer extends BasicGenerator {

	public TextGeneratorServer(TextReceiver receiver) {
		// The order matters: text is split into lines before it reaches the indent filter, so
		// every line is indented.
		this(new IndentFilter(receiver));
	}

	private TextGeneratorServer(IndentFilter indent) {
		super(new LineSplitFilter(indent), new VisitorFunction(), "${", "}");
		this.indent = indent;
	}

	/**
	 * Ends the current line.
	 */
	public void nl() {
		client.nl();
	}

	/**
	 * Indents the following lines one step more, until {@link #popIndent()}.
	 */
	public void incIndent() {
		indent.incIndent();
	}

	/**
	 * Returns to the indentation before the last {@link #incIndent()}.
	 */
	public void popIndent() {
		indent.popIndent();
	}

	void pushVisitor(TextGeneratorVisitor visitor) {
		// A stack, because printers nest when a node's template prints other nodes. Pushes and
		// pops must pair, as process pairs them in a finally block.
		visitors.add(visitor);
	}

	void popVisitor() {
		// A pop without a matching push throws IndexOutOfBoundsException.
		visitors.remove(visitors.size() - 1);
	}

	TextGeneratorVisitor getCurrentVisitor() {
		return visitors.isEmpty() ? null : visitors.get(visitors.size() - 1);
	}

	/** The default function: hands values to the current visitor. */
	private static class VisitorFunction extends DefaultFunction {
		public void process(Object arg) {
			// A null value prints nothing, before any visitor sees it.
			if (arg == null)
				return;
			Generator g = generator;
			// Only a TextGeneratorServer keeps visitors. Under any other generator, values are
			// printed by the default function.
			TextGeneratorVisitor v = g instanceof TextGeneratorServer ? ((TextGeneratorServer) g).getCurrentVisitor() : null;
			if (v != null)
				v.process(arg);
			else
				super.process(arg);
		}
	}

	private final IndentFilter indent;

	private final List<TextGeneratorVisitor> visitors = new ArrayList<TextGeneratorVisitor>();
}
