/*
 * Static file helpers: a byte-for-byte copy from one file to another, and creation of a folder
 * named after the application id at the root of external storage.
 */
package com.telrilix.mcpecentermods.utils;

import android.os.Environment;

import com.telrilix.mcpecentermods.BuildConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static void copy(File src, File dst) throws IOException {
        // The nested try-with-resources blocks close the output and then the input, even if the
        // copy fails; dst is created or truncated.
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[1024];
                int len;
                // Reads up to 1024 bytes at a time; the loop stops when read returns -1 at end of
                // file.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    public static void createFolderIfNotExits() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + BuildConfig.APPLICATION_ID;
        File folder = new File(path);
        if (!folder.exists()) {
            // mkdirs also creates any missing parent folders.
            folder.mkdirs();
        }
    }
}
