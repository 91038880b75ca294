package com.galdafen.tautology.cache;

/**
 * Ошибка, сигнализирующая об отсутствии значений формул
 * в кэше.
 */
public class NoMatchedValues extends Exception {
}
