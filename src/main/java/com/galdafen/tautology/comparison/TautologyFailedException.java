/*
 * Carries the edge ids, which are formula indices, that together produce a contradiction; Graph
 * returns them from checkTautologies.
 */
package com.galdafen.tautology.comparison;

import java.util.BitSet;

/**
 *  INV  edge_ids.size() > v1.getEdgeIds().size(),
 *                         v2.getEdgeIds().size(),
 *                         1
 */
public class TautologyFailedException extends Exception {

    private BitSet edge_ids;

    /**
     * Joins both vertices' edge ids with the failing edge.
     */
    public TautologyFailedException(Vertex v1, Vertex v2, int edge_id) {
        edge_ids = new BitSet();
        edge_ids.or(v1.getEdgeIds());
        edge_ids.or(v2.getEdgeIds());
        edge_ids.set(edge_id);
    }

    public TautologyFailedException(BitSet edgeIds) {
        edge_ids = edgeIds;
    }

    public BitSet getEdgeIds() {
        return edge_ids;
    }
}
