package com.melravex.onemile_international.entity;

/**
 * 活动: a record of the APICloud "Activity" table; description is the address of its page.
 */
public class ServiceInfo {
    /**
     * description is a page address to open, not text to show.
     */
    public String title;
    public String description;
}
