/*
 * Static, process-wide list of FileModel entries, null until code assigns it.
 */
package com.velvizo.design.constant;

import com.velvizo.design.models.FileModel;

import java.util.ArrayList;

public class CacheData {
    public static ArrayList<FileModel> Badges = null;
}
