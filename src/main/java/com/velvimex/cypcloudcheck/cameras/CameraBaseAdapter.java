/*
 * Binds a list of CameraBean photo slots to list rows and draws each row's number, description,
 * thumbnail and status badge, plus delete and add icons whose visibility depends on the flag and
 * type given to the constructor. The highlighted row index is kept in mSelectPosition.
 * setSelectHeightLight stores that index and calls notifyDataSetChanged, so getView redraws the
 * visible rows and, for the selected one, pushes guide image and text into the hosting
 * CameraImplActivity. Row clicks go through CameraListSelectListener, which picks a selection rule
 * by type and may show a full-size preview in the activity. Delete icons open a confirmation
 * dialog whose confirm action calls deletePhoto, which either clears an entry's paths or removes
 * entries from the caller's list, which the adapter holds by reference.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.application.CheckSDKUtils;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.cameras.utils.GlideUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class CameraBaseAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so deletePhoto's changes reach the caller's list, and
     * updateListView swaps in a new list.
     */
    private List<CameraBean> mCameraBeanList;
    private Context mContext;
    /**
     * Starts at row 0 and changes only through setSelectHeightLight; getView compares every
     * position against it to decide the highlight.
     */
    private int mSelectPosition=0;
    /**
     * Compared with 31001 and 31002 for numbering, badges, the guide image and how a delete works;
     * any other value matches none of those switches.
     */
    private int mCameraFlag;
    /**
     * Compared with 31006, 31007 and 31008 to choose badge layout and click behaviour; any other
     * value takes the default branches.
     */
    private int mType;
    private final int selectBeat = 2;
    /**
     * Read only by setGuideImage to show or hide the activity's guide image; it stays true unless
     * the five-argument constructor passes false.
     */
    private boolean isshow=true;

    public CameraBaseAdapter(Context context, List<CameraBean> cameraBeanList,int cameraFlag,int type){
        mContext=context;
        mCameraBeanList=cameraBeanList;
        mCameraFlag=cameraFlag;
        mType=type;
    }

    public CameraBaseAdapter(Context context, List<CameraBean> cameraBeanList,int cameraFlag,int type,boolean isshow){
        mContext=context;
        mCameraBeanList=cameraBeanList;
        mCameraFlag=cameraFlag;
        mType=type;
        this.isshow=isshow;
    }



    @Override
    public int getCount() {
        // Counts every entry, including a trailing plus entry when the list carries one.
        return mCameraBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCameraBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift once deletePhoto removes entries.
        return position;
    }

    /**
     * Reuses the row view through a ViewHolder kept in its tag, then sets background, number,
     * description and thumbnail, and chooses badge, delete and add visibility by type and flag;
     * both click listeners are rebound on every call so they capture this position and bean.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use of a row: inflate the layout and cache its child views so later binds skip
        // findViewById.
        if (convertView==null){
            holder=new ViewHolder();
            // Inflating with a null parent returns an unattached view; the list attaches the
            // returned convertView itself.
            convertView=LayoutInflater.from(mContext).inflate(R.layout.check_camera_lv_item,null);
            holder.camera_lv_item_layout=(RelativeLayout) convertView.findViewById(R.id.camera_lv_item_layout);
            holder.camera_lv_item_num_tv=(TextView) convertView.findViewById(R.id.camera_lv_item_num_tv);
            holder.camera_lv_item_delete_iv=(ImageView) convertView.findViewById(R.id.camera_lv_item_delete_iv);
            holder.camera_lv_item_content_tv=(TextView) convertView.findViewById(R.id.camera_lv_item_content_tv);
            holder.camera_lv_item_reason_ll=(LinearLayout) convertView.findViewById(R.id.camera_lv_item_reason_ll);
            holder.camera_lv_item_reason_iv=(ImageView) convertView.findViewById(R.id.camera_lv_item_reason_iv);
            holder.camera_lv_item_reason_tv=(TextView) convertView.findViewById(R.id.camera_lv_item_reason_tv);
            holder.camera_lv_item_iv=(ImageView) convertView.findViewById(R.id.camera_lv_item_iv);
            holder.camera_lv_item_add_iv=(ImageView) convertView.findViewById(R.id.camera_lv_item_add_iv);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // The selected row gets the outlined background, and under flags 31001 and 31002 drawing
        // it also refreshes the activity's guide image, so guide content follows the selection as
        // a side effect of rendering.
        if (mSelectPosition==position){ //被选中的
            holder.camera_lv_item_layout.setBackgroundResource(R.drawable.check_orange_yellow_line_rectangle);
            switch(mCameraFlag){
                case 31001:
                case 31002:
                    setGuideImage(mContext,position,mCameraBeanList);
                    break;
            }
        }else{
            // Unselected rows get a solid colour, which also replaces the outline a recycled view
            // may still carry.
            holder.camera_lv_item_layout.setBackgroundColor(Color.parseColor("#1a1a1a"));
        }
        CameraBean mCameraBean = mCameraBeanList.get(position);
        //2 表示选拍
        int require = mCameraBean.getRequire();
        // Stays empty for flags other than 31001 and 31002, which leaves the number text blank.
        String number="";//序号
        switch(mCameraFlag){
            case 31001:
                // Example with 5 entries: position 0 shows "1/5" and position 4 shows "5/5".
                number=(position+1)+"/"+mCameraBeanList.size();
                break;
            case 31002:
                //最后一项是加号，不计入总数
                number=(position+1)+"/"+(mCameraBeanList.size()-1);
                break;
        }
        holder.camera_lv_item_num_tv.setText(number);
        String content = mCameraBeanList.get(position).getPhotoDesc();
        holder.camera_lv_item_content_tv.setText(content);
        // A non-empty reject reason is what marks an entry as rejected in the 31006 branches
        // below.
        String reason = mCameraBeanList.get(position).getRejectReason();
        String photoOnlyCode = mCameraBean.getPhotoOnlyCode();
        String photoLocalPath = mCameraBeanList.get(position).getPhotoLocalPath();
        String photoNetPath = mCameraBeanList.get(position).getPhotoNetPath();
        //判断是否有图片
        if (!TextUtils.isEmpty(photoLocalPath)){
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, photoLocalPath, holder.camera_lv_item_iv,120,90);
        }else if(!TextUtils.isEmpty(photoNetPath)){
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, photoNetPath, holder.camera_lv_item_iv,120,90);
        }else{
            holder.camera_lv_item_iv.setVisibility(View.GONE);
        }

        // 31006 draws the retake list, 31007 and 31008 only hide the reason area and leave every
        // other view as it is, and any other type uses the flag-specific default.
        switch(mType) {
            //拍摄重拍页面
            case 31006:
                // A local path counts only when it ends in .jpg or .png; a non-empty local path
                // with another suffix falls through to the network check.
                if(!TextUtils.isEmpty(photoLocalPath) && (photoLocalPath.endsWith(".jpg") || photoLocalPath.endsWith(".png"))){//本地图片
                    // A local image on a rejected entry gets the green "已重拍" badge with the
                    // confirm icon, and both delete and add are hidden.
                    if(!TextUtils.isEmpty(reason)){

                        holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("已重拍");
                        holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#1DBF6E"));
                        holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.que_ren_icon);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                    }else{
                        // The plus entry is recognised by its photoOnlyCode and shows only the add
                        // icon.
                        if(!TextUtils.isEmpty(photoOnlyCode)&&photoOnlyCode.equals("CAMERA_ADD_ICON")){//如果是加号
                            holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                        }else {//如果不是加号
                            switch(mCameraFlag){
                                case 31001:
                                    // Under flag 31001 an entry with require 2 is labelled "选拍"
                                    // with no icon; any other require value gets the green "已补拍"
                                    // badge with the confirm icon.
                                    if (require==2){
                                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                        holder.camera_lv_item_reason_tv.setText("选拍");
                                        holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                                        holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                    }else{
                                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                        holder.camera_lv_item_reason_tv.setText("已补拍");
                                        holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#1DBF6E"));
                                        holder.camera_lv_item_reason_iv.setVisibility(View.VISIBLE);

                                    }
                                    holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.que_ren_icon);
                                    holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                                    break;
                                // Flag 31002 rows drop the badge and offer delete instead.
                                case 31002:
                                    holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                                    holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                                    break;
                            }
                            holder.camera_lv_item_add_iv.setVisibility(View.GONE);

                        }
                    }
                }else if(!TextUtils.isEmpty(photoNetPath)){//网络图片
                    // A network image with a reject reason shows the red "重拍" badge with the
                    // warning icon; without a reason the badge is hidden, and delete is hidden in
                    // both cases.
                    if(!TextUtils.isEmpty(reason)){

                        holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("重拍");
                        holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#ff4848"));
                        holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.tanhao_icon);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);

                    }else{
                        holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);

                    }
                    // Under 31001 the description of a network-image row stays visible; under
                    // 31002 it is hidden.
                    switch(mCameraFlag){
                        case 31001:
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                            break;
                        case 31002:
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            break;
                    }
                    holder.camera_lv_item_add_iv.setVisibility(View.GONE);

                }else{
                    // No usable image: the plus entry shows the add icon; under 31001 other
                    // entries get "选拍" for require 2, or otherwise the red "补拍" badge with the
                    // warning icon.
                    if(!TextUtils.isEmpty(photoOnlyCode)&&photoOnlyCode.equals("CAMERA_ADD_ICON")){//如果是加号
                        holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                    }else {//如果不是加号
                        switch(mCameraFlag){
                            case 31001:
                                if (require==2){
                                    holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_tv.setText("选拍");
                                    holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                                    holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                }else{
                                    holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_tv.setText("补拍");
                                    holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#ff4848"));
                                    holder.camera_lv_item_reason_iv.setVisibility(View.VISIBLE);

                                }
                                holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.tanhao_icon);
                                holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                                break;
                        }
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);

                    }
                }


                break;
            case 31007:
                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                break;
            case 31008:
                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                break;
            default:
                // Default layout used by every type other than 31006, 31007 and 31008.
                switch(mCameraFlag){
                    case 31001:
                        // Only require 2 gets a badge here; every other entry hides the reason
                        // area.
                        if (require==2){
                            holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_reason_tv.setText("选拍");
                            holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                            holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                        }else{
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        }

                        // Delete shows for any entry with a local path; for an entry with only a
                        // network path it shows only when CheckSDKUtils.getCameraCallBack()
                        // returns non-null.
                        if (!TextUtils.isEmpty(photoLocalPath)){
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                        }else{
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(photoNetPath) && CheckSDKUtils.getCameraCallBack()!=null){
                                holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            }
                        }
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        break;
                    case 31002:
                        // Under 31002 an entry with no local path is drawn as the add slot, with
                        // number and description hidden; if it has a network path and the callback
                        // is set, delete shows as well.
                        if (!TextUtils.isEmpty(photoLocalPath)){
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        }else{
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(photoNetPath) && CheckSDKUtils.getCameraCallBack()!=null){
                                holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            }
                        }
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        break;
                }
                break;

        }

        // Replaced on every bind, so a recycled row acts on its current bean and position rather
        // than those of the row it last showed.
        holder.camera_lv_item_layout.setOnClickListener(new CameraListSelectListener(holder,mCameraBean,position));
        holder.camera_lv_item_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // deletePhoto runs only from the dialog's confirm listener, with the paths and
                // position captured when this row was bound.
                DialogUtils.deletePhotoDialog(mContext,"",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletePhoto(photoLocalPath,photoNetPath,position);
                    }
                });
            }
        });
        return convertView;
    }

    //拍照列表选中监听器
    private class CameraListSelectListener implements View.OnClickListener{

        /**
         * Bean and position of the row at bind time; holder is only passed on to
         * rejectSelectEvent.
         */
        private ViewHolder holder;
        private CameraBean mCameraBean;
        private int position;
        private CameraListSelectListener(ViewHolder holder,CameraBean cameraBean,int position){
            this.holder=holder;
            this.mCameraBean=cameraBean;
            this.position=position;
        }

        /**
         * The selection rule depends on type: 31006 goes through rejectSelectEvent, 31007 and
         * 31008 ignore the click, and any other type highlights the row and updates the activity's
         * preview.
         */
        @Override
        public void onClick(View view) {
            switch(mType){
                case 31006:
                    rejectSelectEvent(holder,mCameraBean,position);
                    break;
                case 31008:
                case 31007:
                    break;
                default:
                    // Highlighting first triggers a redraw, and that redraw also refreshes the
                    // guide image for the newly selected row.
                    setSelectHeightLight(position);
                    // The preview step applies only when the context is CameraImplActivity, since
                    // it reaches that activity's views directly.
                    if (mContext!=null && mContext instanceof CameraImplActivity){
                        String photoLocalPath = mCameraBean.getPhotoLocalPath();
                        String photoNetPath = mCameraBean.getPhotoNetPath();
                        // The big preview needs a .jpg or .png path, checked local first and then
                        // network, and is hidden otherwise; setNotSeeIsVisible is called in every
                        // case.
                        if (!TextUtils.isEmpty(photoLocalPath) && (photoLocalPath.endsWith(".jpg") || photoLocalPath.endsWith(".png"))){//本地图片
                            ((CameraImplActivity)mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                            ((CameraImplActivity)mContext).camera_see_big_img_pv.setImageString(photoLocalPath);
                        }else if (!TextUtils.isEmpty(photoNetPath) && (photoNetPath.endsWith(".jpg") || photoNetPath.endsWith(".png"))){//网络图片
                            ((CameraImplActivity)mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                            ((CameraImplActivity)mContext).camera_see_big_img_pv.setImageString(photoNetPath);
                        }else{//不显示
                            ((CameraImplActivity)mContext).camera_see_big_img_layout.setVisibility(View.GONE);
                        }
                        ((CameraImplActivity)mContext).setNotSeeIsVisible();
                    }

                    break;
            }
            // Runs after every type's branch, including 31007 and 31008, and hides the activity's
            // completion layout if it is showing.
            if (mContext!=null && mContext instanceof CameraImplActivity){
                if (((CameraImplActivity)mContext).camera_impl_photo_complete_layout.getVisibility()==View.VISIBLE){
                    ((CameraImplActivity)mContext).camera_impl_photo_complete_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Under 31001 the entry at position keeps its slot with both paths emptied, so counts stay
     * unchanged; under 31002 matching entries are removed and the selection moves to the last
     * index. Afterwards a visible big preview in the activity is hidden.
     */
    private void deletePhoto(String fileName,String netPhotoPath,int position){
        File xFile = new File(fileName);
        if (xFile.exists() && xFile.isFile()){
        }
        switch(mCameraFlag){
            case 31001:
                // Position comes from the bind captured by the dialog listener, so it must still
                // index this list when the delete is confirmed.
                mCameraBeanList.get(position).setPhotoLocalPath("");
                mCameraBeanList.get(position).setPhotoNetPath("");
                if (mContext!=null && mContext instanceof CameraImplActivity) {
                    if (((CameraImplActivity) mContext).camera_impl_photo_complete_layout.getVisibility() == View.VISIBLE) {
                        ((CameraImplActivity) mContext).camera_impl_photo_complete_layout.setVisibility(View.GONE);
                    }
                }
                // Under 31001 the redraw is requested here; under 31002 it comes only from
                // setSelectHeightLight, and only when entries remain.
                notifyDataSetChanged();
                break;
            case 31002:
                // Iterator.remove drops entries during the walk without a
                // ConcurrentModificationException, but the list must support removal.
                Iterator<CameraBean> iterator = mCameraBeanList.iterator();
                while (iterator.hasNext()){
                    CameraBean cameraBean = iterator.next();
                    String localPath = cameraBean.getPhotoLocalPath();
                    String netPath = cameraBean.getPhotoNetPath();
                    // An entry is kept unless its non-empty local path equals fileName or its
                    // non-empty network path equals netPhotoPath. Example: deleting local "a.jpg"
                    // removes every entry whose local path is "a.jpg", while an entry with both
                    // paths empty always stays.
                    if ((TextUtils.isEmpty(localPath) || !localPath.equals(fileName)) && (TextUtils.isEmpty(netPath) || !netPath.equals(netPhotoPath))){
                        continue;
                    }else{
                        iterator.remove();
                    }
                }
                // Example: with 3 entries left, index 2 is selected, which is the plus entry when
                // the list keeps it last.
                if (mCameraBeanList!=null && mCameraBeanList.size()>0){
                    //选中最后一项
                    setSelectHeightLight(mCameraBeanList.size()-1);
                }
                break;
        }
        // The big preview is hidden only if it is currently showing in CameraImplActivity.
        if (mContext!=null && mContext instanceof CameraImplActivity){
            if (((CameraImplActivity)mContext).camera_see_big_img_layout.getVisibility()==View.VISIBLE){
                if (mCameraBeanList!=null && mCameraBeanList.size()>0){
                    ((CameraImplActivity)mContext).camera_see_big_img_layout.setVisibility(View.GONE);
                }else{
                    ((CameraImplActivity)mContext).camera_see_big_img_layout.setVisibility(View.GONE);
                }
            }
        }

    }

    public void setSelectHeightLight(int position){
        // The index is stored before notifying so the redraw sees it; any int is accepted, and a
        // value outside 0 to size-1 simply leaves no row highlighted.
        mSelectPosition=position;
        notifyDataSetChanged();
    }

    public int getSelectHeightLight(){
        // Returns the stored index as is, without checking it against the current list size.
        return mSelectPosition;
    }

    //给引导图片赋值
    private void setGuideImage(Context context,int position,List<CameraBean> cameraBeanList){
        // Does nothing when the list is null or empty or when the context is not
        // CameraImplActivity.
        if (cameraBeanList!=null && cameraBeanList.size()!=0){
            if (context instanceof CameraImplActivity) {
                ImageView camera_impl_guide_iv = ((CameraImplActivity) context).camera_impl_guide_iv;
                // isshow affects only visibility; the guide image below is loaded either way.
                if (isshow)
                    camera_impl_guide_iv.setVisibility(View.VISIBLE);
                else
                    camera_impl_guide_iv.setVisibility(View.GONE);
                switch (mCameraFlag) {
                    case 31001:
                        // Under 31001 loads the entry's guide address and writes the position over
                        // the full list size, then the description; example: position 1 of 5 gives
                        // "2/5 " followed by the description.
                        String guideImagePath = cameraBeanList.get(position).getGuideAddress();
                        Glide.with(context).load(guideImagePath).into(camera_impl_guide_iv);
                        //显示描述
                        TextView camera_impl_guide_info_tv = ((CameraImplActivity) context).camera_impl_guide_info_tv;
                        String current = (position + 1) + "/" + cameraBeanList.size();
                        String desc = cameraBeanList.get(position).getPhotoDesc();
                        String content = current + " " + desc;
                        camera_impl_guide_info_tv.setText(content);
                        break;
                    case 31002:
                        // Under 31002 every selected row shows the same bundled frame image, with
                        // no per-entry data.
                        int defectFrameImg = R.mipmap.defect_frame_img;
                        Glide.with(context).load(defectFrameImg).into(camera_impl_guide_iv);
                        break;
                }
            }

        }
    }


    /**
     * Caches one row's child views; it is stored in the row's tag when the layout is inflated and
     * read back on reuse.
     */
    private class ViewHolder{
        private RelativeLayout camera_lv_item_layout;
        private TextView camera_lv_item_num_tv;
        private ImageView camera_lv_item_delete_iv;
        private TextView camera_lv_item_content_tv;
        private LinearLayout camera_lv_item_reason_ll;
        private ImageView camera_lv_item_reason_iv;
        private TextView camera_lv_item_reason_tv;
        private ImageView camera_lv_item_iv;
        private ImageView camera_lv_item_add_iv;
    }

    /**
     * Only the list reference changes; mSelectPosition keeps its value, so the same index stays
     * highlighted if it still exists.
     */
    public void updateListView(List<CameraBean> cameraBeanList)
    {
        mCameraBeanList=cameraBeanList;
        notifyDataSetChanged();
    }

    //重拍列表：网络图片只有带驳回原因时才能选中
    private void rejectSelectEvent(ViewHolder holder,CameraBean mCameraBean,int position){
        // Highlights the row unless its only image is a network .jpg or .png with no reject
        // reason; entries with a local .jpg or .png, with a reject reason, or with neither kind of
        // usable path are all selectable.
        String photoLocalPath = mCameraBean.getPhotoLocalPath();
        String photoNetPath = mCameraBean.getPhotoNetPath();
        String reason = mCameraBean.getRejectReason();
        if (!TextUtils.isEmpty(photoLocalPath) && (photoLocalPath.endsWith(".jpg") || photoLocalPath.endsWith(".png"))){//本地图片
            setSelectHeightLight(position);
        }else if (!TextUtils.isEmpty(photoNetPath) && (photoNetPath.endsWith(".jpg") || photoNetPath.endsWith(".png"))){//网络图片
            if (!TextUtils.isEmpty(reason)){
                setSelectHeightLight(position);
            }
        }else{
            setSelectHeightLight(position);
        }
    }
}
