package com.arcsoft.genderestimation;

import android.graphics.Rect;

/**
 * One face for the engine: its rectangle in the image and its orientation (ASGE_FOC_*).
 */
public class ASGE_FSDKFace {
    Rect mRect;
    int mOrient;

    /**
     * Keeps the given Rect object itself, so later changes to it show here.
     */
    public ASGE_FSDKFace(Rect rect, int orient) {
        mRect = rect;
        mOrient = orient;
    }
}
