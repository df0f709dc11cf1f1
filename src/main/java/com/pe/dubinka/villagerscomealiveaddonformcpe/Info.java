/*
 * Pairs a fragment that only inflates haniana_in with a static helper that copies a stream into a
 * file. The helper reads fixed-size chunks until the stream ends and writes each one, and it turns
 * any IO error into false instead of throwing. It never closes inputStream, so the caller still
 * owns it.
 */
package com.pe.dubinka.villagerscomealiveaddonformcpe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the InfoFragment and the file copy used by the install step.
 */
public class Info {
    public static class InfoFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.haniana_in,container,false);
        }
    }
    /**
     * Writes the whole inputStream to a new file at path. It returns false on any IO error and
     * true once the last byte is written.
     */
    public static Boolean createFile(InputStream inputStream, String path) {
        FileOutputStream fout = null;

        try {
            // Creates the file or truncates an existing one. A missing parent folder throws
            // FileNotFoundException, which the catch turns into false.
            fout = new FileOutputStream(path);
            int count;
            byte[] buffer = new byte[8196];
            // Only count bytes are written, because a read may fill the buffer only in part; read
            // gives -1 once the stream is done.
            while ((count = inputStream.read(buffer)) != -1)
                fout.write(buffer, 0, count);
            return true;
        } catch (IOException ioe) {
            return false;
        } finally {
            // Close errors are ignored so they cannot change the returned result.
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
