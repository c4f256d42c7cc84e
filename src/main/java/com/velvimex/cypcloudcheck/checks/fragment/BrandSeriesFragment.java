/*
 * Lets the user pick a car brand, then one of its series, and in type 1 also one of that series'
 * models, then hands the choice to other screens over RxBus2 and finishes the activity.
 * onCreateView sets up the lists and starts loadBrands. A brand click runs loadSeries, which fills
 * the drawer and opens it. A series click reaches pickSeries, which either posts the series at
 * once or loads models into the overlay panel, and a model click reaches pickModel. All three
 * loads go through request, which takes the list out of the JSON body, while mBrand and mSeries
 * carry the current choice from step to step.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.view.DrawerLayout;
import com.velvimex.cypcloudcheck.basecomponents.view.GloriousRecyclerView;
import com.velvimex.cypcloudcheck.basecomponents.view.SideBar;
import com.velvimex.cypcloudcheck.basecomponents.view.SideBarLetter;
import com.velvimex.cypcloudcheck.checks.adapter.GatherBrandAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.GatherBrandSeriesAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.GatherBrandSeriesModelsAdapter;
import com.velvimex.cypcloudcheck.checks.bean.BrandBean;
import com.velvimex.cypcloudcheck.checks.bean.ModelBean;
import com.velvimex.cypcloudcheck.checks.bean.RxBusLicenceEvent;
import com.velvimex.cypcloudcheck.checks.bean.SeriesBean;
import com.velvimex.cypcloudcheck.checks.event.CloudCheckFilmDetectionEvent;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 品牌、车系(、车型)选择: 左侧是按首字母排列的品牌, 点品牌后抽屉里列出它的车系。
 * type 0 选到车系为止 (漆膜检测, RxBus2 事件 31012); type 1 再列出车系的车型, 选到车型为止
 * (录入页的车型, RxBus2 事件 31011)。选完后关闭页面。
 */
public class BrandSeriesFragment extends Fragment {
    /**
     * Drawer that slides in from the end side to show the series of the chosen brand.
     */
    DrawerLayout gather_brand_series_drawer;
    GloriousRecyclerView gather_brand_lv;
    GloriousRecyclerView gather_series_xrv;
    /**
     * Made visible when the brand request fails and hidden when one succeeds; tvReload repeats the
     * request.
     */
    RelativeLayout rlNodata;
    TextView gather_brand_center_letter_tv;
    /**
     * Letter strip beside the brand list; touching a letter scrolls the list and shows that letter
     * in gather_brand_center_letter_tv.
     */
    SideBarLetter gather_brand_letter_sbl;
    TextView tvReload;
    TextView gather_brand_series_title_tv;
    LinearLayout modelList;
    TextView gatherBrandModelTitleTv;
    GloriousRecyclerView gatherModelXrv;
    /**
     * Model panel laid over the series list; it is made visible only once models arrive, and
     * hidden again by the back text or by a new series load.
     */
    RelativeLayout rlThird;
    TextView gatherModelBackTv;

    private Unbinder unbinder;
    /**
     * 0: 品牌、车系; 1: 品牌、车系、车型
     */
    private int type = 0;
    /**
     * The lists are kept because click handlers get only a position and look the picked row up
     * here.
     */
    private List<BrandBean> mBrandList;
    private List<SeriesBean> mSeriesList;
    private List<ModelBean> mModelList;
    private GatherBrandAdapter mBrandAdapter;
    private GatherBrandSeriesAdapter mSeriesAdapter;
    private GatherBrandSeriesModelsAdapter mModelAdapter;
    /**
     * Brand picked last; loadSeries, pickSeries and pickModel all read it, so it is set before
     * loadSeries runs.
     */
    private BrandBean mBrand;
    /**
     * Series picked last, used for the model panel title and for the combined name built in
     * pickModel.
     */
    private SeriesBean mSeries;

    /**
     * 需在 fragment 提交之前调用
     */
    public void settype(int type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_series, container, false);
        unbinder = ButterKnife.bind(this, view);
        gather_brand_lv.setLayoutManager(new LinearLayoutManager(getActivity()));
        gather_series_xrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        gatherModelXrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The model panel starts hidden so the first thing shown is the brand list.
        rlThird.setVisibility(View.GONE);
        gather_brand_letter_sbl.setTextView(gather_brand_center_letter_tv);
        gather_brand_letter_sbl.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter exists only after brands have loaded, so touches on the strip before
                // that are ignored.
                if (mBrandAdapter == null) {
                    return;
                }
                // A result of -1 leaves the list where it is; otherwise the row is scrolled to the
                // top with no offset.
                int position = mBrandAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    ((LinearLayoutManager) gather_brand_lv.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        });
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBrands();
            }
        });
        gatherModelBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlThird.setVisibility(View.GONE);
            }
        });
        // First brand load; the reload text calls the same method after a failure.
        loadBrands();
        return view;
    }

    private void loadBrands() {
        request(getString(R.string.get_gather_brand_list_api), new HashMap<String, String>(), new TypeToken<List<BrandBean>>() {
        }.getType(), new OnList<BrandBean>() {
            @Override
            public void onList(List<BrandBean> list) {
                // Hiding this on success also clears it after a failed load is retried.
                rlNodata.setVisibility(View.GONE);
                mBrandList = list;
                // A new adapter is built on every load, so a reload replaces the old rows and
                // their checked state.
                mBrandAdapter = new GatherBrandAdapter(getActivity(), mBrandList);
                mBrandAdapter.setOnItemClickListener(new GatherBrandAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(int currenPosition, int prePosition) {
                        // The previously picked row is unchecked before the new brand is stored
                        // and its series requested.
                        mBrandAdapter.setItemChecked(prePosition, false);
                        mBrand = mBrandList.get(currenPosition);
                        loadSeries();
                    }
                });
                gather_brand_lv.setAdapter(mBrandAdapter);
            }

            @Override
            public void onFailure(String msg) {
                rlNodata.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadSeries() {
        HashMap<String, String> map = new HashMap<>();
        // The brand id is sent as a string, built by appending it to an empty string.
        map.put("brandId", mBrand.getBrandId() + "");
        request(getString(R.string.get_gather_series_list_api), map, new TypeToken<List<SeriesBean>>() {
        }.getType(), new OnList<SeriesBean>() {
            @Override
            public void onList(List<SeriesBean> list) {
                mSeriesList = list;
                // The drawer title shows the brand whose series are listed.
                gather_brand_series_title_tv.setText(mBrand.getChineseName());
                mSeriesAdapter = new GatherBrandSeriesAdapter(getActivity(), mSeriesList, mBrand.getBrandId(), mBrand.getChineseName());
                mSeriesAdapter.setOnItemClickListener(new GatherBrandSeriesAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(int currentPosition) {
                        SeriesBean series = mSeriesList.get(currentPosition);
                        // Rows flagged istitle are not picks, so clicks on them do nothing.
                        if (!series.istitle) {
                            pickSeries(series);
                        }
                    }
                });
                gather_series_xrv.setAdapter(mSeriesAdapter);
                // Hides any model panel left from an earlier series so it does not cover the new
                // series list.
                rlThird.setVisibility(View.GONE);
                // The drawer opens only once the list is ready; on failure it is left as it was
                // and only a toast appears.
                gather_brand_series_drawer.openDrawer(GravityCompat.END);
            }

            @Override
            public void onFailure(String msg) {
                DialogUtils.showToast(getActivity(), msg);
            }
        });
    }

    private void pickSeries(SeriesBean series) {
        mSeries = series;
        // Type 0 ends at the series: the event carries the brand and series ids and names, and no
        // models are requested.
        if (type == 0) {
            CloudCheckFilmDetectionEvent event = new CloudCheckFilmDetectionEvent();
            event.setId(31012);
            event.setBrandId(mBrand.getBrandId());
            event.setBrandName(mBrand.getChineseName());
            event.setSubSeriesId(series.getSubSeriesId());
            event.setSubSeriesNameCH(series.getSubSeriesNameCH());
            RxBus2.get().post(event);
            getActivity().finish();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Models are requested by the picked series' subSeriesId.
        map.put("subSeriesId", series.getSubSeriesId() + "");
        request(getString(R.string.get_gather_model_list_api), map, new TypeToken<List<ModelBean>>() {
        }.getType(), new OnList<ModelBean>() {
            @Override
            public void onList(List<ModelBean> list) {
                mModelList = list;
                gatherBrandModelTitleTv.setText(mSeries.getSubSeriesNameCH());
                mModelAdapter = new GatherBrandSeriesModelsAdapter(getActivity(), mModelList, mBrand.getBrandId(), mBrand.getChineseName());
                mModelAdapter.setOnItemClickListener(new GatherBrandSeriesModelsAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(int currentPosition) {
                        ModelBean model = mModelList.get(currentPosition);
                        if (!model.istitle) {
                            pickModel(model);
                        }
                    }
                });
                gatherModelXrv.setAdapter(mModelAdapter);
                // The panel appears only after the models arrive; a failed request leaves the
                // series list showing.
                rlThird.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String msg) {
                DialogUtils.showToast(getActivity(), msg);
            }
        });
    }

    /**
     * 车型交给录入页: 车型 id 和 "品牌 车系 车型" 名称
     */
    private void pickModel(ModelBean model) {
        // The name joins brand, series and model with single spaces, so brand A, series B and
        // model C give "A B C".
        RxBusLicenceEvent event = new RxBusLicenceEvent(31011, "");
        event.setCarTypeID(model.getModelId());
        event.setCarType(mBrand.getChineseName() + " " + mSeries.getSubSeriesNameCH() + " " + model.getModelName());
        RxBus2.get().post(event);
        getActivity().finish();
    }

    /**
     * Receives the outcome of request: one of the two methods per response, and none once the view
     * has been destroyed.
     */
    private interface OnList<T> {
        void onList(List<T> list);

        void onFailure(String msg);
    }

    /**
     * 列表请求: 返回 code 为 "1" 时 data 是列表, 否则给出 message
     */
    private <T> void request(String url, HashMap<String, String> map, final Type listType, final OnList<T> onList) {
        RetrofitClinetImpl.getInstance(getActivity()).setRetrofitLoading(true).newRetrofitClient().executeGet(url, map,
                new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        // After onDestroyView getView returns null, so late responses are dropped
                        // instead of touching views that are gone.
                        if (getView() == null) {
                            return;
                        }
                        try {
                            // The whole body is read into a string; a body that is not a JSON
                            // object throws here and lands in the catch below.
                            JsonObject result = JsonParser.parseString(new String(responseBody.bytes())).getAsJsonObject();
                            JsonElement data = result.get("data");
                            // The code is compared as a string, so both 1 and "1" pass; with code
                            // 1 but a missing or non-array data the call still counts as failed.
                            if (result.has("code") && "1".equals(result.get("code").getAsString()) && data != null && data.isJsonArray()) {
                                List<T> list = new Gson().fromJson(data, listType);
                                onList.onList(list);
                            } else {
                                JsonElement message = result.get("message");
                                // A missing or JSON-null message is passed on as an empty string.
                                onList.onFailure(message == null || message.isJsonNull() ? "" : message.getAsString());
                            }
                        } catch (IOException | RuntimeException e) {
                            e.printStackTrace();
                            onList.onFailure("数据获取异常，请重试！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The same view check as on success keeps a network failure from reaching
                        // a destroyed view.
                        if (getView() != null) {
                            onList.onFailure("数据获取失败，请重试！");
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
