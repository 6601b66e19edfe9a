/*
 * Lets the user pick a place and returns it to the caller. The map follows the device location,
 * and the camera centre drives a nearby search that fills listView1. Text typed into the search
 * field drives a keyword search that fills listView2, while the map area is hidden. Tapping a row
 * in either list returns lat, lng, Title and Snippet in an intent with result code 1 and closes
 * the screen. The map starts and stops location through activate and deactivate, and the client is
 * stopped after its first good fix.
 */
package com.valmetia.waimai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.umeng.analytics.MobclickAgent;
import com.valmetia.waimai.R;
import com.valmetia.waimai.adapter.PointAdapter;
import com.valmetia.waimai.util.Utils;

import java.util.List;

public class SearchMapActivity extends Activity implements LocationSource, AMap.OnCameraChangeListener, AMapLocationListener, View.OnFocusChangeListener, TextWatcher {
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_search_tv)
    TextView mSearchTv;
    @BindView(R.id.search_view)
    EditText mSearchEt;
    @BindView(R.id.map_clear_iv)
    ImageView mClearIv;
    @BindView(R.id.listView2)
    ListView listView2;
    @BindView(R.id.listView1)
    ListView listView1;
    @BindView(R.id.maplinear)
    LinearLayout maplinear;

    private String deepType = "";
    /**
     * 当前页面
     */
    private int currentPage = 0;
    /**
     * poi查询条件类
     */
    private PoiSearch.Query query1;
    private PoiSearch.Query query2;
    /**
     * POI搜索
     */
    private PoiSearch poiSearch;
    /**
     * Both search callbacks write here, so it holds whichever result arrived last.
     */
    private PoiResult poiResult; // poi返回的结果
    /**
     * listView1 rows map to this list by position, so it must match what adapter1 shows when a row
     * is tapped.
     */
    private List<PoiItem> poiItems1; //POI对象的集合
    private List<PoiItem> poiItems2; //POI对象的集合

    PointAdapter adapter1;
    PointAdapter adapter2;
    private AMap aMap;
    private UiSettings mUiSettings;

    /**
     * Set by activate and cleared by deactivate. onLocationChanged ignores fixes while it is null.
     */
    private OnLocationChangedListener mChangedListener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Taken from the launching intent's "from" extra. It chooses which activity class the result
     * intent names.
     */
    String from;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_map);
        ButterKnife.bind(this);
        // The MapView must get the saved state before getMap is used in initView.
        mapView.onCreate(savedInstanceState);
        Bundle bundle=getIntent().getExtras();
        from=bundle.getString("from");
        initView();
    }

    private void initView() {
        adapter1=new PointAdapter(this);
        listView1.setAdapter(adapter1);
        adapter2=new PointAdapter(this);
        listView2.setAdapter(adapter2);

        // 未处理的按键输入触发本地搜索
        setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);
        // aMap is cached, so a repeated initView reuses the same map and UiSettings.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        // Registering this activity as the location source makes the map call activate and
        // deactivate. setMyLocationEnabled(true) is what starts that.
        aMap.setLocationSource(this);
        aMap.setOnCameraChangeListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        mSearchEt.setOnFocusChangeListener(this);
        mSearchEt.addTextChangedListener(this);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiItem item=poiItems1.get(position);
                Intent intent=new Intent();
                // If from matches none of these values, the intent names no class, but the result
                // is still set and the screen closes.
                if(from.equals("addAddr")){
                    intent.setClass(SearchMapActivity.this,AddAddressActivity.class);
                }else if(from.equals("runMap")){
                    intent.setClass(SearchMapActivity.this,RunMapActivity.class);
                }else if(from.equals("buy")){
                    intent.setClass(SearchMapActivity.this,HelpBuyActivity.class);
                }else if(from.equals("song")){
                    intent.setClass(SearchMapActivity.this,HelpSongActivity.class);
                }else if(from.equals("other")){
                    intent.setClass(SearchMapActivity.this,HelpOtherActivity.class);
                }
                Bundle bundle=new Bundle();
                bundle.putDouble("lat",item.getLatLonPoint().getLatitude());
                bundle.putDouble("lng", item.getLatLonPoint().getLongitude());
                bundle.putString("Title",item.getTitle());
                bundle.putString("Snippet",item.getSnippet());

                Log.e("setOnItemClickListener", "lat1: "+item.getLatLonPoint().getLatitude());
                Log.e("setOnItemClickListener", "lng1: "+item.getLatLonPoint().getLongitude());

                intent.putExtras(bundle);
                // Both lists return result code 1, which callers must check.
                setResult(1,intent);
                finish();
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiItem item=poiItems2.get(position);
                Intent intent=new Intent();
                // This list only recognizes two from values; any other value returns a classless
                // intent.
                if(from.equals("addAddr")){
                    intent.setClass(SearchMapActivity.this,AddAddressActivity.class);
                }else if(from.equals("runMap")){
                    intent.setClass(SearchMapActivity.this,RunMapActivity.class);
                }
                Bundle bundle=new Bundle();
                bundle.putDouble("lat",item.getLatLonPoint().getLatitude());
                bundle.putDouble("lng", item.getLatLonPoint().getLongitude());
                bundle.putString("Title",item.getTitle());
                bundle.putString("Snippet",item.getSnippet());

                Log.e("setOnItemClickListener", "getCityCode: "+item.getCityCode());
                Log.e("setOnItemClickListener", "getCityName: "+item.getCityName());

                Log.e("setOnItemClickListener", "lat2: "+item.getLatLonPoint().getLatitude());
                Log.e("setOnItemClickListener", "lng2: "+item.getLatLonPoint().getLongitude());

                intent.putExtras(bundle);
                setResult(1,intent);
                SearchMapActivity.this.finish();

            }
        });
    }

    /**
     * Handles the three views wired up by the binder.
     */
    @OnClick({R.id.title_back, R.id.title_search_tv, R.id.map_clear_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_search_tv:
                String query = mSearchEt.getText().toString();
                // An empty field sends no search.
                if (!Utils.isEmpty(query)) {
                    doSearchQuery2(query);
                }
                break;
            case R.id.map_clear_iv:
                // Clearing the text also fires afterTextChanged, which hides the clear icon as
                // well.
                mSearchEt.setText("");
                mClearIv.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    // Uses the currently focused view's window token to hide the keyboard.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops the location client whenever the screen is paused.
        deactivate();
        MobclickAgent.onPause(this);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client may already be null, because deactivate nulls it after a fix or a pause.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap() {
        // Adds a draggable position marker and places it by screen pixels, not by coordinates.
        Marker marker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_myposition))
                .draggable(true));
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Example: on a 1080×1920 display this gives x = 540 and y = (1920 − 48) / 4 = 468.
        marker.setPositionByPixels(width / 2, (height - 48) / 4);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * 地图移动结束后，以地图中心点搜索周边POI
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Uses the camera target, which is the map centre after panning, as the search centre.
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        doSearchQuery(latLonPoint);
    }

    /**
     * 执行搜索
     *
     * @param p point 对象
     */
    protected void doSearchQuery(LatLonPoint p) {
        aMap.setOnMapClickListener(null);
        currentPage = 0;

        // Keyword, type and city are empty, so the results are limited only by the circular bound
        // set below.
        query1 = new PoiSearch.Query("", "", "");
        query1.setPageSize(10); // 设置每页最多返回多少条poiItem
        query1.setPageNum(currentPage);//设置查询页码

        // A null point skips the search, but query1 has already been replaced. Any result still
        // pending for the old query is therefore ignored.
        if (p != null) {
            poiSearch = new PoiSearch(this, query1);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    Log.e("+++++++++++++", "rCode=" + rCode);
                    // Only code 1000 with a matching query updates the list. Every other outcome
                    // is only logged above.
                    if (rCode == 1000) {
                        if (result != null && result.getQuery() != null) {// 搜索poi的结果
                            if (result.getQuery().equals(query1)) {// 是否是同一条
                                poiResult = result;
                                // 取得第一页的poiItem数据，页数从数字0开始
                                poiItems1 = poiResult.getPois();
                                List<SuggestionCity> suggestionCities = poiResult
                                        .getSearchSuggestionCitys();

                                // An empty result leaves the previous rows in adapter1. The
                                // suggested-cities and empty branches do nothing.
                                if (poiItems1 != null && poiItems1.size() > 0) {
                                    adapter1.setItem(poiItems1);
                                    adapter1.notifyDataSetChanged();
                                } else if (suggestionCities != null
                                        && suggestionCities.size() > 0) {
                                } else {
                                }
                            }
                        } else {
                        }
                    } else {
                    }

                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });// 设置数据返回的监听器
            // 设置查询区域
            poiSearch.setBound(new PoiSearch.SearchBound(p, 2000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored once deactivate has cleared the listener.
        if (mChangedListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                // Clearing first stops a new marker from stacking on top of old ones for each fix.
                aMap.clear();
                addMarkersToMap();

                LatLonPoint p = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                doSearchQuery(p);
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

                // Stops the client after one good fix, so location is taken once per activation.
                // Later searches come from camera moves.
                deactivate();
            } else {
                // On failure, the client keeps running and only the error code and message are
                // logged.
                String errText = getString(R.string.定位失败) + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is stored on every call, but a client is only created when none exists. A
        // second activate while one is running starts nothing new.
        mChangedListener = listener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // The client is destroyed and nulled, so the next activate builds a fresh one.
        mChangedListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * @param s 搜索编辑框输入的内容
     */
    protected void doSearchQuery2(String s) {
        // Keyword search inside a fixed city with no bound. Unlike doSearchQuery, it uses a local
        // PoiSearch and leaves the field alone.
        currentPage = 0;

        query2 = new PoiSearch.Query(s, "", "凤台县");
        query2.setPageSize(10); // 设置每页最多返回多少条poiItem
        query2.setPageNum(currentPage);//设置查询页码

        PoiSearch poiSearch = new PoiSearch(this, query2);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult res, int rCode) {
                if (rCode == 1000) {
                    if (res != null && res.getQuery() != null) {// 搜索poi的结果
                        // Typing fires one search per change. Only the answer whose query matches
                        // the latest query2 is shown.
                        if (res.getQuery().equals(query2)) {// 是否是同一条
                            poiResult = res;
                            // 取得第一页的poiItem数据，页数从数字0开始
                            poiItems2 = poiResult.getPois();
                            List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();
                            if (poiItems2 != null && poiItems2.size() > 0) {
                                // The adapter is attached again because setInput detaches it with
                                // setAdapter(null).
                                listView2.setVisibility(View.VISIBLE);
                                listView2.setAdapter(adapter2);
                                adapter2.setItem(poiItems2);
                                adapter2.notifyDataSetChanged();
                            } else if (suggestionCities != null && suggestionCities.size() > 0) {

                            } else {

                            }
                        }
                    } else {
                    }
                } else {
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });// 设置数据返回的监听器
        poiSearch.searchPOIAsyn();
    }

    /**
     * 按返回键时：搜索框有焦点则清空关键词输入，否则关闭页面
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Logs the key code and action of every key event.
        System.out.println("4--------------------" + event.getKeyCode() + "---------------------" + event.getAction());

        // Back is handled on key down and consumed. The matching key up and all other keys go to
        // the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean isFocus = mSearchEt.hasFocus();
            if (isFocus) {
                setInput();
            } else {
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 清空搜索框
     */
    private void setInput() {
        // Hides the keyboard, clears the text and drops focus. Clearing the text fires
        // afterTextChanged, which hides the clear icon.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
        }
        /**
         * 隐藏完成后，清空EditText上的文字
         */
        mSearchEt.setText("");
        // If the field had focus, this fires onFocusChange(false). That restores the map area and
        // calls setInput again, which now finds no focus to clear.
        mSearchEt.clearFocus();
        // Empties listView2 on screen. The next successful keyword search attaches adapter2 again.
        listView2.setAdapter(null);


    }

    /**
     * edit上的焦点切换事件
     *
     * @param view     EditText
     * @param hasFocus 该参数用于决定mClearIv是显示还是隐藏
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus switches to search mode: the clear icon shows and the map area hides.
        // Losing focus restores the map and resets the input.
        if (hasFocus) {
            Log.e("+++++++++++++", "hasFocus=" + hasFocus);
            /**
             * 如果获得焦点,mClearIv就显示，并且隐藏搜索按钮和地图区域
             */
            mClearIv.setVisibility(View.VISIBLE);
            mSearchTv.setVisibility(View.GONE);
            maplinear.setVisibility(View.GONE);
        } else {
            /**
             * 如果失去焦点
             */
            Log.e("+++++++++++++", "hasFocus=" + hasFocus);
            maplinear.setVisibility(View.VISIBLE);
            mClearIv.setVisibility(View.GONE);
            // The search button is hidden in both branches, so after any focus change it stays
            // hidden.
            mSearchTv.setVisibility(View.GONE);
            setInput();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only logs; the work happens in afterTextChanged.
        Log.e("+++++++++++++", "hasFocus=" + "111111111");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only logs.
        Log.e("+++++++++++++", "hasFocus=" + "22222222222");
    }

    /**
     * 文本改变
     *
     * @param s 编辑后的内容
     */
    @Override
    public void afterTextChanged(Editable s) {
        Log.e("+++++++++++++", "hasFocus=" + "33333333");
        // Text is trimmed, so input of only spaces counts as empty and sends no search.
        String editText = s.toString().trim();
        if (editText.equals("")) {
            mClearIv.setVisibility(View.GONE);
        } else {
            mClearIv.setVisibility(View.VISIBLE);
            // Every non-empty edit starts a search. For example, typing "ab" sends "a" and then
            // "ab", and the query2 check drops the "a" result if it arrives late.
            doSearchQuery2(editText);
        }
    }
}
