/*
 * Fades a view from fully opaque to transparent over 500 ms with the view property animator. It
 * can notify an AnimListener when the animation ends, and it leaves the view's visibility
 * unchanged, so the view still takes up layout space.
 */
package com.mycompany.miradep.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewAnimation {

    public static void fadeOut(View view) {
        fadeOut(view, null);
    }

    public static void fadeOut(View view, final AnimListener animListener) {
        view.setAlpha(1.0f);
        view.animate().setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animListener != null) animListener.onFinish();
                super.onAnimationEnd(animation);
            }
        }).alpha(0.0f);
    }

    public interface AnimListener {
        void onFinish();
    }

}
