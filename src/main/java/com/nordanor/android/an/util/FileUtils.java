/*
 * Two small helpers: a short toast, and reading a whole file as UTF-8 text.
 */
package com.nordanor.android.an.util;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtils {
    private FileUtils() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** The UTF-8 text of the file in the directory. */
    public static String readFile(String dirPath, String fileName) {
        try {
            // Reads all bytes into memory at once.
            return new String(Files.readAllBytes(new File(dirPath, fileName).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Read failures come out unchecked, so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
