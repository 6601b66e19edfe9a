package com.valmetia.waimai.listener;

/**
 * Posted on EventBus when a payment ends; "weixin_pay_success" means WeChat paid.
 */
public class TotalPriceEvent {
    private final String text;

    public TotalPriceEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
