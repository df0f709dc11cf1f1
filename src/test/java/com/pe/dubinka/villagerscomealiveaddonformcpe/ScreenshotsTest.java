/*
 * Tests Screenshots.unzip on small archives made in a temporary folder. One test checks that the
 * top folder is dropped and nested folders are made; the other checks that an entry leaving the
 * target, or a missing source, gives false.
 */
package com.pe.dubinka.villagerscomealiveaddonformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ScreenshotsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each entry's data is its own name, so an extracted file's content shows which entry it came
     * from.
     */
    private String zip(String... names) throws IOException {
        File file = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
            }
        }
        return file.getPath();
    }

    @Test
    public void unzipDropsTheTopFolderAndMakesNestedOnes() throws IOException {
        File dest = new File(tmp.getRoot(), "dest");
        // "pack/" maps to dest itself and "pack/a/b/c.txt" to a/b/c.txt. dest does not exist yet
        // and is created along the way.
        assertTrue(Screenshots.unzip(zip("pack/", "pack/a/b/c.txt"), dest.getPath()));
        assertEquals("pack/a/b/c.txt", new String(Files.readAllBytes(new File(dest, "a/b/c.txt").toPath())));
    }

    @Test
    public void unzipReturnsFalseOnEntriesLeavingTheTargetOrAMissingSource() throws IOException {
        File dest = tmp.newFolder("dest");
        // "pack/../x" becomes "../x", whose canonical path lies beside dest rather than inside it,
        // so the check throws and unzip returns false.
        assertFalse(Screenshots.unzip(zip("pack/../x"), dest.getPath()));
        // Nothing was written outside dest before the rejection.
        assertFalse(new File(tmp.getRoot(), "x").exists());
        // The FileInputStream on a missing file throws FileNotFoundException, which is an
        // IOException, so this also gives false.
        assertFalse(Screenshots.unzip(new File(tmp.getRoot(), "none.zip").getPath(), dest.getPath()));
    }
}
