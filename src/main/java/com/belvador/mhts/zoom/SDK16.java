/*
 * Wraps View.postOnAnimation, an API 16 call that runs the runnable on the next animation frame.
 */
package com.belvador.mhts.zoom;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void postOnAnimation(View v, Runnable r) {
        v.postOnAnimation(r);
    }

}
