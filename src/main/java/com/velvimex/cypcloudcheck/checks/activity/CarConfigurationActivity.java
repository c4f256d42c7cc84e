/*
 * Shows a vehicle's check items for one trade code, lets the user pick one configuration value and
 * any number of fault descriptions per item in a side drawer, and posts the result back. init
 * reads the extras and calls requeserver, whose GET response fills bean; initAuctionRecyclerView
 * then builds the list, and each row click opens the drawer. In the drawer, configuration picks
 * change bean at once, while fault picks are staged in selectednum until OK is pressed. Cancel
 * rolls the row back from tempselectcode, tempselectvalue and confirmindex. submit turns every
 * flagged value in bean into a CarConfigrationRequest and saveCarConfig posts it, both from the
 * count label and, without checks, from onDestroy.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.recycler.XRecyclerView;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.library.StickyDecoration;
import com.velvimex.cypcloudcheck.checks.adapter.ValuationRecyclerViewAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CarConfigrationBean;
import com.velvimex.cypcloudcheck.checks.bean.CarConfigrationRequest;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆配置及故障选择页面
 */
@Route(path = "/cloudcheck/carconfig")
public class CarConfigurationActivity extends BaseActivity {

    /**
     * Filled by ARouter injection when present, but init reads the same key from the intent extras
     * and overwrites it.
     */
    @Autowired
    String tradeCode;
    /**
     * Starts true, yet init replaces it with Bundle.getBoolean, which yields false when the
     * "canEdit" extra is absent, so the page is read-only unless the caller passes true.
     */
    @Autowired
    Boolean canEdit = true;

    @BindView(R.id.act_card_content_back_ll)
    LinearLayout actImgBackLl;
    @BindView(R.id.iv_mycyp_back)
    ImageView ivMycypBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.act_card_content_selected_count)
    TextView actSelectedCount;
    @BindView(R.id.valuation_configuration_title_tv)
    TextView valuationConfigurationTitleTv;
    @BindView(R.id.auction_xrv)
    XRecyclerView auctionXrv;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    /**
     * Side drawer that holds the option editor; init locks it closed so it only opens from a row
     * click.
     */
    @BindView(R.id.dra_layout)
    DrawerLayout drawlayout;
    /**
     * Pinned header shown over the list once the user scrolls past the first rows; its label and
     * click action follow the section in view.
     */
    @BindView(R.id.view_tab)
    View mFakeTabView;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.act_img_bottomview)
    RelativeLayout actImgBottomview;
    @BindView(R.id.act_img_view)
    View actImgView;
    @BindView(R.id.act_img_topview)
    RelativeLayout actImgTopview;
    /**
     * Holds the single-choice configuration values of the row open in the drawer; filled by
     * showOptions.
     */
    @BindView(R.id.ll_options)
    LinearLayout llConfigOptions;
    /**
     * Holds the multi-choice fault values of the row open in the drawer; filled by
     * showShortCupOtions.
     */
    @BindView(R.id.ll_shortcutoptions)
    LinearLayout llShortcupOptions;
    @BindView(R.id.ll_drawblecontent)
    RelativeLayout llDrawblecontent;
    @BindView(R.id.tv_title_option)
    TextView tv_title_option;
    @BindView(R.id.titleLayout)
    RelativeLayout header;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    public static void startIntentCarConfigActivity(Activity activity, String tradeCode) {
        CheckFilePutUtils.writeFile("cloud_detection_allocation$" + tradeCode);
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("canEdit", true);
        mBundle.putString("tradeCode", tradeCode);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/carconfig", mBundle);
    }
    /**
     * Same as the two-argument version, but lets the caller set canEdit, for example false to show
     * the saved choices read-only.
     */
    public static void startIntentCarConfigActivity(Activity activity, String tradeCode, boolean candit) {
        CheckFilePutUtils.writeFile("cloud_detection_allocation$" + tradeCode);
        Bundle mBundle = new Bundle();
        mBundle.putString("tradeCode", tradeCode);
        mBundle.putBoolean("canEdit", candit);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/carconfig", mBundle);
    }

    @Override
    protected void init() {
        setToolBarVisible(false);
        // The values come straight from the intent extras, so the ARouter-injected fields are
        // replaced here.
        tradeCode = getIntent().getExtras().getString("tradeCode");
        canEdit = getIntent().getExtras().getBoolean("canEdit");
        if (canEdit){
            // The bottom bar is only shown when editing is allowed.
            actImgBottomview.setVisibility(View.VISIBLE);
        }else {
            actImgBottomview.setVisibility(View.GONE);
        }
        drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//设置手势不能滑动
        // The list and the drawer handlers depend on bean, which is only filled when this request
        // succeeds.
        requeserver();
        setListeners();
    }

    /**
     * Toggles the empty-state layout. It is shown after a failed or non-"1" load, with a reload
     * click that repeats requeserver. Returns early if the views aren't bound.
     */
    public void showNodatePage(boolean isshow) {
        if (rlNodata == null || tvReload == null) return;
        if (isshow) {
            rlNodata.setVisibility(View.VISIBLE);
            tvReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        requeserver();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            rlNodata.setVisibility(View.GONE);
            tvReload.setEnabled(false);
        }
    }

    /**
     * Server data for the page; null until the first successful load, after which the handlers
     * read and change it in place.
     */
    CarConfigrationBean bean;

    /**
     * Fetches the check items and their values for tradeCode, with faults included, while showing
     * the loading indicator.
     */
    private void requeserver() {
        HashMap<String, String> param = new HashMap<>();
        param.put("tradeCode", tradeCode);
        param.put("isGetFaults", "true");
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(true).newRetrofitClient().executeGet("api/CarData/GetCarSelectionInit", param,
                new CoreRetrofitClient.ResponseCallBack<CarConfigrationBean>() {
                    @Override
                    public void onSucceess(CarConfigrationBean response) {
                        if (response.getCode().equals("1")) {
                            showNodatePage(false);
                            bean = response;
                            // Seeds each row's confirmed configuration from the server flags: the
                            // flagged configuration value's code, name and list index become
                            // selectCode, selectName and confirmindex. The loop has no break, so
                            // if several configuration values are flagged the last one wins; rows
                            // with none keep their defaults.
                            for (CarConfigrationBean.DataBean dataBean : bean.getData()) {
                                for (CarConfigrationBean.DataBean.DValueListBean data : dataBean.getDValueList()) {
                                    if (data.isConfItem && data.isIsSelected()) {
                                        dataBean.selectCode = data.getDValueCode();
                                        dataBean.selectName = data.getConfValue();
                                        dataBean.confirmindex = dataBean.getDValueList().indexOf(data);
                                    }
                                }
                            }
                            // Runs on every successful load, so a reload after the empty state
                            // builds a fresh adapter.
                            initAuctionRecyclerView();
                        } else {
                            showNodatePage(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        showNodatePage(true);
                    }
                });
    }

    private void setListeners() {
        // Back only closes the page; the configuration is still saved, without checks, from
        // onDestroy.
        actImgBackLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckFilePutUtils.writeFile("cloud_detection_Return_three$"+tradeCode);
                finish();
            }
        });
        // The count label acts as the submit button and enforces the mandatory rows.
        actSelectedCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckFilePutUtils.writeFile("cloud_detection_Submission_one$"+tradeCode);
                submit(true);
            }
        });
        // An empty listener makes the drawer panel clickable, so taps on it are consumed and don't
        // reach the list beneath.
        llDrawblecontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Cancel undoes the drawer session for row index. Configuration clicks were written into
        // bean at once, so if any happened (selected is no longer 10000), every configuration flag
        // is cleared. When the row had a confirmed code before opening, the value at confirmindex
        // is flagged again. Fault toggles need no undo because they were only staged in
        // selectednum.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawlayout.closeDrawer(llDrawblecontent);
                if (selected != 10000) {
                    setoptionAllFalse(index);
                    if (!TextUtils.isEmpty(tempselectcode))
                        bean.getData().get(index).getDValueList().get(bean.getData().get(index).confirmindex).setIsSelected(true);
                }
                // The selectCode and selectName snapshot taken when the drawer opened is restored
                // even when no configuration value was clicked.
                bean.getData().get(index).selectCode = tempselectcode;
                bean.getData().get(index).selectName = tempselectvalue;
                garageListAdapter.updateDate(bean.getData());
            }
        });
    }

    /**
     * One request object reused across submits; its check parts are rebuilt each time.
     */
    CarConfigrationRequest request = new CarConfigrationRequest();

    /**
     * Builds and posts the request from the current state of bean. With needcheck true, the first
     * mandatory row without a selectCode stops it with a toast and nothing is sent; with false, as
     * from onDestroy, whatever is chosen is saved. Nothing happens if bean has no rows, for
     * example when the load never succeeded.
     */
    private void submit(boolean needcheck) {
        request.setTradeCode(tradeCode);
        request.setGetFaults(true);
        // Creator fields fall back to empty strings when no login data is available.
        request.setCreatorCode(CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getMbCode() : "");
        request.setCreator(CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUname() : "");
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            // 每次提交重新组装，避免重复追加
            request.getCheckParts().clear();
            for (CarConfigrationBean.DataBean data : bean.getData()) {
                if (needcheck && data.isMustOpt && (data.selectCode == null || data.selectCode.equals(""))) {
                    ToastHelper.getInstance().showToast(data.getCheckItemName() + "未确认，暂时无法提交");
                    return;
                }
                CarConfigrationRequest.CheckPartsBean selectbean = new CarConfigrationRequest.CheckPartsBean();
                selectbean.setCheckItemCode(data.getCheckItemCode());
                selectbean.setCheckItemName(data.getCheckItemName());
                selectbean.isMustOpt = data.isMustOpt;
                // Every flagged value goes into defectConfs, configuration and fault values alike,
                // so a row with one configuration value and two faults flagged sends three
                // entries.
                for (CarConfigrationBean.DataBean.DValueListBean data1 : data.getDValueList()) {
                    if (data1.isIsSelected()) {
                        CarConfigrationRequest.CheckPartsBean.DefectConfsBean defectBean = new CarConfigrationRequest.CheckPartsBean.DefectConfsBean();
                        defectBean.setDValueCode(data1.getDValueCode());
                        defectBean.setDValueName(data1.getConfValue());
                        selectbean.getDefectConfs().add(defectBean);
                    }
                }
                request.getCheckParts().add(selectbean);
            }
            try {
                // The Gson output is parsed again into a JSONObject because postJsonObject takes
                // that type.
                String json = new Gson().toJson(request);
                Log.i("json", "submit: " + json);
                JSONObject requestJson = new JSONObject(json);
                saveCarConfig(this,requestJson,needcheck);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Saves without the mandatory checks on every destroy, so a successful checked submit, which
     * finishes the page, is followed by one more post from here.
     */
    @Override
    protected void onDestroy() {
        submit(false);
        super.onDestroy();
    }
    
    /**
     * Posts the request to the save endpoint named by the string resource, without a loading
     * indicator. On a "1" code it sets the configuration checkbox of each
     * CloudDetectionEntryPhotoActivity in the app's activity stack to whether all mandatory rows
     * are chosen, then finishes. Other codes show the server message; network failures are
     * ignored.
     */
    public void saveCarConfig(Context context,JSONObject jsonObject,boolean needcheck){
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().postJsonObject(context.getString(R.string.car_configuration_carcheck_items_save), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody response) {
                try {
                    // The body bytes are decoded with the platform default charset.
                    String string = new String(response.bytes());
                    CloudDetectionResultBean checkItemstateBean = new Gson().fromJson(string, new TypeToken<CloudDetectionResultBean>() {}.getType());
                    if (!TextUtils.isEmpty(checkItemstateBean.getCode()) && checkItemstateBean.getCode().equals("1")) {
                        // isallSelect also calls finish itself before it returns false.
                        if (isallSelect()){
                            Stack<FragmentActivity> mActivities = BaseApplication.getApplication().getActivityStack();
                            if (!mActivities.empty()){
                                for (int i = 0; i < mActivities.size(); i++){
                                    FragmentActivity mActivity = mActivities.get(i);
                                    if (mActivity instanceof CloudDetectionEntryPhotoActivity){
                                        ((CloudDetectionEntryPhotoActivity) mActivity).cloud_detection_config_choice_cb.setChecked(true);
                                    }
                                }
                            }
                        }else{
                            Stack<FragmentActivity> mActivities = BaseApplication.getApplication().getActivityStack();
                            if (!mActivities.empty()){
                                for (int i = 0; i < mActivities.size(); i++){
                                    FragmentActivity mActivity = mActivities.get(i);
                                    if (mActivity instanceof CloudDetectionEntryPhotoActivity){
                                        ((CloudDetectionEntryPhotoActivity) mActivity).cloud_detection_config_choice_cb.setChecked(false);
                                    }
                                }
                            }
                        }
                        finish();
                    } else {
                        ToastHelper.getInstance().showToast(checkItemstateBean.getMessage());
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Returns false at the first mandatory row whose selectCode is null or empty, calling finish
     * first, and true when every mandatory row has one. Expects bean to be loaded, which holds
     * because saveCarConfig is only reached from submit after its bean check.
     */
    private boolean isallSelect() {
        for(CarConfigrationBean.DataBean data : bean.getData()){
            if (data.isMustOpt && (data.selectCode == null || data.selectCode.equals(""))){
                finish();
                return false;
            }
        }
        return true;
    }

    private ValuationRecyclerViewAdapter garageListAdapter;

    StickyDecoration Decoration;

    /**
     * Sets up the list for bean's rows once data has loaded: vertical, with pull-to-refresh and
     * load-more turned off. A scroll listener drives the pinned header and an item click opens the
     * drawer editor.
     */
    private void initAuctionRecyclerView() {

        //定义线性布局器
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局器
        auctionXrv.setLayoutManager(linearLayoutManager);
        auctionXrv.setHasFixedSize(true);
        //设置刷新时头型动画
        auctionXrv.setRefreshProgressStyle(22);
        //设置刷新尾型动画
        auctionXrv.setLoadingMoreProgressStyle(7);
        //设置下拉刷新可用
        auctionXrv.setPullRefreshEnabled(false);
        //设置上拉加载可用
        auctionXrv.setLoadingMoreEnabled(false);

        // The two index lists are handed to the adapter; the size of the adapter's configindexs is
        // what splits the sections in onScrolled.
        garageListAdapter = new ValuationRecyclerViewAdapter(this, bean.getData(), configindexs, defects);
        auctionXrv.setAdapter(garageListAdapter);
        auctionXrv.setItemAnimator(new DefaultItemAnimator());

        auctionXrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // First visible positions 0 and 1 keep the header hidden. Otherwise position is
                // one less: with 3 entries in configindexs, first visible 5 gives 4, which reaches
                // 3 + 1, so the optional fault section is labelled; first visible 4 gives 3 and
                // the configuration section.
                int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (findFirstVisibleItemPosition >= 2) {
                    mFakeTabView.setVisibility(View.VISIBLE);
                    int position = findFirstVisibleItemPosition - 1;
                    if (position >= garageListAdapter.configindexs.size() + 1) {
                        //非必选
                        Log.i("listindex", "非必选  position: " + position + "index   :" + (garageListAdapter.getTitlePosition(3)));
                        valuationConfigurationTitleTv.setText("故障选择（可选） ");
                        // The click action is assigned again on each scroll event; here it
                        // collapses or expands the adapter's second group.
                        mFakeTabView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!garageListAdapter.Istwogrideclose) {
                                    arrow.setBackgroundResource(R.mipmap.arrow_up);
                                } else {
                                    arrow.setBackgroundResource(R.mipmap.arrow_up);
                                }
                                garageListAdapter.secondOandC();
                            }
                        });
                    } else {
                        //必选
                        Log.i("listindex", "必选  position: " + position + "index   :" + (garageListAdapter.getTitlePosition(3)));
                        // Same as above for the adapter's first group.
                        mFakeTabView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!garageListAdapter.Isonegrideopen) {
                                    arrow.setBackgroundResource(R.mipmap.arrow_up);
                                } else {
                                    arrow.setBackgroundResource(R.mipmap.arrow_up);
                                }
                                garageListAdapter.firstOandC();
                            }
                        });
                        valuationConfigurationTitleTv.setText("配置选择 ");
                    }

                } else {
                    mFakeTabView.setVisibility(View.GONE);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        garageListAdapter.setOnItemClickListener(new ValuationRecyclerViewAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClick(final int position, CarConfigrationBean.DataBean itemBean, View view) {
                // Row clicks do nothing unless canEdit is true.
                if (canEdit){
                    drawlayout.openDrawer(llDrawblecontent);

                    Log.i("checkcloud", "onclick position " + position);
                    // Snapshot for Cancel; selected is reset to the marker meaning no
                    // configuration click yet in this session.
                    tempselectcode = bean.getData().get(position).selectCode;
                    tempselectvalue = bean.getData().get(position).selectName;
                    selected = 10000;

                    boolean isnessarry = bean.getData().get(position).isMustOpt;
                    // Mandatory rows show the configuration values and the faults; optional rows
                    // show only the faults, with OK always active.
                    if (isnessarry) {
                        tv_title.setText("选择配置项及故障");
                        tv_title_option.setVisibility(View.VISIBLE);
                        llConfigOptions.setVisibility(View.VISIBLE);
                        showOptions(bean.getData().get(position), position);
                        showShortCupOtions(bean.getData().get(position), position);
                        //回显
                        if (isoptionselected(position)) {
                            tvOk.setBackgroundColor(getResources().getColor(R.color.color_538eeb));
                        } else {
                            tvOk.setBackgroundColor(getResources().getColor(R.color.color_7EA7E7));
                        }
                    } else {
                        tv_title.setText("选择故障描述");
                        tv_title_option.setVisibility(View.GONE);
                        llConfigOptions.setVisibility(View.GONE);
                        showShortCupOtions(bean.getData().get(position), position);
                        tvOk.setBackgroundColor(getResources().getColor(R.color.color_538eeb));
                    }
                    // OK closes the drawer only when a mandatory row has a configuration value
                    // flagged, or the row is optional. It stores a clicked configuration index as
                    // the new confirmindex and applies the staged fault toggles to row index,
                    // which showShortCupOtions set to this position.
                    tvOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isoptionselected(position) || !isnessarry) {
                                if (selected != 10000)
                                    bean.getData().get(index).confirmindex = selected;
                                drawlayout.closeDrawer(llDrawblecontent);
                                CarConfigrationBean.DataBean mitem = bean.getData().get(index);
                                for (Map.Entry<Integer, Boolean> elements1 : selectednum.entrySet()) {
                                    mitem.getDValueList().get(elements1.getKey()).setIsSelected(elements1.getValue());
                                }
                                garageListAdapter.updateDate(bean.getData());
                            }
                        }
                    });


                }
            }
        });
    }

    //判断选中的是否为配置选项
    private boolean isoptionselected(int position) {
        // True when any configuration value of the row is flagged; fault values are ignored.
        boolean isselected = false;
        for (CarConfigrationBean.DataBean.DValueListBean dataBean : bean.getData().get(position).getDValueList()) {
            if (dataBean.isConfItem && dataBean.isIsSelected()) {
                isselected = true;
            }
        }
        return isselected;
    }

    /**
     * Clears the flag on every configuration value of the row, leaving fault values as they are.
     */
    private boolean setoptionAllFalse(int position) {
        boolean isselected = false;
        for (CarConfigrationBean.DataBean.DValueListBean dataBean : bean.getData().get(position).getDValueList()) {
            if (dataBean.isConfItem) {
                dataBean.setIsSelected(false);
            }
        }
        return isselected;
    }

    /**
     * Staged fault toggles for the open drawer: the key is the value's index in the row's
     * dValueList, the value its new checked state. Replaced by an empty map each time the drawer
     * opens.
     */
    HashMap<Integer, Boolean> selectednum;
    /**
     * Row shown in the drawer; set by showShortCupOtions and read by OK and Cancel.
     */
    int index = 0;
    /**
     * 10000 acts as a marker for "no configuration item clicked in this drawer session". Any real
     * list index replaces it, and Cancel checks for it before restoring the confirmed item.
     */
    int selected = 10000;
    /**
     * The row's selectCode and selectName at the moment the drawer opened, restored by Cancel.
     */
    String tempselectcode = "";
    String tempselectvalue = "";

    /**
     * Rebuilds the fault checklist for a row and starts a new staging map; it must run before OK
     * or Cancel read index. Configuration values are skipped.
     */
    private void showShortCupOtions(CarConfigrationBean.DataBean shortcupOptions, int position) {
        this.index = position;
        selectednum = new HashMap<>();
        llShortcupOptions.removeAllViews();

        for (int i = 0; i < shortcupOptions.getDValueList().size(); i++) {
            final int index = i;
            final CarConfigrationBean.DataBean.DValueListBean data = shortcupOptions.getDValueList().get(index);
            if (!data.isConfItem) {
                final LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.config_twogride_opitions, null);
                final ImageView imageView = (ImageView) item.findViewById(R.id.config_lv_content);
                // The image tag holds a Boolean flipped on each click, while the item tag keeps
                // the dValueList index used as the selectednum key.
                imageView.setTag(false);
                if (data.isIsSelected()) {
                    imageView.setBackgroundResource(R.mipmap.cloudchck_selected);
                }
                TextView textView = (TextView) item.findViewById(R.id.config_tv_content);
                textView.setText(data.getConfValue());
                item.setTag(index);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isselect = (boolean) imageView.getTag();
                        imageView.setTag(!isselect);
                        if (!isselect) {
                            imageView.setBackgroundResource(R.mipmap.cloudchck_selected);
                        } else {
                            imageView.setBackgroundResource(R.mipmap.form_icon_multiselect_unselected);
                        }
                        // Only staged here; bean changes when OK is pressed.
                        selectednum.put((Integer) item.getTag(), !isselect);
                    }
                });
                llShortcupOptions.addView(item);
            }
        }
    }

    @Override
    protected void statuEdit() {
        // The top bar is fixed at 50dp tall and pushed down from the top by calculheight().
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(this, 50));
        layoutParams.setMargins(0,calculheight(),0,0);
        actImgTopview.setLayoutParams(layoutParams);
    }

    /**
     * Index lists handed to the adapter in initAuctionRecyclerView.
     */
    ArrayList<Integer> configindexs = new ArrayList<>();
    ArrayList<Integer> defects = new ArrayList<>();

    /**
     * Builds the single-choice configuration list for a row. Each image tag holds the value's
     * index in the full dValueList, not among configuration values: for values [config A, fault X,
     * config B] the tags are 0 and 2. A click clears every configuration flag and icon, then flags
     * the clicked value if it wasn't flagged before, or leaves the row with none if it was,
     * updating bean at once.
     */
    private void showOptions(final CarConfigrationBean.DataBean dataBean, final int position) {
        final List<ImageView> imageViews = new ArrayList<>();
        llConfigOptions.removeAllViews();
        final List<CarConfigrationBean.DataBean.DValueListBean> dataList = dataBean.getDValueList();
        for (int i = 0; i < dataList.size(); i++) {
            CarConfigrationBean.DataBean.DValueListBean data = dataList.get(i);
            if (data.isConfItem) {
                final LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.config_twogride_opitions, null);
                final ImageView imageView = (ImageView) item.findViewById(R.id.config_lv_content);
                imageView.setTag(i);
                imageViews.add(imageView);
                if (data.isIsSelected()) {
                    imageView.setBackgroundResource(R.mipmap.cloudchck_selected);
                }
                TextView textView = (TextView) item.findViewById(R.id.config_tv_content);
                textView.setText(data.getConfValue());
                item.setTag(i);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int selectindex = (int) imageView.getTag();
                        // Read before setoptionAllFalse clears it; this decides between select and
                        // unselect.
                        boolean isselect = dataList.get(selectindex).isIsSelected();
                        for (ImageView image : imageViews) {
                            image.setBackgroundResource(R.mipmap.form_icon_multiselect_unselected);
                        }
                        setoptionAllFalse(position);
                        // Any click, a deselect too, is a live edit that Cancel must undo.
                        selected = selectindex;
                        if (!isselect) {
                            tvOk.setBackgroundColor(getResources().getColor(R.color.color_538eeb));
                            showItemState(true,selectindex,imageView,position,dataBean);
                        } else {
                            tvOk.setBackgroundColor(getResources().getColor(R.color.color_7EA7E7));
                            showItemState(false,selectindex,imageView,position,dataBean);
                        }
                    }
                });
                llConfigOptions.addView(item);
            }
        }
    }

    /**
     * Writes the pick into the row's selectCode, selectName and value flag, or empties them on
     * unselect, then refreshes the list so the row shows the change. Here dataBean is the same row
     * as bean.getData().get(position).
     */
    private void showItemState(boolean isshow,int selectindex,ImageView imageView,int position,CarConfigrationBean.DataBean dataBean) {
        if (isshow){
            imageView.setBackgroundResource(R.mipmap.cloudchck_selected);
            bean.getData().get(position).selectCode = dataBean.getDValueList().get(selectindex).getDValueCode();
            bean.getData().get(position).selectName = dataBean.getDValueList().get(selectindex).getConfValue();
            dataBean.getDValueList().get(selectindex).setIsSelected(true);
        }else {
            imageView.setBackgroundResource(R.mipmap.form_icon_multiselect_unselected);
            bean.getData().get(position).selectCode = "";
            bean.getData().get(position).selectName = "";
            dataBean.getDValueList().get(selectindex).setIsSelected(false);
        }
        garageListAdapter.updateDate(bean.getData());
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.car_configuration;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // ButterKnife binds the @BindView fields after the base onCreate returns.
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

}
