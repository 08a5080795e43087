/*
 * Its JSON form is the filter passed to ApiService.getRepairs.
 */
package com.melravex.onemile_international.entity;

/**
 * Repair-station filter: {"service":{"name":...}}.
 */
public class ServiceResponse {
    public ServiceName service;
}
