package com.welrirel.callback;

/**
 * Text values, checked state, counts and text changes arrive separately.
 */
public interface TextValueListener {
    void onTextValue(String value);

    void onTextValueChecked(String value, boolean checked);

    void onCountChanged(int count);

    void onTextChanged(String text);
}
