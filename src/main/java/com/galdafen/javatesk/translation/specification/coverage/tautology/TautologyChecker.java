package com.galdafen.javatesk.translation.specification.coverage.tautology;

/**
 * Implementations decide whether the recorded formula values can hold together and return the
 * cut-off occurrence number or -1.
 */
public interface TautologyChecker {

    /**
     *
     * @return  -1 - если не нашлось тавтологии;
     *          N (натуральное число) - последнее значение, такое, что значения переменных с бОльшим номером
     *             не участвуют в тавтологии.
     */
    public int checkTautology();
}
