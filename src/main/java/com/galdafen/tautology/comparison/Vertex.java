package com.galdafen.tautology.comparison;

import java.util.BitSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Represents a vertex in the tautology check system. A vertex may be the
 * result of merging several vertexes linked by edges.
 */
public class Vertex {

    /**
     * IDs of edges merged into this vertex.
     */
    private BitSet edge_ids = new BitSet();

    /**
     * IDs of vertexes merged into this vertex.
     */
    private BitSet vertex_ids = new BitSet();

    /** All GREATER and GREATER-OR-EQUAL edges of this vertex. */
    private BitSet gts_and_geqs = new BitSet();

    /** GREATER-OR-EQUAL edges of this vertex. */
    private BitSet geqs = new BitSet();

    /** Value of a constant represented by the vertex. */
    private Object value;
    
    /** True if any of the vertexes merged into this vertex is an integer one. */
    private boolean isInt = false;

    /**
     * Creates a vertex with the given initial vertex id, value and integer flag.
     */
    public Vertex(int id, Object value, boolean isInt) {
        // A fresh vertex holds only its own id and no edges.
        vertex_ids.set(id);
        this.value = value;
        this.isInt = isInt;
    }

    /**
     * Creates a vertex by merging two vertexes linked with the edge
     * {@code edge_id}. Joins the fields of both vertexes and removes all
     * GREATER-OR-EQUAL self-loops that appear after the merge. Checks whether
     * the values of the two vertexes match.
     * 
     * @param vertex1
     *            first vertex
     * @param vertex2
     *            second vertex
     * @param edge_id
     *            edge that links the two vertexes above
     * @param vp
     *            provider of information about vertexes placed on edges ends
     * 
     * @throws TautologyFailedException
     *             values of vertexes being merged don't match
     */
    public Vertex(Vertex vertex1, Vertex vertex2, int edge_id, VertexProvider vp)
        throws TautologyFailedException 
    {
        add(vertex1);
        add(vertex2);
        edge_ids.set(edge_id);
        // The merged value is the first non-null value; two different non-null values make the
        // merged relations contradictory.
        if (vertex1.value != null) {
            value = vertex1.value;
            if (vertex2.value != null && !vertex2.value.equals(value)) {
                // values mismatch
                throw new TautologyFailedException(getEdgeIds());
            }
        } else {
            value = vertex2.value;
        }

        removeGeqSelfloops(vertex1, vertex2, vp);
    }
    
    /**
     * Creates a vertex by merging a set of vertexes linked with the given
     * edges. Joins the fields of all vertexes, drops the merged edges from the
     * GREATER and GREATER-OR-EQUAL edges and removes all GREATER-OR-EQUAL
     * self-loops that appear after the merge. Checks whether the values of
     * the vertexes match.
     * 
     * @param vertices
     *            vertexes to be merged in one vertex
     * 
     * @param edges
     *            edges to be merged in one vertex
     * 
     * @param vp
     *            provider of information about vertexes placed on edges ends
     * 
     * @throws TautologyFailedException
     *             values of vertexes being merged don't match
     */
    public Vertex(Set<Vertex> vertices, BitSet edges, VertexProvider vp)
        throws TautologyFailedException 
    {
        for (Vertex v : vertices)
            add(v);
        edge_ids.or(edges);
        // This runs after all add calls, so the edge ids in a thrown exception cover every merged
        // vertex.
        for (Vertex v : vertices) {
            if (value != null) {
                if (v.value != null && !v.value.equals(value)) {
                    // values mismatch
                    throw new TautologyFailedException(getEdgeIds());
                }
            } else
                value = v.value;
        }

        // Edges merged into the vertex no longer count as ordering edges leaving it.
        gts_and_geqs.andNot(edges);
        geqs.andNot(edges);
        removeGeqSelfloops(vertices, vp);
    }


    private void removeGeqSelfloops(Vertex vertex1, Vertex vertex2, VertexProvider vp) {
        Set<Vertex> vertices = new HashSet<Vertex>();
        vertices.add(vertex1);
        vertices.add(vertex2);
        removeGeqSelfloops(vertices, vp);
    }

    // Drops GREATER-OR-EQUAL edges whose end vertex is one of the merged vertexes.
    private void removeGeqSelfloops(Set<Vertex> vertices, VertexProvider vp) {
        BitSet to_remove = new BitSet();
        for (int e_id = geqs.nextSetBit(0); e_id >= 0; e_id = geqs
                .nextSetBit(e_id + 1)) {
            // A GEQ edge ending inside the merged group now points back at this vertex, and x >= x
            // always holds, so it is dropped; GT edges are kept because x > x is a contradiction.
            if (vertices.contains(vp.getEdgeEndVertex(e_id)))
                to_remove.set(e_id);
        }
        // Removal is collected first so the bit sets are not changed while being scanned.
        gts_and_geqs.andNot(to_remove);
        geqs.andNot(to_remove);
    }

    /**
     * Adds a vertex to this vertex: joins edges, vertexes, gt- and geq-edges.
     * Note that equality of vertex values is not checked.
     * 
     * @param v
     *            vertex being added
     */
    private void add(Vertex v) {
        // Value is not taken over here; the constructors set and check it after all vertexes are
        // added.
        edge_ids.or(v.edge_ids);
        vertex_ids.or(v.vertex_ids);
        gts_and_geqs.or(v.gts_and_geqs);
        geqs.or(v.geqs);
        // Integer status is sticky: one integer member makes the whole merged vertex integer.
        isInt |= v.isInt;
    }

    /**
     * Returns geqs if {@code geqs_only} true and gteqs otherwise.
     * 
     * @param geqs_only
     *            if it is true, the result is geqs
     * @return gteqs or geqs
     */
    public BitSet getGEdges(boolean geqs_only) {
        // The returned set is this vertex's own field, so changes by the caller alter the vertex.
        return geqs_only ? geqs : gts_and_geqs;
    }

    /**
     * @return IDs of edges merged into this vertex.
     */
    public BitSet getEdgeIds() {
        return edge_ids;
    }
    
    public BitSet getVertexIds() {
        return vertex_ids;
    }

    /**
     * Adds a GREATER edge to this vertex.
     * 
     * @param e_id
     *            ID of the edge being added
     */
    public void addGt(int e_id) {
        gts_and_geqs.set(e_id);
    }

    /**
     * Adds a GREATER-OR-EQUAL edge to this vertex.
     * 
     * @param e_id
     *            ID of the edge being added
     */
    public void addGeq(int e_id) {
        // A GEQ edge is recorded in both sets, so gts_and_geqs minus geqs gives the strict edges.
        gts_and_geqs.set(e_id);
        geqs.set(e_id);
    }
    
    /**
     * @return the constant value represented by this vertex, null if there is
     *         none.
     */
    public Object getValue() {
        return value;
    }
    
    /**
     * @return <code>true</code> if any of the vertexes merged into this vertex
     *         is an integer one, <code>false</code> otherwise.
     */
    public boolean isInt() {
        return isInt;
    }

    @Override
    public String toString() {
        return "gteqs = " + gts_and_geqs + ", geqs = " + geqs + ", edges = "
               + edge_ids + ", verts = " + vertex_ids;
    }

}
