/*
 * Constant key strings for login, version and user values; the strings themselves are the keys, so
 * changing one no longer finds data saved under the old string.
 */
package com.velvizo.design.constant;

public class SharePreferenceTag {
    public static final String LOGIN_ACCOUNT = "accent";
    public static final String LOGIN_PASSWORD = "password";

    public static final String PRODUCT_VERSION = "version";

    public static final String USER_ID = "userId";
    public static final String USER_NAME = "name";
    public static final String USER_PHONE = "phone";
    public static final String USER_EMAIL = "email";
    public static final String USER_COMPANY = "company";
}
