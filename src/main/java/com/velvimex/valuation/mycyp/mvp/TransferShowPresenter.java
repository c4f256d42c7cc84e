/*
 * Backs the offline bank transfer screen: it fetches the payee's details for an order, lets the
 * user take or pick a photo of the transfer slip, and uploads that slip. initMediaView must run
 * before setTransferImg, because it builds the dialog that setTransferImg shows. The dialog starts
 * the camera or the gallery with MEDIA_PHOTO or MEDIA_SPHOTO, and the results come back through
 * takePhotoResult or selectPhotoResult. Both decode the image into transferBitmap, which
 * upLoadPhoto compresses and sends.
 */
package com.velvimex.valuation.mycyp.mvp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;
import com.velvimex.valuation.jsbridgewv.dialog.PicDialog;
import com.velvimex.valuation.jsbridgewv.utils.JSFileUtils;
import com.velvimex.valuation.jsbridgewv.utils.PicUriPathUtils;
import com.velvimex.valuation.mycyp.activitys.cashierpay.TransferShowSuccessActivity;
import com.velvimex.valuation.mycyp.bean.TransferShowGetCompanyInfoBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 线下转账: 收款方信息, 拍照或从相册选择转账凭证, 上传凭证
 */
public class TransferShowPresenter extends CYPBasePresenter<ITransferShowView> {

    /**
     * 拍照、相册的请求码 (页面的 onActivityResult 按此分发)
     */
    public static final int MEDIA_PHOTO = 10061;
    /**
     * Request code for picking from the gallery.
     */
    public static final int MEDIA_SPHOTO = 10062;
    /**
     * 凭证照片的最长边
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Kept to start the camera, gallery and success activities and for FileProvider; strings and
     * toasts use mContext from the base presenter.
     */
    private final Activity activity;
    /**
     * Null until initMediaView has run.
     */
    private PicDialog mPicDialog;
    /**
     * 拍照时照片的保存位置
     */
    private File photoFile;
    /**
     * 当前的转账凭证, 未选择时为 null
     */
    private Bitmap transferBitmap;

    public TransferShowPresenter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 获取收款方转账信息
     */
    public void getTransferShowData(String orderId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        RetrofitClinetImpl.getInstance(mContext).newRetrofitClient().executePost(mContext.getString(R.string.transfer_show_get_company_info),
                params, new CoreRetrofitClient.ResponseCallBack<TransferShowGetCompanyInfoBean>() {
                    @Override
                    public void onSucceess(TransferShowGetCompanyInfoBean bean) {
                        // A view already detached from the presenter gets nothing.
                        if (mView == null) {
                            return;
                        }
                        // Only result code 10000 with non-null data reaches the view; any other
                        // answer shows a toast, with the server's description when a bean came
                        // back.
                        if (bean != null && bean.getResultCode() == 10000 && bean.getData() != null) {
                            mView.showTransferInfo(bean.getData());
                        } else {
                            DialogUtils.showNetErrorToast(mContext, mContext.getString(R.string.get_data_abnormal), bean != null ? bean.getStateDescription() : null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Network failures show a toast without checking mView.
                        DialogUtils.showToast(mContext, mContext.getString(R.string.net_error_prompt));
                    }
                });
    }

    /**
     * 准备拍照、相册选择的弹框
     */
    public void initMediaView() {
        List<String> items = new ArrayList<String>();
        items.add("拍照上传");
        items.add("相册选择");
        items.add("取消");
        mPicDialog = new PicDialog(activity, items);
        mPicDialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes on any choice; the third item, cancel, does nothing else.
                mPicDialog.dismiss();
                if (position == 0) {
                    takePhoto();
                } else if (position == 1) {
                    selectPhoto();
                }
            }
        });
    }

    /**
     * 点击上传图片: 选择拍照或相册
     */
    public void setTransferImg(ImageView imageView) {
        mPicDialog.show();
    }

    private void takePhoto() {
        File folder = new File(PicUriPathUtils.PATH + "transfer/");
        // The folder is created on first use; the result of mkdirs is not checked.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // A name taken from the current time gives each shot its own file, and photoFile always
        // points to the latest one for takePhotoResult.
        photoFile = new File(folder, System.currentTimeMillis() + ".jpg");
        // This action string is the standard image capture action, and the "output" extra below is
        // the standard output extra, into which the camera writes the full-size photo.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // From Android 7 a file address handed to the camera is refused, so it gets one from the
        // app's FileProvider (the authority the update installer uses).
        intent.putExtra("output", Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, "com.velvimex.valuation", photoFile) : Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, MEDIA_PHOTO);
    }

    private void selectPhoto() {
        Intent intent = new Intent();
        // Any image type may be chosen through ACTION_GET_CONTENT.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intent, MEDIA_SPHOTO);
    }

    /**
     * 拍照返回: 读取拍好的照片 (没拍时照片不存在, 显示占位图)
     */
    public void takePhotoResult() {
        // photoFile is null when this presenter has not started the camera.
        if (photoFile != null && photoFile.exists()) {
            setTransferBitmap(decode(photoFile.getAbsolutePath()));
        } else {
            setTransferBitmap(null);
        }
    }

    /**
     * 相册返回: 读取选中的图片
     */
    public void selectPhotoResult(Intent data) {
        // data must not be null; a path that cannot be resolved or a file that no longer exists
        // leads to a null bitmap.
        String path = JSFileUtils.getPath(activity, data.getData());
        setTransferBitmap(path != null && new File(path).exists() ? decode(path) : null);
    }

    private void setTransferBitmap(Bitmap bitmap) {
        // Storing null clears an earlier slip, so upLoadPhoto then refuses to send.
        transferBitmap = bitmap;
        if (mView != null) {
            mView.showImageResult(bitmap);
        }
    }

    /**
     * 读取图片, 最长边缩到 MAX_SIDE 以内
     */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, without pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until the longest side fits: a 4000x3000 photo gives 4000, then 2000,
        // then 1000, so it is decoded at 4, about 1000x750, while 1280x720 stays at 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options, so inJustDecodeBounds is back to false and the second pass loads pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 上传转账凭证 (JPEG, Base64), 成功后到提交成功页
     */
    public void upLoadPhoto(String orderId, String ationMode) {
        // Without a slip nothing is sent, and a toast says so.
        if (transferBitmap == null) {
            DialogUtils.showToast(mContext, mContext.getString(R.string.transfer_show_no_image));
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The slip is re-encoded as JPEG at quality 80 whatever format it came in.
        transferBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("auctionMode", ationMode);
        // NO_WRAP keeps the Base64 text free of line breaks inside the form value.
        params.put("transferImg", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        RetrofitClinetImpl.getInstance(mContext).setRetrofitLoading(true).newRetrofitClient().executePost(mContext.getString(R.string.transfer_show_upload),
                params, new CoreRetrofitClient.ResponseCallBack<CYPBaseEntity>() {
                    @Override
                    public void onSucceess(CYPBaseEntity entity) {
                        // Only result code 10000 opens the success page; other answers show a
                        // toast with the server's description when there is one.
                        if (entity != null && entity.getResultCode() == 10000) {
                            activity.startActivity(new Intent(activity, TransferShowSuccessActivity.class));
                        } else {
                            DialogUtils.showNetErrorToast(mContext, mContext.getString(R.string.transfer_show_upload_failed), entity != null ? entity.getStateDescription() : null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        DialogUtils.showToast(mContext, mContext.getString(R.string.net_error_prompt));
                    }
                });
    }
}
