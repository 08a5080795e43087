/*
 * Exposes one entry's time; the field has no setter, so only parsing fills it.
 */
package com.melravex.onemile_international.entity;

/**
 * 社区列表的一条数据（服务器返回，Gson解析）
 */
public class ResultData {

    private long time;

    public long getTime() {
        return time;
    }
}
