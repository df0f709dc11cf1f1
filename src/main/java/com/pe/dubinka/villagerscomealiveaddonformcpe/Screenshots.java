/*
 * Pairs a fragment that only inflates haniang_s with a static unzip helper. unzip reads the
 * archive one entry at a time: each name loses its first path segment, is resolved under the
 * destination and checked to stay inside it, and gets its folders made. For a file entry, its
 * bytes are then copied from the zip stream. Any IO failure, including a rejected entry, ends the
 * whole run with false.
 */
package com.pe.dubinka.villagerscomealiveaddonformcpe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Holds the ScreenshotsFragment and the zip extraction used by the install step.
 */
public class Screenshots {
    public static class ScreenshotsFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.haniang_s,container,false);
        }
    }
    /**
     * Extracts every entry of sourceFile under destinationFolder. It returns false on any IO error
     * and leaves files already written in place. It returns true only after the last entry.
     */
    public static Boolean unzip(String sourceFile, String destinationFolder) {
        ZipInputStream zis = null;

        try {
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(sourceFile)));
            // The canonical form resolves ".." and symbolic links, so it can be compared with each
            // entry's canonical path. It is taken once because the destination does not change.
            String basePath = new File(destinationFolder).getCanonicalPath();
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8196];
            // getNextEntry positions zis at this entry's data, so the reads below return only its
            // bytes and give -1 at its end.
            while ((ze = zis.getNextEntry()) != null) {
                String fileName = ze.getName();
                // Drop the archive's top-level folder from the entry path
                fileName = fileName.substring(fileName.indexOf("/") + 1);
                // A name with no '/' is kept whole, because indexOf gives -1 and substring starts
                // at 0. The top-level folder entry "pack/" becomes "" and maps to
                // destinationFolder itself.
                File file = new File(destinationFolder, fileName);
                String filePath = file.getCanonicalPath();
                // Rejects entries whose canonical path leaves destinationFolder, such as "../x".
                // The separator stops a sibling folder like "dest2" from matching the prefix
                // "dest". The equals check lets the top-level folder entry through.
                if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator))
                    throw new IOException("Entry outside target folder: " + ze.getName());
                // For "pack/a/b/c.txt", renamed "a/b/c.txt", the folder to make is
                // destinationFolder/a/b. A folder entry is its own folder.
                File dir = ze.isDirectory() ? file : file.getParentFile();

                // Creates missing folders. It fails only when the folder neither exists nor can be
                // made.
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Invalid path: " + dir.getAbsolutePath());
                // Folder entries carry no data to write, so the loop goes on to the next entry.
                if (ze.isDirectory())
                    continue;
                // An existing file of the same name is overwritten, so a name that appears twice
                // in the archive keeps its last copy.
                FileOutputStream fout = new FileOutputStream(file);

                try {
                    while ((count = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                } finally {
                    // Closing here keeps a failed copy from leaving the output open while the
                    // error passes on to the outer catch.
                    fout.close();
                }
            }
            return true;
        } catch (IOException ioe) {
            return false;
        } finally {
            // Close errors are ignored so they cannot change the returned result.
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
