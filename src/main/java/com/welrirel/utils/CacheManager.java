/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. getCacheSize sums both trees with getDirSize and turns the byte
 * count into text with formatSize. clearCache removes both trees with deleteRecursive. Neither
 * method keeps state.
 */
package com.welrirel.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理器
 * 
 */
public class CacheManager {
    
    /**
     * 获取缓存大小
     * 
     * @param context
     * @throws Exception
     */
    public static String getCacheSize(Context context) throws Exception {
        long fileSize = 0;
        File cacheDir = context.getCacheDir();
        fileSize += getDirSize(cacheDir);
        // The external cache is only counted when storage reports MEDIA_MOUNTED, the same
        // condition clearCache checks before deleting it.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();
            fileSize += getDirSize(externalCacheDir);
        }
        return formatSize(fileSize);
    }
    
    
    
    /**
     * 清空缓存
     * @param context
     */
    public static void clearCache(Context context){
        deleteRecursive(context.getCacheDir());
        if(
            Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            deleteRecursive(context.getExternalCacheDir());
        }
    }
    
    /**
     * 递归删除文件夹
     * @param dir
     */
    private static boolean deleteRecursive(File dir) {  
        // Children are removed first because File.delete fails on a directory that still has
        // entries. The first failed child stops the walk and returns false. The directory passed
        // in is itself deleted last, not just emptied.
        if (dir != null && dir.isDirectory()) {  
            String[] children = dir.list();  
            for (int i = 0; i < children.length; i++) {  
                boolean success = deleteRecursive(new File(dir, children[i]));  
                if (!success) {  
                    return false;  
                }  
            }  
        }  
        return dir != null && dir.delete();
    }  

    // 获取文件大小
    public static long getDirSize(File dir) throws Exception {
        long size = 0;
        try {
            // Any exception in the walk, such as a null listing for a missing or unreadable
            // directory, is caught and printed, and the size counted so far is returned.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                // 如果下面还有文件
                if (files[i].isDirectory()) {
                    // Subdirectories are summed recursively, and for regular files File.length
                    // gives the size in bytes.
                    size = size + getDirSize(files[i]);
                } else {
                    size = size + files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小
     * 
     * @param fileS
     * @return
     */
    public static String formatSize(long fileS) {
        String fileSizeString = "";
        long kb = 1024L;
        long mb = kb * 1024L;
        long gb = mb * 1024L;
        long tb = gb * 1024L;
        // Units step by 1024. Bytes print as a whole number, KB and MB round half up to one
        // decimal, and GB and TB to two; for example 1536 gives 1536/1024 = 1.5, so 1.5KB, while
        // 1000 gives 1000B.
        if (fileS < kb) {
            fileSizeString = String.valueOf(fileS) + "B";
        } else if (fileS >= kb && fileS < mb) {
            // Going through Double.toString before BigDecimal keeps the decimal form of the
            // quotient, so rounding works on the printed value rather than on the exact binary
            // double.
            BigDecimal byt = new BigDecimal(Double.toString((double) fileS/ kb));
            fileSizeString = byt.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        } else if (fileS >= mb && fileS < gb) {
            BigDecimal byt = new BigDecimal(Double.toString((double) fileS /mb));
            fileSizeString = byt.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        } else if (fileS >= gb && fileS < tb) {
            BigDecimal byt = new BigDecimal(Double.toString((double) fileS/  gb));
            fileSizeString = byt.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        } else if (fileS >= tb) {
            BigDecimal byt = new BigDecimal(( (double) fileS) /  tb);
            fileSizeString = byt.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        }
        return fileSizeString;
    }
}
