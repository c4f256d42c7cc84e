package com.velvimex.cypcloudcheck.checks.model;

/**
 * 漆膜检测的数据 (FilmDetectionActivity); 类本身也是下载图片工具 (DownLoadImageUtil) 创建单例时用的锁
 */
public class FilmDetectionModel {
}
