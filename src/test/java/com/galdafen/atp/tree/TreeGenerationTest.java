/*
 * Defines a two-kind tree by hand and checks that makeChild links a field's node, or each element
 * of a list field, to its owner. It also checks that a text-generating visitor prints the tree
 * through templates naming fields, paths, list indexes, a default for null and a variable. A field
 * named bare is printed by visiting its node, so an overriding visit method applies there too,
 * while a path ending in a property prints that property's value.
 */
package com.galdafen.atp.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.galdafen.atp.text.filters.StringTextReceiver;
import com.galdafen.atp.tree.generation.TextGeneratorServer;
import com.galdafen.atp.tree.generation.TextGeneratorVisitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Parent links made by makeChild, and printing a tree through templates.
 */
public class TreeGenerationTest {

	/** A tiny tree: a Pair holds one Leaf and a list of Leaves. */
	public static class T extends TreeClass {
		public interface V extends Visitor {
			void visitLeaf(Leaf n);

			void visitPair(Pair n);
		}

		public static class Leaf extends NodeClass {
			private final String name;

			public Leaf(String name) {
				this.name = name;
			}

			public String getName() {
				return name;
			}

			public int key() {
				return 1;
			}

			public void accept(Visitor v) {
				((V) v).visitLeaf(this);
			}
		}

		public static class Pair extends NodeClass {
			private Leaf left;
			private Leaf optRight;
			private List<Leaf> items;

			public Pair(Leaf left, Leaf optRight, List<Leaf> items) {
				setLeft(left);
				this.optRight = optRight;
				// makeChild takes the field's name and comes after the assignment, so the node to
				// link is already in the field; it is called here even when the field holds null.
				makeChild("optRight");
				this.items = items;
				makeChild("items");
			}

			public Leaf getLeft() {
				return left;
			}

			public void setLeft(Leaf left) {
				this.left = left;
				makeChild("left");
			}

			public Leaf getOptRight() {
				return optRight;
			}

			public List<Leaf> getItems() {
				return items;
			}

			public int key() {
				return 2;
			}

			public void accept(Visitor v) {
				((V) v).visitPair(this);
			}
		}
	}

	static class Printer extends TextGeneratorVisitor implements T.V {
		public void visitLeaf(T.Leaf n) {
			txt("${name}");
		}

		public void visitPair(T.Pair n) {
			txt("pair ${left} ${optRight}[");
			list(n.getItems(), ", ");
			// With the test tree this prints a/c/none/ and then the sep variable: left's name, the
			// name of the item at index 1, and none because optRight is null.
			txt("] ${left.name}/${items[1].name}/${optRight?none}/${.sep}");
			block_nl();
			// Runs i from 0 up to, but not including, the item count, prints each item through the
			// visitor inside the indented block, and puts a semicolon and a line end between
			// items.
			list("i", 0, n.getItems().size(), "${items[i]}", ";" + endl);
			nl();
			unblock_nl();
		}
	}

	/** Prints leaves in upper case: must apply to leaves reached through templates too. */
	static class UpperPrinter extends Printer {
		public void visitLeaf(T.Leaf n) {
			txtAsIs(n.getName().toUpperCase());
		}
	}

	private static T.Pair tree() {
		return new T.Pair(new T.Leaf("a"), null, new ArrayList<T.Leaf>(Arrays.asList(new T.Leaf("b"), new T.Leaf("c"))));
	}

	@Test
	public void makeChildLinksChildrenAndListElementsToTheOwner() {
		T.Pair p = tree();
		assertNull(p.getParent());
		assertSame(p, p.getLeft().getParent());
		assertSame(p, p.getItems().get(0).getParent());
		assertSame(p, p.getItems().get(1).getParent());
		T.Leaf other = new T.Leaf("x");
		p.setLeft(other);
		assertSame(p, other.getParent());
		assertEquals(T.class, p.keyClass());
	}

	private static String print(Printer printer, T.Pair p, Object sep) {
		StringTextReceiver out = new StringTextReceiver();
		TextGeneratorServer server = new TextGeneratorServer(out);
		server.setFunction("generate", printer);
		printer.setVariable("sep", sep);
		printer.process(p);
		return out.getText();
	}

	@Test
	public void templatesResolvePathsAgainstTheCurrentNode() {
		String nl = TextGeneratorVisitor.endl;
		// Traced: ${optRight} is null and prints nothing, giving "pair a ["; the item list gives
		// "b, c"; then "a/c/none/" and the separator; block_nl opens the brace, each item is
		// indented by four spaces, and unblock_nl closes it on its own line.
		assertEquals("pair a [b, c] a/c/none/;{" + nl + "    b;" + nl + "    c" + nl + "}" + nl,
				print(new Printer(), tree(), ";"));
		// the subclass prints the leaves, also those named in templates; an unset variable prints nothing
		assertEquals("pair A [B, C] a/c/none/{" + nl + "    B;" + nl + "    C" + nl + "}" + nl,
				print(new UpperPrinter(), tree(), null));
	}
}
