/*
 * Maps a router-style notice push: the receiver acts only when Router equals one fixed car-detail
 * route, and GeTuiMessageManager then parses Json as a second JSON document into
 * GeTuiCarNoticeInfoBean.
 */
package com.velvimex.valuation.publicbusiness.getui;

public class GeTuiCarNoticeBean {

    private String NoticeTitle;
    private String NoticeText;
    private String Router;
    /**
     * A JSON string inside the payload; null or empty makes intentProcess return without action.
     */
    private String Json;
    private String Image;

    public String getJson() {
        return Json;
    }

    public void setJson(String json) {
        Json = json;
    }

    public String getNoticeTitle() {
        return NoticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        NoticeTitle = noticeTitle;
    }

    public String getNoticeText() {
        return NoticeText;
    }

    public void setNoticeText(String noticeText) {
        NoticeText = noticeText;
    }

    public String getRouter() {
        return Router;
    }

    public void setRouter(String router) {
        Router = router;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
