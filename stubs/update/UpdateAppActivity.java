// Stands for the UpdateAppUtils library's update dialog screen: title, content, a cancel button (hidden
// when forced) and an update button that opens the apk URL with ACTION_VIEW.
package update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The dialog is built in code with fixed texts and colours. Its update button only hands the apk
 * URL to another app through ACTION_VIEW. The UpdateAppUtils library's update button instead
 * downloads and installs the apk inside the app by default.
 */
public class UpdateAppActivity extends Activity {
    static final String EXTRA_TITLE = "update_title";
    static final String EXTRA_CONTENT = "update_content";
    static final String EXTRA_APK_URL = "update_apk_url";
    static final String EXTRA_FORCE = "update_force";
    private boolean force;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        force = intent.getBooleanExtra(EXTRA_FORCE, false);
        setFinishOnTouchOutside(!force);
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = text(intent.getCharSequenceExtra(EXTRA_TITLE), 18, Color.BLACK);
        root.addView(title);
        TextView content = text(intent.getCharSequenceExtra(EXTRA_CONTENT), 14, Color.DKGRAY);
        content.setPadding(0, pad / 2, 0, pad);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        TextView cancel = text("暂不更新", 15, Color.GRAY);
        cancel.setPadding(pad, pad / 2, pad, pad / 2);
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> finish());
        buttons.addView(cancel);
        TextView update = text("立即更新", 15, Color.WHITE);
        update.setBackgroundColor(Color.rgb(0x1A, 0x42, 0xF9));
        update.setPadding(pad, pad / 2, pad, pad / 2);
        update.setOnClickListener(v -> openApkUrl(intent.getStringExtra(EXTRA_APK_URL)));
        buttons.addView(update);
        root.addView(buttons);
        setContentView(root);
    }

    private TextView text(CharSequence value, int sizeSp, int color) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        return view;
    }

    /** A forced update keeps the dialog up; otherwise it closes once the URL is handed on. */
    private void openApkUrl(String apkUrl) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            if (!force) finish();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可打开下载地址的应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        if (!force) super.onBackPressed();
    }
}
