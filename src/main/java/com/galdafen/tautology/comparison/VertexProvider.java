package com.galdafen.tautology.comparison;

/**
 * Provides vertexes and edges vertexes for the Graph
 */
public interface VertexProvider {
    
    /**
     * @param vertex_id
     *            ID of vertex
     * @return the vertex by its ID.
     */
    Vertex getVertex(int vertex_id);
    
    /**
     * Provides vertex placed on the edge end.
     * 
     * @param edge_id
     *            ID of edge
     * @return vertex placed on the end of the edge with given ID.
     */
    Vertex getEdgeEndVertex(int edge_id);

}
