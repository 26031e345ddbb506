/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which no registry serves.
 */
package com.bigkoo.pickerview.listener;

/**
 * Told the index that a wheel settles on after the user turned it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
