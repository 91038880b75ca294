package com.galdafen.tautology.cache;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class FormulaValuesCache {

    private List<BitSet> cached_formula_values = new ArrayList<BitSet>();
    private BitSet cache = new BitSet();

    /**
     *
     * @param usedFormulas  множество формул, необходимых для проявления тавтологии
     * @param cur_formula_values  таблица значений всех формул
     */
    public void save(BitSet usedFormulas, BitSet cur_formula_values) {
        // Each formula i owns bits 2i (value true) and 2i+1 (value false); both are set so the and
        // below keeps whichever one is current.
        BitSet bs = new BitSet();
        for (int i = usedFormulas.nextSetBit(0); i >= 0; i = usedFormulas.nextSetBit(i + 1)) {
            int idx = i << 1;
            bs.set(idx, idx + 2);
        }
        // Relies on cur_formula_values having been filled by check just before.
        bs.and(cur_formula_values);
        cached_formula_values.add(bs);
    }

    /**
     * @param fm              объект для получения свойств формул
     * @param cur_formula_values  вектор заполняется значениями формул
     * @return число - последнее значение, такое, что значения переменных с бОльшим номером
     *          не участвуют в кэшированной тавтологии.
     * @throws NoMatchedValues - ошибка, сигнализирующая об отсутствии значений формул
     *                           в кэше.
     */
    public int check(FormulaManager fm, BitSet cur_formula_values) throws NoMatchedValues {
        // Rebuilds the value table from scratch: exactly one bit per formula, e.g. formula 3 false
        // sets bit 7.
        cur_formula_values.clear();
        for (int i = 0; i < fm.sizeFormulas(); i++) {
            int idx = i << 1;
            if (!fm.getFormulaValue(i)) idx++;
            cur_formula_values.set(idx);
        }

        for (BitSet bs : cached_formula_values) {
            cache.clear();
            cache.or(bs);
            cache.and(cur_formula_values);
            // A hit means every cached pair of formula and value also appears in the current
            // values.
            if (cache.equals(bs)) {
                // Shift binds looser than minus: (length-1)/2 is the highest formula index, e.g.
                // bit 7 gives 3.
                int last = bs.length() - 1 >> 1;
                return fm.getMaxOccurrenceNumber(last);
            }
        }
        throw new NoMatchedValues();
    }
}
