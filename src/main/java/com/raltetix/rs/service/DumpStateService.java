/*
 * Shows a small floating progress panel through the WindowManager while the service runs. onStart
 * inflates the panel, adds it to the window and sets the file-creation text. The static show
 * methods then swap the message text and refresh the layout, so callers may use them only after
 * the panel has been created. onDestroy removes the panel and clears the window manager reference.
 * The view, text view, layout parameters and window manager are static, so all callers share them.
 */
package com.raltetix.rs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

public class DumpStateService extends Service {
    static LayoutInflater inflater;
    static WindowManager.LayoutParams layoutParams;
    static TextView messageView;
    static WindowManager windowManager;
    private String tag = "DUMPSTATE SERVICE";
    static View view;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Logger.debug(this.tag, "Service Create");
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Logger.debug(this.tag, "Start Service");
        // The panel must be created before the first text update, because showFileCreationProgress
        // uses the static view and messageView set here.
        createDumpView();
        showFileCreationProgress();
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(this.tag, "Service End");
        removeDumpView();
    }

    private void createDumpView() {
        Logger.info("TAG", "dump_setDumpStateTopView");
        inflater = (LayoutInflater) getApplicationContext().getSystemService("layout_inflater");
        view = inflater.inflate(R.layout.progress_notification, null);
        layoutParams = new WindowManager.LayoutParams();
        messageView = (TextView) view.findViewById(R.id.message);
        layoutParams.gravity = 17;
        layoutParams.format = -3;
        layoutParams.width = -2;
        layoutParams.height = -2;
        layoutParams.type = 2006;
        layoutParams.flags = 16;
        windowManager = (WindowManager) getSystemService("window");
        // Adding the view makes it visible; the show methods call updateViewLayout on this
        // attached view.
        windowManager.addView(view, layoutParams);
    }

    /**
     * Static, so callers without a reference to the service can change the text. As with any view
     * change, they must run on the thread that owns the view.
     */
    public static void showFileCreationProgress() {
        Logger.info("TAG", "dump_fileCreationView");
        messageView.setText(AppContextHolder.getString(R.string.dumpstate_filecreation_progress));
        windowManager.updateViewLayout(view, layoutParams);
    }

    public static void showFileTransProgress() {
        Logger.info("TAG", "dump_fileTransView");
        messageView.setText(AppContextHolder.getString(R.string.dumpstate_filetrans_progress));
        windowManager.updateViewLayout(view, layoutParams);
    }

    public static void showErrorView() {
        Logger.info("TAG", "dump_errorView");
        messageView.setText(AppContextHolder.getString(R.string.dumpstate_filecreation_error));
        windowManager.updateViewLayout(view, layoutParams);
    }

    /**
     * windowManager doubles as the attached marker: null means there is nothing to remove, so a
     * second call does nothing.
     */
    private static void removeDumpView() {
        if (windowManager != null) {
            Logger.info("TAG", "dump_removeDumpView");
            windowManager.removeView(view);
            windowManager = null;
        }
    }
}
