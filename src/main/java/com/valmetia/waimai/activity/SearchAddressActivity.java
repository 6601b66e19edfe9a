/*
 * Lets the user pick an address and returns it to the caller as "address", "lat" and "lng" extras
 * with result code 1. On start it takes one location fix, shows that fix's address and fills the
 * list with up to 20 nearby POIs. Typing asks for input tips into the same list, and the search
 * button runs a keyword POI search that swaps in a second adapter. The static Global.searchType
 * records which source the list shows, and item clicks read it to index either poiItems2 or the
 * parallel data and pointData lists.
 */
package com.valmetia.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.valmetia.waimai.R;
import com.valmetia.waimai.adapter.AddressItemAdapter;
import com.valmetia.waimai.adapter.AddressItemTwoAdapter;
import com.valmetia.waimai.model.Global;
import com.valmetia.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressActivity extends BaseActivity implements View.OnClickListener, Inputtips.InputtipsListener, AMapLocationListener, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.input_address)
    EditText inputAddress;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.neighboring_address)
    ListView addressList;
    @BindView(R.id.current_address)
    TextView currentAddress;
    @BindView(R.id.no_search_layout)
    LinearLayout noSearchLayout;
    @BindView(R.id.reposition)
    TextView reposition;

    /**
     * Shows the names in data with optional subtitles, so list positions index data and pointData
     * directly.
     */
    AddressItemAdapter addressAdapter;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption = null;
    String location = "";
    /**
     * The raw coordinates of the last successful fix. They stay 0.0 until a fix arrives, and the
     * current-address result sends them unchanged.
     */
    double lat;
    double lng;
    /**
     * Kept in step with pointData: row n's name is data[n] and its point is pointData[n]. Tip
     * results and nearby results both clear and refill the two lists together.
     */
    List<String> data = new ArrayList<>();
    List<LatLonPoint> pointData = new ArrayList<>();

    private PoiResult poiResult;
    /**
     * The latest keyword query. Replies are compared with it, so results of an older search are
     * dropped.
     */
    private PoiSearch.Query query2;
    private List<PoiItem> poiItems2;
    AddressItemTwoAdapter adapter2;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        ButterKnife.bind(this);
        // Global.searchType is static and may still be true from an earlier screen; resetting it
        // makes item clicks read data and pointData until a keyword search runs.
        Global.searchType = false;
        initData();
    }

    private void initData() {
        initLocation();
        adapter2 = new AddressItemTwoAdapter(this);
        addressAdapter = new AddressItemAdapter(this);
        addressList.setAdapter(addressAdapter);
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent resultI = new Intent();
                // The flag must match the adapter on screen, because position indexes poiItems2 in
                // search mode and data and pointData otherwise.
                if (Global.searchType) {
                    PoiItem item = poiItems2.get(position);
                    resultI.putExtra("address", item.getTitle());
                    resultI.putExtra("lat", item.getLatLonPoint().getLatitude());
                    resultI.putExtra("lng", item.getLatLonPoint().getLongitude());

                    Global.searchType = false;
                } else {
                    resultI.putExtra("address", data.get(position));
                    resultI.putExtra("lat", pointData.get(position).getLatitude());
                    resultI.putExtra("lng", pointData.get(position).getLongitude());
                }

                // Every path that picks an address returns result code 1 with the same three
                // extras.
                setResult(1, resultI);
                finish();
            }
        });

        inputAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the text hides the search button and resets the mode. A new nearby
                // adapter is shown and the same client locates again, so the nearby list comes
                // back.
                if (TextUtils.isEmpty(charSequence) || charSequence.length() == 0) {
                    search.setVisibility(View.GONE);
                    Global.searchType = false;
                    addressAdapter = new AddressItemAdapter(SearchAddressActivity.this);
                    addressList.setAdapter(addressAdapter);
                    // The client is set up for a single fix per start, so it must be started again
                    // to get a new fix and with it a new nearby search.
                    mlocationClient.startLocation();
                } else {
                    search.setVisibility(View.VISIBLE);
                    // A new Inputtips is made on each text change, with an empty city argument;
                    // its results arrive in onGetInputtips on this activity.
                    new Inputtips(SearchAddressActivity.this, SearchAddressActivity.this).requestInputtips(charSequence.toString(), "");

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    private void initLocation() {
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        // Address details are needed because onLocationChanged builds the shown address from the
        // city, district, street and street number of the fix.
        mLocationOption.setNeedAddress(true);
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // With single-fix mode the listener gets one callback per startLocation call, which is why
        // reposition and clearing the text restart the client.
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();//启动定位

    }

    @Override
    @OnClick({R.id.back, R.id.search, R.id.current_address, R.id.reposition})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                //收起软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(inputAddress.getWindowToken(), 0);
                String addr = inputAddress.getText().toString();
                // An empty box starts no search and leaves the mode unchanged.
                if (!TextUtils.isEmpty(addr)) {
                    // The flag is set before the asynchronous query, so item clicks will index
                    // poiItems2 once the keyword results are shown.
                    Global.searchType = true;
                    doSearchQuery2(addr);
                }
                break;
            case R.id.current_address:
                Intent resultI = new Intent();
                resultI.putExtra("address", currentAddress.getText().toString());
                // The raw fix, as the rows give theirs; Global keeps the converted ones.
                resultI.putExtra("lat", lat);
                resultI.putExtra("lng", lng);
                setResult(1, resultI);
                finish();
                break;

            case R.id.reposition:
                // Starts one more fix, which updates the current address and reloads the nearby
                // list.
                mlocationClient.startLocation();
                break;

        }
    }

    /**
     * 输入提示结果的回调
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Only code 1000 is handled; any other code leaves the lists and the screen unchanged.
        if (rCode == 1000) {

            data.clear();
            pointData.clear();
            noSearchLayout.setVisibility(View.GONE);
            if (tipList.size() > 0) {
                List<String> subData = new ArrayList<>();
                // Copying starts at index 1, so row n holds tip n+1, and data, subData and
                // pointData get the same length and order.
                for (int i = 1; i < tipList.size(); i++) {
                    data.add(tipList.get(i).getName());
                    subData.add(tipList.get(i).getAddress());
                    pointData.add(tipList.get(i).getPoint());
                }
                addressAdapter.setData(data,subData);
            } else {
                // The two lists were already cleared above, so the adapter is emptied before the
                // snackbar reports no match.
                addressAdapter.setData(data, null);
                Snackbar.make(addressList, R.string.没有搜索到相关地址, Snackbar.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null callback or a fix with a nonzero error code does not change the list or the
        // stored coordinates.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // The layout is shown on each successful fix and hidden again when tip or keyword
                // results arrive.
                noSearchLayout.setVisibility(View.VISIBLE);
                lat = amapLocation.getLatitude();
                lng = amapLocation.getLongitude();

                // Global gets the google_bd_encrypt output; lat/lng, which the "current address"
                // result returns, keep the raw fix.
                Global.lat = Utils.google_bd_encrypt(lat, lng).latitude;
                // The conversion runs once per coordinate; each call takes the same raw pair and
                // keeps one component of the result.
                Global.lng = Utils.google_bd_encrypt(lat, lng).longitude;
                Global.cityCode = amapLocation.getCityCode();
                //获取定位信息
                location = amapLocation.getCity()
                        + amapLocation.getDistrict()
                        + amapLocation.getStreet()
                        + amapLocation.getStreetNum();

                currentAddress.setText(location);
                // 第一个参数表示搜索字符串
                //第二个参数表示poi搜索类型
                //第三个参数表示poi搜索区域
                PoiSearch.Query query = new PoiSearch.Query("", "商务住宅", "");
                query.setPageSize(20);// 设置每页显示的数据
                query.setPageNum(0);// 设置查看第一页

                PoiSearch poiSearch = new PoiSearch(this, query);
                // The bound is centred on the raw fix, not the converted Global.lat/lng, with
                // radius 1000.
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), 1000));
                poiSearch.setOnPoiSearchListener(this);
                // The reply comes back to this activity's onPoiSearched, not to the listener the
                // keyword search uses.
                poiSearch.searchPOIAsyn();



            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                new MaterialDialog.Builder(this)
                        .title(R.string.提示)
                        .content(amapLocation.getErrorInfo())
                        .negativeText(R.string.我知道了)
                        .show();
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Only code 1000 is handled; on any other code the list keeps its previous rows.
        if (i != 1000) {
            return;
        }
        // Names and points are added in the same order, so a clicked row indexes both lists alike.
        List<PoiItem> list = poiResult.getPois();
        data.clear();
        pointData.clear();
        for (PoiItem p : list
                ) {
            data.add(p.getTitle());
            pointData.add(p.getLatLonPoint());
        }
        // The new rows become visible only while addressAdapter is the list's adapter, not after a
        // keyword search has put adapter2 in its place.
        addressAdapter.setData(data, null);
        addressAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the location client, so no more fix callbacks reach this activity
        // after it is destroyed.
        mlocationClient.onDestroy();
    }

    /**
     * Runs a keyword POI search for the first page of at most 10 results in a fixed region. Its
     * own listener keeps these results apart from the nearby search handled by the activity's
     * onPoiSearched.
     */
    protected void doSearchQuery2(String keyWord) {

        int currentPage = 0;

        query2 = new PoiSearch.Query(keyWord, "", "凤台县"); // 第一个参数表示查询关键字，第二个参数表示查询类型，第三个参数表示查询区域
        query2.setPageSize(10);// 设置每页最多返回多少条poiitem
        query2.setPageNum(currentPage);// 设置查第一页

        PoiSearch poiSearch2 = new PoiSearch(this, query2);
        poiSearch2.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (rCode == 1000) {
                    Log.e("55555555", "onPoiSearched: 1");
                    noSearchLayout.setVisibility(View.GONE);
                    data.clear();
                    if (result != null && result.getQuery() != null) {// 搜索poi的结果
                        Log.e("55555555", "onPoiSearched: 2");
                        // Only the reply to the newest query2 is used; a reply to an older search
                        // is ignored.
                        if (result.getQuery().equals(query2)) {// 是否是同一条
                            Log.e("55555555", "onPoiSearched: 3");
                            poiResult = result;
                            // 取得第一页的poiitem数据，页数从数字0开始
                            poiItems2 = poiResult.getPois();
                            // 当搜索不到poiitem数据时，会返回含有检索关键字的城市列表
                            List<SuggestionCity> suggestionCities = poiResult
                                    .getSearchSuggestionCitys();

                            // Only when the result holds a POI list is adapter2 filled and shown;
                            // poiItems2 stays the list that item clicks index in search mode.
                            if (poiItems2 != null) {
                                Log.e("55555555", "onPoiSearched: 4");
                                adapter2.setItem(poiItems2);
                                // The list switches to adapter2, empty if nothing was found, and
                                // keeps it until clearing the text sets addressAdapter again.
                                addressList.setAdapter(adapter2);
                                adapter2.notifyDataSetChanged();
                            } else if (suggestionCities != null
                                    && suggestionCities.size() > 0) {
                                Log.e("55555555", "onPoiSearched: 5");

                            }
                        }

                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });

        // The search runs asynchronously, and its result goes to the listener set above.
        poiSearch2.searchPOIAsyn();
    }

}
