/*
 * Qualifier that tells injection which value of its type is the encryption key.
 */
package com.nordanor.android.an.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface EncryptionKey {
}
