/*
 * Start screen that flags a logged-in user for an update check and then decides whether the app
 * may go on to the main screen. Below Android 4.4 it only shows a message and stays put. From
 * Android 10 it needs the activity-recognition permission: if already held it moves on at once,
 * and otherwise it waits for the permission result or, after a denial, for a return from system
 * settings. Each successful path starts MainActivity and finishes this screen so Back does not
 * return here.
 */
package com.jalnotor.health.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalnotor.health.R;
import com.jalnotor.health.base.PermissionUtil;
import com.jalnotor.health.main.activity.MainActivity;
import com.obridor.baselib.common.utils.UserManager;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.utils.PermissionPageManagement;
import com.obridor.baselib.utils.PreferenceUtil;
import com.obridor.baselib.widget.common.CommonDialog;

public class SplashActivity extends BaseActivity {


    @Override
    protected int attachLayoutRes() {
        return R.layout.act_splash;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any failure reading the saved user is swallowed, so the permission logic below
            // always runs.
            if (UserManager.sharedInstance(this).getCurrentLoginUser() != null) {
                // Sets a stored flag read elsewhere under the key UPDATE_APP; only set when a user
                // is logged in, and never cleared here.
                PreferenceUtil.getIntance(this).putBoolean("UPDATE_APP", true);
            }
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // The step counter needs Android 4.4, so older devices are told so and never leave
            // this screen.
            toast("计步器需要Android4.4或以上版本");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // If this returns false, the screen stays open and moves on only from
            // onRequestPermissionsResult or onRestart; 4096 is the request code passed along.
            if (PermissionUtil.checkPermission(this, Manifest.permission.ACTIVITY_RECOGNITION, 4096)) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }

        } else {
            // Versions 4.4 to 9 have no runtime permission for activity recognition, so the app
            // goes straight on.
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked, and only the first result is read, as a single
        // permission is requested.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {

            // An empty grantResults, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                // The dialog is shown before its message and button are set, and any exception
                // raised while building it is ignored.
                CommonDialog dialog = new CommonDialog(this);
                dialog.show();
                dialog.setMsg("需要允许健身运动权限才能使用软件噢");
                // On denial the user can only go to system settings; onRestart checks again on
                // return.
                dialog.setSureListener("去获取", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PermissionPageManagement.goToSetting(SplashActivity.this);
                        dialog.dismiss();
                    }
                });

            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the system settings: go on once the permission was granted there.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

}
