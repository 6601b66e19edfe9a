package com.valmetia.waimai.model;

/**
 * The backend's reply: error "0" is success.
 */
public class JHResponse {
    public String error;
    public String message;
    public Data data;
}
