/*
 * Decides at launch, without showing a screen of its own, which activity the app should open and
 * then finishes itself. It first checks whether the start should be passed to a paired package:
 * the ".sec" variant, or the base package when this is the ".sec" build. If it is not passed on,
 * the launch branches are tested in order and the first match wins: missing permissions, USB, help
 * mode, phone, code, exit request, close request, then the default. Each branch copies the
 * relevant intent extras into AutoConnActivity or opens another screen, and some set static flags
 * on AppConfig.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.os.Bundle;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.build.GlobalConfig;
import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;
import com.raltetix.util.permission.PermissionManager;

/**
 * 어플리케이션의 Intro Activity<br>
 * 각 Branch 기능에 따라서 설정된 Intro. 성격으로 화면없이 지정된 Activity를 호출한다.
 */
public class IntroActivity extends RCAbstractActivity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The log tag is set before super.onCreate and logDeviceInfo so it is already in place
        // when those calls run.
        setLogTag("IntroActivity");
        super.onCreate(savedInstanceState);
        logDeviceInfo();
        
        // Becomes true only when the start has been handed to the paired package, in which case
        // this activity just finishes.
        boolean isDualLaunch = false;
        
        // 듀얼 앱에 대한 처리.
        if (AppContextHolder.isFlagSet(this, ServiceBinder.launchFlag) || (GlobalConfig.usbMode && AppContextHolder.isFlagSet(this, ServiceBinder.altLaunchFlag))) {
            // The start is handed off only when not unlocked and the sibling package is installed,
            // e.g. "com.a" passes to "com.a.sec".
            if (!AppContextHolder.isUnlocked(this) && AppContextHolder.hasPackage(this, getPackageName() + ".sec")){
                AppContextHolder.markLaunched(this, getPackageName() + ".sec", "com.raltetix.rs.activity.edit.IntroActivity");
                isDualLaunch = true;
            }
        } else {
            // 패키지명 끝의 ".sec" 4글자를 뺀 기본 앱으로 넘긴다.
            if (AppContextHolder.isUnlocked(this)) {
                // For "com.a.sec" this yields "com.a"; a package name shorter than four characters
                // would make substring throw.
                String strPkg = getPackageName().substring(0, getPackageName().length() - 4);
                if (AppContextHolder.hasPackage(this, strPkg)) {
                    AppContextHolder.markLaunched(this, strPkg, "com.raltetix.rs.activity.edit.IntroActivity");
                    isDualLaunch = true;
                }
            }
        }
        
        
        if (isDualLaunch == true) {
            finish();
        } else {
            // This intent is used only by the USB branch; the other branches build their own.
            Intent autoActivity = new Intent(this, AutoConnActivity.class);
            // When this returns true, the permission screen comes before every launch mode, so
            // none of the later branches run.
            if (PermissionManager.getInstance().checkAllPermissions(this)) {
                startActivity(new Intent(this, RequestPermissionActivity.class));
                finish();
            } else if (AppContextHolder.isUsbLaunch(this)) {
                AppConfig.usbLaunch = true;
                // Extras are copied as received, so any that are absent arrive in AutoConnActivity
                // as null.
                autoActivity.putExtra("type", getIntent().getStringExtra("type"));
                autoActivity.putExtra("serveraddr", getIntent().getStringExtra("serveraddr"));
                autoActivity.putExtra("conncode", getIntent().getStringExtra("conncode"));
                startActivity(autoActivity);
                finish();
            } else if (AppContextHolder.isHelpMode(this)) {
                Logger.info(logTag, "start HelpMode");
                AppConfig.helpMode = true;
                Intent intent = new Intent(this, AutoConnActivity.class);
                intent.putExtra("serveraddr", getIntent().getStringExtra("serveraddr"));
                intent.putExtra("counterkey", getIntent().getStringExtra("counterkey"));
                // SSL defaults to true when the caller did not supply the flag.
                intent.putExtra("ssl", getIntent().getBooleanExtra("ssl", true));
                startActivity(intent);
                finish();
            } else if (AppContextHolder.isPhoneLaunch(this)) {
                Intent intent = new Intent(this, AutoConnActivity.class);
                intent.putExtra("serveraddr", getIntent().getStringExtra("serveraddr"));
                intent.putExtra("phonenumber", getIntent().getStringExtra("phonenumber"));
                startActivity(intent);
                finish();
            } else if (AppContextHolder.isCodeLaunch(this)) {
                Intent intent = new Intent(this, AutoConnActivity.class);
                intent.putExtra("serveraddr", getIntent().getStringExtra("serveraddr"));
                intent.putExtra("conncode", getIntent().getStringExtra("conncode"));
                startActivity(intent);
                finish();
            } else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("exit", false)) {
                AppConfig.exitRequested = true;
                // With an active session and a live connection, LibraryInitThread is started
                // instead of opening AutoConnActivity with the exit flag.
                if (ServiceBinder.sessionActive && ServiceBinder.connected) {
                    new LibraryInitThread(this).start();
                } else {
                    Intent intent = new Intent(this, AutoConnActivity.class);
                    intent.putExtra("exit", true);
                    startActivity(intent);
                }
                finish();
            } else if (AppConfig.closeRequested) {
                startActivity(new Intent(this, CloseActivity.class));
                finish();
            } else {
                boolean visiable = ServiceBinder.connected;
                // Reached when no launch mode or request flag matched.
                startActivity(new Intent(this, AutoConnActivity.class));
                finish();
            }
        }
    }
    
    
    private void getSdkVersion() {
        new LibraryInitThread(this).start();
    }
    
    /**
     * Only logs, and setIntent is not called, so later getIntent calls still return the intent
     * that created the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Logger.info(logTag, "onNewIntent");
    }
}
