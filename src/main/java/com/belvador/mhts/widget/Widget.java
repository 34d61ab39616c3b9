/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvador.mhts.widget;

public class Widget {
}
