/*
 * Gson fills this when it parses a reply, and Hawk stores it as the account. Every field is a
 * String except the order list. Fields that a reply lacks stay null.
 */
package com.valmetia.waimai.model;

import java.util.List;

/**
 * The stored account and the data of the backend's replies.
 */
public class Data {
    public String nickname;
    public String face;
    public String mobile;
    public String money;
    public String jifen;
    public String token;
    public String wx_openid;
    public String wx_nickname;
    public String wx_face;
    public String wxtype;
    public String hongbao_count;
    public String msg_new_count;
    public String coupon_count;
    public String order_comment_count;
    public String rongcloud;

    public String code;
    public String trade_no;
    public List<Items> items;

    public String invite_count;
    public String invite_money;
    public String hongbao_amount;
    public String invite_reg_money;
    public String invite_order_money;
    public String share_photo;
    public String share_title;
    public String share_url;
}
