/*
 * Sets up a feedback screen: getLayoutId supplies the layout, and init gives the top bar a title
 * and a back button that finishes the activity. It also makes the submit view show a long toast
 * and then finish. Each view lookup goes through findViewCached, which keeps found views per
 * activity.
 */
package com.telsalin.color.assistant.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telsalin.color.assistant.R;
import com.telsalin.color.assistant.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {

    // Lazily filled cache of views looked up by id
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    /**
     * The map is created on first use. A cached null counts as a miss, so an id with no view is
     * looked up again on every call; in init, the second topBar call is served from the map.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int id is autoboxed to an Integer key.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) this.findViewCached(R.id.topBar)).setTitle("给点建议");
        ((QMUITopBarLayout) this.findViewCached(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FeedbackActivity.this.finish();
            }
        });
        ((TextView) this.findViewCached(R.id.submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Toast.makeText(FeedbackActivity.this, "谢谢您的宝贵建议~", Toast.LENGTH_LONG).show();
                FeedbackActivity.this.finish();
            }
        });
    }
}
