/*
 * Builds ObjectAnimator instances from PropertyValuesHolder sets. createFloatHolder makes float
 * holders for a named property, and createAnimator binds them to a view with a duration and an
 * optional evaluator.
 */
package com.welrirel.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.view.View;

/**
 * Animator Helper
 * <p/>
 */
public class AnimatorHelper {

    private static int defaultDuration = 600;
    private static int repeatCount = 1;
    private static float fraction = 0.5f;
    private static AnimConfig config = new AnimConfig();

    public static class AnimConfig{
        private int duration = 600; //持续时间
        private int startDelay = 0; //开始延迟
        private int repeatTimes = 1; //重复次数
        private boolean autoStart = true; //自动开始
        private long startTime = 0L; //开始时间
    }




    /**
     * Returns the animator unstarted, so the caller must call start. A null evaluator keeps the
     * default evaluator for the holders' value type.
     */
    public static  ObjectAnimator createAnimator(View animView,long duration,TypeEvaluator<?> evaluator,PropertyValuesHolder... holders){
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(animView,holders);
        if(evaluator != null)
            animator.setEvaluator(evaluator);
        animator.setDuration(duration);
        return animator;
    }

    public static PropertyValuesHolder createFloatHolder(String propertyName, float... values) {
        return PropertyValuesHolder.ofFloat(propertyName, values);
    }

}
