package com.valsalor.dvsdk.utils;

import android.view.ViewGroup;

public interface LayoutTraverserUtil {
    void traverse(ViewGroup layoutView, LayoutTraverserUtilImpl.LayoutTraverserProcessor myProcessor);
}
