package com.lorrorel.merchant.view.customeview.qrcode;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.databinding.ScanCameraBinding;
import com.lorrorel.merchant.view.customeview.qrcode.beep.BeepPlayer;
import com.lorrorel.merchant.view.customeview.qrcode.scanview.WeChatScanView;
import com.lorrorel.merchant.view.ui.activity.PaymentRequestActivity;

/**
 * The scan screen: the scan frame over the camera picture. The camera's preview frames are read
 * with zxing's QR decoder; a code read from one is a payer's profile (its id, or an app link with
 * id=) and opens the payment request for that payer.
 */
public class ScanCodeActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private WeChatScanView scanView;
    private BeepPlayer beepPlayer;
    private Camera camera;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScanCameraBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_scan_qr_code);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        ((FrameLayout) binding.getRoot()).addView(preview, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scanView = new WeChatScanView(this);
        ((FrameLayout) binding.getRoot()).addView(scanView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getIntent().getBooleanExtra(QrCodeScanRequest.EXTRA_BEEP_ENABLED, false)) {
            beepPlayer = new BeepPlayer(this, 0);
        }
    }

    /** The preview surface exists: the camera shows its picture there and hands each frame on. */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            stopCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopCamera();
    }

    /** A preview frame (NV21: its first width x height bytes are the luminance): a QR code in it is read. */
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        String code;
        try {
            code = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
        } catch (ReaderException | IllegalArgumentException notACode) {
            return;
        } finally {
            reader.reset();
        }
        stopCamera();
        onCodeScanned(code);
    }

    private void stopCamera() {
        if (camera == null) return;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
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
        stopCamera();
        scanView.stopAnimation();
        if (beepPlayer != null) beepPlayer.close();
        super.onDestroy();
    }
}
