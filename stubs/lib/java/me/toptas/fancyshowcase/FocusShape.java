// Stand-in for FancyShowCaseView's FocusShape (library not served): the shape of the hole around the focused view.
package me.toptas.fancyshowcase;

public enum FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}
