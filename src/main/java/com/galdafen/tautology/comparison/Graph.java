/*
 * Builds a comparison graph over expressions and returns the formula ids behind the first
 * contradiction found. Vertices are keyed by expression text. Equalities merge vertices at once,
 * inequalities go to neqs, and addGt/addGeq record directed edges from the greater to the smaller
 * side, keyed by formula id. checkTautologies then runs, in order, the >= cycle merge, the !=
 * check, the strict cycle check and the integer chain check.
 */
package com.galdafen.tautology.comparison;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Graph implements VertexProvider {

    /**
     * Maps expression text to vertex id, so the same text used in several formulas shares one
     * vertex.
     */
    private Map<String, Integer> vertex_ids = new HashMap<String, Integer>();
    private List<Vertex> vertices = new ArrayList<Vertex>();
    private List<Edge> edges = new ArrayList<Edge>();
    private Set<Edge> neqs = new HashSet<Edge>();
    /**
     * Edge ids of the first equality whose merge failed; once set, checkTautologies returns them
     * without further checks.
     */
    private BitSet eq_val_taut_fault_edge_ids;

    public int addVertex(String str_id, Object value, boolean isInt) {
        if (vertex_ids.containsKey(str_id)) return vertex_ids.get(str_id);
        int id = vertices.size();
        Vertex v = new Vertex(id, value, isInt);
        vertices.add(v);
        vertex_ids.put(str_id, id);
        return id;
    }

    public void addEq(int vertex_id1, int vertex_id2, int edge_id) {
        try {
            createUnionVertex(vertex_id1, vertex_id2, edge_id);
        } catch (TautologyFailedException e) {
            if (eq_val_taut_fault_edge_ids == null) {
                eq_val_taut_fault_edge_ids = e.getEdgeIds();
            }
        }
    }

    public void addNeq(int vertex_id1, int vertex_id2, int edge_id) {
        neqs.add(newEdge(vertex_id1, vertex_id2, edge_id));
    }

    public void addGt(int start, int end, int edge_id) {
        newEdge(start, end, edge_id);
        getVertex(start).addGt(edge_id);
    }

    public void addGeq(int start, int end, int edge_id) {
        newEdge(start, end, edge_id);
        getVertex(start).addGeq(edge_id);
    }

    /**
     * Edge ids are formula indices and need not be contiguous, so the list is padded with nulls up
     * to edge_id; e.g. ids 0 and 3 leave slots 1 and 2 null.
     */
    private Edge newEdge(int vertex_id1, int vertex_id2, int edge_id) {
        Edge e = new Edge(vertex_id1, vertex_id2, edge_id);
        for (int i = edges.size(); i <= edge_id; i++) edges.add(null);
        edges.set(edge_id, e);
        return e;
    }

    /**
     * Returns null when there is no contradiction. Order matters: checkNeqs runs after >= cycles
     * are merged, so a != between two vertices on such a cycle shows up as v1 == v2.
     */
    public BitSet checkTautologies(ValueManager vm) {
        if (eq_val_taut_fault_edge_ids != null) return eq_val_taut_fault_edge_ids;
        LoopFinder lf = new LoopFinder(this);
        try {
            lf.removeGeqLoops();
            checkNeqs();
            lf.checkGtLoops();
            checkIntChains(vm);
        } catch (TautologyFailedException ex) {
            return ex.getEdgeIds();
        }

        return null;
    }

    private void checkIntChains(ValueManager vm) throws TautologyFailedException {
        if (vm == null) return;
        // Roots are vertices that end no ordering edge, and IntChainChecker walks down from each
        // of them; the HashSet also collapses ids that share a union vertex.
        Set<Vertex> roots = new HashSet<Vertex>(vertices),
                    inners = new HashSet<Vertex>();
        for (Vertex v : roots) {
            BitSet edges = v.getGEdges(false);
            for (int e_id = edges.nextSetBit(0); e_id >= 0; e_id = edges.nextSetBit(e_id + 1)) {
                inners.add(getEdgeEndVertex(e_id));
            }
        }
        roots.removeAll(inners);
        IntChainChecker icc = new IntChainChecker(vm, this);
        for (Vertex v : roots) icc.checkTree(v);
    }

    public Vertex createUnionVertex(int vertex_id1, int vertex_id2, int edge_id) throws TautologyFailedException {
        Vertex v = new Vertex(getVertex(vertex_id1), getVertex(vertex_id2), edge_id, this);
        updateVerticesList(v);
        return v;
    }

    public Vertex createUnionVertex(Set<Vertex> u_vertices, BitSet edges) throws TautologyFailedException {
        Vertex v = new Vertex(u_vertices, edges, this);
        updateVerticesList(v);
        return v;
    }

    /**
     * Points every original id in the union at the new vertex, so names and edges that referred to
     * the parts now resolve to it.
     */
    private void updateVerticesList(Vertex v) {
        for (int id = v.getVertexIds().nextSetBit(0); id >= 0; id = v.getVertexIds().nextSetBit(id + 1)) {
            vertices.set(id, v);
        }
    }

    public Vertex getVertex(int vertex_id) {
        return vertices.get(vertex_id);
    }
    
    public Collection<Vertex> getVertices() {
        return vertices;
    }

    private void checkNeqs() throws TautologyFailedException {
        for (Edge e : neqs) {
            Vertex v1 = getVertex(e.getStart()), v2 = getVertex(e.getEnd());
            // A != fails when both ends were merged into one vertex or hold equal constant values.
            if (v1 == v2 || (v1.getValue() != null && v1.getValue().equals(v2.getValue())))
                throw new TautologyFailedException(getVertex(e.getStart()), getVertex(e.getEnd()), e.getId());
        }
    }

    public Vertex getEdgeEndVertex(int edge_id) {
        return getVertex(edges.get(edge_id).getEnd());
    }

    /**
     * Debug output; HashMap order decides which name is shown first for a merged vertex.
     */
    public void printVertices() {
        Map<Vertex, String> first_vertex_ids = new HashMap<Vertex, String>();

        System.out.println(" --- Graph ---");
        for (Map.Entry<String, Integer> e : vertex_ids.entrySet()) {
            Vertex v = getVertex(e.getValue());
            if (!first_vertex_ids.containsKey(v)) {
                System.out.println(e.getKey() + " => " + e.getValue());
                first_vertex_ids.put(v, e.getKey());
            } else {
                System.out.println(e.getKey() + " == " + first_vertex_ids.get(v));
            }
        }

        System.out.println("neqs = " + neqs);
        System.out.println(" -------------");
    }
}
