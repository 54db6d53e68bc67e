/*
 * Full-screen activity that plays a guide animation and then closes itself. start launches it from
 * a non-null context, and onCreate sets the layout before startAnim runs. startAnim plays the
 * Lottie view and finishes the activity when the animation ends or when the content area is
 * tapped.
 */
package com.evvetec.permission.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.evvetec.permission.R;

import lib.ui.BaseAppActivity;

public class GuideAnimActivity extends BaseAppActivity {
    public static void start(Context context) {
        // A null context is ignored, so nothing is launched.
        if (context == null) return;

        context.startActivity(new Intent(context, GuideAnimActivity.class));
    }

    public void startAnim() {
        LottieAnimationView lottieView = findViewById(R.id.anim_view);
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finish();
            }
        });
        // A repeat count of 3 means four plays in total before the end callback runs finish().
        lottieView.setRepeatCount(3);
        lottieView.playAnimation();

        // A tap on the content closes the activity early, without waiting for the remaining plays.
        findViewById(R.id.rel_content).setOnClickListener(v -> finish());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toast_huawei_guide_dialog);
        startAnim();
    }

    // 引导动画播放期间屏蔽返回键
    @Override
    public void onBackPressed() {

    }
}
