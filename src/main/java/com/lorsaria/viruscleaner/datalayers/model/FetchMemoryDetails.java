package com.lorsaria.viruscleaner.datalayers.model;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

//FetchMemoryDetails Model Class
public class FetchMemoryDetails {

    /**
     * Internal-storage figures all come from the single StatFs built in the constructor for the
     * data directory. External figures build a fresh StatFs on each call.
     */
    private final Context context;
    private ActivityManager activityManager;
    /**
     * One reusable buffer that getMemoryInfo refills on every RAM query.
     */
    private ActivityManager.MemoryInfo memoryInfo;
    private File path;
    private StatFs stat;


    public FetchMemoryDetails(Context context) {
        this.context = context;
        memoryInfo = new ActivityManager.MemoryInfo();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        path = Environment.getDataDirectory();
        stat = new StatFs(path.getPath());
    }

    /**
     * Computes the given memory size, in bytes, into the correct format, appending
     * the appropriate format suffix (B, KB, MB, GB, TB) to it, and returns the
     * result as a String. The returned value has only 2 decimal places, using the
     * pattern "0.00".
     */
    public static String formatSize(long size) {
        return formatSize(size, "0.00");
    }

    /**
     * Computes the given memory size, in bytes, into the correct format, appending
     * the appropriate format suffix (B, KB, MB, GB, TB) to it, and returns the result
     * as a String. The format of the returned value depends on the passed pattern.
     */
    public static String formatSize(long size, String pattern) {
        // Binary units: 1 KB is 1024 bytes.
        double K = 1024.0;
        double M = K * K;
        double G = M * K;
        double T = G * K;
        double dSize = size;

        DecimalFormat format = new DecimalFormat(pattern);

        // A unit applies only when the size strictly exceeds it. So 1024 gives "1024.00 B" and
        // 1536 gives "1.50 KB". DecimalFormat uses the default locale, so the decimal separator
        // may vary.
        String result;
        if (dSize > T) {
            result = format.format(dSize / T) + " TB";
        } else if (dSize > G) {
            result = format.format(dSize / G) + " GB";
        } else if (dSize > M) {
            result = format.format(dSize / M) + " MB";
        } else if (dSize > K) {
            result = format.format(dSize / K) + " KB";
        } else {
            result = format.format(dSize) + " B";
        }

        return result;
    }

    /**
     * Calculates the current CPU usage using the information from the file "/proc/stat"
     * and returns it as a float value ranging from 0.0 to 1.0 (0-100% CPU load) .
     */
    public static float getCPUUsage() {

        // Blocks the calling thread for at least 360 ms, so it should not run on the UI thread.
        // Returns 0.0 if reading the file throws an IOException.
        long total1, total2, work1, work2;
        long tmp;
        float load = 0.0f;

        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            // The first line starts "cpu" followed by two spaces, so splitting on one space leaves
            // an empty token at index 1. Indices 2 to 8 are therefore the first seven counters,
            // and index 5 is idle.
            String[] tokens1 = reader.readLine().split(" ");
            // Work 1 (every field except idle)
            work1 = 0l;
            // Sums indices 2, 3, 4, 6, 7 and 8. Every counter in that range except idle counts as
            // work.
            for (int i = 2; i < 9; i++) {
                if (i == 5) {
                    continue;
                }
                tmp = Long.parseLong(tokens1[i]);
                work1 += tmp;
            }
            // Total 1 (work plus idle)
            total1 = work1 + Long.parseLong(tokens1[5]);

            // Wait 360 ms
            try {
                // The gap between the two samples; the load is averaged over this window.
                Thread.sleep(360);
            } catch (Exception e) {

            }

            // Get another reading
            reader.seek(0);
            // After seek(0) the same first line is read again, now with the counters advanced.
            String[] tokens2 = reader.readLine().split(" ");
            reader.close();
            // Work 2 (every field except idle)
            work2 = 0l;
            for (int i = 2; i < 9; i++) {
                if (i == 5) {
                    continue;
                }
                tmp = Long.parseLong(tokens2[i]);
                work2 += tmp;
            }
            // Total 2 (work plus idle)
            total2 = work2 + Long.parseLong(tokens2[5]);

            // Calculate the load
            load = (float) (work2 - work1) / (total2 - total1);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return load;
    }

    public static boolean isExternalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns 0 when external storage is not mounted.
     */
    public long getFreeExternal() {
        long result = 0;
        if (isExternalMemoryAvailable()) {
            File file = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(file.getPath());
            // The long getters exist from API 18. Below that, one int is widened to long before
            // multiplying. Otherwise 4096-byte blocks times 1,000,000 blocks (4,096,000,000) would
            // overflow int.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                result = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
            } else {
                result = (long) stat.getBlockSize() * stat.getAvailableBlocks();
            }
        }

        return result;
    }

    public long getFreeInternal() {
        long result;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            result = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } else {
            result = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        }

        return result;
    }

    public long getFreeRAM() {
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    public long getTotalExternal() {
        long result = 0;
        if (isExternalMemoryAvailable()) {
            File file = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(file.getPath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                result = stat.getBlockSizeLong() * stat.getBlockCountLong();
            } else {
                result = (long) stat.getBlockSize() * stat.getBlockCount();
            }
        }
        return result;
    }

    public long getTotalInternal() {
        long result;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            result = stat.getBlockSizeLong() * stat.getBlockCountLong();
        } else {
            result = (long) stat.getBlockSize() * stat.getBlockCount();
        }

        return result;
    }

    public long getTotalRAM() {
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /**
     * 0 when not mounted. Total and free are read by separate calls, so the two come from separate
     * moments.
     */
    public long getUsedExternal() {
        long result = 0;
        if (isExternalMemoryAvailable()) {
            result = getTotalExternal() - getFreeExternal();
        }
        return result;
    }

    public long getUsedInternal() {
        return getTotalInternal() - getFreeInternal();
    }

    /**
     * Each getter refills memoryInfo, so total and free come from two separate snapshots.
     */
    public long getUsedRAM() {
        return getTotalRAM() - getFreeRAM();
    }
}
