/*
 * Reads, writes and deletes one data file in the app's private data directory, named by
 * AppConstants.adDataFileKey; it also loads images with Glide. The three file methods build the
 * same path, so the string that writeDataFile stores is what readDataFile returns and
 * deleteDataFile removes.
 */
package com.lorsaria.viruscleaner.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class StorageUtils {

    /**
     * Built once when the class loads, from the external storage root followed by "/demo/".
     */
    public static String demoFolderPath = Environment.getExternalStorageDirectory() + "/demo/";

    public static String readDataFile(Context context) {
        String content = "";
        try {
            // Path inside the app's data directory. A missing or unreadable file is caught and
            // yields an empty string.
            String strAdDataFilePath = context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileKey;
            File fileData = new File(strAdDataFilePath);

            FileInputStream fileInputStream = new FileInputStream(fileData);

            // The buffer is sized from available() and filled by a single read call; new String
            // decodes the bytes with the platform default charset.
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            fileInputStream.close();

            content = new String(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    public static void writeDataFile(Context context, String data) {
        try {
            String strAdDataFilePath = context.getApplicationContext()
                    .getApplicationInfo().dataDir + "/" + AppConstants.adDataFileKey;
            // FileWriter without the append flag truncates the file, so each call replaces the
            // whole content.
            FileWriter fileWriter = new FileWriter(strAdDataFilePath);
            fileWriter.write(data);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadImageWithTitle(ImageView imageView, String url, String imageTitle, TextView tvImageTitle, Activity context) {
        // Does nothing unless both views exist. thumbnail(0.2f) first shows a copy at a fifth of
        // the target size while the full image loads.
        if (tvImageTitle != null && imageView != null) {
            tvImageTitle.setText(imageTitle);
            try {
                Glide.with(context).load(url).thumbnail(0.2f).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean deleteDataFile(Context context) {
        String strAdDataFilePath = context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileKey;
        File fileData = new File(strAdDataFilePath);
        // Returns true whenever the file existed, whatever delete() reports, and false when there
        // was nothing to remove.
        if (fileData.exists()) {
            fileData.delete();
            return true;
        } else {
            return false;
        }
    }
}
