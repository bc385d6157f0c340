package com.flyco.animation;

/**
 * Stand-in for FlycoAnimation, which no registry serves: the dialogs' show animation (a type only; dialogs appear
 * without animating).
 */
public abstract class BaseAnimatorSet {
}
