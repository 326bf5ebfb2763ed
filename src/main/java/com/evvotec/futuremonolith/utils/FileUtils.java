package com.evvotec.futuremonolith.utils;

import com.evvotec.futuremonolith.App;

import java.io.File;

/**
 * File locations inside the app's private files folder.
 */
public class FileUtils {

    /**
     * Path of the folder of that name under the files dir, created if missing.
     */
    public static String getFilePath(String name) {
        File dir = new File(App.getInstance().getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
