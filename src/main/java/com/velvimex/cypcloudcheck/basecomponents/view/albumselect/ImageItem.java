/*
 * A serializable record for one selected image or video, used through album selection and
 * multi-photo editing. Equality depends on which identifying field is set on the receiver.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.albumselect;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /**
     * 图片的文件id
     */
    public String imageId;
    /**
     * 图片的路径
     */
    public String imagePath;
    /**
     * 图片的路径
     */
    public String filePath;
    /**
     * 图片的缩略图路径
     */
    public String thumbnailPath;
    /**
     * 是否被选中
     */
    public boolean isSelected = true;
    public String type;

    public boolean isVedio;//是否为视频
    public String  vedio;//视频路径
    public String  vedioLinkUrl;//服务端下发的视频路径

    public Bitmap videoBitmap;

    public String video_stuts;

    public String linkId;
    public int linkIds;
    public boolean isJY;
    public String linkplay_url;
    public String fileId;
    public String rotate_image_path;
    public boolean isEdit;//是否加入编辑
    public String imageUrl;
    public String imageUrl_big;
    public String file_type;//文件类型

    /**
     * Compares on the first identifier this object has: a non-empty video link URL, then the video
     * bitmap, then a non-empty imagePath. For example, two items with the same imagePath and no
     * link or bitmap are equal.
     */
    @Override
    public boolean equals(Object o) {

        if (o instanceof ImageItem) {
            ImageItem imageItem = (ImageItem) o;
            if (!TextUtils.isEmpty(vedioLinkUrl)) {
                return vedioLinkUrl.equals(imageItem.vedioLinkUrl);
            }
            if (null != videoBitmap) {
                return videoBitmap.equals(imageItem.videoBitmap);
            }
            if (!TextUtils.isEmpty(imagePath)) {
                return imagePath.equals(imageItem.imagePath);
            }
        }
        // Reached when o is not an ImageItem or this item has none of the three identifiers, and
        // falls back to identity comparison.
        return super.equals(o);
    }
}
