/*
 * Holds the relative request paths that the app's network calls post to, grouped by feature under
 * short labels. Values like these are what a BaseRetrofitRequest subclass returns from getAction.
 * Most paths have no leading slash, but the two user action log paths begin with one.
 */
package com.velvimex.cypcloudcheck.businesscomponents.api;

public class APIS {
    /*****上传拍照图片********/
    public static final String UPLOAD_CYP_IMAGE = "MyCYP/SaveAllImg";
    /********车型库*********/
    public static final String OPENPLATFORM_QUREYALLBRAND = "OpenPlatform/QueryAllBrand";
    /**
     * These three vehicle library paths go from brand, to sub-brand and series, to car models.
     */
    public static final String OPENPLATFORM_QUREYALLBRANDSERIA = "OpenPlatform/QuerySubBrandAndSeries";
    public static final String OPENPLATFORM_QUREYALLBRANDSERIAMODLE = "OpenPlatform/QueryCarModels";
    /*****车详情页中分享*****/
    public static final String CAR_DETAIL_SHARE = "PublicMethod/ShareWeiXin";
    /*******获取城市信息****************/
    public static final String GET_AUTO_CITY = "Api/YscMisc/GetProvinceAndCity";
    /*******获取车云估商品信息****************/
    public static final String CAR_GARAGE_WANGBAOQUAN = "Api/YscGoodsList/GetWangBaoQuanInfo";
    /*******删除车源详情****************/
    public static final String CAR_GARAGE_DELETECAR = "edApi/jgb/deleteEDInfo";
    /*******车库列表****************/
    public static final String VALUE_GARAGE_LIST = "edApi/jgb/queryEDList";
    /*******车库复制车源****************/
    public static final String VALUE_GARAGE_LIST_search = "edApi/searchCopyEDInfo";
    //用户行为日志接口-V3
    public static final String USER_ACTION_LOG = "/api/logs/record";
    //用户行为日志接口-V1兼容接口
    public static final String USER_ACTION_LOG_V1 = "/home/BuryingPointOfWebapiCompatibility";
    /**
     * Both of the last two paths start with the lowercase api/ prefix, while GET_AUTO_CITY and
     * CAR_GARAGE_WANGBAOQUAN use Api/.
     */
    public static final String CLOUDCHECK_GetCarSelectionInit = "api/CarData/GetCarSelectionInit";
    public static final String CHECK_IN_CONFIG ="api/FunctionManagerAPI/GetUserConfigByUser";//签入配置参数查询

}
