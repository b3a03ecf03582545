/*
 * Copies one file to a new path, creating or overwriting the target. A missing source does
 * nothing. Any exception during open, read or write is caught and reduced to a fixed console
 * message, so callers get no signal that the copy failed.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.gfx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {
    public FileUtils() {
    }
    public static void copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                // Both streams close however the copy ends.
                try (InputStream inStream = new FileInputStream(oldPath);
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    // Each pass reads at most 1024 bytes and writes only the count read. For a
                    // 2348-byte file, that is two full passes and then a 300-byte write with no
                    // trailing stale bytes.
                    byte[] buffer = new byte[1024];

                    while((byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("\u590d\u5236\u5355\u4e2a\u6587\u4ef6\u64cd\u4f5c\u51fa\u9519");
        }

    }
}
