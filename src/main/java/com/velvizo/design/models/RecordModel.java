/*
 * Plain holder for a named item with icon and date strings and selected and downloaded flags.
 */
package com.velvizo.design.models;

public class RecordModel {
    public boolean IsSelected;
    public boolean IsDownloaded;
    public String name;
    public String Icon;
    public String date;
}
