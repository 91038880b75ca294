package com.galdafen.tautology.comparison;

/**
 * A relation between two vertexes of the Graph: directed from the start
 * (the larger operand) to the end for GREATER and GREATER-OR-EQUAL edges,
 * unordered for NOT-EQUAL ones.
 */
public class Edge {

    /** ID of the start vertex. */
    private int start;

    /** ID of the end vertex. */
    private int end;

    /** ID of the edge (the relation's number in the formula). */
    private int id;

    /**
     * No checks are made. For a NOT-EQUAL edge, the order of start and end carries no meaning.
     */
    public Edge(int start, int end, int id) {
        this.start = start;
        this.end = end;
        this.id = id;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        // For example, edge 3 from vertex 1 to vertex 2 prints as "3: 1 -> 2".
        return id + ": " + start + " -> " + end;
    }
}
