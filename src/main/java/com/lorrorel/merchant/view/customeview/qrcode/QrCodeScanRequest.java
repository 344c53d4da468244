package com.lorrorel.merchant.view.customeview.qrcode;

import android.app.Activity;
import android.content.Intent;

/**
 * Options of one scan (request code, beep) and the start of the scan screen with them.
 */
public class QrCodeScanRequest {

    public static final String EXTRA_BEEP_ENABLED = "beep_enabled";

    private final Activity activity;
    private int requestCode = -1;
    private boolean beepEnabled = false;

    QrCodeScanRequest(Activity activity) {
        this.activity = activity;
    }

    public QrCodeScanRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public QrCodeScanRequest setBeepEnabled(boolean beepEnabled) {
        this.beepEnabled = beepEnabled;
        return this;
    }

    /**
     * The one flag a scan has: a beep when a code is read.
     */
    public QrCodeScanRequest setFlag(boolean flag) {
        return setBeepEnabled(flag);
    }

    public QrCodeScanRequest build() {
        return this;
    }

    public QrCodeScanRequest launch() {
        return this;
    }

    public void launch(Class<? extends Activity> scanActivity) {
        Intent intent = new Intent(activity, scanActivity);
        intent.putExtra(EXTRA_BEEP_ENABLED, beepEnabled);
        intent.setData(activity.getIntent().getData());
        intent.setAction(activity.getIntent().getAction());
        activity.startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class<? extends Activity> scanActivity) {
        launch(scanActivity);
    }
}
