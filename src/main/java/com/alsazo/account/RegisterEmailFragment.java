package com.alsazo.account;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jaltevio.news.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The registration form: one text field per form field, tagged with its key, and a continue button.
 */
public class RegisterEmailFragment extends Fragment {
    private RegisterEmailFormView formView;
    private List<FormSection> sections = new ArrayList<>();
    private Map<String, FormField> values = new HashMap<>();
    private final List<TextInputLayout> layouts = new ArrayList<>();
    private TextView titleView;
    private int titleRes;

    public void setFormView(RegisterEmailFormView formView) {
        this.formView = formView;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(getActivity());
        form.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(getActivity());
        form.addView(titleView);
        if (titleRes != 0) {
            titleView.setText(titleRes);
        }
        layouts.clear();
        for (FormSection section : sections) {
            for (FormField field : section.getFields()) {
                TextInputLayout layout = new TextInputLayout(getActivity());
                layout.setTag(field.getKey());
                layout.setHint(getString(field.getLabelRes()));
                EditText editText = new TextInputEditText(layout.getContext());
                FormField value = values.get(field.getKey());
                editText.setText(value != null ? value.getValue() : field.getValue());
                layout.addView(editText);
                form.addView(layout);
                layouts.add(layout);
            }
        }
        Button continueButton = new Button(getActivity());
        continueButton.setId(R.id.bt_trinity_mirror_register_email_continue);
        continueButton.setText(R.string.trinity_mirror_register);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                formView.onFieldsChanged(getFields());
                formView.onContinue();
            }
        });
        form.addView(continueButton);
        return form;
    }

    public List<FormField> getFields() {
        List<FormField> fields = new ArrayList<>();
        for (FormSection section : sections) {
            for (FormField field : section.getFields()) {
                TextInputLayout layout = findLayout(field.getKey());
                String value = layout != null ? layout.getEditText().getText().toString() : field.getValue();
                fields.add(new FormField(field.getKey(), field.getLabelRes(), value));
            }
        }
        return fields;
    }

    public void setSections(List<FormSection> sections) {
        this.sections = sections;
    }

    public void setFieldValues(Map<String, FormField> values) {
        this.values = values;
    }

    public void showErrors(Map<String, FieldError> errors) {
        for (TextInputLayout layout : layouts) {
            FieldError error = errors.get(layout.getTag());
            layout.setError(error != null ? getString(error.getMessageRes()) : null);
        }
    }

    public void setTitle(int resId) {
        titleRes = resId;
    }

    public void showTitle(int resId) {
        setTitle(resId);
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    private TextInputLayout findLayout(String key) {
        for (TextInputLayout layout : layouts) {
            if (key.equals(layout.getTag())) {
                return layout;
            }
        }
        return null;
    }
}
