/*
 * Drives the help-mode screen inside AutoConnActivity. start2 saves the server address and ssl
 * flag from the launching intent, swaps the auto-connect view for the help layout, creates four
 * handlers and starts a company-state or company-connection request on a worker thread. Worker
 * runnables report back through those handlers, which run on the looper of the thread that created
 * them; the handlers then call showState, buildInputFields, tickRequestTimer and
 * setControlsEnabled. Each request is bracketed by enableHandler messages, 1 to disable the
 * controls and 0 to enable them, and the status text records the state that onConnectClicked
 * reads.
 */
package com.raltetix.rs.activity.edit;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.raltetix.rs.service.RemoteService;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.config.AppConfig;
import com.raltetix.rs.bootstrap.ConnectionInfoHolder;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

public final class HelpModeController {
    /**
     * Its current text also serves as state: onConnectClicked compares it with string resources to
     * choose the next request.
     */
    public TextView statusText;
    public Button connectButton;
    public Button endButton;
    public String helpKey;
    public Handler stateHandler;
    public Handler inputHandler;
    public Handler codeHandler;
    public Handler enableHandler;
    ImageView connImage;
    /**
     * Null until buildInputFields runs, which is why setControlsEnabled and CompanyConnectRunnable
     * check it.
     */
    EditText[] inputFields;
    /**
     * Seconds spent polling for the request result; it grows by 3 per tick and goes back to 0 only
     * on timeout.
     */
    int elapsedSeconds;
    String tag;
    AutoConnActivity activity;

    public HelpModeController() {
        Logger.debug(this.tag, "CreatHelpMode");
        this.tag = "HelpMode";
        // The cast throws unless the current activity is an AutoConnActivity.
        this.activity = ((AutoConnActivity) AppContextHolder.currentActivity);
    }

    /**
     * Must run before any handler, runnable or listener here is used, because it assigns the views
     * and handlers they all read.
     */
    public final void start2() {
        Logger.debug(this.tag, "startHelpMode");
        // When getSdkVersion is true, the home activity is resolved and stopConnection runs on its
        // own thread; the remaining setup runs either way.
        if (this.activity.getSdkVersion()) {
            this.activity.resolveHomeActivity();

            Thread startThread = new HelpModeStartThread(this);
            startThread.start();
        }

        // Mode 0 is Context.MODE_PRIVATE, ssl defaults to true when the intent lacks the extra,
        // and commit writes synchronously.
        SharedPreferences.Editor prefsEditor = this.activity.getSharedPreferences("setting", 0).edit();
        prefsEditor.putString("address", activity.getIntent().getStringExtra("serveraddr"));
        prefsEditor.putBoolean("ssl", activity.getIntent().getBooleanExtra("ssl", true));
        prefsEditor.commit();

        this.helpKey = activity.getIntent().getStringExtra("counterkey");

        Logger.debug(this.tag, "serveraddr : " + activity.getIntent().getStringExtra("serveraddr"));
        Logger.debug(this.tag, "Help_Key : " + this.helpKey);

        RelativeLayout autoConnView = (RelativeLayout) this.activity.findViewById(R.id.autoconnview);
        autoConnView.setVisibility(View.GONE);

        LinearLayout layoutContent = (LinearLayout) this.activity.findViewById(R.id.contentlayout);

        // -1 is MATCH_PARENT for both width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);

        LayoutInflater layoutInflator = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        LinearLayout helpLayout = (LinearLayout) layoutInflator.inflate(R.layout.helpmode_proposalview, null);
        helpLayout.setLayoutParams(layoutParams);
        layoutContent.addView(helpLayout);

        this.statusText = ((TextView) this.activity.findViewById(R.id.help_desc));
        this.connImage = ((ImageView) this.activity.findViewById(R.id.help_connimg));
        this.connectButton = ((Button) this.activity.findViewById(R.id.help_connect));
        this.endButton = ((Button) this.activity.findViewById(R.id.help_end));

        // The handlers must exist before the request thread starts below, since that thread posts
        // to enableHandler at once.
        this.stateHandler = new StateHandler(this);
        this.inputHandler = new InputUiHandler(this);
        this.codeHandler = new CodeInfoHandler(this);
        this.enableHandler = new HelpModeEnableHandler(this);

        // Direct mode skips the state query and asks for a connection straight away.
        if (!AppConfig.directMode) {
            requestCompanyState();
        } else {
            requestCompanyConnection();
        }

        this.connectButton.setOnClickListener(new ConnectClickListener(this));
        this.endButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Always returns false; the state result reaches the screen later through stateHandler.
     */
    private boolean requestCompanyState() {
        Logger.debug(this.tag, "processCompanyState");

        Thread stateThread = new Thread(new CompanyStateRunnable(this));
        stateThread.start();
        return false;
    }

    private void requestCompanyConnection() {
        Logger.debug(this.tag, "processCompanyConnection");

        Thread connectThread = new Thread(new CompanyConnectRunnable(this));
        connectThread.start();
    }

    /**
     * Cancellation runs on a new thread, which ends by finishing the activity.
     */
    public final void cancelRequest() {
        Logger.debug(this.tag, "requestCancel");

        Thread cancelThread = new Thread(new CancelRequestRunnable(this));
        cancelThread.start();
    }

    /**
     * Appends a vertical row containing one new EditText to the help_inputinfo container and
     * returns that EditText; inputType takes android.text.InputType values.
     */
    final EditText addInputField(String hintText, int inputType, boolean singleLine) {
        LinearLayout parentLayout = (LinearLayout) this.activity.findViewById(R.id.help_inputinfo);
        LinearLayout childLayout = new LinearLayout(activity);
        childLayout.setOrientation(1);

        // -1 by -2 means MATCH_PARENT width and WRAP_CONTENT height, used for both the row and the
        // EditText.
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(-1, -2);
        childLayout.setLayoutParams(viewParams);

        EditText inputEdit = new EditText(activity);
        inputEdit.setInputType(inputType);
        inputEdit.setHorizontallyScrolling(false);
        inputEdit.setSingleLine(singleLine);
        // 5 is EditorInfo.IME_ACTION_NEXT, so the keyboard action moves to the following field.
        inputEdit.setImeOptions(5);
        inputEdit.setHint(hintText);
        inputEdit.setLayoutParams(viewParams);
        childLayout.addView(inputEdit);
        parentLayout.addView(childLayout);

        return inputEdit;
    }

    private void initViews() {
        RelativeLayout autoConnView = (RelativeLayout) this.activity.findViewById(R.id.autoconnview);
        autoConnView.setVisibility(View.GONE);

        LinearLayout layoutContent = (LinearLayout) this.activity.findViewById(R.id.contentlayout);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);

        LayoutInflater layoutInflator = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        LinearLayout helpLayout = (LinearLayout) layoutInflator.inflate(R.layout.helpmode_proposalview, null);
        helpLayout.setLayoutParams(layoutParams);
        layoutContent.addView(helpLayout);

        this.statusText = ((TextView) this.activity.findViewById(R.id.help_desc));
        this.connImage = ((ImageView) this.activity.findViewById(R.id.help_connimg));
        this.connectButton = ((Button) this.activity.findViewById(R.id.help_connect));
        this.endButton = ((Button) this.activity.findViewById(R.id.help_end));
    }

    private void initHandlers() {
        this.stateHandler = new StateHandler(this);
        this.inputHandler = new InputUiHandler(this);
        this.codeHandler = new CodeInfoHandler(this);
        this.enableHandler = new HelpModeEnableHandler(this);
    }

    /**
     * Every branch sets the request-button text and shows the connection image, and only the
     * message differs: 410 and 409 each have their own, and any other what gets the generic
     * failure text.
     */
    void showState(Message msg) {
        if (msg.what == 410) {
            this.statusText.setText(R.string.help_mode_emtyimpassible);
            this.connectButton.setText(R.string.help_mode_accesinfo_request_bt);
            this.connImage.setVisibility(View.VISIBLE);
        } else if (msg.what == 409) {
            this.statusText.setText(R.string.help_mode_emtycompany);
            this.connectButton.setText(R.string.help_mode_accesinfo_request_bt);
            this.connImage.setVisibility(View.VISIBLE);
        } else {
            this.statusText.setText(R.string.help_mode_accessinfo_fail);
            this.connectButton.setText(R.string.help_mode_accesinfo_request_bt);
            this.connImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates inputCount fields from ConnectionInfoHolder. The hint and type arrays must hold at
     * least that many entries or indexing throws, and fields from an earlier call stay in the
     * layout while the array is replaced.
     */
    void buildInputFields(Message msg) {
        String[] connMessages = ConnectionInfoHolder.getInstance().getInputHints();
        String[] connKeys = ConnectionInfoHolder.getInstance().getInputTypes();

        this.inputFields = new EditText[ConnectionInfoHolder.getInstance().inputCount];

        for (int i = 0; this.inputFields.length > i; i++) {
            // Keys are tested for tel, email and name in that order, so a key like hotelName
            // becomes a number field. 2 is TYPE_CLASS_NUMBER, 32 is
            // TYPE_TEXT_VARIATION_EMAIL_ADDRESS and 1 is TYPE_CLASS_TEXT, and only the fallback
            // allows several lines.
            if (connKeys[i].toLowerCase().contains("tel"))
                this.inputFields[i] = addInputField(connMessages[i].toString(), 2, true);
            else if (connKeys[i].toLowerCase().contains("email"))
                this.inputFields[i] = addInputField(connMessages[i].toString(), 32, true);
            else if (connKeys[i].toLowerCase().contains("name"))
                this.inputFields[i] = addInputField(connMessages[i].toString(), 1, true);
            else {
                this.inputFields[i] = addInputField(connMessages[i].toString(), 1, false);
            }
        }
        this.connectButton.setText(R.string.auto_connect);

        // A positive what replaces the wait text with the description and hides the image; 0 or
        // less leaves both as they were.
        if (msg.what > 0)
            this.statusText.setText(R.string.help_mode_desc);
        if (msg.what > 0)
            this.connImage.setVisibility(View.GONE);
    }

    /**
     * Each call within the limit disables the controls, adds 3 seconds and posts the next
     * codeHandler message after 3000 ms, so polling repeats until the limit is passed.
     */
    void tickRequestTimer() {
        this.statusText.setText(R.string.help_mode_requestWait);

        // The limit is in seconds: with requestTimeoutMinutes 5 it is 300, and because the test is
        // <=, calls at 0, 3 and so on up to 300 continue, while the call at 303 times out.
        int timeoutLimit = ConnectionInfoHolder.getInstance().requestTimeoutMinutes * 60;
        ConnectionInfoHolder.getInstance();
        if (this.elapsedSeconds <= timeoutLimit) {
            this.activity.setConnecting(false);
            this.enableHandler.sendEmptyMessage(1);

            this.elapsedSeconds += 3;
            this.codeHandler.sendEmptyMessageDelayed(0, 3000L);
            Logger.debug(this.tag, "3 seconds, the connection code : "+ this.elapsedSeconds + "seconds");
        } else {
            // On timeout the service closes with status 21, the status text becomes the timeout
            // string that onConnectClicked checks, the controls come back and the counter restarts
            // at 0.
            AppContextHolder.showMessage(AppContextHolder.getString(R.string.help_mode_requestTimeover));
            RemoteService.closeWithStatus(21);
            this.statusText.setText(R.string.help_mode_requestTimeover);
            this.activity.setConnecting(true);
            this.enableHandler.sendEmptyMessage(0);

            this.elapsedSeconds = 0;
        }
    }

    /**
     * The null checks let this run before start2 has found the button or before any input fields
     * exist.
     */
    public final void setControlsEnabled(boolean enabled) {
        if (this.connectButton != null) {
            this.connectButton.setEnabled(enabled);
        }

        if (this.inputFields != null) {
            for (int i = 0; this.inputFields.length > i; i++) {
                if (this.inputFields[i] != null)
                    this.inputFields[i].setEnabled(enabled);
            }
        }
    }

    private static String[] readInputs(EditText[] editFields) {
        if (editFields == null) return null;

        String[] inputValues = new String[editFields.length];
        for (int i = 0; inputValues.length > i; i++) {
            inputValues[i] = editFields[i].getText().toString();
        }
        return inputValues;
    }

    private static int getDefaultInt() {
        return 0;
    }

    private static String getDefaultString() {
        return null;
    }

    private static int getDefaultCount() {
        return 0;
    }

    /**
     * The timeout text restarts polling through codeHandler from the reset counter, the
     * request-button text queries company state again, and any other text starts a connection
     * request.
     */
    public final void onConnectClicked() {
        if (this.statusText.getText().equals(AppContextHolder.getString(R.string.help_mode_requestTimeover))) {
            this.codeHandler.sendEmptyMessage(0);
        } else if (this.statusText.getText().equals(AppContextHolder.getString(R.string.help_mode_accesinfo_request_bt))) {
            requestCompanyState();
        } else {
            requestCompanyConnection();
        }
    }

    private boolean isTimeoutState() {
        return this.statusText.getText().equals(AppContextHolder.getString(R.string.help_mode_requestTimeover));
    }

    private boolean isRetryState() {
        return this.statusText.getText().equals(AppContextHolder.getString(R.string.help_mode_accesinfo_request_bt));
    }
}
