package com.galdafen.javatesk.translation.specification.coverage.tautology;

import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.calculator.DoubleValue;
import com.galdafen.javatesk.semantics.calculator.EmptyValue;
import com.galdafen.javatesk.semantics.calculator.LongValue;
import com.galdafen.javatesk.semantics.calculator.Value;
import com.galdafen.javatesk.translation.specification.coverage.Flow;
import com.galdafen.javatesk.translation.specification.coverage.formula.EFOccurence;
import com.galdafen.javatesk.translation.specification.coverage.formula.ElementaryFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.LessThenFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.NumericEqualityFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.SwitchCaseFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.TwoExpressionElemFormula;
import com.galdafen.tautology.cache.FormulaManager;
import com.galdafen.tautology.cache.FormulaValuesCache;
import com.galdafen.tautology.cache.NoMatchedValues;
import com.galdafen.tautology.comparison.Graph;
import com.galdafen.tautology.comparison.ValueManager;

import java.util.BitSet;

/**
 * Builds a comparison graph over the relevant elementary formulas and looks for a contradiction
 * among their recorded values; results are cached per pattern of formula values.
 */
public class ComparisonNaturalTautologyChecker implements TautologyChecker {

    private Flow flow;
    private ConstExprManager constExprManager = new ConstExprManager();

    public ComparisonNaturalTautologyChecker(Flow flow) {
        this.flow = flow;
        this.formula_manager = new JattFormulaManager(flow);
    }

    private BitSet cur_formula_values = new BitSet();
    private FormulaValuesCache formula_values_cache = new FormulaValuesCache();
    private FormulaManager formula_manager;

    /**
     *
     * @return  -1 - если не нашлось тавтологии;
     *          N (натуральное число) - последнее значение, такое, что значения переменных с бОльшим номером
     *             не участвуют в тавтологии в терминах <, <=, ==, !=.
     */
    public int checkTautology() {
        // Для каждой формулы/фактора формируем граф с n вершинами и m ребрами, где вершины - переменные, ребра - условия вида v_s < v_e или v_s <= v_e
        // Плюс две boolean таблицы, где i-е значение отвечает за тот, что true или false присутствует в i-й формуле/факторе.
        // Заводим граф с n вершинами и без ребер. Дальше:
        // 1) Ищем все циклы. Если цикл включает в себя ребро-знак <, тут же заметаем всё, найденное попутно и видим тавтологию.
        // 4) Проверяем, что расставленные значения всех переменных из одного SCC не противоречат друг-другу.
        //    Если противоречат - тавтология.
        try {
            // A cached hit returns at once and also refills cur_formula_values, which save below
            // relies on; any miss throws NoMatchedValues and falls through to a full graph check.
            return formula_values_cache.check(formula_manager, cur_formula_values);
        } catch (NoMatchedValues eMatch) {}
        Graph graph = new Graph();

        // The formula index i is also the edge id, so the BitSet returned by the graph holds
        // formula indices.
        for (int i = 0; i < flow.getSummary().getRelevantEFQuantity(); i++) {
            ElementaryFormula ef = flow.getSummary().getElementaryFomula(i);
            
            if (ef instanceof TwoExpressionElemFormula) {
                TwoExpressionElemFormula ef2 = (TwoExpressionElemFormula) ef;
                // Only the last occurrence's value is used for the edge, while the cache keys on
                // occurrence 0.
                EFOccurence ef_occ = ef2.getOccurence(ef2.sizeOccurences() - 1);
                // Equal expression strings map to one vertex, so repeated operands share a node.
                int id = i, l_id = graph.addVertex(ef2.getLeftExpressionStr(), getValue(ef2.getLeftExpression()), isInt(ef2.getLeftExpression())),
                    r_id = graph.addVertex(ef2.getRightExpressionStr(), getValue(ef2.getRightExpression()), isInt(ef2.getRightExpression()));
                if (ef2 instanceof LessThenFormula) {
                    if (ef_occ.getValue()) {
                        // A true l < r is stored as an edge from r to l, the same direction as a
                        // false l < r stored as l >= r; edges always point from the larger side to
                        // the smaller.
                        graph.addGt(r_id, l_id, id);
                    } else {
                        graph.addGeq(l_id, r_id, id);
                    }
                } else if (ef2 instanceof NumericEqualityFormula || ef2 instanceof SwitchCaseFormula) {
                    if (ef_occ.getValue()) {
                        graph.addEq(l_id, r_id, id);
                    } else {
                        graph.addNeq(l_id, r_id, id);
                    }
                }
            }

        }

        // Null means no contradiction was found; otherwise the set holds the ids of the formulas
        // that take part in it.
        BitSet usedFormulas = graph.checkTautologies(new JavaValueManager());
        if (usedFormulas == null) {
            return -1;
        }

        formula_values_cache.save(usedFormulas, cur_formula_values);

        // length() - 1 is the highest formula index used, e.g. bits {2,5} give formula 5.
        return formula_manager.getMaxOccurrenceNumber(usedFormulas.length() - 1);
    }

    /**
     * Only integral types take part in the integer chain check; float and double operands never
     * do.
     */
    private boolean isInt(Java5.Expression e) {
        IJavaType t = e.getExpressionType();
        return t == IJavaType.BYTE || t == IJavaType.CHAR || t == IJavaType.INT || t == IJavaType.LONG || t == IJavaType.SHORT;
    }

    private Object getValue(Java5.Expression e) {
        Value v = constExprManager.isConstant(e) ? constExprManager.getValue(e) : null;
        // An EmptyValue is treated like a non-constant, so the vertex gets no value.
        if (v instanceof EmptyValue) v = null;

        return v;
    }

    public static class JavaValueManager implements ValueManager {

        public long subtract(Object minuend, Object subtrahend) {
            return getValue(minuend) - getValue(subtrahend);
        }

        private long getValue(Object arg) {
            if (arg instanceof LongValue) return ((LongValue) arg).getValue();
            // Double constants are truncated toward zero, so 2.9 and 2.1 both count as 2 in the
            // difference.
            if (arg instanceof DoubleValue) return (long) ((DoubleValue) arg).getValue();
            // Any other value class, and null, fails here; null ends in a NullPointerException
            // from getClass.
            throw new IllegalArgumentException("Unexpected class of argument: " + arg.getClass().getName());
        }
    }
}
