package com.arcsoft.genderestimation;

/**
 * Result code of an engine call: ASGE_OK (0) on success, another value on failure.
 */
public class ASGE_FSDKError {
    public static final int ASGE_OK = 0;

    /**
     * Set by the Java wrapper and by the native engine.
     */
    int mCode = ASGE_OK;

    /**
     * Starts at ASGE_OK until the wrapper or the engine sets another code.
     */
    public int getCode() {
        return mCode;
    }
}
