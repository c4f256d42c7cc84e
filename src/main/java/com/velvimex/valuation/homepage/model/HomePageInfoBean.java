/*
 * Models the home page response: a code and message plus a data section holding statistics, an
 * entry count, a goods list, help items and a titled item list. Nested static types mirror that
 * nesting, each with plain getters and setters. Most String getters pass their value through
 * StringUtils.turnStringToSpace, while numbers, lists and Object fields come back as stored.
 * HomeModel reads only getCode and getData.
 */
package com.velvimex.valuation.homepage.model;

import com.velvimex.valuation.basecomponents.utils.StringUtils;
import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

import java.util.List;

public class HomePageInfoBean extends CYPBaseEntity {

    /**
     * HomeModel treats 0 as success. Any other value makes it show an error toast and hand null to
     * its callback.
     */
    private int code;
    /**
     * Returned as stored, without the turnStringToSpace call that most other strings here go
     * through.
     */
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the five sections. No field has a default, so each getter returns null until its
     * setter runs.
     */
    public static class DataBean {

        /**
         * Field names start with capitals and the accessors keep that spelling, for example
         * getStatistics reads Statistics.
         */
        private StatisticsBean Statistics;
        private ImmediateEntryBean ImmediateEntry;
        private GoodsInfoBean GoodsInfo;
        private HelpInfoBean HelpInfo;
        private ItemsListBean ItemsList;

        public StatisticsBean getStatistics() {
            return Statistics;
        }

        public void setStatistics(StatisticsBean Statistics) {
            this.Statistics = Statistics;
        }

        public ImmediateEntryBean getImmediateEntry() {
            return ImmediateEntry;
        }

        public void setImmediateEntry(ImmediateEntryBean ImmediateEntry) {
            this.ImmediateEntry = ImmediateEntry;
        }

        public GoodsInfoBean getGoodsInfo() {
            return GoodsInfo;
        }

        public void setGoodsInfo(GoodsInfoBean GoodsInfo) {
            this.GoodsInfo = GoodsInfo;
        }

        public HelpInfoBean getHelpInfo() {
            return HelpInfo;
        }

        public void setHelpInfo(HelpInfoBean HelpInfo) {
            this.HelpInfo = HelpInfo;
        }

        public ItemsListBean getItemsList() {
            return ItemsList;
        }

        public void setItemsList(ItemsListBean ItemsList) {
            this.ItemsList = ItemsList;
        }

        /**
         * Three counts, each paired with an image string. The counts are ints and read 0 when
         * never set. The image getters return raw strings, unlike those in the item beans.
         */
        public static class StatisticsBean {

            private int NoInStock;
            private String NoInStockImg;
            private int InStock;
            private String InStockImg;
            private int Sale;
            private String SaleImg;

            public int getNoInStock() {
                return NoInStock;
            }

            public void setNoInStock(int NoInStock) {
                this.NoInStock = NoInStock;
            }

            public String getNoInStockImg() {
                return NoInStockImg;
            }

            public void setNoInStockImg(String NoInStockImg) {
                this.NoInStockImg = NoInStockImg;
            }

            public int getInStock() {
                return InStock;
            }

            public void setInStock(int InStock) {
                this.InStock = InStock;
            }

            public String getInStockImg() {
                return InStockImg;
            }

            public void setInStockImg(String InStockImg) {
                this.InStockImg = InStockImg;
            }

            public int getSale() {
                return Sale;
            }

            public void setSale(int Sale) {
                this.Sale = Sale;
            }

            public String getSaleImg() {
                return SaleImg;
            }

            public void setSaleImg(String SaleImg) {
                this.SaleImg = SaleImg;
            }
        }

        /**
         * Holds a single count, 0 unless set.
         */
        public static class ImmediateEntryBean {

            private int Number;

            public int getNumber() {
                return Number;
            }

            public void setNumber(int Number) {
                this.Number = Number;
            }
        }

        /**
         * TotalCount and Items are set independently. Nothing here keeps TotalCount equal to
         * Items.size(), so the list may be shorter, or null, while the count is positive.
         */
        public static class GoodsInfoBean {

            private int TotalCount;
            private List<ItemsBean> Items;

            public int getTotalCount() {
                return TotalCount;
            }

            public void setTotalCount(int TotalCount) {
                this.TotalCount = TotalCount;
            }

            public List<ItemsBean> getItems() {
                return Items;
            }

            public void setItems(List<ItemsBean> Items) {
                this.Items = Items;
            }

            /**
             * One goods entry. Its prices, dates and codes are Strings whose getters go through
             * turnStringToSpace, and its status fields are ints that default to 0.
             */
            public static class ItemsBean {

                private int IsSellCyp;
                private String EvaluatePrice;
                private String PurchasePrice;
                private int Status;
                private String CarFirstImg;
                private String ModelName;
                private String TradeCode;
                private String OwnerName;
                /**
                 * Typed Object, so whatever value is stored comes back unchanged and callers must
                 * check its type before use; Inspector below is handled the same way.
                 */
                private Object DismissReason;
                private int EvaluateStatus;
                private Object Inspector;
                private int WayTag;
                private String ProductCode;
                private String CreateDate;
                private String EvaluationNo;
                /**
                 * Returned as stored by getShowFlag, so it may be null.
                 */
                private List<String> ShowFlag;

                public String getProductCode() {
                    return StringUtils.turnStringToSpace(ProductCode);
                }

                public void setProductCode(String ProductCode) {
                    this.ProductCode = ProductCode;
                }

                public String getModelName() {
                    return StringUtils.turnStringToSpace(ModelName);
                }

                public void setModelName(String ModelName) {
                    this.ModelName = ModelName;
                }

                /**
                 * Returns the raw Object with no conversion, unlike the String getters around it.
                 */
                public Object getInspector() {
                    return Inspector;
                }

                public void setInspector(Object Inspector) {
                    this.Inspector = Inspector;
                }

                public String getOwnerName() {
                    return StringUtils.turnStringToSpace(OwnerName);
                }

                public void setOwnerName(String OwnerName) {
                    this.OwnerName = OwnerName;
                }

                public String getCreateDate() {
                    return StringUtils.turnStringToSpace(CreateDate);
                }

                public void setCreateDate(String CreateDate) {
                    this.CreateDate = CreateDate;
                }

                /**
                 * Returns the stored int, 0 when never set; no range is checked.
                 */
                public int getEvaluateStatus() {
                    return EvaluateStatus;
                }

                public void setEvaluateStatus(int EvaluateStatus) {
                    this.EvaluateStatus = EvaluateStatus;
                }

                public String getEvaluatePrice() {
                    return StringUtils.turnStringToSpace(EvaluatePrice);
                }

                public void setEvaluatePrice(String EvaluatePrice) {
                    this.EvaluatePrice = EvaluatePrice;
                }

                public String getPurchasePrice() {
                    return StringUtils.turnStringToSpace(PurchasePrice);
                }

                public void setPurchasePrice(String PurchasePrice) {
                    this.PurchasePrice = PurchasePrice;
                }

                public Object getDismissReason() {
                    return DismissReason;
                }

                public void setDismissReason(Object DismissReason) {
                    this.DismissReason = DismissReason;
                }

                /**
                 * Returns the stored int, 0 when never set.
                 */
                public int getIsSellCyp() {
                    return IsSellCyp;
                }

                public void setIsSellCyp(int IsSellCyp) {
                    this.IsSellCyp = IsSellCyp;
                }

                public String getTradeCode() {
                    return StringUtils.turnStringToSpace(TradeCode);
                }

                public void setTradeCode(String TradeCode) {
                    this.TradeCode = TradeCode;
                }

                public int getWayTag() {
                    return WayTag;
                }

                public void setWayTag(int WayTag) {
                    this.WayTag = WayTag;
                }

                public String getCarFirstImg() {
                    return StringUtils.turnStringToSpace(CarFirstImg);
                }

                public void setCarFirstImg(String CarFirstImg) {
                    this.CarFirstImg = CarFirstImg;
                }

                public String getEvaluationNo() {
                    return StringUtils.turnStringToSpace(EvaluationNo);
                }

                public void setEvaluationNo(String EvaluationNo) {
                    this.EvaluationNo = EvaluationNo;
                }

                public int getStatus() {
                    return Status;
                }

                public void setStatus(int Status) {
                    this.Status = Status;
                }

                /**
                 * Returns the same list reference given to setShowFlag, so changes made through it
                 * show up in this bean.
                 */
                public List<String> getShowFlag() {
                    return ShowFlag;
                }

                public void setShowFlag(List<String> ShowFlag) {
                    this.ShowFlag = ShowFlag;
                }
            }
        }

        /**
         * A title plus a list of image and description items. Its ItemsBean shares its simple name
         * with those in GoodsInfoBean and ItemsListBean, so code outside must qualify it as
         * HelpInfoBean.ItemsBean.
         */
        public static class HelpInfoBean {

            private String Title;
            private List<ItemsBean> Items;

            public String getTitle() {
                return StringUtils.turnStringToSpace(Title);
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            /**
             * Returned as stored, so it may be null.
             */
            public List<ItemsBean> getItems() {
                return Items;
            }

            public void setItems(List<ItemsBean> Items) {
                this.Items = Items;
            }

            /**
             * Both getters pass their field through turnStringToSpace; the setters store values as
             * given.
             */
            public static class ItemsBean {

                private String ImgUrl;
                private String Describe;

                public String getImgUrl() {
                    return StringUtils.turnStringToSpace(ImgUrl);
                }

                public void setImgUrl(String ImgUrl) {
                    this.ImgUrl = ImgUrl;
                }

                public String getDescribe() {
                    return StringUtils.turnStringToSpace(Describe);
                }

                public void setDescribe(String Describe) {
                    this.Describe = Describe;
                }
            }
        }

        /**
         * A title plus entries that each carry ItemTitle, ItemImgUrl, AppJumpUrl and an int
         * JumpType.
         */
        public static class ItemsListBean {

            private String Title;
            private List<ItemsBean> Items;

            public String getTitle() {
                return StringUtils.turnStringToSpace(Title);
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            /**
             * Returned as stored, so it may be null.
             */
            public List<ItemsBean> getItems() {
                return Items;
            }

            public void setItems(List<ItemsBean> Items) {
                this.Items = Items;
            }

            public static class ItemsBean {

                private String ItemTitle;
                private String ItemImgUrl;
                private String AppJumpUrl;
                /**
                 * An int, so it reads 0 when never set; no allowed values are checked here.
                 */
                private int JumpType;

                public String getItemTitle() {
                    return StringUtils.turnStringToSpace(ItemTitle);
                }

                public void setItemTitle(String ItemTitle) {
                    this.ItemTitle = ItemTitle;
                }

                /**
                 * Goes through turnStringToSpace like the other String getters of this entry.
                 */
                public String getAppJumpUrl() {
                    return StringUtils.turnStringToSpace(AppJumpUrl);
                }

                public void setAppJumpUrl(String AppJumpUrl) {
                    this.AppJumpUrl = AppJumpUrl;
                }

                public String getItemImgUrl() {
                    return StringUtils.turnStringToSpace(ItemImgUrl);
                }

                public void setItemImgUrl(String ItemImgUrl) {
                    this.ItemImgUrl = ItemImgUrl;
                }

                /**
                 * Returns the stored int unchanged.
                 */
                public int getJumpType() {
                    return JumpType;
                }

                public void setJumpType(int JumpType) {
                    this.JumpType = JumpType;
                }
            }
        }
    }
}
