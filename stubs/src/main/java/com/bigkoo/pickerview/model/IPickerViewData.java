/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which no registry serves.
 */
package com.bigkoo.pickerview.model;

/**
 * An option that shows its own text in a picker wheel.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
