package com.valtelin.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class FileOperator {
    /*
     * 读取.DST文件 并解析后用以显示图形。
     */

    public static double centerX, centerY, scale;
    private static final String TAG = "FILEOPERAOR";

    /**
     * Falls back to "/" when external storage is not mounted.
     */
    public static String getSDPath() {
        File sdDir = new File("/"); // set the default path /
        boolean sdCardExist = Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED);
        // judge sd card is exit or not
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
            // get the root path

        }
        return sdDir.toString();
    }

    /**
     * read file name and return arraylist of line. All the line use for draw poly line
     * @param pathAndName
     * @return arraylist of line
     */
    public static ArrayList<Line> readFile(String pathAndName) {

        File file = new File(pathAndName);
        // get a sdcard file
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
        } catch (FileNotFoundException e) {

            // A missing file is only logged here, and fileIn stays null.
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
        DataInputStream data = new DataInputStream(new BufferedInputStream(
                fileIn));
        // construct a new datainputstream

        try {
            Log.v(TAG, "data available" + data.available());
            FileInformation fileInfor = new FileInformation();
        /*
         * find the max value of x y and find the min value of x y
         */
            fileInfor.doFind_Center_XY(data);

            //draw the graph
            File fileForDraw = new File(pathAndName);

            try {
                // A new stream is opened so drawing reads the file from its first byte after the
                // extent pass has read the first stream.
                fileIn = new FileInputStream(fileForDraw);
            } catch (FileNotFoundException e) {

                e.printStackTrace();
                Log.e(TAG, e.toString());
            }

            DataInputStream drawData = new DataInputStream(
                    new BufferedInputStream(fileIn));

            fileInfor.drawDST(drawData);
            drawData.close();
            // Results go into static fields, so each call overwrites the values left by the
            // previous file.
            scale = fileInfor.getScale();
            centerX = fileInfor.getCenter_x();
            centerY = fileInfor.getCenter_y();

            return fileInfor.mpp.polygonshapAL;

        } catch (IOException e) {

            e.printStackTrace();
            // Callers get null when reading fails.
            return null;
        }
    }
}
