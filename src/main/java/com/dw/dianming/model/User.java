package com.dw.dianming.model;

public class User {

    /**
     * One shared instance for the whole process.
     */
    private static final User instance = new User();
    private boolean notNeedConnect;

    public static User getInstance() {
        return instance;
    }

    /**
     * True only in the test mode that scans without sending the frame; false unless set.
     */
    public boolean isNotNeedConnect() {
        return notNeedConnect;
    }
}
