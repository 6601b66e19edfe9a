/*
 * Shows the payment screen for an order: its id, its total and a countdown from the order's
 * creation time. The user picks Alipay, WeChat or balance payment. onCreate reads the extras and
 * the shared order map. onClick records the chosen paycode, and on confirm it either calls the
 * inherited pay with a type number or posts a payment request and opens a balance dialog. Every
 * successful path, including a TotalPriceEvent carrying the WeChat success text, goes through
 * GoOrder. GoOrder opens a screen picked by the from extra and finishes. EventBus registration
 * happens in onCreate and is undone in onDestroy.
 */
package com.valmetia.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.valmetia.waimai.R;
import com.valmetia.waimai.dialog.PayBalanceDialog;
import com.valmetia.waimai.listener.HttpRequestCallback;
import com.valmetia.waimai.listener.TotalPriceEvent;
import com.valmetia.waimai.model.Global;
import com.valmetia.waimai.model.JHResponse;
import com.valmetia.waimai.util.HttpRequestUtil;
import com.valmetia.waimai.util.Utils;
import com.valmetia.waimai.util.WaiMaiPay;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends PayActivity implements View.OnClickListener{


    @BindView(R.id.countdown)
    CountdownView countdown;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;

    /**
     * Holds alipay, wxpay or money. The confirm button treats any value other than the first two
     * as balance payment.
     */
    String paycode; //支付方式
    String order_id,dateline,totalprice,from; //订单ID，创建时间
    String title;
    /**
     * Remaining time in seconds; countdown.start multiplies it by 1000 to get milliseconds.
     */
    long time; //倒计时
    float tmoney;

    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.ali_pay_layout)
    LinearLayout aliPayLayout;
    @BindView(R.id.wechat_pay_layout)
    LinearLayout wechatPayLayout;
    @BindView(R.id.money_pay_layout)
    LinearLayout moneyPayLayout;
    @BindView(R.id.confirm_pay_btn)
    Button confirmPayBtn;
    @BindView(R.id.alipay_img)
    ImageView alipayImg;
    @BindView(R.id.wechatpay_img)
    ImageView wechatpayImg;
    @BindView(R.id.moneypay_img)
    ImageView moneypayImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        // Registers the method named TotalPrice as the handler for TotalPriceEvent; without it the
        // WeChat success event would never lead to GoOrder.
        EventBus.getDefault().register(this,"TotalPrice",TotalPriceEvent.class);
        // The extras must contain from, since later branches call equals on it directly. title is
        // read only for shop_order, so it stays null for the other sources.
        from=getIntent().getExtras().getString("from");
        order_id=getIntent().getExtras().getString("order_id");
        dateline=getIntent().getExtras().getString("dateline");
        totalprice=getIntent().getExtras().getString("totalprice");
        if(from.equals("shop_order")){
            title=getIntent().getExtras().getString("title");
        }
        initData();



    }

    private void initData() {
        Log.e("+++++++++","dateline111="+dateline);
        // The first dateline seen for an order is stored in Global.order_maps, and later visits
        // reuse it. Reopening this screen therefore counts from the same start rather than from
        // the value passed in.
        if(Global.order_maps.get(order_id)==null){
            Global.order_maps.put(order_id,dateline);
        }else{
            dateline=Global.order_maps.get(order_id);
        }
        // The deadline is dateline plus 1800 seconds. For example, dateline 1000000 with a current
        // time of 1000600 s gives time 1200, a 20-minute countdown. dateline must be an integer
        // string in seconds, or parseLong throws.
        time=Long.parseLong(dateline)+1800-System.currentTimeMillis()/1000;
        titleName.setText(R.string.确认支付);
        totalMoney.setText(getString(R.string.¥)+Utils.setFormat("#.##",totalprice));
        orderId.setText(order_id);
        // Alipay is the selected method until the user taps another row.
        paycode="alipay";
        // When the deadline has already passed, time is zero or negative and no countdown starts.
        if (time > 0) {
            countdown.start(time * 1000);
            countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                }
            });
        }
    }

    @OnClick({R.id.title_back,R.id.ali_pay_layout, R.id.wechat_pay_layout, R.id.money_pay_layout, R.id.confirm_pay_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                GoBack();
                break;
            case R.id.ali_pay_layout:
                paycode="alipay";
                // reverseView first resets all three icons, so only the tapped option ends up
                // showing the selected image.
                reverseView();
                alipayImg.setImageResource(R.mipmap.report_selected);
                break;
            case R.id.wechat_pay_layout:
                paycode="wxpay";
                reverseView();
                wechatpayImg.setImageResource(R.mipmap.report_selected);
                break;
            case R.id.money_pay_layout:
                paycode="money";
                reverseView();
                moneypayImg.setImageResource(R.mipmap.report_selected);
                break;
            case R.id.confirm_pay_btn:
                // Alipay maps to pay type 1 and WeChat to type 2 in the inherited pay method. The
                // total string is converted with Utils.toFloat first.
                if(paycode.equals("alipay")){
                    tmoney=Utils.toFloat(totalprice);
                    Pay(tmoney,1);
                }else if(paycode.equals("wxpay")){
                    tmoney=Utils.toFloat(totalprice);
                    Pay(tmoney,2);
                }else{
                    // Balance payment takes a server round trip: the request returns a trade
                    // number, which the dialog then uses.
                    requestPayment("payment/order");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GoBack();
    }

    //返回
    private void GoBack(){
        // Opens a detail screen chosen by from. shop_order and found_order pass order_id and
        // title, and run_order passes order_id with from set to pay. Any other value opens
        // nothing, and the activity finishes in every case.
        if(from.equals("shop_order")){
            Intent intent = new Intent();
            intent.setClass(this, OrderDetailActivity.class);
            intent.putExtra("order_id",order_id);
            intent.putExtra("title",title);
            startActivity(intent);
        }
        if(from.equals("found_order")){
            Intent intent = new Intent();
            intent.setClass(this, FoundOrderDetailActivity.class);
            intent.putExtra("order_id",order_id);
            intent.putExtra("title",title);
            startActivity(intent);
        }
        if(from.equals("run_order")){
            Intent intent = new Intent();
            intent.setClass(this, RunOrderDetailsActivity.class);
            intent.putExtra("from","pay");
            intent.putExtra("order_id",order_id);

            startActivity(intent);
        }
        finish();
    }

    // 确认支付 /payment/order
    private void requestPayment(String api) {
        // The request body is a JSON object with order_id and the current paycode under the key
        // code.
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("code", paycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // response.data.trade_no and the total go to the dialog, which carries out the
                // balance payment. Only a successful finish shows the toast and moves on through
                // GoOrder; an unsuccessful one leaves this screen open.
                PayBalanceDialog payBalanceDialog = new PayBalanceDialog(OrderPayActivity.this, "order",
                       order_id, response.data.trade_no, totalprice,
                        new PayBalanceDialog.OnPayListener() {

                            @Override
                            public void onFinish(boolean successful) {
                                if (successful) {
                                    Toast.makeText(OrderPayActivity.this, R.string.余额支付成功, Toast.LENGTH_SHORT).show();
                                    GoOrder();
                                }
                            }
                        });
                payBalanceDialog.show();
            }
            @Override
            public void onFailure(int errorNo, String strMsg) {
            }
        });
    }

    //转到订单界面中
    private void GoOrder(){
        Intent intent = new Intent();
        // These are three independent checks on from. run_order and found_order open their order
        // lists, while shop_order sets Global.Tag and opens the order detail with order_id and
        // title.
        if(from.equals("run_order")){
            intent.setClass(this, RunOrderActivity.class);
            startActivity(intent);
        }
        if(from.equals("found_order")){
            intent.setClass(this, FoundOrderActivity.class);
            startActivity(intent);
        }
        if(from.equals("shop_order")){
            Global.Tag = "isWaiMai";
            intent.setClass(this, OrderDetailActivity.class);
            intent.putExtra("order_id",order_id);
            intent.putExtra("title",title);
            startActivity(intent);
        }

        finish();
    }

    private void Pay(float tmoney,int payType){
        // The listener calls GoOrder only on success; a failed payment leaves the user on this
        // screen so another method can be chosen.
        pay(order_id, tmoney,payType, new WaiMaiPay.OnPayListener() {
            @Override
            public void onFinish(boolean isSuccess) {
                if(isSuccess){
                    GoOrder();

                }
            }
        });
    }
    /**
     * Called through EventBus for each TotalPriceEvent; only the exact text weixin_pay_success
     * leads to GoOrder.
     */
    public void TotalPrice(TotalPriceEvent event) {//微信支付成功，界面跳转
        if(event.getText().equals("weixin_pay_success")){
            GoOrder();
        }
    }

    //切换选中状态
    private void reverseView() {
        alipayImg.setImageResource(R.mipmap.report_nomal);
        wechatpayImg.setImageResource(R.mipmap.report_nomal);
        moneypayImg.setImageResource(R.mipmap.report_nomal);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity stops receiving
        // TotalPriceEvent.
        EventBus.getDefault().unregister(this);
    }


}
