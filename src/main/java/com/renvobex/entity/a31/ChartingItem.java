/*
 * Holds one chart group's name, grouping key, amount and net weight.
 */
package com.renvobex.entity.a31;

public class ChartingItem {
    public String GroupName;
    public int GroupBy;
    public double Amount;
    public double NetWeight;
}
