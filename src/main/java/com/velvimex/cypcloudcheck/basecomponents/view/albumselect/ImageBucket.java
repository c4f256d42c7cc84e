package com.velvimex.cypcloudcheck.basecomponents.view.albumselect;

import java.io.Serializable;
import java.util.List;

/**
 * 一个相册文件夹：名称、图片数和其中的图片
 */
public class ImageBucket implements Serializable {
    /**
     * 图片数
     */
    public int count = 0;
    /**
     * 文件夹名称
     */
    public String bucketName;
    /**
     * 文件夹中的图片
     */
    public List<ImageItem> imageList;
}
