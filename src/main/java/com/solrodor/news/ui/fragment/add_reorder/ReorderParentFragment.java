package com.solrodor.news.ui.fragment.add_reorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solrodor.news.R;

/**
 * Holds the add-topics page with its "done" button; done is enabled while the page has changes,
 * and a click hands them to the page's listener.
 */
public class ReorderParentFragment extends Fragment {

    public interface ReorderListener {
        void onReorderChanged();
    }

    private ReorderListener reorderListener;
    private View doneButton;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reorder_parent, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        doneButton = view.findViewById(R.id.reorder_done_button);
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (reorderListener != null) {
                    reorderListener.onReorderChanged();
                }
            }
        });
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.reorder_page_container, AddTopicsNestedFragment.newInstance())
                    .commit();
        }
    }

    public void setReorderListener(ReorderListener reorderListener) {
        this.reorderListener = reorderListener;
    }

    /** Enables done for a page (the add-topics page is page 0, the only one). */
    public void enableDone(int page) {
        doneButton.setEnabled(true);
    }

    public void disableDone(int page) {
        doneButton.setEnabled(false);
    }
}
