package com.galdafen.javatesk.translation.scenario;

/**
 * A pair of numbers, e.g. of two iteration variables independent of each other.
 */
public class IntPair {

  /**
   * Set only by the constructor and never changed afterwards, since no setter exists.
   */
  private int first;

  private int second;

  public IntPair(int first, int second) {
    this.first = first;
    this.second = second;
  }

  public int getFirst() {
    return first;
  }

  public int getSecond() {
    return second;
  }
}
