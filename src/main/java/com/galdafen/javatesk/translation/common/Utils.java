/*
 * Static helpers for translation passes: they climb past parenthesized expressions to a node's
 * real parent, read a declared variable's type, print qualified names, escape text for string
 * literals, classify statements and collect expression types. Node kinds are recognised by their
 * numeric key.
 */
package com.galdafen.javatesk.translation.common;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaVariable;

import java.util.ArrayList;
import java.util.List;

public class Utils {
    public static final ArrayList<IJavaType> EmptyList = new ArrayList<IJavaType>();

    /**
     * Keeps the last four digits of the millisecond clock, so a value ending in 0123 gives "0123";
     * the suffix repeats every 10000 ms.
     */
    public static String getTimeSuffix() {
        long cur_mill = System.currentTimeMillis();
        String suffix = new Long(cur_mill).toString();
        suffix = suffix.substring(suffix.length() - 4);
        return suffix;
    }


    /**
     * Result of getUnParenthesizedParentAndSubTreePair: the first non-parenthesized ancestor, and
     * its child on the path up from the start node.
     */
    public static class ParentAndSubTreeRootPair {
        Node parent;
        Node subTreeRoot;

        public Node getParent() {
            return parent;
        }

        public Node getSubTreeRoot() {
            return subTreeRoot;
        }

        public ParentAndSubTreeRootPair(Node parent, Node subTreeRoot) {
            this.parent = parent;
            this.subTreeRoot = subTreeRoot;
        }
    }


    // 108 is the node key of a parenthesized expression
    public static Node getUnParenthesizedParent(Node node) {
        // For x in (( x )) + y, this climbs past both parenthesized nodes and returns the additive
        // node.
        node = node.getParent();
        while (node.key() == 108)
            node = node.getParent();
        return node;
    }

    //forms pair <ParentNode, SubTree>
    public static ParentAndSubTreeRootPair getUnParenthesizedParentAndSubTreePair(Node node) {
        // subTree trails one step behind node. When the loop ends, it is the outermost
        // parenthesized wrapper, or the start node itself when its parent is not parenthesized;
        // the two checks below assert exactly that.
        Node subTree = null;
        subTree = node;
        node = node.getParent();
        while (node.key() == 108) {
            subTree = node;
            node = node.getParent();
        }
        DebugUtils.checkTrue(subTree.getParent() == node, "mistaken algorithm");
        DebugUtils.checkTrue(!(subTree == node && subTree.key() == 108), "mistaken algorithm");
        return new ParentAndSubTreeRootPair(node, subTree);

    }


    /**
     * Goes from the declarator's name to its descriptor, which is cast to a variable, and reads
     * the type from that variable's declared type.
     */
    public static IJavaType getTypeFromVarDecl(Node n) {
        // 47 is the node key of a variable declarator
        DebugUtils.checkTrue(n.key() == 47, "not var decl was given");
        Java5.VariableDeclarator vd = (Java5.VariableDeclarator) n;
        IJavaVariable ijv = (IJavaVariable) vd.getName().getName().getDescriptor();
        return ijv.getType().getType();

    }

    /**
     * Each identifier is written with a leading dot and the first dot is deleted afterwards, so a,
     * b, c gives "a.b.c". The name must hold at least one identifier, because deleteCharAt(0) on
     * an empty buffer throws.
     */
    public static String printQID(Java5.QualifiedIdentifier qid) {
        StringBuffer res = new StringBuffer();
        for (int i = 0; i < qid.sizeIdentifierList(); i++) {
            res.append(".");
            res.append(qid.getIdentifierList(i).getValue());
        }
        res.deleteCharAt(0);
        return res.toString();
    }

    /**
     * Escapes backslashes and double quotes for use inside a Java string literal, so a"b\ becomes
     * a\"b\\. A single pass over the input means the added backslashes are never escaped again.
     */
    public static String replaceQuotes(String s) {
        StringBuffer sb = new StringBuffer();
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\\') {
                sb.append("\\" + "\\");
            } else if (c[i] == '"') sb.append("\\").append("\"");
            else sb.append(c[i]);
        }
        return sb.toString();
    }

    public static boolean entailsIrrelevantContext(Java5.Statement st) {
        int st_key = st.key();
        // node keys of the statements that entail an irrelevant context
        return st_key == 85
                || st_key == 89
                || st_key == 82
                || st_key == 83
                || st_key == 95
                || st_key == 46;

    }

    /**
     * Types come out in list order, and an empty list gives an empty array.
     */
    public static IJavaType[] getExprTypes(List<Java5.Expression> exprs) {
        IJavaType[] argTypes = new IJavaType[exprs.size()];
        int i = 0;
        for (Java5.Expression e : exprs) {
            argTypes[i] = e.getExpressionType();
            i++;
        }
        return argTypes;
    }

    private Utils() {  //it is static utility class
    }
}
