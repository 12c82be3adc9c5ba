package com.alsazo.account;

import java.util.List;

/**
 * A group of form fields.
 */
public class FormSection {
    private final List<FormField> fields;

    public FormSection(List<FormField> fields) {
        this.fields = fields;
    }

    public List<FormField> getFields() {
        return fields;
    }
}
