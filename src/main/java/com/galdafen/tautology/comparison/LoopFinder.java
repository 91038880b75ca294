/*
 * Finds cycles among ordering edges by depth-first search; geqs_only chooses which out-edges
 * getGEdges returns. removeGeqLoops merges each cycle into one union vertex and keeps searching
 * from it, while checkGtLoops reports any cycle as a TautologyFailedException. prev_vertices holds
 * the current path, and blind_vertices holds the vertices already fully explored in this pass.
 */
package com.galdafen.tautology.comparison;

import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class LoopFinder {

    private final Graph graph;
    private boolean geqs_only;
    private Set<Vertex> prev_vertices = new HashSet<Vertex>(), blind_vertices = new HashSet<Vertex>();

    public LoopFinder(Graph graph) {
        this.graph = graph;
    }

    public void removeGeqLoops() throws TautologyFailedException {
        geqs_only = true;
        blind_vertices.clear();
        checkVertices();
    }

    public void checkGtLoops() throws TautologyFailedException {
        geqs_only = false;
        blind_vertices.clear();
        checkVertices();
    }

    private void checkVertices() throws TautologyFailedException {
        while (true) {
            // The vertex list is re-read each round because merges replace vertices; the loop ends
            // once every current vertex is blind.
            Set<Vertex> vertices = new HashSet<Vertex>(graph.getVertices());
            vertices.removeAll(blind_vertices);
            Iterator<Vertex> i = vertices.iterator();
            if (!i.hasNext()) return;
            Vertex v = i.next();
            try {
                checkVertex(v);
            } catch (FoundLoopException ex) {
                throw new IllegalStateException("Unexpected FoundLoopException at checkVertices");
            }
        }
    }

    private void checkVertex(Vertex v) throws FoundLoopException, TautologyFailedException {
        if (blind_vertices.contains(v)) return;
        // Reaching a vertex already on the path closes a cycle; the exception unwinds back to that
        // vertex, collecting each vertex and edge along the way.
        if (prev_vertices.contains(v)) throw new FoundLoopException(v);
        //TODO FIXME prev_vertices.add(v) постоянно вызывается из checkVertex...

        // при удалении только >= вполне может вновь найтись цикл
        label:
        while (true) {
            prev_vertices.add(v);
            BitSet edges = v.getGEdges(geqs_only);
            for (int e_id = edges.nextSetBit(0); e_id >= 0; e_id = edges.nextSetBit(e_id + 1)) {
                try {
                    checkVertex(graph.getEdgeEndVertex(e_id));
                } catch (FoundLoopException ex) {
                    ex.addVE(v, e_id);
                    prev_vertices.remove(v);
                    if (v != ex.getFound()) throw ex;
                    // For example, with a→b→c→a, c, b and a each add themselves and their
                    // out-edge, and a, being the found vertex, merges {a,b,c} with edges
                    // {ab,bc,ca}.
                    v = graph.createUnionVertex(ex.getVertices(), ex.getEdges());
                    if (geqs_only) {
                        // The union is searched again, since its combined edges may close further
                        // >= cycles.
                        continue label;
                    } else {
                        throw new TautologyFailedException(v.getEdgeIds());
                    }
                }
            }
            break;
        }
        prev_vertices.remove(v);
        // A vertex whose edges led to no cycle is skipped for the rest of this pass.
        blind_vertices.add(v);
    }

    private class FoundLoopException extends Exception {
        private final Vertex found;
        private Set<Vertex> vertices = new HashSet<Vertex>();
        private BitSet edges = new BitSet();

        public FoundLoopException(Vertex v) {
            found = v;
        }

        public Vertex getFound() {
            return found;
        }

        public void addVE(Vertex v, int e) {
            vertices.add(v);
            edges.set(e);
        }

        public BitSet getEdges() {
            return edges;
        }

        public Set<Vertex> getVertices() {
            return vertices;
        }
    }
}
