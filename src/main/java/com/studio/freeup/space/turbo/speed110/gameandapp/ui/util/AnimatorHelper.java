/*
 * Static shortcuts that build property animators on a View. Alpha and rotation holders come from
 * alphaHolder and rotationHolder, are turned into ObjectAnimators by animateHolders or
 * animateAlpha, and can be grouped with playTogether. None of the methods starts an animator, so
 * callers must call start() themselves.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.ui.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Interpolator;

public class AnimatorHelper {

    /**
     * Always starts from alpha 0, whatever the view's current alpha is, and ends fully opaque.
     */
    public static Animator fadeIn(final View view)  {
        return animateAlpha(view, 0,1);
    }

    /**
     * Applies every holder to the same view in one animator, so they share one interpolator and
     * duration.
     */
    public static Animator animateWithInterpolator(final View view, final Interpolator interpolator, final PropertyValuesHolder... propertyValuesHolders) {
        final Animator animator = animateHolders(view, propertyValuesHolders);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * One value animates from the current alpha to it.
     */
    public static Animator animateAlpha(final View view, final float... values) {
        final PropertyValuesHolder propertyValuesHolder = alphaHolder(values);
        return ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolder);
    }

    public static Animator animateHolders(final View view, final PropertyValuesHolder... propertyValuesHolders) {
        return ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolders);
    }

    /**
     * All given animators start together when the set is started.
     */
    public static Animator playTogether(final Animator... animators) {
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    /**
     * Each value is a keyframe for the view's "alpha" property; one value means an animation from
     * the current value to it.
     */
    public static PropertyValuesHolder alphaHolder(final float... values) {
        return PropertyValuesHolder.ofFloat("alpha", values);
    }

    public static PropertyValuesHolder rotationHolder(final float... values) {
        return PropertyValuesHolder.ofFloat("rotation", values);
    }

}
