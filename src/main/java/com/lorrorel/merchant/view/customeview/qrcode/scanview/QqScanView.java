/*
 * Draws a scan frame, centred vertically, with two rounded bars at each corner and a bitmap line
 * that slides down through the frame without end. onMeasure derives the margin, the frame size and
 * the top offset. onDraw turns them into scanRect, draws the corners and draws the line at lineY.
 * On the first draw it starts an animator that moves lineY and asks for redraws. scanRect is
 * filled in only inside onDraw, so getScanRect holds no frame bounds before the first draw, and
 * the animator's range is fixed from that first frame.
 */
package com.lorrorel.merchant.view.customeview.qrcode.scanview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.lorrorel.merchant.R;
import com.lorrorel.merchant.view.customeview.qrcode.beep.DisplayUtil;
import com.lorrorel.merchant.view.customeview.qrcode.scanview.base.BaseScanView;

public class QqScanView extends BaseScanView {

    /**
     * 扫描边界的宽度
     */
    private int frameSize;
    /**
     * 扫描线
     */
    private int lineY;
    /**
     * 扫描线高度
     */
    private int lineHeight;
    /**
     * Frame area in view pixels; it is recomputed on every draw and returned by getScanRect.
     */
    private Rect scanRect;
    /**
     * The frame grown by the corner padding on each side, used as the clip once the corners are
     * drawn.
     */
    private Rect cornerRect;
    /**
     * 中间的线的矩形
     */
    private Rect lineRect;
    /**
     * 扫描线
     */
    private Bitmap lineBitmap;
    /**
     * 统一管理画笔
     */
    private Paint paint;
    /**
     * 扫描框顶部到屏幕顶部的距离
     */
    private int topOffset;
    /**
     * 扫描框左右到屏幕的距离
     */
    private int horizontalMargin;
    public QqScanView(Context context) {
        super(context);
        String TAG = getClass().getSimpleName();
        initFields();
    }
    private void drawCorners(Canvas canvas, Rect rect) {
        paint.setColor(ContextCompat.getColor(getContext(),R.color.qqscan));
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL);

        // Each corner is two rounded bars 4dp thick and 30dp long, laid just outside the frame so
        // the frame itself is not covered.
        int paddingSize = DisplayUtil.dipToPx(getContext(),4);
        int lineSize = DisplayUtil.dipToPx(getContext(),30);
        int radius = DisplayUtil.dipToPx(getContext(),6);

        cornerRect.set(rect.left-paddingSize, rect.top-paddingSize, rect.right+paddingSize, rect.bottom+paddingSize);

        //左上角
        //左上角左侧的矩形
        canvas.drawRoundRect(rect.left-paddingSize,
                rect.top-paddingSize, rect.left,
                rect.top+lineSize,radius, radius, paint);
        //左上角上侧的矩形
        canvas.drawRoundRect(rect.left-paddingSize, rect.top-paddingSize,
                rect.left+lineSize, rect.top,radius, radius, paint);

        //右上角
        //右上角右侧的矩形
        canvas.drawRoundRect(rect.right, rect.top-paddingSize,
                rect.right+paddingSize,rect.top+lineSize,radius, radius, paint);
        //右上角上侧的矩形
        canvas.drawRoundRect(rect.right-lineSize, rect.top-paddingSize,
                rect.right+paddingSize, rect.top,radius, radius, paint);

        //左下角
        //左下角左侧的矩形
        canvas.drawRoundRect(rect.left-paddingSize,
                rect.bottom-lineSize, rect.left,
                rect.bottom+paddingSize,radius, radius, paint);
        //左下角下侧的矩形
        canvas.drawRoundRect(rect.left-paddingSize, rect.bottom,
                rect.left+lineSize, rect.bottom+paddingSize,radius, radius, paint);

        //右下角
        //右下角右侧的矩形
        canvas.drawRoundRect(rect.right, rect.bottom-lineSize,
                rect.right+paddingSize, rect.bottom+paddingSize,radius, radius, paint);
        //右下角下侧的矩形
        canvas.drawRoundRect(rect.right-lineSize, rect.bottom,
                rect.right+paddingSize, rect.bottom+paddingSize,radius, radius, paint);

        // The clip confines the scan line bitmap drawn later in onDraw to the padded frame, hiding
        // it while it starts lineHeight above the frame.
        canvas.clipRect(cornerRect);
    }
    /**
     * 初始化一些东西
     */
    private void initFields() {
        //初始化画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //初始化扫描线图片
        lineBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.scanqq);
        // Height of the decoded bitmap in pixels, used both as the drawn line's height and as the
        // animator's offset.
        lineHeight = lineBitmap.getHeight();
        cornerRect = new Rect();
        scanRect = new Rect();
        lineRect = new Rect();
    }

    @Override
    public void stopAnimation() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
    }
    /**
     * 开启动画
     */
    public void startAnimation() {
        // Returns early once an animator exists, so the call made from every onDraw builds it only
        // on the first draw.
        if (scanAnimator != null) {
            return;
        }
        // Both ends are shifted up by lineHeight, so the line's bottom edge runs from the frame's
        // top to its bottom. With top 690, bottom 1230 and a 20px bitmap, lineY goes from 670 to
        // 1210.
        scanAnimator = ValueAnimator.ofInt(scanRect.top - lineHeight, scanRect.bottom - lineHeight);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setRepeatMode(ValueAnimator.RESTART);
        scanAnimator.setDuration(3000);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //让扫描线循环往复扫描扫描框
                lineY = (int) animation.getAnimatedValue();
                // Schedules onDraw so the line is drawn again at the new lineY.
                postInvalidate();
            }
        });
        scanAnimator.start();
    }
    @Override
    public Rect getScanRect() {
        return scanRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获得扫描区域
        scanRect.set(horizontalMargin, topOffset, getWidth() - horizontalMargin, topOffset + frameSize);
        drawCorners(canvas, scanRect);
        //中间滑动线
        lineRect.set(horizontalMargin, lineY, getWidth() - horizontalMargin, lineY + lineHeight);
        canvas.drawBitmap(lineBitmap, null, lineRect, paint);
        // Runs after scanRect is set above, so the animator's range is taken from real frame
        // bounds.
        startAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //初始化各种位置数据
        horizontalMargin = getMeasuredWidth()/6;
        frameSize = getMeasuredWidth() - 3*horizontalMargin;
        topOffset = getMeasuredHeight()/2 - frameSize/2;
    }
}
