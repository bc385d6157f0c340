package com.flyco.animation.BounceEnter;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Stand-in for FlycoAnimation's bounce-from-top show animation.
 */
public class BounceTopEnter extends BaseAnimatorSet {
}
