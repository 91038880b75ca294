package com.galdafen.tautology.comparison;

import java.util.BitSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Checks that along a strict chain between two integer constants the difference covers the number
 * of < steps; e.g. 5 > x > y > 4 needs 5 - 4 >= 2 and fails.
 */
public class IntChainChecker {

    private ValueManager vm;
    private VertexProvider vp;

    public IntChainChecker(ValueManager vm, VertexProvider vp) {
        this.vm = vm;
        this.vp = vp;
    }

    /**
      * @param root  Корневая вершина дерева.
      * @throws TautologyFailedException
      */
    public void checkTree(Vertex root) throws TautologyFailedException {
        try {
            checkVertex(root, null, 0);
        } catch (BadChainFoundException e) {
            // Every bad chain found below a root is turned into TautologyFailedException at the
            // vertex whose constant started it.
            throw new IllegalStateException("Unexpected BadChainFoundException in checkTree");
        }
    }


    /**
     *
     * @param vertex  Вершина, в которую пришли
     * @param start_value  конечное значение соответствующее началу хода
     * @param num_of_gts  кол-во сравнений <, приведших к нынешней точке отсчета
     * @throws BadChainFoundException  Найдена цепочка из < не больших, чем её длина.
     * @throws TautologyFailedException
     */
    private void checkVertex(Vertex vertex, Object start_value, int num_of_gts) throws BadChainFoundException, TautologyFailedException {
        boolean chain_starts_here = false;
        if (vertex.isInt()) {
            if (vertex.getValue() != null) {
                // A gap smaller than the strict steps taken means no integers fit between the two
                // constants.
                if (start_value != null && vm.subtract(start_value, vertex.getValue()) < num_of_gts) {
                    throw new BadChainFoundException(vertex.getEdgeIds());
                }
                start_value = vertex.getValue();
                num_of_gts = 0;
                chain_starts_here = true;
            }
        } else {
            // A non-integral vertex breaks the chain, so counting restarts at the next constant.
            start_value = null;
        }
        Set<Vertex> visited_children = new HashSet<Vertex>();

        // проход по <
        BitSet gts = new BitSet();
        gts.or(vertex.getGEdges(false));
        // Также, в случае x < y == z > 2 проходим и по y и по z.
        // Это обеспечивается за счет того, что как отсуствие сравнения записываются частично упорядоченными графами.
        // Тем самым, если не проверить:   start_value - num_of_gts < y,
        // то упустится цепочка:           start_value - num_of_gts < y == z,
        gts.andNot(vertex.getGEdges(true));
        for (int e_id = gts.nextSetBit(0); e_id >= 0; e_id = gts.nextSetBit(e_id + 1)) {
            toNextVertex(vertex, e_id, chain_starts_here, start_value, num_of_gts + 1, visited_children);
        }

        // проход по <=
        for (int e_id = vertex.getGEdges(true).nextSetBit(0); e_id >= 0; e_id = vertex.getGEdges(true).nextSetBit(e_id + 1)) {
            toNextVertex(vertex, e_id, chain_starts_here, start_value, num_of_gts, visited_children);
        }
    }


    private void toNextVertex(Vertex vertex, int e_id, boolean chain_starts_here, Object start_value, int num_of_gts, Set<Vertex> visited_children) throws TautologyFailedException, BadChainFoundException {
        try {
            Vertex v = vp.getEdgeEndVertex(e_id);
            // A child reached by several edges is checked once per parent call.
            if (visited_children.contains(v)) return;
            checkVertex(v, start_value, num_of_gts);
            visited_children.add(v);
        } catch (BadChainFoundException ex) {
            ex.addEdgeId(e_id);
            ex.addEdgeIds(vertex.getEdgeIds());
            // The exception is converted only where the chain's starting constant lies; higher up
            // it is passed on with more edge ids.
            if (chain_starts_here) throw new TautologyFailedException(ex.getEdgeIds());
            throw ex;
        }
    }

    private static class BadChainFoundException extends Exception {
        /** INV  edge_ids.size() > chain.length() */
        private BitSet edge_ids;

        public BadChainFoundException(BitSet edgeIds) {
            edge_ids = edgeIds;
        }

        public BitSet getEdgeIds() {
            return edge_ids;
        }

        public void addEdgeIds(BitSet e_ids) {
            edge_ids.or(e_ids);
        }

        public void addEdgeId(int e_id) {
            edge_ids.set(e_id);
        }
    }
}
