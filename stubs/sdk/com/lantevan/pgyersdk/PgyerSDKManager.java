// Stand-in for the in-app update service: asks the backend's GET <SERVER_HOST>update/check for the latest version,
// compares its versionCode with the installed app's and says which it is in a Toast. Not the vendor's code.
package com.lantevan.pgyersdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;

import com.obridor.baselib.config.ApplicationConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class PgyerSDKManager {
    private PgyerSDKManager() {
    }

    /** Runs the check on a background thread; the answer is shown on the main thread. */
    public static void checkSoftwareUpdate(Activity activity) {
        final Context context = activity.getApplicationContext();
        new Thread(() -> {
            String message;
            try {
                PackageInfo installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                JSONObject answer = new JSONObject(get(ApplicationConfig.SERVER_HOST + "update/check"));
                if (answer.optInt("code") != 200) {
                    message = "检查更新失败：" + answer.optString("msg");
                } else {
                    JSONObject latest = answer.getJSONObject("data");
                    if (latest.getLong("versionCode") > PackageInfoCompat.getLongVersionCode(installed)) {
                        message = "发现新版本 " + latest.optString("versionName");
                    } else {
                        message = "已是最新版本 " + installed.versionName;
                    }
                }
            } catch (Exception e) {
                message = "检查更新失败，请稍后再试";
            }
            final String text = message;
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_LONG).show());
        }, "update-check").start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
