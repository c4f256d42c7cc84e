/*
 * Shows a searchable, two-level defect picker inside a photo-viewing activity. The full defect
 * bean arrives as a serialized argument. setSearchStr copies the entries whose check-item name
 * contains the keyword into a separate filter bean, whose list is the one handed to the level-one
 * adapter. Tapping a level-one row stores its index and switches the same RecyclerView to a value
 * adapter built from that entry's value list. Both levels size the RecyclerView at 49 dp per row,
 * capped at four rows. setSearchStr must run after onCreateView, because it uses the filter bean
 * and recycler that initView prepares.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.utils.BitmapUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.cameras.PhotoSeeActivity;
import com.velvimex.cypcloudcheck.checks.adapter.CheckSearchDefectLevelOneAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.CheckSearchDefectValueAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CheckSearchDefectFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;

    @BindView(R2.id.check_search_defect_recycler)
    RecyclerView mCheckSearchDefectRecycler;
    Unbinder unbinder;

    /**
     * Set in onAttach and cleared in onDetach; the cast there throws ClassCastException if the
     * host is not a PhotoSeeActivity.
     */
    private PhotoSeeActivity mActivity;
    private CheckGetPhotoDefectFullInfoBean mFullInfoBean;
    /**
     * Created once in initView; this class clears and refills its list rather than replacing it,
     * so the list given to the level-one adapter stays the same object.
     */
    private CheckGetPhotoDefectFullInfoBean mFilterInfoBean;
    /**
     * Index into the filtered list, not the full list.
     */
    private int selectedPosition;
    private String searchStr;
    CheckSearchDefectLevelOneAdapter mOneAdapter;
    CheckSearchDefectValueAdapter mSearchDefectValueAdapter;

    // 是否显示第二级选项
    private boolean isShowTwoLevelList = false;

    public CheckSearchDefectFragment() {

    }

    /**
     * Stored under "photoDefect", which initView reads back; a null bean simply leaves that key
     * out of the arguments.
     */
    public static CheckSearchDefectFragment newInstance(CheckGetPhotoDefectFullInfoBean bean) {
        CheckSearchDefectFragment fragment = new CheckSearchDefectFragment();
        Bundle bundle = new Bundle();
        if (bean != null) {
            bundle.putSerializable("photoDefect", bean);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (PhotoSeeActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    public CheckSearchDefectLevelOneAdapter getOneAdapter() {
        return mOneAdapter;
    }

    public CheckSearchDefectValueAdapter getSearchDefectValueAdapter() {
        return mSearchDefectValueAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.check_fragment_search_defect, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Closes the trace section opened in onCreate before the view is returned.
        NBSTraceEngine.exitMethod();
        return view;
    }

    private void initView() {
        mFullInfoBean = (CheckGetPhotoDefectFullInfoBean)getArguments().getSerializable("photoDefect");
        // The filter list starts empty, so no rows appear until setSearchStr fills it.
        mFilterInfoBean = new CheckGetPhotoDefectFullInfoBean();
        List<CheckGetPhotoDefectFullInfoBean.DataBean> dataBean = new ArrayList<>();
        mFilterInfoBean.setData(dataBean);

        mCheckSearchDefectRecycler.setLayoutManager(new LinearLayoutManager(getContext(),OrientationHelper.VERTICAL,false));

        setOneLevelAdapter();
    }

    /**
     * 设置第一级数据
     */
    private void setOneLevelAdapter() {
        // Reuses the existing adapter when a new search returns from level two, so only the
        // listener and the recycler's adapter are set again.
        if (mOneAdapter == null) {
            mOneAdapter = new CheckSearchDefectLevelOneAdapter(getContext(), mFilterInfoBean.getData());
        }

        mOneAdapter.setLevelOneSelecterLisen(new CheckSearchDefectLevelOneAdapter.onSearchLevelOneSelecterLisen() {
            @Override
            public void onItemClick(int position) {
                selectedPosition = position;
                setTwoLevelAdapter();
            }
        });
        mCheckSearchDefectRecycler.setAdapter(mOneAdapter);
    }

    /**
     * 设置第二级数据
     */
    private void setTwoLevelAdapter() {

        // Entries with a null or empty value list ignore the tap and leave the level-one list on
        // screen.
        if (mFilterInfoBean.getData().get(selectedPosition).getDValueList() == null ||
                mFilterInfoBean.getData().get(selectedPosition).getDValueList().size() <= 0) {
            return;
        }

        // Builds the value adapter on the first tap; later taps hand it the newly chosen entry's
        // list instead.
        if (mSearchDefectValueAdapter == null) {
            mSearchDefectValueAdapter = new CheckSearchDefectValueAdapter(getContext(), mFilterInfoBean.getData().get(selectedPosition).getDValueList());
        } else {
            mSearchDefectValueAdapter.setDefaultList(mFilterInfoBean.getData().get(selectedPosition).getDValueList());
        }
        mCheckSearchDefectRecycler.setAdapter(mSearchDefectValueAdapter);


        ViewGroup.LayoutParams lp = mCheckSearchDefectRecycler.getLayoutParams();
        // For example, 6 values give 49 * 4 = 196 dp, and 2 values give 98 dp.
        if (mFilterInfoBean.getData().get(selectedPosition).getDValueList().size() > 4) {
            lp.height = BitmapUtil.dip2px(getContext(), 49 * 4);
        } else {
            lp.height = BitmapUtil.dip2px(getContext(), 49 * mFilterInfoBean.getData().get(selectedPosition).getDValueList().size());
        }
        mCheckSearchDefectRecycler.setLayoutParams(lp);

        mSearchDefectValueAdapter.notifyDataSetChanged();

        // Marks that the next search must put the level-one adapter back on the recycler.
        isShowTwoLevelList = true;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public CheckGetPhotoDefectFullInfoBean getFilterInfoBean() {
        return mFilterInfoBean;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Clears the previous matches, strips special characters from the keyword, then keeps each
     * full-list entry whose check-item name contains the result. String.contains is
     * case-sensitive, and a keyword that reduces to an empty string matches every entry.
     */
    public void setSearchStr(String keyword) {
        if (mFilterInfoBean != null && mFilterInfoBean.getData() != null) {
            mFilterInfoBean.getData().clear();
        }

        searchStr = keyword;
        searchStr = DisplayUtil.reduceSpecialCharacter(searchStr);

        // Matches keep the order of the full list.
        for (CheckGetPhotoDefectFullInfoBean.DataBean bean : mFullInfoBean.getData()) {
            if (bean.getCheckItemName().contains(searchStr)) {
                mFilterInfoBean.getData().add(bean);
            }
        }

        if (isShowTwoLevelList) {
            setOneLevelAdapter();
        }

        // No matches give a height of 0 dp, which hides the list; 10 matches are capped at 196 dp.
        ViewGroup.LayoutParams lp = mCheckSearchDefectRecycler.getLayoutParams();
        if (mFilterInfoBean.getData() != null && mFilterInfoBean.getData().size() > 4) {
            lp.height = BitmapUtil.dip2px(getContext(), 49 * 4);
        } else {
            lp.height = BitmapUtil.dip2px(getContext(), 49 * mFilterInfoBean.getData().size());
        }
        mCheckSearchDefectRecycler.setLayoutParams(lp);

        // Refreshes the level-one adapter even after level two was shown, because
        // setOneLevelAdapter has just reattached it.
        mOneAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Starts fragment tracing before the normal create step.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
    }

    @Override
    public void onPause() {
        // Reports the session stop, with current visibility, before the normal pause.
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }
}
