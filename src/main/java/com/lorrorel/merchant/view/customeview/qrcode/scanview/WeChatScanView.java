/*
 * Draws a bitmap scan line that slides down through a frame covering the middle half of the view's
 * height, fading out near the bottom. onMeasure sets the margins, and onDraw builds scanRect from
 * them. onDraw then draws the line at lineY with the current alpha. On the first draw it starts an
 * animator that updates lineY and alpha and asks for redraws.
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

import com.lorrorel.merchant.R;
import com.lorrorel.merchant.view.customeview.qrcode.scanview.base.BaseScanView;

public class WeChatScanView extends BaseScanView {

    /**
     * 扫描线
     */
    private int lineY;
    /**
     * 扫描线高度
     */
    private int lineHeight;
    private Rect scanRect;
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
    /**
     *  动画渐变透明度
     */
    private int alpha = 255;
    public WeChatScanView(Context context) {
        super(context);
        initFields();
    }
    private void initFields() {
        //初始化画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //初始化扫描线图片
        lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scan_wechatline);
        lineHeight = lineBitmap.getHeight();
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
        if (scanAnimator != null) {
            return;
        }
        // The line's top edge runs from the frame's top to its bottom, so near the end of each
        // cycle the line is drawn partly below the frame.
        scanAnimator = ValueAnimator.ofInt(scanRect.top, scanRect.bottom);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setRepeatMode(ValueAnimator.RESTART);
        scanAnimator.setDuration(4000);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //让扫描线循环往复扫描扫描框
                lineY = (int) animation.getAnimatedValue();
                // fade the line out over the last sixth of the scan frame
                int scan_height_fourth = (scanRect.bottom - scanRect.top) / 6;
                // With a frame from 480 to 1440 the band is 160px. At lineY 1360 alpha is
                // 80/160*255 = 127, and at 1440 it reaches 0.
                if (scanRect.bottom - lineY <= scan_height_fourth){
                    alpha = (int)((scanRect.bottom - lineY) / (double) scan_height_fourth * 255);
                }else{
                    alpha = 255;
                }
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
        scanRect.set(horizontalMargin, topOffset, getWidth() - horizontalMargin,getHeight() - topOffset);
        // The paint's alpha is applied to the bitmap, so it has to be set before drawBitmap.
        paint.setAlpha(alpha);
        //中间滑动线
        lineRect.set(horizontalMargin, lineY, getWidth() - horizontalMargin, lineY + lineHeight);
        canvas.drawBitmap(lineBitmap, null, lineRect, paint);
        startAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //初始化各种位置数据
        horizontalMargin = getMeasuredWidth()/10;
        // A quarter of the height, which onDraw also uses as the bottom margin: for a 1080x1920
        // view scanRect runs from 108,480 to 972,1440.
        topOffset = getMeasuredHeight()>>2;
    }
}
