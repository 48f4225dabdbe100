/*
 * Stand-in for com.flask.colorpicker's ColorPickerView (not served here): only the wheel types
 * that the builder takes.
 */
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER
    }
}
