/*
 * Computes a digest of a file's content by reading the whole file into memory and passing the
 * collected bytes to Md5Encoder.
 */
package com.welrirel.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件校验码
 *
 */
public class FileHashUtils {

    /**
     * 文件内容的MD5（32位小写16进制）
     */
    public static String getFileHash(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Copies only the count just read, so a short final read adds no stale bytes from
                // the buffer.
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return Md5Encoder.getInstance().md5(out.toByteArray());
    }
}
