/*
 * Shows one row per defect check item for a single photo area and summarises the values already
 * chosen for each item. getItemCount finds the area's bean by photo area code and fills both
 * lists, and onBindViewHolder reads them. A row's text shows the count and the comma-joined values
 * from the matching entry in the earlier selection. A tap passes a Bundle to the registered
 * listener. It then moves the highlight to the tapped row and redraws every row.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Iterator;
import java.util.List;

public class DefectTagItemAdapter extends RecyclerView.Adapter<DefectTagItemAdapter.DefectItemHolder> {

    /**
     * 上个页面每个tag 下面对应的缺陷信息集合
     */
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> mInfosBeanList;

    /**
     * 查询接口返回 上个页面的缺陷信息集合
     */
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> mDefectItemInfosList;


    private Context mContext;
    /**
     * Index of the row tapped last in this adapter; -1 until the first tap, so a row marked
     * selected by the incoming data is not cleared on that first tap.
     */
    private  int lastSelectedPosition = -1;
    private String photoArea;
    /**
     * Source of values chosen earlier. Only the first bean of the matching area list is read, in
     * getItemCount.
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo;
    /**
     * Catalogue that supplies the rows: the bean whose photo area code equals photoArea gives
     * mInfosBeanList.
     */
    private CloudAddDefectDataBean.DataBean mAddDefectDataBean;

    private onCheckDefectItemClickLisentener mOnCheckDefectItemClickLisentener;

    public DefectTagItemAdapter(Context context, String photoArea, CloudAddDefectDataBean.DataBean defectInfo,
                                CloudAddDefectDataBean.DataBean addDefectDataBean) {
        this.mContext = context;
        this.photoArea = photoArea;
        this.mDefectInfo = defectInfo;
        this.mAddDefectDataBean = addDefectDataBean;
    }

    @Override
    public DefectItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.check_lv_item_defect_item, parent, false);

        return new DefectItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final DefectItemHolder holder, int position) {
        holder.defect_item_tv_content.setText(mInfosBeanList.get(position).getCheckItemName());
        // The position is kept on the view because a recycled holder gets a new position on each
        // bind; the click handler reads the tag so it always acts on the row currently shown.
        holder.itemView.setTag(position);
        StringBuffer stringBuffer = new StringBuffer();
        setDefectSelectedInfo(holder, position, stringBuffer);
        if (mInfosBeanList.get(position).isSelected()) {
            holder.check_select_item_content.setBackgroundColor(Color.parseColor("#F2F3F8"));
        } else {
            holder.check_select_item_content.setBackgroundColor(Color.WHITE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The Bundle is built from the tapped row before the selection flags change, so it
                // reflects the row just tapped.
                jumpDefectItemValueActivity(holder);

                // Example: tap row 2 then row 5, and row 2 is cleared, row 5 is set and
                // lastSelectedPosition becomes 5. Tapping row 5 again keeps it selected.
                mInfosBeanList.get((Integer) holder.itemView.getTag()).setSelected(true);
                if(lastSelectedPosition!=-1&&lastSelectedPosition!=(Integer) holder.itemView.getTag()){//当前item不是上次选中item，并且上次item不是第一次默认选中状态
                    mInfosBeanList.get(lastSelectedPosition).setSelected(false);
                }
                lastSelectedPosition= (Integer) holder.itemView.getTag();
                // A full refresh is needed because the row that lost its selection also has to
                // repaint its background.
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Matches the earlier selection to this row by check item name and joins its values with a
     * full-width comma. Example: values x, y and z give the text "x，y，z" and the count 3. Counts
     * from several entries with the same name add up.
     */
    private void setDefectSelectedInfo(DefectItemHolder holder, int position, StringBuffer stringBuffer) {
        // 如果上个页面传递过来的集合有数据
        int checkSelectedCount = 0;
        if (mDefectItemInfosList != null && mDefectItemInfosList.size() > 0) {
            //遍历上个页面传递过来的数据，将该item对应字段已经选中的数据展示到页面
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean infosBean : mDefectItemInfosList) {
                if (infosBean.getCheckItemName().equals(mInfosBeanList.get(position).getCheckItemName())) {
                    if (infosBean.getDValueList() != null && infosBean.getDValueList().size() > 0) {
                        for (int j = 0; j < infosBean.getDValueList().size(); j++) {
                            if (j == infosBean.getDValueList().size() - 1) {
                                stringBuffer.append(infosBean.getDValueList().get(j).getConfValue());
                            } else {
                                stringBuffer.append(infosBean.getDValueList().get(j).getConfValue() + "，");
                            }
                            checkSelectedCount++;
                        }
                    }
                }
            }
        }

        // Both views are cleared when nothing matches, because a recycled holder would otherwise
        // keep the text of the row it showed before.
        if (checkSelectedCount > 0) {
            holder.check_select_count.setText(checkSelectedCount + "");
            holder.defect_item_tips.setText(stringBuffer.toString());
        } else {
            holder.check_select_count.setText("");
            holder.defect_item_tips.setText("");
        }
    }

    /**
     * Does nothing when DisplayUtil.isFastDoubleClick() returns true or when no listener is set.
     */
    private void jumpDefectItemValueActivity(DefectItemHolder holder) {
        if (!DisplayUtil.isFastDoubleClick()) {
            Bundle mBundle = new Bundle();
            //图片区域
            mBundle.putString("photoArea", photoArea);
            mBundle.putString("checkItemValue", String.valueOf(mInfosBeanList.get((Integer) holder.itemView.getTag()) //区域检测项
                    .getCheckItemName()));
            mBundle.putSerializable("mDataBean", mAddDefectDataBean);
            mBundle.putSerializable("defectInfo", mDefectInfo);
            if (null != mOnCheckDefectItemClickLisentener) {
                mOnCheckDefectItemClickLisentener.onClickLisener(mBundle);
            }
        }
    }

    /**
     * Besides counting rows, this is the only place that assigns mInfosBeanList and
     * mDefectItemInfosList, so onBindViewHolder and getInfosBeanList depend on it having run
     * first.
     */
    @Override
    public int getItemCount() {
        // The "A" test runs before "B", so a code containing both letters is handled as
        // appearance. Any code with neither letter goes to the skeleton branch.
        if (photoArea.contains("A")) {
            for (CloudAddDefectDataBean.DataBean.AppearanceBean appearanceBean : mAddDefectDataBean.getAppearance()) {
                if (appearanceBean.getPhotoAreaCode().equals(photoArea)) {
                    mInfosBeanList = appearanceBean.getDefectItemInfos();
                    if (mDefectInfo != null && mDefectInfo.getAppearance() != null && mDefectInfo.getAppearance().size() > 0) {
                        // Only the first appearance bean of the earlier selection is read,
                        // whatever its photo area code. The other two branches also skip it when
                        // its code is empty.
                        mDefectItemInfosList = mDefectInfo.getAppearance().get(0).getDefectItemInfos();
                    }
                    return appearanceBean.getDefectItemInfos().size();
                }
            }
        } else if (photoArea.contains("B")) {
            for (CloudAddDefectDataBean.DataBean.InteriorBean interiorBean : mAddDefectDataBean.getInterior()) {
                if (interiorBean.getPhotoAreaCode().equals(photoArea)) {
                    mInfosBeanList = interiorBean.getDefectItemInfos();
                    if (mDefectInfo != null && mDefectInfo.getInterior() != null && mDefectInfo.getInterior().size() > 0
                            && !mDefectInfo.getInterior().get(0).getPhotoAreaCode().equals("")) {
                        mDefectItemInfosList = mDefectInfo.getInterior().get(0).getDefectItemInfos();
                    }
                    return interiorBean.getDefectItemInfos().size();
                }
            }

        } else {
            for (CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean : mAddDefectDataBean.getSkeleton()) {
                if (skeletonBean.getPhotoAreaCode().equals(photoArea)) {
                    mInfosBeanList = skeletonBean.getDefectItemInfos();
                    if (mDefectInfo != null && mDefectInfo.getSkeleton() != null
                            && mDefectInfo.getSkeleton().size() > 0
                            && !mDefectInfo.getSkeleton().get(0).getPhotoAreaCode().equals("")
                            ) {
                        mDefectItemInfosList = mDefectInfo.getSkeleton().get(0).getDefectItemInfos();
                    }
                    return skeletonBean.getDefectItemInfos().size();
                }
            }
        }
        // With no matching area the list is empty, and both lists keep whatever they held before.
        return 0;
    }


    public void setOnCheckDefectItemClickLisentener(onCheckDefectItemClickLisentener onCheckDefectItemClickLisentener) {
        mOnCheckDefectItemClickLisentener = onCheckDefectItemClickLisentener;
    }

    /**
     * Returns null until getItemCount has found a matching area.
     */
    public List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> getInfosBeanList() {
        return mInfosBeanList;
    }

    public int getLastSelectedPosition() {
        return  lastSelectedPosition;
    }

    /**
     * Receives the Bundle with keys photoArea, checkItemValue, mDataBean and defectInfo for the
     * tapped row.
     */
    public interface onCheckDefectItemClickLisentener {
        public void onClickLisener(Bundle bundle);

    }


    /**
     * Looks up the four row views once, so each bind only sets their content.
     */
    public class DefectItemHolder extends RecyclerView.ViewHolder {

        private TextView defect_item_tips, defect_item_tv_content;
        private TextView check_select_count;
        private RelativeLayout check_select_item_content;

        public DefectItemHolder(View itemView) {
            super(itemView);
            defect_item_tips = (TextView) itemView.findViewById(R.id.select_tips);
            defect_item_tv_content = (TextView) itemView.findViewById(R.id.defectitem_tv_content);
            check_select_count = (TextView) itemView.findViewById(R.id.check_select_count);
            check_select_item_content = (RelativeLayout) itemView.findViewById(R.id.check_select_item_content);

        }
    }
}
