/*
 * Represents one promotional commodity entry, combining commodity data, promotion data, seller and
 * contact details, and local selection flags, and moves all of it through an Android Parcel. The
 * Parcel constructor and writeToParcel handle the same sequence of values, including the typed
 * lists of Imgs and CommodityPrices and the two booleans encoded as bytes, and CREATOR rebuilds
 * instances from that sequence. Field declarations are scattered among the accessors, but only the
 * order inside writeToParcel and the Parcel constructor matters for the wire format. The selection
 * flags and isFirst have defaults that apply to objects built with the no-arg constructor.
 */
package com.bridenix.mangovote.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetPromotionCommodityListData implements Parcelable {

    private String cId;
    private String cname;
    private String gcode;
    private double salePrice;
    private double gamePrice;
    private double requirePrice;
    private int state;
    private int gcount;
    private String cname1;
    private String cname2;
    private String createDate;
    private String describesLink;
    /**
     * Holds Imgs rather than DetailImgs; because it is restored with Imgs.CREATOR, Imgs must
     * itself be Parcelable.
     */
    private List<Imgs> imgs;
    //活动
    private String promotionTitle;
    /**
     * promotionState, startDate and endDate are raw Strings; nothing here compares dates or
     * interprets the state.
     */
    private String promotionState;
    private String startDate;
    private String endDate;
    private String sellerId;
    /**
     * discount is a double while commodityDiscount is a String; the class keeps both and never
     * converts one into the other.
     */
    private double discount;
    private  String pcId;
    private String commodityDiscount;
    private String sizeValue;
    private String sizeName;

    public String getSizeValue() {
        return sizeValue;
    }

    public void setSizeValue(String sizeValue) {
        this.sizeValue = sizeValue;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getPcId() {
        return pcId;
    }

    public void setPcId(String pcId) {
        this.pcId = pcId;
    }

    public String getCommodityDiscount() {
        return commodityDiscount;
    }

    public void setCommodityDiscount(String commodityDiscount) {
        this.commodityDiscount = commodityDiscount;
    }

    public List<CommodityPrices> getCommodityPrices() {
        return commodityPrices;
    }

    public void setCommodityPrices(List<CommodityPrices> commodityPrices) {
        this.commodityPrices = commodityPrices;
    }

    /**
     * Declared after its accessors, which Java allows; it is restored with
     * CommodityPrices.CREATOR, so that type must be Parcelable too.
     */
    private List<CommodityPrices> commodityPrices;

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * A single image URL kept apart from the imgs list; both are parceled independently.
     */
    private String imgUrl;

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getGcode() {
        return gcode;
    }

    public void setGcode(String gcode) {
        this.gcode = gcode;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getGamePrice() {
        return gamePrice;
    }

    public void setGamePrice(double gamePrice) {
        this.gamePrice = gamePrice;
    }

    public double getRequirePrice() {
        return requirePrice;
    }

    public void setRequirePrice(double requirePrice) {
        this.requirePrice = requirePrice;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getGcount() {
        return gcount;
    }

    public void setGcount(int gcount) {
        this.gcount = gcount;
    }

    public String getCname1() {
        return cname1;
    }

    public void setCname1(String cname1) {
        this.cname1 = cname1;
    }

    public String getCname2() {
        return cname2;
    }

    public void setCname2(String cname2) {
        this.cname2 = cname2;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDescribesLink() {
        return describesLink;
    }

    public void setDescribesLink(String describesLink) {
        this.describesLink = describesLink;
    }

    public List<Imgs> getImgs() {
        return imgs;
    }

    public void setImgs(List<Imgs> imgs) {
        this.imgs = imgs;
    }

    public String getPromotionTitle() {
        return promotionTitle;
    }

    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    public String getPromotionState() {
        return promotionState;
    }

    public void setPromotionState(String promotionState) {
        this.promotionState = promotionState;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }



    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * Leaves isSelect and isShopSelect false and isFirst at 2, with every other field at its Java
     * default.
     */
    public GetPromotionCommodityListData() {

    }

    /**
     * Field initializers such as isFirst = 2 run before this body, and the reads below then
     * overwrite them, so a restored object carries the sender's values rather than the defaults.
     */
    protected GetPromotionCommodityListData(Parcel in) {
        this.cId = in.readString();
        this.cname = in.readString();
        this.gcode = in.readString();
        this.salePrice = in.readDouble();
        this.gamePrice = in.readDouble();
        this.requirePrice = in.readDouble();
        this.state = in.readInt();
        this.gcount = in.readInt();
        this.cname1 = in.readString();
        this.cname2 = in.readString();
        this.createDate = in.readString();
        this.describesLink = in.readString();
        // A list written as null comes back as null; otherwise a new ArrayList is built with each
        // element recreated by the element type's CREATOR.
        this.imgs = in.createTypedArrayList(Imgs.CREATOR);
        this.promotionTitle = in.readString();
        this.promotionState = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.sellerId = in.readString();
        this.discount = in.readDouble();
        this.pcId = in.readString();
        this.commodityDiscount = in.readString();
        this.sizeValue = in.readString();
        this.sizeName = in.readString();
        this.imgUrl = in.readString();
        this.commodityPrices = in.createTypedArrayList(CommodityPrices.CREATOR);
        this.phone = in.readString();
        this.sellerUid = in.readString();
        this.accountPrice = in.readDouble();
        this.goldPrice=in.readDouble();
        this.goldType=in.readInt();
        this.scId = in.readString();
        this.number = in.readInt();
        this.stock = in.readInt();
        this.sellerName = in.readString();
        // Booleans travel as a single byte, and any nonzero byte reads back as true.
        this.isSelect = in.readByte() != 0;
        this.isFirst = in.readInt();
        this.isShopSelect = in.readByte() != 0;
    }

    /**
     * Android uses this CREATOR both to rebuild one object from a Parcel and to allocate typed
     * arrays of the requested size.
     */
    public static final Creator<GetPromotionCommodityListData> CREATOR = new Creator<GetPromotionCommodityListData>() {
        @Override
        public GetPromotionCommodityListData createFromParcel(Parcel in) {
            return new GetPromotionCommodityListData(in);
        }

        @Override
        public GetPromotionCommodityListData[] newArray(int size) {
            return new GetPromotionCommodityListData[size];
        }
    };

    public String getScId() {
        return scId;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    private String scId ;
    private int number ;
    /**
     * stock is an int with no bound checks; number is a separate int and nothing here keeps it at
     * or below stock.
     */
    private int stock ;//	库存
    private String sellerName ;//	店铺名称

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private boolean isSelect = false;//	 是否被选中

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    /**
     * setIsFirst accepts any int, so values other than 1 and 2 are stored unchecked.
     */
    private int isFirst = 2; //是否是第一个标签  1 显示头 2不显示头

    public boolean isShopSelect() {
        return isShopSelect;
    }

    public void setShopSelect(boolean shopSelect) {
        isShopSelect = shopSelect;
    }

    private boolean isShopSelect = false;//是否店铺被选中

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSellerUid() {
        return sellerUid;
    }

    public void setSellerUid(String sellerUid) {
        this.sellerUid = sellerUid;
    }

    public double getAccountPrice() {
        return accountPrice;
    }

    public double getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(double goldPrice) {
        this.goldPrice = goldPrice;
    }

    public void setAccountPrice(double accountPrice) {
        this.accountPrice = accountPrice;
    }

    /**
     * phone, sellerUid, accountPrice and the gold fields are parceled just after commodityPrices,
     * in that order, so their position in the sequence is fixed by the writer, not by where they
     * are declared.
     */
    private String phone;
    private String sellerUid;
    private double accountPrice;//超额返利
    private int goldType;
    private double goldPrice;

    public int getGoldType() {
        return goldType;
    }

    public void setGoldType(int goldType) {
        this.goldType = goldType;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must stay in exactly the order the Parcel constructor reads; inserting a field on
        // one side only makes every later value come from the wrong position, for example goldType
        // read from bytes written for a double.
        dest.writeString(this.cId);
        dest.writeString(this.cname);
        dest.writeString(this.gcode);
        dest.writeDouble(this.salePrice);
        dest.writeDouble(this.gamePrice);
        dest.writeDouble(this.requirePrice);
        dest.writeInt(this.state);
        dest.writeInt(this.gcount);
        dest.writeString(this.cname1);
        dest.writeString(this.cname2);
        dest.writeString(this.createDate);
        dest.writeString(this.describesLink);
        // writeTypedList writes each element through its own writeToParcel and records a null list
        // so that createTypedArrayList can return null.
        dest.writeTypedList(this.imgs);
        dest.writeString(this.promotionTitle);
        dest.writeString(this.promotionState);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.sellerId);
        dest.writeDouble(this.discount);
        dest.writeString(this.pcId);
        dest.writeString(this.commodityDiscount);
        dest.writeString(this.sizeValue);
        dest.writeString(this.sizeName);
        dest.writeString(this.imgUrl);
        dest.writeTypedList(this.commodityPrices);
        dest.writeString(this.phone);
        dest.writeString(this.sellerUid);
        dest.writeDouble(this.accountPrice);
        dest.writeDouble(this.goldPrice);
        dest.writeInt(this.goldType);
        dest.writeString(this.scId);
        dest.writeInt(this.number);
        dest.writeInt(this.stock);
        dest.writeString(this.sellerName);
        // Encoded as 1 or 0 to match the nonzero check used when reading.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isFirst);
        dest.writeByte(this.isShopSelect ? (byte) 1 : (byte) 0);
    }
}
