package com.melravex.onemile_international.entity;

/**
 * 新闻: a record of the APICloud "News" table; url is the address of its page.
 */
public class NewsItem {
    public String title;
    public String url;
}
