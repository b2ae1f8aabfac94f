/*
 * A Button subclass that adds nothing: each of its three constructors only passes its arguments
 * on, so layouts can inflate it like a plain Button.
 */
package com.utility.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The Button that the layouts use.
 */
public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
