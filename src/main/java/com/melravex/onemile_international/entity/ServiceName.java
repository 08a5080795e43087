package com.melravex.onemile_international.entity;

/**
 * The shop part of a repair-station filter.
 */
public class ServiceName {
    /**
     * Gson leaves out a null name by default, which empties the filter.
     */
    public String name;
}
