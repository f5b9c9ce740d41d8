/*
 * Builds a zip in a temporary folder with a top-level file, a nested file, a directory entry, an
 * empty directory entry and a "../" entry. It then unzips into a folder that does not exist yet
 * and checks the extracted contents and folders. It also checks that nothing from the "../" entry
 * is written beside that folder.
 */
package com.telrilix.mcpecentermods.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UnzipUtilityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void extractsFilesAndFoldersAndSkipsAnEntryEscapingTheFolder() throws Exception {
        File zip = temp.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Names ending in "/" are directory entries and get no data.
            for (String name : new String[]{"world.txt", "db/", "db/level.dat", "../evil.txt", "empty/"}) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) {
                    out.write(("data of " + name).getBytes());
                }
                out.closeEntry();
            }
        }
        // Not created here, so unzip must make it.
        File dest = new File(temp.getRoot(), "out");

        UnzipUtility.unzip(zip.getPath(), dest.getPath());

        assertEquals("data of world.txt", Files.readString(new File(dest, "world.txt").toPath()));
        assertEquals("data of db/level.dat", Files.readString(new File(dest, "db/level.dat").toPath()));
        // "empty/" has no file entries under it, so only its directory entry can create it.
        assertTrue(new File(dest, "empty").isDirectory());
        // dest/../evil.txt would resolve to the temporary root, so the file is looked for there.
        assertFalse(new File(temp.getRoot(), "evil.txt").exists());
    }
}
