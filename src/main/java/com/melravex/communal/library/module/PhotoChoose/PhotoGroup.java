/*
 * Plain data for one entry of the folder list: display name, image count, cover image path and
 * folder path. Folder entries from buildGroups set all four fields. The camera entry sets only a
 * name, and the all-photos entry has no folder path.
 */
package com.melravex.communal.library.module.PhotoChoose;

public class PhotoGroup
{
    private String coverPath;
    private String name;
    private int imageCount;
    private String dirPath;


    public String getCoverPath()
    {
        return this.coverPath;
    }

    public void setCoverPath(String path)
    {
        this.coverPath = path;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getImageCount()
    {
        return this.imageCount;
    }

    public void setImageCount(int count)
    {
        this.imageCount = count;
    }

    public String getDirPath()
    {
        return this.dirPath;
    }

    public void setDirPath(String path)
    {
        this.dirPath = path;
    }
}
