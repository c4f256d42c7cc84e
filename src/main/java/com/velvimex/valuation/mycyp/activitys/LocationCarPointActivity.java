/*
 * Hosts the location pickers in a header container and a content container, and picks its mode
 * from the int "flag" in the launching intent's extras. Flag 10080 starts the province, city,
 * county and car point chain. Flag 10081 opens the car point list directly for the given CantCode.
 * Flag 10082 uses the single FragmentLocationPoint picker under a gray header. In the chain each
 * fragment calls back here; the activity hides that fragment, adds the next one with the selection
 * as arguments and pushes the step on the back stack, and the car point callback finishes the
 * activity with RESULT_OK.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.CYPActivity;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 位置选择
 */
@SuppressLint({"NewApi", "CommitTransaction"}) @NBSInstrumented
public class LocationCarPointActivity extends CYPActivity implements FragmentLocationProv.CallBackLocationProv,    FragmentLocationCity.CallBackLocationCity, FragmentLocationCounty.CallBackLocationCounty, FragmentCarPoint.CallBackCarPoint, InterfaceManage.CallBackFragmentBack {
    public NBSTraceUnit _nbs_trace;
    private FragmentLocationProv flProv = null;
    private FragmentLocationCity flCity = null;
    private FragmentLocationCounty flCounty = null;
    private FragmentCarPoint fcPoint = null;
    private FragmentLocationPoint flPoint = null;
    private FragmentMycypHeader fmycypHeader = null;
    private FragmentGrayHeader fgrayHeader = null;
    private String CantCode = null;
    private int flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_carpoint);
        initInjectedView(this);
        init(savedInstanceState);
        NBSTraceEngine.exitMethod();
    }

    private void init(Bundle savedInstanceState) {
        Bundle mBundle = getIntent().getExtras();
        // The intent must carry extras. If "flag" is missing, getInt returns 0, which matches no
        // branch, so no fragment is added.
        flag = mBundle.getInt("flag");
        // Fragments are added only on first creation; after recreation the FragmentManager
        // restores them itself. The content fragments are then looked up again by tag, while the
        // header fields stay null, so setGrayTitleTv and getStaute must tolerate that.
        if (savedInstanceState == null) {
            if (flag == 10080) {
                commitMycypHeader(10080);
                // commit only schedules the transaction, so the header has no view yet and its
                // setTitleTv does nothing; the visible title comes from the value passed to
                // commitMycypHeader.
                fmycypHeader.setTitleTv(R.string.location_select);
                if (null == flProv) {
                    flProv = new FragmentLocationProv();
                }
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // The tag lets the fragment be found again after recreation.
                ft.add(R.id.main_fl_content, flProv, "flProv");
                ft.commit();
            } else if (flag == 10081) {//附近网点
                commitMycypHeader(10081);
                fmycypHeader.setTitleTv(R.string.nearby_car_point);
                CantCode = mBundle.getString("CantCode");
                if (null == fcPoint) {
                    fcPoint = new FragmentCarPoint();
                }
                Bundle bundle = new Bundle();
                bundle.putString("CantCode", CantCode);
                // The car point fragment gets the code from its arguments, which are set before it
                // is added.
                fcPoint.setArguments(bundle);
                FragmentManager fm = getFragmentManager();

                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.main_fl_content, fcPoint, "fcPoint");
                ft.commit();
            } else if (flag == 10082) {
                commitGrayHeader();
                fgrayHeader.setTitleTv(R.string.location_select);
                if (null == flPoint) {
                    flPoint = new FragmentLocationPoint();
                }
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.main_fl_content, flPoint, "flPoint");
                ft.commit();
            }

        } else {
            // Only the four tagged content fragments are looked up here; fcPoint and both header
            // fields stay null.
            FragmentManager fm = getFragmentManager();
            flProv = (FragmentLocationProv) fm.findFragmentByTag("flProv");
            flCity = (FragmentLocationCity) fm.findFragmentByTag("flCity");
            flCounty = (FragmentLocationCounty) fm.findFragmentByTag("flCounty");
            flPoint = (FragmentLocationPoint) fm.findFragmentByTag("flPoint");
        }
    }


    /**
     * 添加头部Fragment
     */
    private void commitMycypHeader(int statue) {
        // Each header is created at most once per activity instance and is added without a tag.
        if (null == fmycypHeader) {
            fmycypHeader = new FragmentMycypHeader(statue);
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.main_fl_header, fmycypHeader);
        ft.commit();
    }

    /**
     * 添加灰色头部Fragment
     */
    private void commitGrayHeader() {
        if (null == fgrayHeader) {
            fgrayHeader = new FragmentGrayHeader();
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.main_fl_header, fgrayHeader);
        ft.commit();
    }

    /**
     * 设置灰色头部标题
     */
    public void setGrayTitleTv(int strId) {
        fgrayHeader.setTitleTv(strId);
    }

    // Returns 0 when there is no flPoint, and 0 matches none of the levels, so updateflPoint then
    // does nothing.
    public int getStaute() {
        int staute = 0;
        if (null != flPoint) {
            staute = flPoint.getStaute();
        }
        return staute;
    }

    public void setStaute(int staute) {
        if (null != flPoint) {
            flPoint.setStaute(staute);
        }
    }

    @Override
    public void getCallBackLocationProv(String name, String code) {
        // The same city fragment instance is reused and given fresh arguments each time a province
        // is chosen.
        if (null == flCity) {
            flCity = new FragmentLocationCity();
        }
        Bundle bundle = new Bundle();
        bundle.putString("CantNamePro", name);
        bundle.putString("CantCode", code);
        flCity.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding instead of replacing keeps the province fragment and its loaded list. Popping the
        // back stack undoes both the hide and the add, so the province list shows again without a
        // new request.
        ft.hide(flProv);
        ft.add(R.id.main_fl_content, flCity, "flCity");
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void getCallBackLocationCity(String name, String code) {
        if (null == flCounty) {
            flCounty = new FragmentLocationCounty();
        }
        Bundle bundle = new Bundle();
        bundle.putString("CantNameCity", name);
        bundle.putString("CantCode", code);
        flCounty.setArguments(bundle);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.hide(flCity);
        ft.add(R.id.main_fl_content, flCounty, "flCounty");
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void getCallBackLocationCounty(String allCantName, String CantCode) {
        // The car point fragment is created once and reused for both flag 10081 and the end of the
        // chain.
        if (null == fcPoint) {
            fcPoint = new FragmentCarPoint();
        }
        Bundle bundle = new Bundle();
        bundle.putString("CantCode", CantCode);
        fcPoint.setArguments(bundle);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.hide(flCounty);
        ft.add(R.id.main_fl_content, fcPoint, "fcPoint");
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void getCallBackCarPoint(String carpoint, String carPositionId) {
        // The chosen point's label and id go back to the caller under "carpoint" and
        // "carPositionId".
        Intent data = new Intent();
        data.putExtra("carpoint", carpoint);
        data.putExtra("carPositionId", carPositionId);
        setResult(RESULT_OK, data);
        finish();
    }

    // Maps the picker's level to one back step. Example: at city level (2) the cached province
    // list is shown again; at province level (1) the activity finishes.
    public void updateflPoint(int staute) {
        if (staute == FragmentLocationPoint.STATUTE_PROV) {
            finish();
        } else if (staute == FragmentLocationPoint.STATUTE_CITY) {
            setStaute(FragmentLocationPoint.STATUTE_PROV);
        }else if (staute == FragmentLocationPoint.STATUTE_POINT) {
            setStaute(FragmentLocationPoint.STATUTE_CITY);
        }
    }

    /**
     * 监听物理返回键
     */
    @Override
    public void onBackPressed() {
        // Mode 10082 keeps all its levels in one fragment and has no back stack entries, so back
        // moves between levels instead.
        if (flag == 10082) {
            updateflPoint(getStaute());
        } else {
            // A registered fragment handles the press first and consumes it by returning true.
            // Otherwise one chain step is popped, and the default back runs only when the stack is
            // empty.
            if (mFragmentBackBase != null) {
                if (!mFragmentBackBase.onBackPressed()) {
                    if (getFragmentManager().getBackStackEntryCount() == 0)
                        super.onBackPressed();
                    else {
                        getFragmentManager().popBackStack();

                    }
                }

            } else {
                if (getFragmentManager().getBackStackEntryCount() == 0)
                    super.onBackPressed();
                else {
                    getFragmentManager().popBackStack();

                }
            }

        }

    }

    // Set by fragments through setCallBackFragmentBack, and null until one registers.
    private FragmentBackBase mFragmentBackBase;

    @Override
    public void setCallBackFragmentBack(FragmentBackBase mFragmentBackBase) {
        this.mFragmentBackBase = mFragmentBackBase;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Instrumentation events are reported before the superclass method runs, except in
        // onRestart, where the restart is bracketed on both sides.
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Starts and stops are reported to the application state monitor before the superclass
        // methods run.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
