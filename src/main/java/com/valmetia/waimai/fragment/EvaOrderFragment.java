/*
 * Shows a paged list of orders fetched from order/items with status 2 and comment_status 0, inside
 * a SpringView that reloads page 1 on pull-down and appends the next page on pull-up. pageNum and
 * isRefresh are shared state: each path sets them before calling requestDeal, and its reply either
 * replaces the list or appends to it according to isRefresh. Row actions from the adapter post the
 * row's order_id; delete, confirm and cancel then reload page 1. Tapping a row opens the order
 * detail screen, and onResume reloads when Global.Tag is "Eva".
 */
package com.valmetia.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.valmetia.waimai.R;
import com.valmetia.waimai.WaiMaiApplication;
import com.valmetia.waimai.activity.OrderDetailActivity;
import com.valmetia.waimai.adapter.PendingOrderItemAdapter;
import com.valmetia.waimai.listener.HttpRequestCallback;
import com.valmetia.waimai.model.Global;
import com.valmetia.waimai.model.Items;
import com.valmetia.waimai.model.JHResponse;
import com.valmetia.waimai.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaOrderFragment extends Fragment {

  /**
   * Sent as page in requestDeal; starts at 1, goes up on load-more and back to 1 on every reload.
   */
  int pageNum = 1;
  @BindView(R.id.deal_lv) ListView mOrderLv;
  @BindView(R.id.springview)
  SpringView springview;
  /**
   * True makes the next successful reply replace items; false makes it append.
   */
  boolean isRefresh = true;
  int itemCount;
  PendingOrderItemAdapter pendingAdapter;
  /**
   * One list shared with the adapter and used for position lookups in row actions and clicks, so
   * positions match rows only while it mirrors what the adapter shows.
   */
  List<Items> items = new ArrayList<>();


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_pending_order, null);
    ButterKnife.bind(this, view);
    initView();
    return view;
  }


  /**
   * *********界面初始化**********
   */
  private void initView() {

    springview.setType(SpringView.Type.FOLLOW);
    springview.setListener(new SpringView.OnFreshListener() {
      @Override
      public void onRefresh() {

        // Runs after 1000 ms; onFinishFreshAndLoad closes the header right after the request is
        // sent, not when its reply arrives.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            isRefresh = true;
            pageNum = 1;
            requestDeal("order/items");
            springview.onFinishFreshAndLoad();
          }
        }, 1000);
      }

      @Override
      public void onLoadmore() {

        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            isRefresh = false;
            // Example: with pages 1 and 2 shown, pageNum becomes 3 and its reply is appended; a
            // failed reply sets it back to 2.
            pageNum++;
            requestDeal("order/items");
            springview.onFinishFreshAndLoad();
          }
        }, 1000);
      }
    });
    springview.setHeader(new DefaultHeader(getActivity()));
    springview.setFooter(new DefaultFooter(getActivity()));

    pendingAdapter = new PendingOrderItemAdapter(getActivity(), new PendingOrderItemAdapter.OnDeleteListener() {
      @Override
      public void delete(String type, int position, String reason) {
        // type is compared against four fixed strings, so an unknown type does nothing; the
        // order_id comes from items at the adapter's position.
        if (type.equals("cancle")) {
          requestCancle("order/cancel", items.get(position).order_id, reason);
        }
        if (type.equals("complete")) {
          requestComplete("order/confirm", items.get(position).order_id);
        }
        if (type.equals("cuidan")) {
          requestCuidan("order/cuidan", items.get(position).order_id);
        }
        if (type.equals("delete")) {
          requestDelete("order/delete", items.get(position).order_id);
        }
      }

    });

    pendingAdapter.setIsDelete(true);
    mOrderLv.setAdapter(pendingAdapter);

    /**
     ListView点击事件
     **/
    mOrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent toDetailI = new Intent(getActivity(), OrderDetailActivity.class);
        // No header views are added to the list, so position indexes items directly for the
        // order_id and shop title.
        toDetailI.putExtra("order_id", items.get(position).order_id);
        toDetailI.putExtra("title", items.get(position).shop.title);
        startActivity(toDetailI);
      }
    });

    //网络请求
    requestDeal("order/items");

  }

  /**
   * **********逻辑处理*************
   */
  private void requestDelete(String api, String order_id) {
    // The body carries only order_id; cuidan and confirm send the same shape, while cancel adds a
    // reason.
    JSONObject obj = new JSONObject();
    try {
      obj.put("order_id", order_id);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String data = obj.toString();
    HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
      @Override
      public void onSuccess(final JHResponse response) {
        // Delete, confirm and cancel reload the list from page 1. A cuidan request only shows the
        // message. The application shows it, since the screen may have closed by now.
        pageNum = 1;
        isRefresh = true;
        requestDeal("order/items");
        Toast.makeText(WaiMaiApplication.getInstance(), response.message, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onFailure(int errorCode, String msg) {

      }
    });
  }

  private void requestCuidan(String api, String order_id) {
    JSONObject obj = new JSONObject();
    try {
      obj.put("order_id", order_id);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String data = obj.toString();

    HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
      @Override
      public void onSuccess(final JHResponse response) {
        Toast.makeText(WaiMaiApplication.getInstance(), response.message, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onFailure(int errorCode, String msg) {

      }
    });
  }

  private void requestComplete(String api, String order_id) {

    JSONObject obj = new JSONObject();
    try {
      obj.put("order_id", order_id);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String data = obj.toString();
    HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
      @Override
      public void onSuccess(final JHResponse response) {
        pageNum = 1;
        isRefresh = true;
        requestDeal("order/items");
        Toast.makeText(WaiMaiApplication.getInstance(), response.message, Toast.LENGTH_SHORT).show();

      }

      @Override
      public void onFailure(int errorCode, String msg) {

      }
    });
  }

  private void requestCancle(String api, String order_id, String reason) {

    JSONObject obj = new JSONObject();
    try {
      obj.put("order_id", order_id);
      obj.put("reason", reason);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String data = obj.toString();
    HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
      @Override
      public void onSuccess(final JHResponse response) {
        pageNum = 1;
        isRefresh = true;
        requestDeal("order/items");
        Toast.makeText(WaiMaiApplication.getInstance(), response.message, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onFailure(int errorCode, String msg) {

      }
    });
  }

  private void requestDeal(String api) {
    JSONObject obj = new JSONObject();
    try {
      // The filter values are fixed, so only page changes between calls; pageNum is written as a
      // JSON number.
      obj.put("status", "2");
      obj.put("from", "waimai");
      obj.put("comment_status", "0");
      obj.put("page", pageNum);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String data = obj.toString();
    HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
      @Override
      public void onSuccess(final JHResponse response) {

        // Example: with isRefresh true and a reply of 10 items, items is cleared and then holds
        // those 10; a following load-more reply of 5 brings it to 15.
        itemCount = response.data.items.size();
        if (isRefresh) {
          items.clear();
        }
        for (int i = 0; i < itemCount; i++) {
          items.add(response.data.items.get(i));
        }
        // The adapter receives the same list instance every time and is then told to redraw.
        pendingAdapter.setItems(items);
        pendingAdapter.notifyDataSetChanged();

      }

      @Override
      public void onFailure(int errorCode, String msg) {
        // A failed load-more gives its page back, so the next one asks for it again.
        if (!isRefresh) {
          pageNum--;
        }
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // The tag is cleared before reloading, so each time it is set to "Eva" causes only one reload.
    if (Global.Tag.equals("Eva")) {
      Global.Tag = "";
      pageNum = 1;
      isRefresh = true;
      requestDeal("order/items");
    }
  }
}
