package com.lorrorel.merchant.view.customeview.qrcode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lorrorel.merchant.R;
import com.lorrorel.merchant.databinding.ScanCameraBinding;
import com.lorrorel.merchant.view.customeview.qrcode.beep.BeepPlayer;
import com.lorrorel.merchant.view.customeview.qrcode.scanview.WeChatScanView;
import com.lorrorel.merchant.view.ui.activity.PaymentRequestActivity;

/**
 * The scan screen: the scan frame over the camera picture. A code read from it is a payer's
 * profile (its id, or an app link with id=) and opens the payment request for that payer.
 */
public class ScanCodeActivity extends AppCompatActivity {

    private WeChatScanView scanView;
    private BeepPlayer beepPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScanCameraBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_scan_qr_code);
        scanView = new WeChatScanView(this);
        ((FrameLayout) binding.getRoot()).addView(scanView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getIntent().getBooleanExtra(QrCodeScanRequest.EXTRA_BEEP_ENABLED, false)) {
            beepPlayer = new BeepPlayer(this, 0);
        }
    }

    /**
     * A code has been read: beep, then hand the payer on to the payment request and close.
     */
    public void onCodeScanned(String code) {
        if (TextUtils.isEmpty(code)) return;
        if (beepPlayer != null) beepPlayer.play();
        String profileId = code;
        Uri uri = Uri.parse(code);
        if (uri.isHierarchical() && !TextUtils.isEmpty(uri.getQueryParameter("id"))) {
            profileId = uri.getQueryParameter("id");
        }
        Intent intent = new Intent(this, PaymentRequestActivity.class);
        intent.putExtra("profile_id", profileId);
        intent.putExtra("is_from_scanning", true);
        intent.setData(getIntent().getData());
        intent.setAction(getIntent().getAction());
        startActivityForResult(intent, -1);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @Override
    protected void onDestroy() {
        scanView.stopAnimation();
        if (beepPlayer != null) beepPlayer.close();
        super.onDestroy();
    }
}
