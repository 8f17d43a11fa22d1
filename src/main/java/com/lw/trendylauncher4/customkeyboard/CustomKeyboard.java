/*
 * Builds a KeyboardView in code, with no XML attributes, and loads into it the Keyboard described
 * by the XML resource xmlId. The activity is stored but not used here.
 */
package com.lw.trendylauncher4.customkeyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

/**
 * The in-app keyboard: a KeyboardView showing the keys of the given keyboard XML.
 */
public final class CustomKeyboard {

    public final Activity activity;
    public final KeyboardView keyboardView;

    public CustomKeyboard(Activity activity, Context context, int xmlId) {
        this.activity = activity;
        keyboardView = new KeyboardView(context, null);
        keyboardView.setKeyboard(new Keyboard(context, xmlId));
    }
}
