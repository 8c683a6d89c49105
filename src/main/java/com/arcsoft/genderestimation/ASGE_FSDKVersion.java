package com.arcsoft.genderestimation;

/**
 * The engine's version text.
 */
public class ASGE_FSDKVersion {
    String mVersion;

    /**
     * Null unless code in this package has set mVersion.
     */
    public String getVersion() {
        return mVersion;
    }
}
