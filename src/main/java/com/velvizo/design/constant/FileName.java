/*
 * Name of the cache file holding the current project, read through FileCacheUtil.
 */
package com.velvizo.design.constant;

public class FileName {
    public static String currentProject = "project.txt";
}
