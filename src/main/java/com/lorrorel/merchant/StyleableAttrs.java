/*
 * Holds fixed int arrays as public constants for other code to read. The class is final and has no
 * state or behaviour beyond these arrays.
 */
package com.lorrorel.merchant;

public final class StyleableAttrs {

    /**
     * Each array keeps its values in initializer order, so any code that reads by index depends on
     * that order. This one has six consecutive values.
     */
    public static final int[] shimmerAttrs = {
            2130968628, 2130968629, 2130968630, 2130968631, 2130968632, 2130968633
    };

    /**
     * Holds a single element, so index 0 is its only valid position.
     */
    public static final int[] progressAttrs = {2130969267};

    /**
     * Holds thirteen values drawn from two separate numeric ranges.
     */
    public static final int[] textAttrs = {
            16843056, 16843090, 2130968887, 2130968888, 2130969053,
            2130969098, 2130969100, 2130969108, 2130969117, 2130969124,
            2130969224, 2130969227, 2130969737
    };

    /**
     * Holds twenty-one consecutive values.
     */
    public static final int[] dimensionAttrs = {
            2130969479, 2130969480, 2130969481, 2130969482, 2130969483,
            2130969484, 2130969485, 2130969486, 2130969487, 2130969488,
            2130969489, 2130969490, 2130969491, 2130969492, 2130969493,
            2130969494, 2130969495, 2130969496, 2130969497, 2130969498,
            2130969499
    };

    /**
     * Holds eight consecutive values.
     */
    public static final int[] iconAttrs = {
            2130969762, 2130969763, 2130969764, 2130969765, 2130969766,
            2130969767, 2130969768, 2130969769
    };
}
