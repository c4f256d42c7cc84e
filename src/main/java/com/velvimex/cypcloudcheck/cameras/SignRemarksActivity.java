/*
 * Lets the user place marks on a photo and save a copy of the photo with those marks drawn in,
 * while the mark coordinates are kept in the tb_remarksInfo table keyed by file name.
 * startCameraImplActivity packs a file name, a CameraBean list, a position and a type into extras.
 * onCreate reads them, sizes the drawing layout to screen width at 4:3 and wires the buttons.
 * Depending on the type, the entry's local photo is shown at once, or its network photo is first
 * copied into a folder under Path. A one-shot layout listener then restores marks from the
 * database or from the bean's point list. Save composes the bitmap on a worker thread, rewrites
 * the database rows on the UI thread, posts the updated list on RxBus2 and finishes; types 31007
 * and 31008 neither load nor save.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.cameras.utils.BitmapUtils;
import com.velvimex.cypcloudcheck.cameras.utils.MemoryUtils;
import com.velvimex.cypcloudcheck.checks.view.PictureTagLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 签字备注页面
 */
@NBSInstrumented
public class SignRemarksActivity extends Activity {
    /**
     * Log tag for the insert success message and download errors.
     */
    public static final String TAG = SignRemarksActivity.class.getSimpleName();
    /**
     * Trace unit field kept for the tracing instrumentation that wraps onCreate.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * Base folder for both outputs: downloaded copies go to Path + mFolderName + "/" + mFileName +
     * ".jpg" and composited photos to Path + "/" + mFileName + ".jpg".
     */
    private final String Path = PathManagerBase.SDCARD_SIGN_PHOTO_PATH;
    private final String remarksInfoTable = "tb_remarksInfo";
    /**
     * Filled from extras; only the entry at mClickPosition is read or changed, and the whole list
     * is posted back after a save.
     */
    private List<CameraBean> mCameraBeanLists;
    /**
     * Every use is preceded by a size > mClickPosition check, either in the method itself or in
     * its only caller.
     */
    private int mClickPosition;
    /**
     * Selects the load and save branch; stays 0 when the intent has no extras, which falls into
     * the default branches.
     */
    private int mStatusType;
    /**
     * Created once, lazily, in initSignRemarks; every query, insert and delete goes through it.
     */
    private CYPDBHelper mCypDBHelper;
    /**
     * Set in setSignLayoutSize and passed with viewHeight to BitmapUtils.createSignBitmap as the
     * size of the area the marks were placed in.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;


    /**
     * Held so the ButterKnife bindings can be released in onDestroy.
     */
    private Unbinder mUnbinder;

    /**
     * 页面布局
     **/
    @BindView(R.id.header_back_ll)
    LinearLayout headerBackLl;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.check_sign_reset)
    TextView checkSignReset;
    @BindView(R.id.check_sign_back)
    TextView checkSignBack;
    @BindView(R.id.check_sign_save)
    TextView checkSignSave;
    /**
     * 签字备注每次bitmap对应的图片名 文件夹名
     **/
    private String mFileName = null;
    /**
     * Always equal to mFileName once extras are read, so the download copy lands in a folder named
     * after the file itself.
     */
    private String mFolderName = null;
    /**
     * 签字备注父布局容器
     **/
    @BindView(R.id.check_add_sign_bg)
    public RelativeLayout check_add_sign_bg; //父布局容器
    /**
     * 签字备注drawable画笔布局
     **/
    @BindView(R.id.sign_remarks_ptl)
    public PictureTagLayout sign_remarks_ptl; //签字备注控件

    /**
     * 签字备注保存页面
     **/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts here and ends at exitMethod after all setup has run.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Zero animation resources suppress the opening transition.
        overridePendingTransition(0, 0);    //无动画效果
        setContentView(R.layout.check_activity_sign_remarks);
        // Binding must come before initSignRemarks, which already touches sign_remarks_ptl.
        mUnbinder = ButterKnife.bind(this);
        initSignRemarks();
        // Runs after initSignRemarks, so these params overwrite the ones showImageView set; both
        // use width * 3 / 4.
        setSignLayoutSize();
        setListener();
        NBSTraceEngine.exitMethod();
    }

    /**
     * 执行后的出栈动画
     **/
    @Override
    protected void onPause() {
        super.onPause();
        //去掉pause的动画
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    /**
     * 初始化签名备注信息
     **/
    private void initSignRemarks() {
        // Guarded so a repeated call keeps the existing helper.
        if (mCypDBHelper == null) {
            mCypDBHelper = CYPDBHelper.create(this);
        }
        Bundle mBundle = this.getIntent().getExtras();
        if (mBundle != null) {
            mFileName = mBundle.getString("mFileName");
            // With name "A1" the download goes to Path + "A1" + "/A1.jpg".
            mFolderName = mFileName; //文件夹名称
            // Unchecked cast; the sender must put a Serializable list, as startCameraImplActivity
            // does.
            mCameraBeanLists = (List<CameraBean>) mBundle.getSerializable("mCameraBeanLists");
            mClickPosition = mBundle.getInt("mClickPosition");
            mStatusType = mBundle.getInt("mType");
        }
        // Without extras the type is 0 and the list null, so the default branch shows nothing.
        switch (mStatusType) {
            case 31006:
            case 31009:
                // Guards the index; with 3 entries a position of 3 or more skips loading entirely.
                if (mCameraBeanLists != null && mCameraBeanLists.size() > mClickPosition) {
                    String netPhotoPath = mCameraBeanLists.get(mClickPosition).getPhotoNetPath();
                    String photoLocalPath = mCameraBeanLists.get(mClickPosition).getPhotoLocalPath();
                    // A local photo wins over the network one; the listener is added after the
                    // photo request so marks are restored once the layout has been measured.
                    if (!TextUtils.isEmpty(photoLocalPath)) { // 本地路径下是否有图片
                        showLocalPhoto(photoLocalPath);
                        sign_remarks_ptl.setSignSwitch(true);
                        sign_remarks_ptl.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
                    } else {
                        // No layout listener is added here; glideDownLoadNetPhoto adds it through
                        // showEditModelPhoto only after the copy succeeds.
                        if (!TextUtils.isEmpty(netPhotoPath)) { //网络路径是否开始下载网络图片
                            glideDownLoadNetPhoto(netPhotoPath);
                        }
                    }
                }
                break;
            // These types show neither photo nor marks.
            case 31007:
            case 31008:
                break;
            default:
                //点击的当前item的索引图
                if (mCameraBeanLists != null && mCameraBeanLists.size() > mClickPosition) {
                    // Not checked for emptiness here; showLocalPhoto ignores an empty path, yet
                    // marks are still restored over a blank layout.
                    String photoLocalPath = mCameraBeanLists.get(mClickPosition).getPhotoLocalPath();
                    showLocalPhoto(photoLocalPath);
                    sign_remarks_ptl.setSignSwitch(true);
                    sign_remarks_ptl.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
                }
                break;
        }
    }

    /**
     * 设置监听器
     **/
    private void setListener() {
        //签字备注向数据库存数据
        checkSignSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Mirrors the branches of initSignRemarks so a save uses the same photo that was
                // shown.
                switch (mStatusType) {
                    case 31006:
                    case 31009:
                        if (mCameraBeanLists != null && mCameraBeanLists.size() > mClickPosition) {
                            String photoUrl = mCameraBeanLists.get(mClickPosition).getPhotoNetPath();
                            String photoLocalPath = mCameraBeanLists.get(mClickPosition).getPhotoLocalPath();
                            // The composite is built from the local photo when the entry has one.
                            if (!TextUtils.isEmpty(photoLocalPath)) {
                                saveSignPhoto(photoLocalPath);
                            } else {
                                // Otherwise the downloaded copy is used; if the download failed or
                                // has not finished, the file is absent and Save does nothing.
                                String filePath = Path + mFolderName + "/" + mFileName + ".jpg";
                                File imgFile = new File(filePath);
                                if (imgFile.exists() && imgFile.isFile()) {
                                    saveSignPhoto(filePath);
                                }
                            }
                        }
                        break;
                    case 31007:
                    case 31008:
                        break;
                    default:
                        //点击的当前item的索引图
                        if (mCameraBeanLists != null && mCameraBeanLists.size() > mClickPosition) {
                            // saveSignPhoto returns without effect when this path is empty.
                            String photoLocalPath = mCameraBeanLists.get(mClickPosition).getPhotoLocalPath();
                            saveSignPhoto(photoLocalPath);
                        }
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //还原按钮
        checkSignReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Delegates to the drawing layout; no database row is touched until Save.
                sign_remarks_ptl.resetOperation();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 撤销按钮
        checkSignBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Also affects only the layout's in-memory marks.
                sign_remarks_ptl.backLastTimeClickTask();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //返回按钮
        headerBackLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Leaves without writing the database or posting an event, so unsaved marks are
                // dropped.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * 设置布局的宽高
     **/
    private void setSignLayoutSize() {
        viewWidth = DeviceUtils.getScreenWidth(this);
        // Integer arithmetic: width 1080 gives 810, width 1001 gives 3003 / 4 = 750.
        viewHeight = viewWidth * 3 / 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);    //布局“参数”，放在父布局中心
        sign_remarks_ptl.setLayoutParams(params);
    }

    /***************************************
     * 签字备注SQLite数据库数据处理
     *******************************************/

    /**
     * 数据库查询备注信息
     **/
    private ArrayList<HashMap<String, Object>> queryRemarksInfo(String fileName) {
        // Single quotes in the name are doubled so they stay inside the literal; "O'K" becomes
        // 'O''K'. Callers pass a non-empty name, as replace would fail on null.
        String queryRemarksInfo = "SELECT * FROM 'tb_remarksInfo' WHERE key_id = '" + fileName.replace("'", "''") + "'";
        // One map per row; callers treat null and an empty list alike as no stored marks.
        return mCypDBHelper.queryBySqlReturnArrayList(queryRemarksInfo);
    }


    /**
     * 设置备注信息，将备注信息添加到数据库中
     **/
    private void setRemarksInfo(final String fileName) {
        // An empty name writes nothing; otherwise existing rows for the name are replaced and a
        // first save inserts.
        if (!TextUtils.isEmpty(fileName)) {
            ArrayList<HashMap<String, Object>> lists = queryRemarksInfo(fileName);
            if (lists != null && lists.size() > 0) {
                updateRemarksInfo(fileName);
            } else {
                saveRemarksInfo(fileName);
            }
        }
    }

    /**
     * 添加备注信息到数据库
     **/
    private void saveRemarksInfo(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            // Each map carries the mark coordinates as strings under x_point and y_point.
            ArrayList<HashMap<String, String>> mArrayList = sign_remarks_ptl.getPoints();
            if (mArrayList != null && mArrayList.size() != 0) {
                // Declared outside the loop, so an empty coordinate reuses the previous mark's
                // value: marks (10,20) then ("",30) store (10,20) and (10,30); the first mark
                // falls back to 0.
                int xpoint = 0;
                int ypoint = 0;
                for (int i = 0; i < mArrayList.size(); i++) {
                    String xpointstr = mArrayList.get(i).get("x_point");
                    String ypointstr = mArrayList.get(i).get("y_point");
                    if (!TextUtils.isEmpty(xpointstr)) {
                        // Text that is not an integer throws NumberFormatException and stops the
                        // remaining inserts.
                        xpoint = Integer.parseInt(xpointstr);
                    }
                    if (!TextUtils.isEmpty(ypointstr)) {
                        ypoint = Integer.parseInt(ypointstr);
                    }
                    // insertTable keys rows with mFileName, which is the name every caller passes
                    // here.
                    insertTable(xpoint + "", ypoint + "");
                }
            }
        }
    }


    /**
     * 更新备注信息
     **/
    private void updateRemarksInfo(String fileName) {
        // Delete then insert replaces the full set; if the user cleared every mark, the old rows
        // are deleted and nothing is inserted.
        deleteRemarksInfo(fileName);
        saveRemarksInfo(fileName);
    }

    /**
     * 插入备注信息到tb_remarksInfo表中
     **/
    private void insertTable(String xpoint, String ypoint) {
        ContentValues cv = new ContentValues();
        // Every row of a save carries the same key, so one name owns many point rows.
        cv.put("key_id", mFileName);
        cv.put("x_point", xpoint);
        cv.put("y_point", ypoint);
        // The isEdit column is filled only when the layout reports an edited sign; otherwise it is
        // omitted from the insert.
        boolean isEdit = sign_remarks_ptl.isEditSign();
        if (isEdit) {
            cv.put("isEdit", "isEdit");
        }
        // A positive return is taken as success and only logged; a failed insert is silent.
        long ret = mCypDBHelper.insert(cv, "tb_remarksInfo");
        if (ret > 0) {  //如果插入成功
            // When called from the UI thread, as from saveSignPhoto, runOnUiThread runs this
            // immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "备注添加成功");
                }
            });
        }
    }

    /**
     * 删除备注信息从数据库中
     **/
    private void deleteRemarksInfo(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            try {
                // The helper takes the column name and value as a map under the keys "key" and
                // "keyValue".
                HashMap<String, String> mMaps = new HashMap<>();
                mMaps.put("key", "key_id");
                mMaps.put("keyValue", fileName);
                mCypDBHelper.delete(mMaps, "tb_remarksInfo");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查找备注信息，并将其显示到签名控件上
     **/
    private void showRemarksInfo(String fileName) {
        // Restores marks saved locally for this name from the database.
        if (!TextUtils.isEmpty(fileName)) {
            ArrayList<HashMap<String, Object>> lists = queryRemarksInfo(fileName);
            if (lists != null && lists.size() > 0) {
                int xpoint = 0;
                int ypoint = 0;
                for (int i = 0; i < lists.size(); i++) {
                    // Values read as objects and converted to strings; an empty value keeps the
                    // previous mark's number as in saveRemarksInfo.
                    String xpointstr = lists.get(i).get("x_point").toString();
                    if (!TextUtils.isEmpty(xpointstr)) {
                        xpoint = Integer.parseInt(xpointstr);
                    }
                    String ypointstr = lists.get(i).get("y_point").toString();
                    if (!TextUtils.isEmpty(ypointstr)) {
                        ypoint = Integer.parseInt(ypointstr);
                    }
                    // A mark at (0,0) or with both coordinates non-positive is not drawn; (0,15)
                    // is drawn.
                    if (xpoint > 0 || ypoint > 0) {
                        sign_remarks_ptl.addItem(xpoint, ypoint);
                    }
                }
            }
        }
    }

    /**
     * 查找服务器返回的备注信息显示到布局上
     **/
    private void showNetRemarksInfo(List<CameraBean> mlist, int clickPositon) {
        // Database rows win, so marks saved on this device take priority over those carried on the
        // bean.
        if (!TextUtils.isEmpty(mFileName)) {
            ArrayList<HashMap<String, Object>> lists = queryRemarksInfo(mFileName);
            if (lists != null && lists.size() > 0) {
                int xpoint = 0;
                int ypoint = 0;
                for (int i = 0; i < lists.size(); i++) {
                    String xpointstr = lists.get(i).get("x_point").toString();
                    if (!TextUtils.isEmpty(xpointstr)) {
                        xpoint = Integer.parseInt(xpointstr);
                    }
                    String ypointstr = lists.get(i).get("y_point").toString();
                    if (!TextUtils.isEmpty(ypointstr)) {
                        ypoint = Integer.parseInt(ypointstr);
                    }
                    if (xpoint > 0 || ypoint > 0) {
                        sign_remarks_ptl.addItem(xpoint, ypoint);
                    }
                }
            } else {
                // Falls back to the bean's own point list; clickPositon is not rechecked here
                // because the only caller already tested it against the size.
                if (mlist != null && mlist.size() != 0) {
                    List<CameraBean.PointBean> pointBeanLis = mlist.get(clickPositon).getPointBeans();
                    if (pointBeanLis != null && pointBeanLis.size() > 0) {
                        for (int i = 0; i < pointBeanLis.size(); i++) {
                            int xpoint = pointBeanLis.get(i).getxPoint();
                            int ypoint = pointBeanLis.get(i).getyPoint();
                            // Same filter as showRemarksInfo: (0,0) entries, including PointBeans
                            // saved with empty coordinates, are skipped.
                            if (xpoint > 0 || ypoint > 0) {
                                sign_remarks_ptl.addItem(xpoint, ypoint);
                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * 查找本地图片并显示
     **/
    private void showLocalPhoto(String photoPath) {
        if (!TextUtils.isEmpty(photoPath)) {
            // Suffix test is case-sensitive, so a path ending in ".JPG" is not loaded and the
            // layout stays without a photo.
            if (photoPath.endsWith(".jpg") || photoPath.endsWith(".png")) {
                showImageView(SignRemarksActivity.this, R.mipmap.loading_default_img, photoPath, sign_remarks_ptl);
            }
        }
    }


    /**
     * 签名备注布局完成后显示备注信息
     **/
    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removed first so later layout passes, such as those caused by addItem, do not
            // restore the marks a second time.
            sign_remarks_ptl.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
            // Same branches as initSignRemarks; the default case restores from the database by
            // file name.
            switch (mStatusType) {
                case 31006:
                case 31009:
                    if (mCameraBeanLists != null && mCameraBeanLists.size() > mClickPosition) { //mClickPosition点击的当前item的索引图
                        String photoLocalPath = mCameraBeanLists.get(mClickPosition).getPhotoLocalPath();
                        String photoUrl = mCameraBeanLists.get(mClickPosition).getPhotoNetPath();
                        // After a download the bean's local path is still empty, so this branch
                        // reaches showNetRemarksInfo.
                        if (!TextUtils.isEmpty(photoLocalPath)) {
                            showRemarksInfo(mFileName);
                        } else {
                            if (!TextUtils.isEmpty(photoUrl)) {
                                showNetRemarksInfo(mCameraBeanLists, mClickPosition);
                            }
                        }
                    }
                    break;
                case 31007:
                case 31008:
                    break;
                default:
                    showRemarksInfo(mFileName);
                    break;
            }
        }
    };

    /**
     * 显示在签名备注布局上
     **/
    public void showImageView(Context context, int errorimg, String url, final RelativeLayout bgLayout) {
        if (bgLayout != null) {
            // Child views of the layout are cleared before the new photo is requested.
            bgLayout.removeAllViews();
            // Same 4:3 screen-width size as setSignLayoutSize, but from the core DeviceUtils,
            // which needs no context.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(com.velvimex.core.base.utils.DeviceUtils.getScreenWidth(), com.velvimex.core.base.utils.DeviceUtils.getScreenWidth() * 3 / 4);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);    //布局“参数”，放在父布局中心
            bgLayout.setLayoutParams(params);
            final RequestOptions options = new RequestOptions();
            options.error(errorimg);
            // With memory and disk caching off, a file rewritten at the same path is decoded
            // afresh instead of served from Glide's caches.
            options.skipMemoryCache(true);  //不使用内存缓存
            options.diskCacheStrategy(DiskCacheStrategy.NONE);  //不使用磁盘缓存
            options.placeholder(errorimg);
            // The photo becomes the layout's background drawable, which Android draws behind the
            // layout's children.
            Glide.with(context).load(url).apply(options).into(new SimpleTarget<Drawable>() {
                /**
                 * 图片加载逻辑处理
                 **/
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    bgLayout.setBackground(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // errorDrawable here is the errorimg resource set on the options.
                    bgLayout.setBackgroundDrawable(errorDrawable);
                }
            });
        }
    }


    /****************************************保存压图相关信息********************************************************/

    /**
     * 点击保存压的图的功能
     * 签字备注Bitmap 对备注和图片进行合并并保存到SD卡，
     * 同时将备注信息保存到数据库
     **/
    private void saveSignPhoto(final String photoPath) {
        // Save does nothing and the page stays open when this MemoryUtils check is true, the path
        // is empty or the position is out of range.
        if (!MemoryUtils.isUnAvailable(this, 50)) {
            if (!TextUtils.isEmpty(photoPath)) {
                if (mCameraBeanLists != null && mCameraBeanLists.size() > mClickPosition) {
                    //图片处理放到子线程中进行处理
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<CameraBean.PointBean> pointBeanList = new ArrayList<>();
                            ArrayList<HashMap<String, String>> mArrayList = sign_remarks_ptl.getPoints();
                            for (int i = 0; i < mArrayList.size(); i++) {
                                CameraBean.PointBean pointBean = new CameraBean.PointBean();
                                String xPoint = mArrayList.get(i).get("x_point");
                                String yPoint = mArrayList.get(i).get("y_point");
                                // A mark missing either coordinate still yields a PointBean, left
                                // without coordinates set, so the list length matches getPoints.
                                if (!TextUtils.isEmpty(xPoint) && !TextUtils.isEmpty(yPoint)) {
                                    pointBean.setxPoint(Integer.valueOf(xPoint));
                                    pointBean.setyPoint(Integer.valueOf(yPoint));
                                }
                                pointBeanList.add(pointBean);
                            }
                            // The bean now carries the marks, which showNetRemarksInfo uses when
                            // the database has no rows for the name.
                            mCameraBeanLists.get(mClickPosition).setPointBeans(pointBeanList);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Decoded at full size with default options through the instrumented
                            // BitmapFactory wrapper.
                            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(photoPath, options);
                            Bitmap signBitmap = BitmapUtils.createSignBitmap(SignRemarksActivity.this, bitmap, pointBeanList, viewWidth, viewHeight);
                            File mkdir = new File(Path);
                            if (!mkdir.exists()) {
                                mkdir.mkdirs();
                            }
                            // Each save overwrites the same output file for this name.
                            String signPhotoPath = mkdir + "/" + mFileName + ".jpg";
                            BitmapUtils.saveBitmapToSDCard(signBitmap, signPhotoPath);
                            File signPhoto = new File(signPhotoPath);
                            // The bean gets the new path only if the file exists after writing.
                            if (signPhoto.exists()) {
                                mCameraBeanLists.get(mClickPosition).setSignPhotoPath(signPhotoPath);   //将压图完成后的图片地址赋给Bean
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs before finish so the rows are in place when this page
                                    // is opened again for the same name.
                                    setRemarksInfo(mFileName);
                                    // The event carries the whole updated list, including the new
                                    // point list and sign photo path.
                                    RxBusCameraEvent event = new RxBusCameraEvent(31003, mCameraBeanLists, false);
                                    RxBus2.get().post(event);
                                    finish();
                                }
                            });
                        }
                    }).start();
                }
            }
        }
    }


    /****************************************** 网络图片下载逻辑 ***********************************************************/

    /**
     * glide下载网络照片
     **/
    private void glideDownLoadNetPhoto(final String photoURL) {
        // The dialog is shown on the UI thread before the worker starts and is closed on success,
        // copy failure and exception alike.
        final Dialog mLoadingDialog = DialogUtils.showLoadingDialog(this);

        //异步操作开始
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Integer.MIN_VALUE for both sizes is Glide's original-size value; future.get
                    // blocks this worker until the download ends and throws on failure.
                    FutureTarget<File> future = Glide.with(SignRemarksActivity.this).load(photoURL).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    File cacheFile = future.get();
                    // Path and folder name are joined without a separator, matching the paths
                    // built on save and in showEditModelPhoto.
                    File filePath = new File(Path + mFolderName);   //定义临时文件夹地址
                    if (!filePath.exists()) {  //判断文件是否存在
                        filePath.mkdirs();
                    }
                    File copyFile = new File(filePath, mFileName + ".jpg");
                    // Copies the file out of Glide's cache to a fixed path; 0 means success and -1
                    // failure.
                    int isSuccess = CopySDCardFile(cacheFile, copyFile);    //将缓存位置复制到临时文件夹中
                    if (isSuccess == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeDialog(mLoadingDialog);
                                // The field is checked because the page may have been destroyed
                                // and unbound while the download ran.
                                if (sign_remarks_ptl != null) {
                                    showEditModelPhoto();
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //复制失败时关闭loadingDialog
                                DialogUtils.closeDialog(mLoadingDialog);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog(mLoadingDialog);
                        }
                    });
                    Log.e(TAG, e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 定义Copy函数
     **/
    public int CopySDCardFile(File fromFile, File toFile) {
        try {
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            InputStream fosfrom = new FileInputStream(fromFile);
            OutputStream fosto = new FileOutputStream(toFile);
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            fosfrom.close();
            fosto.close();
            return 0;

        } catch (Exception ex) {
            return -1;
        }
    }


    /**
     * 显示下载后的图片
     **/
    private void showEditModelPhoto() {
        // Same path the download wrote and Save falls back to for network photos.
        String picUrl = Path + mFolderName + "/" + mFileName + ".jpg";
        File imgFile = new File(picUrl);
        // Only a regular file shows the photo and queues the mark restore; otherwise the layout
        // stays empty.
        if (imgFile.exists() && imgFile.isFile()) {
            showLocalPhoto(picUrl);
            sign_remarks_ptl.setSignSwitch(true);
            sign_remarks_ptl.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }


    /**
     * 跳转到当前页面
     **/
    public static void startCameraImplActivity(Activity mContext, String mFileName, List<CameraBean> mCameraBeanLists, int clickPosition, int type) {
        // The extra keys must match those read in initSignRemarks.
        Intent intent = new Intent();
        intent.setClass(mContext, SignRemarksActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("mFileName", mFileName);
        // The cast throws ClassCastException if the list implementation is not Serializable.
        mBundle.putSerializable("mCameraBeanLists", (Serializable) mCameraBeanLists);
        mBundle.putInt("mClickPosition", clickPosition);
        mBundle.putInt("mType", type);
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
    }

    /**
     * This and the following lifecycle overrides only report events to the tracing instrumentation
     * around the super call.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
