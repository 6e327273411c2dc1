/*
 * Declares only path, unlike ARouter's Route, which has more elements.
 */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for ARouter's @Route (served, but its runtime needs the support library and a route
 * table made by its annotation processor, which Kotlin sources don't reach): the path an activity
 * is reached by. Kept at run time, where ARouter reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    String path();
}
