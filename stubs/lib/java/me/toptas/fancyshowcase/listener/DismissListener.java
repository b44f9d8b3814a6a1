// Stand-in for FancyShowCaseView's DismissListener (library not served): told when a guide closes.
package me.toptas.fancyshowcase.listener;

public interface DismissListener {
    void onDismiss(String id);

    void onSkipped(String id);
}
