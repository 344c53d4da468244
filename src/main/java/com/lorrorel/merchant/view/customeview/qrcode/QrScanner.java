package com.lorrorel.merchant.view.customeview.qrcode;

import android.app.Activity;

/**
 * Entry point of the QR scanner: a scan request is built for the activity that opens the scanner.
 */
public final class QrScanner {

    private QrScanner() {
    }

    public static QrCodeScanRequest with(Activity activity) {
        return new QrCodeScanRequest(activity);
    }

    public static QrCodeScanRequest newRequest(Activity activity) {
        return new QrCodeScanRequest(activity);
    }
}
