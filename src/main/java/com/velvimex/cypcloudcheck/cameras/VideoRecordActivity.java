/*
 * Lets the user record up to three short videos with the system camera, shows them as thumbnail
 * slots, compresses each local recording, uploads the local ones to Aliyun VOD one after another,
 * and posts the resulting list back over RxBus2 when the screen is destroyed. The incoming list
 * and vType decide the layout. vType "2", "7" or "5" shows rejection reasons and re-record badges,
 * "1", "4", "6" or "8" shows plain slots with delete buttons, and any other value hides deletion.
 * startVideoRecord stores the target path in the static FILE_PATH, which onActivityResult reads
 * back before setAfterRecordVedio updates vedioLIST and starts compression. Submitting sets
 * VideoOperationUtil.isPreeSubmit, so each finished compression calls submit() again until no item
 * is left uncompressed and the sequential upload driven by uploadIndex can start. The handler then
 * reports the outcome.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.OssCallBack;
import com.velvimex.cypcloudcheck.basecomponents.utils.VideoOperationUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.FileUtils;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.RxBusEventBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@Route(path = "/cloudcheck/native_vdieo_recode")
public class VideoRecordActivity extends BaseActivity {
    /**
     * Each of the three slots has the same set of views: a container, a thumbnail, a play/record
     * status icon, a reason text, a re-record badge, a delete button and a text view. Slot n shows
     * vedioLIST.get(n-1).
     */
    @BindView(R2.id.reject_reason_ll)
    public LinearLayout reject_reason_ll;
    @BindView(R2.id.first_camera_fl)
    public LinearLayout first_camera_fl;
    @BindView(R2.id.first_camera_iv)
    public ImageView first_camera_iv;
    @BindView(R2.id.first_camera_status_iv)
    public ImageView first_camera_status_iv;
    @BindView(R2.id.first_reject_reason)
    public TextView first_reject_reason;
    @BindView(R2.id.first_remade_tv)
    public TextView first_remade_tv;
    @BindView(R2.id.delete_first_camera_iv)
    public ImageView delete_first_camera_iv;
    @BindView(R2.id.first_camera_tv)
    public TextView first_camera_tv;

    @BindView(R2.id.second_camera_fl)
    public LinearLayout second_camera_fl;
    @BindView(R2.id.second_camera_iv)
    public ImageView second_camera_iv;
    @BindView(R2.id.second_camera_status_iv)
    public ImageView second_camera_status_iv;
    @BindView(R2.id.second_reject_reason)
    public TextView second_reject_reason;
    @BindView(R2.id.second_remade_tv)
    public TextView second_remade_tv;
    @BindView(R2.id.delete_second_camera_iv)
    public ImageView delete_second_camera_iv;
    @BindView(R2.id.second_camera_tv)
    public TextView second_camera_tv;

    @BindView(R2.id.third_camera_fl)
    public LinearLayout third_camera_fl;
    @BindView(R2.id.third_camera_iv)
    public ImageView third_camera_iv;
    @BindView(R2.id.third_camera_status_iv)
    public ImageView third_camera_status_iv;
    @BindView(R2.id.third_reject_reason)
    public TextView third_reject_reason;
    @BindView(R2.id.third_remade_tv)
    public TextView third_remade_tv;
    @BindView(R2.id.delete_third_camera_iv)
    public ImageView delete_third_camera_iv;
    @BindView(R2.id.third_camera_tv)
    public TextView third_camera_tv;
    /**
     * Created only when the toolbar submit is tapped; the handler dismisses it once the upload
     * ends either way, and a refused check or a failed compression dismisses it too.
     */
    private CYPLoadingDialog mCYPLoadingDialog;
    /**
     * ARouter fills these from the extras with the same key. vType selects the mode in
     * setVedioTypeView and deleteOrreCareme, and mDirpath becomes FILE_DIR.
     */
    @Autowired
    String vType;
    @Autowired
    String videoList;
    @Autowired
    String mDirpath;
/**
 * Index 0 to 2 maps to the first to third slot views, and sortVedioList only lays out sizes 0 to
 * 3. initVedioString replaces this list with the deserialized one, and onDestroy posts it back.
 */
ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> vedioLIST=new ArrayList<>();//视频相关信息集合
    /**
     * Becomes true when a compression starts or reports progress, and false again on completion
     * or failure. While it is true, submit() stops and waits for the completion callback to
     * resubmit.
     */
    private boolean isOnCompress = false;
    /**
     * These are static, so every instance shares them. FILE_PATH_START is the external-storage
     * folder, recomputed from FILE_DIR in startVideoRecord and submit. FILE_PATH is the file the
     * camera was last asked to write; onActivityResult reads it instead of taking a path from the
     * result intent.
     */
    private static String FILE_PATH_START = "";//视频文件夹路径
    private static String FILE_PATH = "";//视频存放路径
    private  static String FILE_DIR="cloudcheckvideo";
    /**
     * Suffix per slot index. Both a recording and the copy made in submit put the current
     * millisecond time in front of it, so slot 2 gets a name ending in secondvideo.mp4.
     */
    String[] file_name_array = {"firstvideo.mp4", "secondvideo.mp4", "thirdvideo.mp4"};
    /**
     * Index of the item being uploaded. submit does not reset it, so a retry after a failure
     * resumes from the failed item, and uploadVideo skips earlier items because they already hold
     * http paths.
     */
    private int uploadIndex = 0;
    private FileUtils fileUtils;
    /**
     * Receives the upload outcome from the upload callbacks. It closes the loading dialog and
     * toasts msg.obj. It finishes the activity unless what is 0, the failure code, so after a
     * failed upload the user stays on the screen and can submit again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mCYPLoadingDialog != null && mCYPLoadingDialog.isShowing())
                mCYPLoadingDialog.dismiss();
            DialogUtils.showToast((String) msg.obj);
            if(msg.what!=0) finish();
        }
    };
    /**
     * The list is posted back before the handler is torn down, so the receiver gets vedioLIST in
     * whatever state it has, including any upload URLs written so far.
     */
    @Override
    protected void onDestroy() {
        //视频返回数据
        setDateBack();
        // Dropping queued messages and nulling the handler lets the upload callbacks see that the
        // screen is gone through their mHandler null checks.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Wraps vedioLIST itself, not a copy, in an RxBusEventBean with code 1111 and posts it on
     * RxBus2.
     */
    private void setDateBack() {
        RxBusEventBean eventBean=new RxBusEventBean(1111);

eventBean.obj= (Object) vedioLIST;

        RxBus2.get().post(eventBean);

    }

    /**
     * With true, each slot i is judged on vedioLIST.get(i). A non-empty rejectReason shows the
     * badge (green "已重拍" once isReCareme is set, red "重拍" before) and the reason text. Otherwise
     * the delete button shows for a non-empty local path, or for an http path marked
     * isNewInRejection, and hides for any other path or when the list has no item i. This
     * overrides the delete visibility that sortVedioList set, so it must run after it.
     */
    private void setVedioRejection(Boolean isShowRejection) {
        if(isShowRejection) {
            reject_reason_ll.setVisibility(View.VISIBLE);
            //第一个视频处理
            if (vedioLIST.size() >= 1 && vedioLIST.get(0).rejectReason != null && !vedioLIST.get(0).rejectReason.equals("")) { //驳回拍摄
                first_remade_tv.setVisibility(View.VISIBLE);
                if (vedioLIST.get(0).isReCareme) {
                    first_remade_tv.setText("已重拍");
                    first_remade_tv.setBackgroundColor(getResources().getColor(R.color.green3));
                } else {
                    first_remade_tv.setText("重拍");
                    first_remade_tv.setBackgroundColor(getResources().getColor(R.color.color_E53E3E));
                }
                first_reject_reason.setVisibility(View.VISIBLE);
                first_reject_reason.setText("视频1驳回原因：" + vedioLIST.get(0).rejectReason);
            } else {
//                若video文件存在，可显示删除按钮
              if(vedioLIST.size() >= 1 &&!vedioLIST.get(0).videoPath.contains("http") && !vedioLIST.get(0).videoPath.equals("")){//视频路径不为空,是本地视频文件
                  delete_first_camera_iv.setVisibility(View.VISIBLE);
              }


              else if(vedioLIST.size() >= 1 && !vedioLIST.get(0).videoPath.equals("")&&vedioLIST.get(0).videoPath.contains("http")&&vedioLIST.get(0).isNewInRejection) {
                  //新增视频
                  delete_first_camera_iv.setVisibility(View.VISIBLE);
              }
              else{
                  delete_first_camera_iv.setVisibility(View.GONE);
              }

                first_remade_tv.setVisibility(View.GONE);
                first_reject_reason.setVisibility(View.GONE);
            }
            //第二个视频处理

            if (vedioLIST.size() >= 2&&vedioLIST.get(1).rejectReason!= null && !vedioLIST.get(1).rejectReason.equals("")) {
                second_remade_tv.setVisibility(View.VISIBLE);
                if (vedioLIST.get(1).isReCareme) {
                    second_remade_tv.setText("已重拍");
                    second_remade_tv.setBackgroundColor(getResources().getColor(R.color.green3));
                } else {
                    second_remade_tv.setText("重拍");
                    second_remade_tv.setBackgroundColor(getResources().getColor(R.color.color_E53E3E));
                }
                second_reject_reason.setVisibility(View.VISIBLE);
                second_reject_reason.setText("视频2驳回原因：" + vedioLIST.get(1).rejectReason);
            } else {
                //若video文件存在，可显示删除按钮


                if(vedioLIST.size() >= 2&&!vedioLIST.get(1).videoPath.contains("http") && !vedioLIST.get(1).videoPath.equals("")){
                    delete_second_camera_iv.setVisibility(View.VISIBLE);
                }
                else if(vedioLIST.size() >= 2&& !vedioLIST.get(1).videoPath.equals("")&&vedioLIST.get(1).videoPath.contains("http")&&vedioLIST.get(1).isNewInRejection) {
                    //新增视频
                    delete_second_camera_iv.setVisibility(View.VISIBLE);
                }
                else{
                    delete_second_camera_iv.setVisibility(View.GONE);
                }
                second_remade_tv.setVisibility(View.GONE);
                second_reject_reason.setVisibility(View.GONE);
            }



            //第三个视频处理
            if (vedioLIST.size() >= 3&&vedioLIST.get(2).rejectReason!= null && !vedioLIST.get(2).rejectReason.equals("")) {
                third_remade_tv.setVisibility(View.VISIBLE);
                if (vedioLIST.get(2).isReCareme) {
                    third_remade_tv.setText("已重拍");
                    third_remade_tv.setBackgroundColor(getResources().getColor(R.color.green3));
                } else {
                    third_remade_tv.setText("重拍");
                    third_remade_tv.setBackgroundColor(getResources().getColor(R.color.color_E53E3E));
                }
                third_reject_reason.setVisibility(View.VISIBLE);
               third_reject_reason.setText("视频3驳回原因：" + vedioLIST.get(2).rejectReason);
            } else {
                //若video文件存在，可显示删除按钮

                if(vedioLIST.size() >= 3&&!vedioLIST.get(2).videoPath.contains("http") && !vedioLIST.get(2).videoPath.equals("")){

                    delete_third_camera_iv.setVisibility(View.VISIBLE);
                }
                else if(vedioLIST.size() >= 3&&!vedioLIST.get(2).videoPath.equals("")&&vedioLIST.get(2).videoPath.contains("http")&&vedioLIST.get(2).isNewInRejection) {
                    //新增视频
                    delete_third_camera_iv.setVisibility(View.VISIBLE);
                }

                else{
                    delete_third_camera_iv.setVisibility(View.GONE);
                }
                third_remade_tv.setVisibility(View.GONE);
                third_reject_reason.setVisibility(View.GONE);
            }
     }else{
            // With false, only the reject area and the three badges are hidden; delete buttons
            // keep whatever visibility sortVedioList or the caller gave them.
            reject_reason_ll.setVisibility(View.GONE);
            second_remade_tv.setVisibility(View.GONE);
            first_remade_tv.setVisibility(View.GONE);
            third_remade_tv.setVisibility(View.GONE);
        }
    }

    /**
     * inject must run first: initVedioString copies the injected mDirpath into FILE_DIR, and
     * setVedioTypeView reads the injected vType. The list must be loaded before the views are laid
     * out from it.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ARouter.getInstance().inject(this);
        initVedioString();
        setToolBarVisible(true);
        setRightViewStatus(true);
        setToolbarRightTvText("提交");
        setToolBarTitle("附加录像");
                setVedioTypeView();
        fileUtils = new FileUtils(this);

    }

    /**
     * Reads the list from the "videolist" serializable extra, which only the second
     * startIntentVedioActivity overload supplies; a missing extra leaves an empty list. Remote
     * items are marked compressed so submit neither compresses nor copies them. Each item's
     * videoPath must be non-null here.
     */
    private void initVedioString() {
        Bundle mBundle=getIntent().getExtras();

// FILE_DIR is static, so this also sets the folder name used by any other instance and the folder
// deleted after a successful upload.
FILE_DIR=mDirpath;
       if(mBundle!=null){
               vedioLIST= (ArrayList<CloudDetectionInfoBean.DataBean.vedioItem>) mBundle.getSerializable("videolist");
           if (vedioLIST == null) {
               vedioLIST = new ArrayList<>();//空得话实例化一个对象
           }
           for(int i=0;i<vedioLIST.size();i++){
               CloudDetectionInfoBean.DataBean.vedioItem item=vedioLIST.get(i);
               if(item.videoPath.contains("http")) {
                   vedioLIST.get(i).iscompress=1;//网络的视频不压缩，默认
               }
           }

       }


    }


/**
 * Called at start, after each recording and after a delete in the rejection modes. For 2/7/5 the
 * slot layout comes first and the rejection pass then adjusts the delete buttons; for 1/4/6/8 the
 * layout alone decides them. For other values sortVedioList is not called, so slot visibility is
 * not changed here and only the delete buttons are forced hidden.
 */
private void setVedioTypeView(){
    if (vType.equals("2") || vType.equals("7") || vType.equals("5")) {//驳回,复拍,在库复拍
        sortVedioList();
        setVedioRejection(true);
    } else if (vType.equals("1") || vType.equals("4") || vType.equals("6")||vType.equals("8")) {//添加车辆视频，后补,在库，在库临时停车
        sortVedioList();
        setVedioRejection(false);
    } else {
        setVedioRejection(false);//不展示驳回信息

        delete_first_camera_iv.setVisibility(View.GONE);//不显示删除按钮
        delete_second_camera_iv.setVisibility(View.GONE);
        delete_third_camera_iv.setVisibility(View.GONE);
    }

}
    @Override
    protected void init() {

        setListener();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_video_record;
    }






    /**
     * A status icon plays the slot's video when the list has an item at that index, and otherwise
     * records into it with request code 1001 to 1003. sortVedioList only shows the slot right
     * after the last item, so a recording made this way appends. Delete buttons pass the 1-based
     * slot number.
     */
    private void setListener() {
        //打开视频
        first_camera_status_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
Log.i("vedio","打开: "+vedioLIST.toString()+"   size "+vedioLIST.size());
if(vedioLIST.size()>0){//大于才可以播放
    play(vedioLIST.get(0).videoPath);
}

else {
    startVideoRecord(1001);
}
            }
        });
        second_camera_status_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("vedio","打开: "+vedioLIST.toString()+"   size "+vedioLIST.size());
                if(vedioLIST.size()>1){
                    play(vedioLIST.get(1).videoPath);
                }

                else {
                    startVideoRecord(1002);
                }

            }
        });
        third_camera_status_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("vedio","打开: "+vedioLIST.toString()+"   size "+vedioLIST.size());
                if(vedioLIST.size()>2){
                    play(vedioLIST.get(2).videoPath);
                }

                else {
                    startVideoRecord(1003);
                }

            }
        });
        //删除视频按钮
        delete_first_camera_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

    deleteOrreCareme(1);
            }
        });
        delete_second_camera_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteOrreCareme(2);
            }
        });
        delete_third_camera_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrreCareme(3);
            }
        });


    }

    /*
    播放视频
     */
    private void play(String path) {
        // Any path containing "http" is treated as remote; everything else goes to the local
        // player as a file path.
        if(path.contains("http")){
            VideoOperationUtil.playOnlineVideo(this,path);
        }

        else  {
            VideoOperationUtil.playLocalVideo(this,path);
        }


    }

    /*
   删除或者重拍
     */
    private void deleteOrreCareme(final int position) {
       //显示重拍还是删除
        if (vType.equals("2") || vType.equals("7") || vType.equals("5")) {//驳回,复拍,在库复拍
            // position is 1-based. In the rejection modes a rejected item cannot be deleted, only
            // re-recorded. position + 1000 gives the matching request code, so slot 2 gives 1002,
            // and the new clip overwrites index 1 in setAfterRecordVedio while keeping its
            // rejectReason.
            if (vedioLIST.get(position-1).rejectReason != null && !vedioLIST.get(position-1).rejectReason.equals("")){
                DialogUtils.showMessageDialogNoTitle(this, "", "确认重拍视频" + (position) + "?", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重拍
                        startVideoRecord(position+1000);

                    }
                });
            }
            else {
                DialogUtils.showMessageDialogNoTitle(this, "", "确认删除视频" + (position)+ "?", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除视频
                        vedioLIST.remove(position-1);//移除

                        // Removal shifts later items down a slot; deleting video 1 of 3 moves the
                        // old second video to slot 1. The full refresh, rejection pass included,
                        // therefore re-reads every slot.
                        setVedioTypeView();

                    }

                });
            }





        } else if (vType.equals("1") || vType.equals("4") || vType.equals("6")|| vType.equals("8")) {//添加车辆视频，后补,在库，在库临时停车
            //直接删除
            DialogUtils.showMessageDialogNoTitle(this, "", "确认删除视频" + (position)+ "?", "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the plain modes only the slot layout needs redrawing, since no rejection
                    // info is shown. Other vType values open no dialog at all, matching their
                    // hidden delete buttons.
                    vedioLIST.remove(position-1);//移除
                    sortVedioList();

                }
            });
        }


    }

    /**
     * Lays slots out by list size. Slots up to the item count show a thumbnail, a play icon and a
     * delete button, and the next slot shows only the record icon. Size 2, for example, gives two
     * playable slots and a recordable third. Sizes above 3 change nothing.
     */
    private void sortVedioList() {
        if (vedioLIST.size() == 0) {

            //第一个视频
            first_camera_fl.setVisibility(View.VISIBLE);
            second_camera_fl.setVisibility(View.GONE);
            third_camera_fl.setVisibility(View.GONE);
            //相机标识显示
            first_camera_status_iv.setVisibility(View.VISIBLE);
            first_camera_status_iv.setBackgroundResource(R.mipmap.video_default_icon);//视频默认图标
            first_camera_iv.setVisibility(View.GONE);//展示视频截图
            delete_first_camera_iv.setVisibility(View.GONE);//移除按钮

        } else if (vedioLIST.size() == 1) {

            //第一个视频显示
            first_camera_fl.setVisibility(View.VISIBLE);
            second_camera_fl.setVisibility(View.VISIBLE);//问号视频显示
            third_camera_fl.setVisibility(View.GONE);
            delete_third_camera_iv.setVisibility(View.GONE);
            delete_second_camera_iv.setVisibility(View.GONE);
            delete_first_camera_iv.setVisibility(View.VISIBLE);
            first_camera_iv.setVisibility(View.VISIBLE);
            second_camera_iv.setVisibility(View.GONE);
            //相机标识显示
            first_camera_status_iv.setVisibility(View.VISIBLE);//播放图标
            second_camera_status_iv.setVisibility(View.VISIBLE);//拍摄图标
            first_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            second_camera_status_iv.setBackgroundResource(R.mipmap.video_default_icon);
            setThumbnail(first_camera_iv,vedioLIST.get(0).videoPath);
        } else if (vedioLIST.size() == 2) {
            first_camera_fl.setVisibility(View.VISIBLE);
            second_camera_fl.setVisibility(View.VISIBLE);
            third_camera_fl.setVisibility(View.VISIBLE);
            first_camera_status_iv.setVisibility(View.VISIBLE);
            second_camera_status_iv.setVisibility(View.VISIBLE);
            third_camera_status_iv.setVisibility(View.VISIBLE);
            delete_third_camera_iv.setVisibility(View.GONE);
            delete_second_camera_iv.setVisibility(View.VISIBLE);
            delete_first_camera_iv.setVisibility(View.VISIBLE);
            third_camera_iv.setVisibility(View.GONE);
            first_camera_iv.setVisibility(View.VISIBLE);
            second_camera_iv.setVisibility(View.VISIBLE);
            first_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            second_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            third_camera_status_iv.setBackgroundResource(R.mipmap.video_default_icon);
            //显示视频
            setThumbnail(first_camera_iv,vedioLIST.get(0).videoPath);
            setThumbnail(second_camera_iv,vedioLIST.get(1).videoPath);
        } else if (vedioLIST.size() == 3) {
            first_camera_fl.setVisibility(View.VISIBLE);
            second_camera_fl.setVisibility(View.VISIBLE);
            third_camera_fl.setVisibility(View.VISIBLE);
            first_camera_status_iv.setVisibility(View.VISIBLE);
            second_camera_status_iv.setVisibility(View.VISIBLE);
            third_camera_status_iv.setVisibility(View.VISIBLE);
            third_camera_iv.setVisibility(View.VISIBLE);
            first_camera_iv.setVisibility(View.VISIBLE);
            second_camera_iv.setVisibility(View.VISIBLE);
            delete_third_camera_iv.setVisibility(View.VISIBLE);
            delete_second_camera_iv.setVisibility(View.VISIBLE);
            delete_first_camera_iv.setVisibility(View.VISIBLE);
            first_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            second_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            third_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            //显示视频
            setThumbnail(third_camera_iv,vedioLIST.get(2).videoPath);
            setThumbnail(first_camera_iv,vedioLIST.get(0).videoPath);
            setThumbnail(second_camera_iv,vedioLIST.get(1).videoPath);
        }
    }
    /**
     * Remote URLs get their thumbnail through VideoOperationUtil. Glide loads local files from a
     * file Uri with a center crop and shows a placeholder while loading.
     */
    private void setThumbnail(ImageView videoIv, String url) {

    if(url.contains("http")){//若是地址则加载缩略图
        VideoOperationUtil.setOnlineVideoThumbnail(this,url,videoIv);
    }
    else {
        RequestOptions options = new RequestOptions().centerCrop();
            options.centerCrop();
            options.placeholder(getResources().getDrawable(R.mipmap.video_play_default));
            Glide.with(VideoRecordActivity.this).load(Uri.fromFile(new File(url)))
                    .apply(options).into(videoIv);//本地视频只需要加载
    }
    }

    /**
     * Passes the list as a string under "videoList" with vType. initVedioString reads only the
     * "videolist" serializable, so this route opens with an empty list, and it supplies no
     * mDirpath.
     */
    public static void startIntentVedioActivity(Activity context,String vedioList,String vType){
        Bundle mBundle=new Bundle();
        mBundle.putString("videoList",vedioList);
        mBundle.putString("vType",vType);
        IntentUtil.aRouterIntent(context, "/cloudcheck/native_vdieo_recode",mBundle);
    }
    public static void startIntentVedioActivity(Activity context,ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> vediolist,String vType,String mDirpath){
        Bundle mBundle=new Bundle();
        mBundle.putSerializable("videolist",vediolist);
        mBundle.putString("vType",vType);
        mBundle.putString("mDirpath",mDirpath);
        IntentUtil.aRouterIntent(context, "/cloudcheck/native_vdieo_recode",mBundle);
    }

    /**
     * 使用系统相机录制视频
     */

    private void startVideoRecord(int type) {
        // EXTRA_DURATION_LIMIT is in seconds. onActivityResult still rechecks the length of what
        // comes back.
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //~ 设置视频时间
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);

        FILE_PATH_START = Environment.getExternalStorageDirectory() + "/" + FILE_DIR;


        // Only codes 1001 to 1003 set FILE_PATH; any other code keeps the path of the previous
        // request.
        switch (type) {
            case 1001:
                FILE_PATH = FILE_PATH_START + "/"+System.currentTimeMillis()+file_name_array[0];
                break;
            case 1002:
                FILE_PATH = FILE_PATH_START + "/"+System.currentTimeMillis()+file_name_array[1];
                break;
            case 1003:
                FILE_PATH = FILE_PATH_START + "/"+System.currentTimeMillis()+file_name_array[2];
                break;
        }

        // The folder and an empty target file are created first, so a file Uri exists to hand to
        // the camera as EXTRA_OUTPUT.
        File mediaStorageDir = new File(FILE_PATH_START);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        File file = new File(FILE_PATH);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Uri imageUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The request code carries the slot, and onActivityResult maps it back.
        startActivityForResult(intent, type);
    }
/**
 * Fails on an empty list, or on the first item that still has a rejection reason but was not
 * re-recorded. The toast names that item 1-based, so index 1 is reported as video 2.
 */
private Boolean submitCheck(){
    //检验是否重拍
    if(vedioLIST==null||vedioLIST.size()==0){
        ToastHelper.getInstance().showToast("请拍摄视频");
        return false;
    }
    for(int i=0;i<vedioLIST.size();i++){
        CloudDetectionInfoBean.DataBean.vedioItem item=vedioLIST.get(i);

        if(!item.isReCareme&&item.rejectReason!=null&&!item.rejectReason.equals("")){
            ToastHelper.getInstance().showToast("视频"+(i+1)+"被驳回未重拍，请重新拍摄");
            return false;
        }
    }
    return true;
}
    /**
     * Acts only when the camera returned an intent; the clip itself is read from FILE_PATH. Any
     * exception while reading metadata or updating the slot is caught and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*
        视频处理
         */
        if (null != data) {
            try {

                if (!TextUtils.isEmpty(FILE_PATH)) {

                    MediaMetadataRetriever media = new MediaMetadataRetriever();

                    media.setDataSource(FILE_PATH);

                    String t = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                    // The duration metadata is in milliseconds and is rounded up to whole seconds.
                    // 30200 ms gives 31 and is accepted; 31001 ms gives 32 and is refused with a
                    // toast, and the clip is not added.
                    int second = (int) Math.ceil(Double.valueOf(t) / 1000);

                    if(second>31){

                        Log.i("video","时长"+second+"秒");

                        DialogUtils.showToast("视频拍摄不得超过30秒，请重新拍摄");
                    }

                    else {


                       //根据拍摄类型刷新
                        int position=0;
                        // Maps the request code to the 0-based slot and shows the new file as its
                        // thumbnail at once, before the full refresh.
                        switch (requestCode) {
                    case 1001:
                        position=0;
                        //更新展示图片
                        Glide.with(VideoRecordActivity.this).load(Uri.fromFile(new File(FILE_PATH))).into(first_camera_iv);
                        break;
                    case 1002:
                        position=1;
                        //更新展示图片
                        Glide.with(VideoRecordActivity.this).load(Uri.fromFile(new File(FILE_PATH))).into(second_camera_iv);
                        break;
                    case 1003:
                        position=2;
                        //更新展示图片
                        Glide.with(VideoRecordActivity.this).load(Uri.fromFile(new File(FILE_PATH))).into(third_camera_iv);
                        break;
                    }
                        setAfterRecordVedio(second,position,FILE_PATH);//处理文件



                    }

                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes the clip into vedioLIST at position, either overwriting an existing item or appending
     * a new one. A rejected item is then marked re-recorded. In modes 2/7/5 any other item becomes
     * isNewInRejection, so its delete button stays visible even after upload gives it an http
     * path. The views are refreshed and compression of this file starts at once.
     */
    private void setAfterRecordVedio(int time,int position,String file_name){
        // Cleared so a compression started here does not call submit when it finishes, unless the
        // user submits in the meantime.
        VideoOperationUtil.isPreeSubmit =false;//默认返回非预提交
        //文件信息操作
        CloudDetectionInfoBean.DataBean.vedioItem vedioItem;


        //添加视频信息
        if(position+1<=vedioLIST.size() && vedioLIST.get(position)!=null){
            //存在覆盖对象文件
            vedioItem = vedioLIST.get(position);
            // iscompress drops to 0, so this item is compressed again before any upload.
            vedioItem.potition=position;
            vedioItem.iscompress=0;//未压缩
            vedioItem.videoPath=file_name;

            vedioItem.duration=""+time;
            vedioItem.videoTime=""+time;
        }else {
            //新增视频
            vedioItem = new CloudDetectionInfoBean.DataBean.vedioItem();
            vedioItem.iscompress=0;//未压缩
            vedioItem.videoPath=file_name;
            vedioItem.videoTime=""+time;
            vedioItem.duration=""+time;
            vedioLIST.add(vedioItem);
            // A new item gets its index after being appended: a list of size 1 grows to 2 and
            // potition becomes 1.
            vedioItem.potition=vedioLIST.indexOf(vedioItem);
        }

        //判断是否关联覆盖更新
        if(vedioLIST.get(vedioItem.potition).rejectReason!=null&&!vedioLIST.get(vedioItem.potition).rejectReason.equals("")){
            (vedioLIST.get(vedioItem.potition)).isReCareme=true;//重拍
        }
        else   if(vType.equals("2") || vType.equals("7") || vType.equals("5")) {//若不是驳回项
            (vedioLIST.get(vedioItem.potition)).isNewInRejection=true;//该新建视频将提供删除功能给客户可修改
        }
//状态处理
        setVedioTypeView();

        //处理完毕压缩视频
        compressVedio(vedioItem.potition,vedioItem.videoPath);

    }

    /**
     * Writes to a new timestamp-named path built from FILE_PATH_START and swaps it into the item
     * on success. The item object is captured, not looked up by index in the callback, so a delete
     * that shifts the list still updates the right item. A completion during a submit calls
     * submit() again, which moves on to the next uncompressed item or to the upload.
     */
    private void compressVedio(final int potition, final String videoPath) {
        final String timeStamp=""+System.currentTimeMillis();
        final String destPath=FILE_PATH_START+timeStamp+".mp4";
        final CloudDetectionInfoBean.DataBean.vedioItem item=vedioLIST.get(potition);
        isOnCompress=true;
        VideoOperationUtil.compressVideoResouce(this,videoPath, destPath , new VideoOperationUtil.CompressCallBack() {
            @Override
            public void onComplete() {
                isOnCompress=false;
                item.iscompress=1;//压缩成功
                item.videoPath=destPath;
                Log.i("vedio","压缩完成: "+vedioLIST.toString()+"   size "+vedioLIST.size());
                //判断是否预提交
                if( VideoOperationUtil.isPreeSubmit){
                    submit();
                }

            }

            @Override
            public void onFail() {
                isOnCompress=false;
                // Only a compression that submit is waiting on reports the failure. Clearing the
                // flag stops later background compressions from resubmitting, and the item keeps
                // iscompress 0 so the next submit tries it again.
                if (VideoOperationUtil.isPreeSubmit) {
                    VideoOperationUtil.isPreeSubmit = false;
                    DialogUtils.closeDialog(mCYPLoadingDialog);
                    DialogUtils.showToast("视频压缩失败");
                }
            }

            @Override
            public void onProgress(float percent) {
                // Progress also sets the flag, which keeps submit() waiting for the completion
                // callback.
                isOnCompress=true;

            }
        });
    }

    /**
     * Returns false without copying when the source is missing, is not a regular file or cannot be
     * read, and also on any I/O exception. Otherwise it copies in 1 KB blocks, overwriting any
     * existing target.
     */
    public boolean copyFile(String oldPath$Name, String newPath$Name) {
        try {
            File oldFile = new File(oldPath$Name);
            if (!oldFile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }
            FileInputStream fileInputStream = new FileInputStream(oldPath$Name);
            FileOutputStream fileOutputStream = new FileOutputStream(newPath$Name);
            byte[] buffer = new byte[1024];
            int byteRead;
            while (-1 != (byteRead = fileInputStream.read(buffer))) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onClickToolbarRightText() {

        // The dialog stays up while compression and upload run; the handler, a refused check or a
        // failed compression dismisses it.
        mCYPLoadingDialog=DialogUtils.showLoadingDialog(this,"正在上传视频...");
        //若提交则判断压缩
        submit();
    }

    /**
     * Re-entered from compression completion while isPreeSubmit is true. Each pass first copies
     * compressed local files, then validates, then starts or waits for one compression and
     * returns. Only when every item is compressed and none is running does it start the upload
     * from uploadIndex.
     */
    private void submit() {
        VideoOperationUtil.isPreeSubmit =true;

        FILE_PATH_START = Environment.getExternalStorageDirectory() + "/" + FILE_DIR;
        //重新生产新的视频
        for(int i=0;i<vedioLIST.size();i++){
            CloudDetectionInfoBean.DataBean.vedioItem item=vedioLIST.get(i);
            // Remote items and empty paths are left alone. On every pass, each compressed local
            // file gets a fresh copy named after its slot, and the item points at that copy.
            if(item.videoPath!=null&&!item.videoPath.equals("")&&!item.videoPath.contains("http")){//若不为空
               if(item.iscompress==1){//若压缩完成，处理文件
                   String new_path=FILE_PATH_START + "/"+System.currentTimeMillis()+file_name_array[i];
                   copyFile(item.videoPath,new_path);
                   vedioLIST.get(i).videoPath=new_path;
               }

            }

        }

        // The toast comes from submitCheck, so only the dialog needs closing here.
        if(!submitCheck()) {
            DialogUtils.closeDialog(mCYPLoadingDialog);
            return;
        }
        // Stops at the first uncompressed item and compresses it, or returns while a compression
        // is running. With items compressed, uncompressed, uncompressed, index 1 starts now and
        // index 2 starts on the pass its completion triggers.
        for(int i=0;i<vedioLIST.size();i++){
            CloudDetectionInfoBean.DataBean.vedioItem item=vedioLIST.get(i);
            if(item.iscompress==0&&!isOnCompress){//若有未压缩的文件且不在压缩中触发一次压缩
                compressVedio(i,vedioLIST.get(i).videoPath);
                return;

            }
            else{//若有则优先触发压缩结束回调
                if(isOnCompress){
                    return;
                }
            }
        }

        //上传aliyun
        VideoOperationUtil.UploadAliyunCallBack uploadAliyunCallBack=new VideoOperationUtil.UploadAliyunCallBack() {
            @Override
            public void uploadSuccess() {
                if (mHandler == null) {
                    return;
                }
                uploadIndex++;
                if (uploadIndex < vedioLIST.size()) {

                    uploadVideo(vedioLIST.get(uploadIndex).videoPath, this);
                } else {
                    //结束清除视频文件
                    fileUtils.delSDDir(FILE_DIR);
                    Message message = Message.obtain(mHandler);
                    message.what = 1;
                    message.obj = "上传成功";
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void uploadFailure(String message) {
                if (mHandler == null) {
                    return;
                }
                Message  message1 = Message.obtain(mHandler);
                message1.what = 0;
                message1.obj = message;
                mHandler.sendMessage(message1);
            }

            @Override
            public void onLoad() {

            }
        };
        // Starts with the item at uploadIndex, so after an earlier failure the upload continues
        // from the item that failed.
        uploadVideo(vedioLIST.get(uploadIndex).videoPath,uploadAliyunCallBack);

    }


    //阿里云视频上传
    private void uploadVideo(String path, final VideoOperationUtil.UploadAliyunCallBack uploadAliyunCallBack) {
        // Items already on the server, marked by an http path, are skipped by advancing the index
        // directly; with [http, local] the upload starts at index 1. If every remaining item is
        // remote, success is reported from here without any upload.
        if (path.contains("http")) {//说明阿里云已经上传成功
            uploadIndex++;
            if (uploadIndex < vedioLIST.size()) {
                uploadVideo(vedioLIST.get(uploadIndex).videoPath, uploadAliyunCallBack);
            } else {
                //上传结束
                // 结束清除视频文件
                FileUtils fileUtils = new FileUtils(this);
                fileUtils.delSDDir(FILE_DIR);
                Message message = new Message();
                message.what = 1;
                message.obj = "上传成功";
                mHandler.sendMessage(message);
            }
        } else {
            Log.d("video", "path" + path);
            VideoOperationUtil.uploadVideoAliyun(this, path, new OssCallBack() {
                @Override
                public void OnUploadSuccess(UploadFileInfo uploadFileInfo) {

                    // Once the screen is finishing, nothing more is written to the list.
                    if (vedioLIST == null || isFinishing()) {
                        return;
                    }
                    // The item's videoPath becomes the cover URL from the VOD info. That http
                    // value makes later passes skip the item, and it is what the RxBus2 event
                    // hands back.
                    vedioLIST.get(uploadIndex).videoPath = uploadFileInfo.getVodInfo().getCoverUrl();
                    Log.d("video", "上传视频" + (uploadIndex + 1) + "成功" + uploadFileInfo.getVodInfo().getCoverUrl());
                    uploadAliyunCallBack.uploadSuccess();
                }

                @Override
                public void OnUploadStart(UploadFileInfo uploadFileInfo) {//上传初始进度
                    Log.d("video", "开始上传");
                }

                @Override
                public void onUploadFailed(UploadFileInfo uploadFileInfo) {
                    Log.d("video", "上传失败");
                    // The description from the VOD info becomes the toast text through the
                    // handler.
                    uploadAliyunCallBack.uploadFailure(uploadFileInfo.getVodInfo().getDesc());

                }

                @Override
                public void onUploadLoading(UploadFileInfo uploadFileInfo, long current, long total) {
                    Log.d("video", "total" + total + "current" + current);

                }
            });

        }

    }


}
