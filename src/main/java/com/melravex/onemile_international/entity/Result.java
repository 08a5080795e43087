/*
 * Holds the server's success flag; it stays false unless something sets it.
 */
package com.melravex.onemile_international.entity;

/**
 * 服务器返回的成功标志
 */
public class Result {
    public boolean success;
}
