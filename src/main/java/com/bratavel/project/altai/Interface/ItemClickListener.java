/*
 * Callback that reports which list position was clicked.
 */
package com.bratavel.project.altai.Interface;

public interface ItemClickListener {
    void onItemClick(int position);
}
