// Stand-in for DiscreteScrollView's DiscreteScrollItemTransformer (library not served): changes an item by its distance from the centre.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /** {@code position} is 0 for the centred item and -1 / 1 for an item one slot to the left / right (or further). */
    void transformItem(View item, float position);
}
