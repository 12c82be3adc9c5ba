package com.alsazo.account;

import java.util.List;

/**
 * What the registration form tells its host.
 */
public interface RegisterEmailFormView {
    void onFieldsChanged(List<FormField> fields);

    void onContinue();
}
