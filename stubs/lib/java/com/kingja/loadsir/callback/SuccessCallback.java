// Stands in for LoadSir's SuccessCallback (com.kingja.loadsir): the state that shows the registered view itself.
package com.kingja.loadsir.callback;

public class SuccessCallback extends Callback {

    /** No layout of its own: the registered target view is the page. */
    @Override
    public int onCreateView() {
        return 0;
    }
}
