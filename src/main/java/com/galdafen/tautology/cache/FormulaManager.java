package com.galdafen.tautology.cache;

/**
 * Gives the cache access to formulas by index 0..sizeFormulas()-1.
 */
public interface FormulaManager {

    /**
     *
     * @return число элементарных формул
     */
    public int sizeFormulas();

    /**
     *
     * @param formulaNum  номер формулы
     * @return значение формулы
     */
    public boolean getFormulaValue(int formulaNum);

    /**
     *
     * @param formulaNum  номер формулы
     * @return максимальный номер вхождения формулы за исследуемый лог. набор.
     */
    public int getMaxOccurrenceNumber(int formulaNum);
}
