/*
 * Share fields for a post: picture, title, link and text, as plain public strings.
 */
package com.valmetia.waimai.model;

public class ShareInfos {
    public String share_photo;
    public String share_title;
    public String share_url;
    public String share_content;
}
