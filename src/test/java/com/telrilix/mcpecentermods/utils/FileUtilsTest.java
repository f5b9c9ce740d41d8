/*
 * Checks that FileUtils.copy replaces a longer destination: after copying 2500 random bytes over
 * 4000 zero bytes the destination holds exactly the 2500, so no old tail may remain.
 */
package com.telrilix.mcpecentermods.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void copyWritesTheSameBytesOverALongerFile() throws Exception {
        byte[] bytes = new byte[2500]; // more than one 1024-byte buffer, the last one partly filled
        // A fixed seed gives the same content on every run.
        new Random(7).nextBytes(bytes);
        File src = temp.newFile();
        File dst = temp.newFile();
        Files.write(src.toPath(), bytes);
        // A destination longer than the source makes any leftover tail show as a length mismatch.
        Files.write(dst.toPath(), new byte[4000]);

        FileUtils.copy(src, dst);

        assertArrayEquals(bytes, Files.readAllBytes(dst.toPath()));
    }
}
