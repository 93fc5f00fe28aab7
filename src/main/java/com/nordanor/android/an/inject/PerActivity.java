package com.nordanor.android.an.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** The lifetime of one screen's component. */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
