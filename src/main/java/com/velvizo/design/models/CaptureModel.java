/*
 * Pairs a path with a flag that marks it as an image; the constructor sets both, and both fields
 * stay public and mutable.
 */
package com.velvizo.design.models;

public class CaptureModel {

    public CaptureModel(String path, boolean isImage) {
        this.path = path;
        this.isImage = isImage;
    }

    public String path;

    public boolean isImage;
}
