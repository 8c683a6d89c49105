/*
 * Holds one gender result as an int code that starts as UNKNOWN; the copy constructor and clone
 * carry that code over.
 */
package com.arcsoft.genderestimation;

/**
 * 性别属性的返回值.
 */
public class ASGE_FSDKGender {
    public static final int MALE=0;
    public static final int FEMALE = 1;
    public static final int UNKNOWN = -1;
    /**
     * No setter is shown, so only code in this package assigns it.
     */
    int mGender = -1;
    /**
     *
     * 性别识别结果：MALE, FEMALE 或 UNKNOWN
     *
     */
    public int getGender(){
        return mGender;
    }

    public ASGE_FSDKGender(){
        mGender = UNKNOWN;
    }

    public ASGE_FSDKGender(ASGE_FSDKGender obj){
        this.mGender = obj.getGender();
    }

    /**
     * Builds a new object through the copy constructor instead of calling Object.clone.
     */
    public ASGE_FSDKGender clone(){
        return new ASGE_FSDKGender(this);
    }
}
