// Stands for the UpdateAppUtils library's entry (package update): update() opens the update dialog
// (UpdateAppActivity) with the caller's title and content; its update button hands the apk URL to the
// device, since installing is the host's job.
package update;

import android.app.Application;
import android.content.Intent;

import model.UpdateConfig;

public class UpdateAppUtils {
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    private String apkUrl = "";
    private CharSequence title = "";
    private CharSequence content = "";
    private UpdateConfig config = new UpdateConfig();

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils apkUrl(String url) {
        apkUrl = url;
        return this;
    }

    public UpdateAppUtils updateTitle(CharSequence text) {
        title = text;
        return this;
    }

    public UpdateAppUtils updateContent(CharSequence text) {
        content = text;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        config = updateConfig;
        return this;
    }

    /**
     * Only getForce() is read from the UpdateConfig here, while the library also applies its other
     * settings when downloading.
     */
    public void update() {
        Application app = application();
        app.startActivity(new Intent(app, UpdateAppActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(UpdateAppActivity.EXTRA_TITLE, title)
                .putExtra(UpdateAppActivity.EXTRA_CONTENT, content)
                .putExtra(UpdateAppActivity.EXTRA_APK_URL, apkUrl)
                .putExtra(UpdateAppActivity.EXTRA_FORCE, config.getForce()));
    }

    /** The process's Application, found through the framework's ActivityThread. */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
