/*
 * Shows one page of a multi-photo edit flow. It reads the page index, the page count and an
 * ImageItem from the fragment arguments and loads the image into a CropView at a 16:12 aspect. The
 * user can rotate the image, toggle its selection and move to the previous or next page, and each
 * of these is forwarded to the hosting activity through MultiEditObserver. Files over 5 MiB are
 * first recompressed on a background thread into a new file, and the item's paths are repointed to
 * it. Moving forward saves the crop on an io thread, with the bottom buttons locked and a progress
 * overlay shown until the result arrives on the main thread. Selection changes are broadcast as
 * EventBus events of type 114.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.multiedit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.BitmapUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.view.albumselect.ImageItem;
import com.velvimex.cypcloudcheck.basecomponents.view.cropview.CropView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.UUID;

import net.bither.util.NativeUtil;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

@NBSInstrumented
public class PhotoEditFragment extends Fragment implements MultiPhotoChangeListener {

    /**
     * Trace handle for the NetworkBench instrumentation. Nothing else in the fragment reads it.
     */
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.iv_mycyp_back)
    ImageView ivMycypBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_image1)
    ImageView ivImage1;
    @BindView(R.id.ll_right_pop)
    LinearLayout llRightPop;
    @BindView(R.id.commom_gray_header_right_tv)
    TextView commomGrayHeaderRightTv;
    @BindView(R.id.header_layout_top_child)
    RelativeLayout headerLayoutTopChild;
    /**
     * Binding made inside init. onDestroyView releases it, which nulls every bound view field.
     */
    Unbinder unbinder;
    @BindView(R.id.cropView)
    CropView cropView;
    @BindView(R.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R.id.doneBtn)
    TextView doneBtn;
    @BindView(R.id.btnlay)
    LinearLayout btnlay;
    @BindView(R.id.crop_rela)
    RelativeLayout cropRela;
    @BindView(R.id.ll_myProgressBar)
    RelativeLayout llMyProgressBar;
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;
    @BindView(R.id.photo_edit_rotate)
    LinearLayout photoEditRotate;

    /**
     * Second binding of the same inflated view, made in onCreateView after init returns.
     */
    Unbinder unbinder1;
    /**
     * The hosting activity, set in init. setNextButton also casts it to MultiEditActivity to read
     * imagelistEdit.
     */
    MultiEditObserver observer;

    View view;
    /**
     * The image for this page, taken from the arguments. Its isSelected flag and its paths are
     * changed in place by the code below.
     */
    ImageItem item;
    int total = 0;
    /**
     * Zero-based page index, so the title shows position + 1 and the last page is total - 1.
     */
    int position = 0;
    /**
     * Passed to CropView.initialize on every load and stays 1 throughout this class.
     */
    private int cameraPosition = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts the fragment trace. The matching NBSTraceEngine.exitMethod call is in
        // onCreateView.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run first, because it inflates the view that the next line binds.
        init(inflater);
        unbinder1 = ButterKnife.bind(this, view);
        NBSTraceEngine.exitMethod();
        return view;
    }

    /**
     * Needs arguments that hold position, total and a Serializable ImageItem under "item". If the
     * bundle or the item is missing, a NullPointerException is thrown. Views are bound before any
     * of them is touched.
     */
    private void init(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.app_activity_multiedit_pic, null);
        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = this.getArguments();
        position = bundle.getInt("position");
        total = bundle.getInt("total");
        item = (ImageItem) bundle.getSerializable("item");

        // Keeps the original path before reCover may repoint imagePath to a recompressed copy.
        item.rotate_image_path = item.imagePath;

        // Throws ClassCastException unless the activity implements MultiEditObserver.
        setObserver((MultiEditObserver) getActivity());
        EventBus.getDefault().register(this);

        // The dialog stays up until reCover has loaded the image into the crop view.
        mCYPLoadingDialog = DialogUtils.showLoadingDialog(getActivity(), "正在生成...");

        reCover();
        setToolState();
        setNextButton();
        setListener();


    }

    /**
     * For example, position 0 with total 3 gives the title "1/3". With a single image there is no
     * other page to step to, so the right popup is hidden and the cancel text is cleared.
     */
    private void setToolState() {
        //第 x/y
        String content = (position + 1) + "/" + total;
        tvTitle.setText(content);

        //取消删除
        if (total == 1) {
            cancelBtn.setText("");
            llRightPop.setVisibility(View.GONE);
        } else {
            llRightPop.setVisibility(View.VISIBLE);
        }

        //设置初始选中
        if (item.isSelected) {
            ivImage1.setBackgroundResource(R.mipmap.cloud_white_selected);
        } else {
            ivImage1.setBackgroundResource(R.mipmap.cloudcheck_unselected);
        }


    }

    /**
     * EventBus calls this for each posted JsMyBackEvent. Only a type 114 event whose position
     * matches this page reloads the image.
     */
    public void onEvent(JsMyBackEvent msg) {
        if (msg.EventType == 114 && msg.position == position) {
            reCover();
        }

    }

    /**
     * The last page, for example position 2 of total 3, becomes a finish button. It is enabled
     * only while at least one item in the activity's imagelistEdit is selected. Other pages only
     * get the text of the next button, and their enabled state is left alone.
     */
    private void setNextButton() {
        if (position == total - 1) {
            doneBtn.setText("                      完成");
            boolean hasone = false;
            for (ImageItem item : ((MultiEditActivity) observer).imagelistEdit.values()) {
                if (item.isSelected) {
                    hasone = true;
                }
            }
            if (hasone) {
                doneBtn.setTextColor(getResources().getColor(R.color.color_538eeb));
                doneBtn.setEnabled(true);
            } else {
                doneBtn.setTextColor(getResources().getColor(R.color.gray_808080));
                doneBtn.setEnabled(false);

            }


        } else {
            doneBtn.setText("下一张");
        }


    }

    private void setListener() {
        photoEditRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                cropView.setRotateBitmap();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // On the last page nextposition equals total, and the observer decides what that
                // means.
                sendNextStep(position + 1, position, item);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // On the first page this passes -1 as the previous index.
                sendLastStep(position - 1, position, item);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ivImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The flag is flipped before select is called, so select reports the new state.
                changeSelectchange();
                select(item.isSelected, item);
                NBSActionInstrumentation.onClickEventExit();

            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                observer.onBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Flips the item's selection and swaps the icon to match.
     */
    private void changeSelectchange() {
        item.isSelected = !item.isSelected;
        if (item.isSelected) {
            ivImage1.setBackgroundResource(R.mipmap.cloud_white_selected);
        } else {
            ivImage1.setBackgroundResource(R.mipmap.cloudcheck_unselected);
        }

    }

    public void setObserver(MultiEditObserver observer) {
        this.observer = observer;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the image on every resume, so on first display it is loaded both here and from
        // init.
        reCover();
    }

    private CYPLoadingDialog mCYPLoadingDialog;

    /**
     * Files larger than 5*1024*1024 = 5,242,880 bytes are decoded and recompressed on a new
     * thread, then loaded on the UI thread. Smaller files, including a missing file whose length
     * reads as 0, load directly on the calling thread.
     */
    public void reCover() {
        File file = new File(item.imagePath);
        if (file != null && file.length() > 5 * 1024 * 1024) {

            new Thread(new Runnable() {
                @Override
                public void run() {

                    // A random UUID name means each recompression writes a new file in
                    // velvimex/images.
                    String imgPath = UUID.randomUUID().toString() + ".jpg";
                    String filepath = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "velvimex/images/" + imgPath;
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
                    NativeUtil.compressBitmap(bitmap, filepath);
                    if (mCYPLoadingDialog != null && mCYPLoadingDialog.isShowing()) {
                        mCYPLoadingDialog.dismiss();
                    }
                    // From here on, the item points at the compressed copy, so a later reCover
                    // measures that file instead of the original.
                    item.imagePath = filepath;
                    item.filePath = filepath;

                    if (item.imagePath != null && !item.imagePath.equals("")) {
                        final FragmentActivity activity = getActivity();
                        // The fragment may have been detached while compressing. In that case
                        // nothing is loaded and the dialog is left as it is.
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mCYPLoadingDialog != null && mCYPLoadingDialog.isShowing()) {
                                    mCYPLoadingDialog.dismiss();
                                }
                                // The view may already be gone, because both onDestroy and
                                // unbinding set cropView to null.
                                if (cropView == null) {
                                    return;
                                }

                                cropView.of(Uri.fromFile(new File(item.imagePath)))
                                        .withAspect(16, 12)
                                        .initialize(activity, cameraPosition, false);
                                if (mCYPLoadingDialog != null && mCYPLoadingDialog.isShowing()) {
                                    mCYPLoadingDialog.dismiss();
                                }
                            }
                        });


                    }

                }
            }).start();

        } else {
            cropView.of(Uri.fromFile(new File(item.imagePath)))
                    .withAspect(16, 12)
                    .initialize(getActivity(), cameraPosition, false);
            if (mCYPLoadingDialog != null && mCYPLoadingDialog.isShowing()) {
                mCYPLoadingDialog.dismiss();
            }
        }


    }

    /**
     * Decodes twice. The first pass with inJustDecodeBounds only fills in the size. The second
     * decodes at inSampleSize 2, which halves each side, so 4000x3000 becomes 2000x1500.
     */
    private Bitmap adjustImage(String filePath) {
        //调整图片的大小
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(filePath, opt);
        int width = opt.outWidth;
        int height = opt.outHeight;


        WindowManager manager1 = (getActivity()).getWindowManager();
        Display display = manager1.getDefaultDisplay();
        display.getWidth();
        display.getHeight();
        opt.inSampleSize = 2;
        opt.inJustDecodeBounds = false;

        Bitmap scaledBitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath, opt);
        return scaledBitmap;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Uses reflection to clear the support Fragment's private child fragment manager. If
            // the field is absent or inaccessible, the exception is rethrown as a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in init, then nulls the bound views. After this, the null
        // checks in setBottomEnable and reCover matter.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    @Override
    public void sendNextStep(final int nextposition, final int currentposition, final ImageItem item) {
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                Bitmap bitmap = cropView.getOutput();
                String imgPath = UUID.randomUUID().toString() + ".jpg";
                if (bitmap == null) {
                    setBottomEnable(true);
                } else {
                    try {
                        new BitmapUtil().saveBitmapToVelvimex(getActivity(), imgPath, bitmap);
                        String filepath = Environment.getExternalStorageDirectory().getAbsoluteFile() + File
                                .separator +

                                "velvimex/images/" + imgPath;
                        //裁剪图片的实际路径
                        item.filePath = filepath;
                        File file = new File(filepath);
                        if (file.exists()) {
                            // The bitmap is recycled only after the file is confirmed on disk.
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            Log.i("cropview", "recycle:   RotateBitmap");
                            e.onNext(filepath);
                        } else {
                            // A missing saved file and any exception while saving both reach
                            // onError, which shows the failure toast.
                            e.onError(new Throwable());
                        }
                    } catch (Exception ex) {
                        e.onError(new Throwable());
                    }
                }

            }
        }, BackpressureStrategy.ERROR).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe

                (new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        setBottomEnable(false);
                        s.request(1);
                    }

                    @Override
                    public void onNext(String integer) {
                        // Passes the same item, whose filePath now names the saved crop.
                        observer.OnsendNextStep(nextposition, currentposition, item);
                        setBottomEnable(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastHelper.getInstance().showToast("剪裁失败");
                        setBottomEnable(true);
                    }

                    @Override
                    public void onComplete() {
                        setBottomEnable(true);

                    }
                });


    }


    /**
     * Returns without doing anything once unbinding has nulled the views. Passing true makes done
     * and cancel clickable and hides the overlay. Passing false does the reverse.
     */
    private void setBottomEnable(boolean isable) {
        if (doneBtn == null || cancelBtn == null || llMyProgressBar == null) {
            return;
        }
        if (isable) {
            doneBtn.setClickable(true);
            cancelBtn.setClickable(true);
            llMyProgressBar.setVisibility(View.GONE);
        } else {
            llMyProgressBar.setVisibility(View.VISIBLE);
            doneBtn.setClickable(false);
            cancelBtn.setClickable(false);
        }
    }

    @Override
    public void sendLastStep(int lastposition, int currentposition, ImageItem item) {
        observer.OnsendLastStep(lastposition, currentposition, item);
    }

    @Override
    public void select(boolean isselect, ImageItem item) {
        observer.Onselect(isselect, position, item);
        JsMyBackEvent event = new JsMyBackEvent(114, item);
        EventBus.getDefault().post(event);
        setNextButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("cropview", "ondestory:" + " " + "      ");

        // Drops the crop view reference so later loads stop at their null checks.
        if (cropView != null) {
            cropView = null;
        }

    }

    @Override
    public void onPause() {
        // Ends the instrumentation session that onStart opened, before the normal pause.
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }
}
