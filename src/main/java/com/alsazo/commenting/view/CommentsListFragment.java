package com.alsazo.commenting.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alsazo.account.AuthError;
import com.alsazo.account.ErrorDisplay;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.GSArray;
import com.gigya.socialize.android.GSObject;
import com.gigya.socialize.android.GSResponse;
import com.gigya.socialize.android.GSResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of an article (its Gigya comment stream), each as its sender's name and text.
 */
public class CommentsListFragment extends Fragment {

    public static CommentsListFragment newInstance(String articleId) {
        CommentsListFragment fragment = new CommentsListFragment();
        Bundle args = new Bundle();
        args.putString("article_id", articleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ListView(inflater.getContext());
    }

    @Override public void onViewCreated(final View view, Bundle savedInstanceState) {
        GSObject params = new GSObject();
        params.put("streamID", getArguments().getString("article_id"));
        GSAPI.getInstance().sendRequest("comments.getComments", params, new GSResponseListener() {
            @Override public void onGSResponse(String method, GSResponse response, Object context) {
                if (response.getErrorCode() != 0) {
                    ErrorDisplay.show(new AuthError(response.getErrorCode(), response.getErrorMessage()), view, getContext());
                    return;
                }
                GSArray comments = response.getData().getArray("comments");
                List<String> rows = new ArrayList<>();
                for (int i = 0; i < comments.length(); i++) {
                    GSObject comment = comments.getObject(i);
                    rows.add(comment.getObject("sender").getString("name") + ": " + comment.getString("commentText"));
                }
                ((ListView) view).setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, rows));
            }
        }, null);
    }
}
