/*
 * Categories of project files; FileTypeHistory selects the adapter's history mode.
 */
package com.velvizo.design.home;

public enum FileType {
    FileTypeConcept, FileTypePlane, FileTypeDesign, FileTypePerform, FileTypeSoft, FileTypeOthers, FileTypeHistory
}
