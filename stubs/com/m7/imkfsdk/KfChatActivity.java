// Stands for the 7moor customer-service SDK's chat screen: a plain page naming the user, the
// details reported for them, and an empty conversation.
package com.m7.imkfsdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.moor.imkf.IMChatManager;

import org.json.JSONObject;

public class KfChatActivity extends Activity {
    public static final String EXTRA_NAME = "name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        addLine(root, "在线客服");
        addLine(root, "用户：" + getIntent().getStringExtra(EXTRA_NAME));
        JSONObject details = IMChatManager.getInstance().getUserOtherParams();
        if (details != null) {
            addLine(root, details.toString());
        }
        addLine(root, "暂无消息");
        setContentView(root);
    }

    private void addLine(LinearLayout root, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        root.addView(line);
    }
}
