/*
 * Builds a path for a new file in a shared external storage directory, named from the current
 * local time.
 */
package com.jallevio.garakuta.playprobability;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UtilCommon {
    /**
     * ファイル名を作成する
     * @param saveDir   保存ディレクトリの種類
     * @param ext       拡張子（e.g. ".wav"）
     * @return ファイルパス
     */
    public static String generateFilename(String saveDir, String ext ) {
        String filename;

        // Names have one-second resolution, so two calls in the same second with the same
        // arguments give the same path; ext is appended as given, so it must carry its own dot.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        filename = sdf.format(new Date()) + ext;

        filename = Environment.getExternalStoragePublicDirectory(saveDir) + File.separator + filename;
        return filename;
    }

}
