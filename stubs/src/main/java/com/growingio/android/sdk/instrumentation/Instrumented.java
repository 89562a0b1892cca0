/*
 * Stand-in for the GrowingIO analytics SDK's marker annotation (the SDK isn't served).
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
