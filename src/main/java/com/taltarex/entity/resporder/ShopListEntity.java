/*
 * Describes one line item: goods id, count, price, image and texture fields, order and shop
 * numbers, and several int and boolean flags, all exposed through plain accessors. Fields are
 * declared in several places around and after the accessors, but they form one set. equals and
 * hashCode are the only logic; both use the same 20 of the 22 fields and leave out orderNo and
 * isHideItem, so items that differ only there count as equal and hash alike.
 */
package com.taltarex.entity.resporder;

import java.io.Serializable;
import java.util.List;

public class ShopListEntity implements Serializable {
    private int goodsId;
    private int num;
    private String textureName;
    private List<String> preImgNum;
    /**
     * Starts at -1 rather than 0, so an item whose type was never set differs from one explicitly
     * set to 0 and compares unequal to it.
     */
    private int type = -1;
    private int free_count;
    private String imgUrl;
    private double nowPrice;
    private int ispostage;
    private long creat_time;
    private int user_id;
    /**
     * Left out of equals and hashCode, so toggling it never changes equality or hash position.
     */
    private boolean isHideItem;

    public boolean isHideItem() {
        return isHideItem;
    }

    public void setHideItem(boolean hideItem) {
        isHideItem = hideItem;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Like isHideItem, kept out of equality, so two items with different order numbers but
     * otherwise equal fields are equal.
     */
    private String orderNo;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Unlike isHideItem, this flag is part of equals and hashCode, so checking or unchecking an
     * item held in a HashSet or used as a HashMap key leaves it filed under its old hash, and
     * later lookups miss it.
     */
    private boolean isChecked;

    public void setTexture_ids(String texture_ids) {
        this.texture_ids = texture_ids;
    }

    public void setIsselect(int isselect) {
        this.isselect = isselect;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setIschange_texture(int ischange_texture) {
        this.ischange_texture = ischange_texture;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTextureName(String textureName) {
        this.textureName = textureName;
    }

    public void setPreImgNum(List<String> preImgNum) {
        this.preImgNum = preImgNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFree_count(int free_count) {
        this.free_count = free_count;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }

    public void setIspostage(int ispostage) {
        this.ispostage = ispostage;
    }

    public void setCreat_time(long creat_time) {
        this.creat_time = creat_time;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsZero(boolean isZero) {
        this.isZero = isZero;
    }

    public void setShopNo(String shopNo) {
        this.shopNo = shopNo;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getTexture_ids() {
        return texture_ids;
    }

    public int getIsselect() {
        return isselect;
    }

    public String getSortName() {
        return sortName;
    }

    public int getIschange_texture() {
        return ischange_texture;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getNum() {
        return num;
    }

    public String getTextureName() {
        return textureName;
    }

    public List<String> getPreImgNum() {
        return preImgNum;
    }

    public int getType() {
        return type;
    }

    public int getFree_count() {
        return free_count;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public int getIspostage() {
        return ispostage;
    }

    public long getCreat_time() {
        return creat_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public boolean isIsZero() {
        return isZero;
    }

    public String getShopNo() {
        return shopNo;
    }

    public String getFileType() {
        return fileType;
    }

    private String texture_ids;
    private int isselect;
    private String sortName;
    private int ischange_texture;
    private String name;
    private boolean isZero;
    private String shopNo;
    private String fileType;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShopListEntity)) return false;

        ShopListEntity that = (ShopListEntity) o;

        if (getIsselect() != that.getIsselect()) return false;
        if (getIschange_texture() != that.getIschange_texture()) return false;
        if (getGoodsId() != that.getGoodsId()) return false;
        if (getNum() != that.getNum()) return false;
        if (getType() != that.getType()) return false;
        if (getFree_count() != that.getFree_count()) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
        // doubleToLongBits used in hashCode, so equal items always hash alike.
        if (Double.compare(that.getNowPrice(), getNowPrice()) != 0) return false;
        if (getIspostage() != that.getIspostage()) return false;
        if (getCreat_time() != that.getCreat_time()) return false;
        if (getUser_id() != that.getUser_id()) return false;
        if (isZero != that.isZero) return false;
        if (isChecked() != that.isChecked()) return false;
        if (getTexture_ids() != null ? !getTexture_ids().equals(that.getTexture_ids()) : that.getTexture_ids() != null)
            return false;
        if (getSortName() != null ? !getSortName().equals(that.getSortName()) : that.getSortName() != null)
            return false;
        if (getTextureName() != null ? !getTextureName().equals(that.getTextureName()) : that.getTextureName() != null)
            return false;
        // List.equals compares element by element in order, so the same image numbers in a
        // different order make the items unequal.
        if (getPreImgNum() != null ? !getPreImgNum().equals(that.getPreImgNum()) : that.getPreImgNum() != null)
            return false;
        if (getImgUrl() != null ? !getImgUrl().equals(that.getImgUrl()) : that.getImgUrl() != null)
            return false;
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null)
            return false;
        if (getShopNo() != null ? !getShopNo().equals(that.getShopNo()) : that.getShopNo() != null)
            return false;
        return getFileType() != null ? getFileType().equals(that.getFileType()) : that.getFileType() == null;

    }

    @Override
    public int hashCode() {
        // Starts from texture_ids and folds in each further field as 31 * result + field, wrapping
        // silently on int overflow; the field set must stay in step with equals, or equal items
        // could hash apart.
        int result = getTexture_ids() != null ? getTexture_ids().hashCode() : 0;
        result = 31 * result + getIsselect();
        result = 31 * result + (getSortName() != null ? getSortName().hashCode() : 0);
        result = 31 * result + getIschange_texture();
        result = 31 * result + getGoodsId();
        result = 31 * result + getNum();
        result = 31 * result + (getTextureName() != null ? getTextureName().hashCode() : 0);
        result = 31 * result + (getPreImgNum() != null ? getPreImgNum().hashCode() : 0);
        result = 31 * result + getType();
        result = 31 * result + getFree_count();
        result = 31 * result + (getImgUrl() != null ? getImgUrl().hashCode() : 0);
        // The price's 64 bits are folded to 32 by XOR of the two halves, as Double.hashCode does.
        long temp = Double.doubleToLongBits(getNowPrice());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + getIspostage();
        // The same fold for the long: 4294967297 (0x100000001) gives 0x100000001 ^ 1 =
        // 0x100000000, which the int cast turns into 0, the same as a creat_time of 0.
        result = 31 * result + (int) (getCreat_time() ^ (getCreat_time() >>> 32));
        result = 31 * result + getUser_id();
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (isZero ? 1 : 0);
        result = 31 * result + (getShopNo() != null ? getShopNo().hashCode() : 0);
        result = 31 * result + (getFileType() != null ? getFileType().hashCode() : 0);
        result = 31 * result + (isChecked() ? 1 : 0);
        return result;
    }
}
