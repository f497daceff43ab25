/*
 * Cross-fades an ImageView to a new bitmap over 1000 ms. An existing TransitionDrawable on the
 * view is reused, so repeated calls fade from the last target rather than stacking new drawables.
 */
package com.talratix.yiaizhiming_android.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public class ViewSwitchUtils {

    public static void startSwitchBackgroundAnim(ImageView imageView, Bitmap toBitmap) {
        Drawable start;
        TransitionDrawable transitionDrawable = null;
        final Drawable currentDrawable = imageView.getDrawable();
        // An existing transition's layer 1, the previous target, becomes the new starting image.
        if (currentDrawable instanceof TransitionDrawable) {
            transitionDrawable = ((TransitionDrawable) currentDrawable);
            start = transitionDrawable.findDrawableByLayerId(transitionDrawable.getId(1));
        } else if (currentDrawable instanceof BitmapDrawable) {
            start = currentDrawable;
        } else {
            // Neither a transition nor a bitmap is present, so a flat grey colour is used as the
            // starting layer.
            start = new ColorDrawable(0xFFC2C2C2);
        }
        if (transitionDrawable == null) {
            transitionDrawable = new TransitionDrawable(new Drawable[]{start, new BitmapDrawable(toBitmap)});
            //noinspection ResourceType
            transitionDrawable.setId(0, 0);
            //noinspection ResourceType
            transitionDrawable.setId(1, 1);
            // Cross-fading makes the start layer fade out instead of staying visible underneath.
            transitionDrawable.setCrossFadeEnabled(true);
            imageView.setImageDrawable(transitionDrawable);
        } else {
            // Reuses the transition by swapping both layers in place.
            transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(0), start);
            transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(1), new BitmapDrawable(toBitmap));
        }
        // Runs from layer 0 to layer 1 over 1000 ms.
        transitionDrawable.startTransition(1000);
    }
}
