// Stand-in for the BottomNavigationViewEx library (not served here): material's
// BottomNavigationView with the switches the app calls, mapped onto its label and shifting settings.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Material runs its click animation always; it has no switch for it. */
    public void enableAnimation(boolean enable) {
    }

    /** Shifting items show the selected item's label only; otherwise every label shows. */
    public void enableItemShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LABEL_VISIBILITY_SELECTED : LABEL_VISIBILITY_LABELED);
    }

    /** A shifting bar moves its items on selection; otherwise all items have the same width. */
    public void enableShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    public void setTextVisibility(boolean visible) {
        if (!visible) {
            setLabelVisibilityMode(LABEL_VISIBILITY_UNLABELED);
        } else if (getLabelVisibilityMode() == LABEL_VISIBILITY_UNLABELED) {
            setLabelVisibilityMode(LABEL_VISIBILITY_LABELED);
        }
    }
}
