package com.telrilix.mcpecentermods.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtility {
    /**
     * Size of the buffer to read/write data
     */
    private static final int BUFFER_SIZE = 1024;

    /**
     * Extracts a zip file specified by the zipFilePath to a directory specified by
     * destDirectory (will be created if does not exists)
     * @param zipFilePath The path of the zip file
     * @param destDirectory The destination directory to extract the zip file to
     * @throws IOException If an I/O error occurs while reading or writing the zip file
     */
    public static void unzip(String zipFilePath, String destDirectory) throws IOException {
        File destDir = new File(destDirectory);
        if (!destDir.exists()) {
            // mkdir creates only the last level, so the parent of destDirectory must already
            // exist.
            destDir.mkdir();
        }
        try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath))) {
            ZipEntry entry = zipIn.getNextEntry();

            // iterates over entries in the zip file
            while (entry != null) {
                // Canonical paths resolve ".." and links. The trailing separator stops a sibling such
                // as /data/out2 from passing as inside /data/out.
                String filePath = destDirectory + File.separator + entry.getName();
                // skip entries whose path would escape the destination directory
                if (!new File(filePath).getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
                    zipIn.closeEntry();
                    entry = zipIn.getNextEntry();
                    continue;
                }
                // Entries ending in "/" are directories and only create folders.
                if (!entry.isDirectory()) {
                    // if the entry is a file, extract it
                    extractFile(zipIn, filePath);
                } else {
                    // if the entry is a directory, make the directory
                    File dir = new File(filePath);
                    dir.mkdirs();
                }
                // Closing the entry skips any unread bytes before moving to the next one.
                zipIn.closeEntry();
                entry = zipIn.getNextEntry();
            }
        }
    }

    /**
     * Extracts a zip entry (file entry)
     * @param zipIn The zip input stream to read data from
     * @param filePath The path of the file to extract
     * @throws IOException If an I/O error occurs while reading or writing the file
     */
    private static void extractFile(ZipInputStream zipIn, String filePath) throws IOException {
        File file = new File(filePath);
        // Creates parent folders for file entries whose directory entry comes later or is absent.
        File parentDir = new File(file.getParent());
        parentDir.mkdirs();

        // Overwrites an existing file at the same path.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath))) {
            byte[] bytesIn = new byte[BUFFER_SIZE];
            int read = 0;
            // -1 marks the end of the current entry, not of the whole archive.
            while ((read = zipIn.read(bytesIn)) != -1) {
                bos.write(bytesIn, 0, read);
            }
        }
    }
}
