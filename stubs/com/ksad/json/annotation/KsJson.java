package com.ksad.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for the bundled ad SDK's marker of a JSON model whose parser is generated. */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface KsJson {
}
