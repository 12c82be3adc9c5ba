package com.alsazo.account;

/**
 * One field of the registration form: its key, label and value.
 */
public class FormField {
    private final String key;
    private final int labelRes;
    private final String value;

    public FormField(String key, int labelRes, String value) {
        this.key = key;
        this.labelRes = labelRes;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public String getValue() {
        return value;
    }
}
