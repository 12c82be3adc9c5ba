package com.solrodor.news.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrodor.news.R;
import com.solrodor.news.ui.activity.LocationPermissionActivity;

/**
 * The location permission page: its button asks for the permission.
 */
public class PermissionFragment extends Fragment {

    public static PermissionFragment newInstance() {
        return new PermissionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission, container, false);
        view.findViewById(R.id.permission_enable_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LocationPermissionActivity) getActivity()).onEnableLocationClicked();
            }
        });
        return view;
    }
}
