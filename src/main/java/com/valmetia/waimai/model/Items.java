package com.valmetia.waimai.model;

/**
 * One order of a list.
 */
public class Items {
    public String order_id;
    public String amount;
    public String dateline;
    /** 0 new, 1 accepted, 2 delivering, 8 done, -1 cancelled. */
    public String order_status;
    public String order_status_label;
    public Shop shop;

    public static class Shop {
        public String title;
    }
}
