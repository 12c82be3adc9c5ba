/*
 * Declares walkers that feed views to a Visitor, tell it which walker to use next, and report a
 * view's bounds as JSON.
 */
package app.viewtracking;

import android.view.View;

import org.json.JSONObject;

public interface ViewTreeWalker {

    void walk(View view, JSONObject observedViews, Visitor visitor,
              boolean useReferenceId, boolean includeId);

    JSONObject captureBounds(View view);

    interface Visitor {
        void visit(View view, ViewTreeWalker walker, JSONObject observedViews,
                   boolean includeId);
    }
}
