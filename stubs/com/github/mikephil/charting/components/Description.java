/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x), which the package
 * registry does not serve: only the members the earnings screens call, under the library's names.
 */
package com.github.mikephil.charting.components;

/** The chart's description text (the app only hides it). */
public class Description extends ComponentBase {
}
