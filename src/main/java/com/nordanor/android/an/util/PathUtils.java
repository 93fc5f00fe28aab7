/*
 * Joins a directory and a file name through java.io.File, which puts one separator between them.
 */
package com.nordanor.android.an.util;

import java.io.File;

public final class PathUtils {
    private PathUtils() {
    }

    /** The path of the file name in the directory, with one separator between them. */
    public static String buildPath(String dir, String name) {
        return new File(dir, name).getPath();
    }
}
