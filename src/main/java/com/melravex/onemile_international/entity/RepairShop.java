package com.melravex.onemile_international.entity;

/**
 * A repair shop of the data service; the repair-station spinner lists their names.
 */
public class RepairShop {
    /**
     * The same name goes into the service.name filter that fetches this shop's stations.
     */
    public String name;
}
