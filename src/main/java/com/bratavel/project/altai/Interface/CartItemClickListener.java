/*
 * Callback for cart rows that reports a position and value.
 */
package com.bratavel.project.altai.Interface;

public interface CartItemClickListener {
    void onItemClick(int position, Double value);
    void onItemGetNumClick(int type, Object value);
}
