package com.lorrorel.merchant.view.customeview.qrcode.beep;

import android.content.Context;

public class DisplayUtil {

    /** Density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
