/*
 * Plain mutable holder for one ad's display data: text, image, icon and logo addresses, app
 * metadata, picture size and a few load statistics. Every field is public, so callers may read or
 * write directly or through the accessors. Several setters are aliases that write the same field,
 * so differently named source keys can fill one slot. Nothing is validated or copied, and each
 * method does a single read or assignment.
 */
package ad.model;

import java.util.List;

/**
 * @Description:广告信息
 */
public class AdInfo2 {

    /**
     * Has no default, so it stays null until set; the text fields below start as empty strings
     * instead, though a setter can still store null.
     */
    public String adKey;//广告位ID
    public int status;
    public String title = "";//广告标题
    public String iconUrl = "";//图标地址链接
    public String desc = "";//文字描述
    public String actionText = "";//按钮文案
    public String clickUrl = "";//跳转地址
    public int duration;
    /**
     * Starts null, unlike the string fields; both setImageUrls and setImgList replace it.
     */
    public List<String> imageUrls;//图片地址链接列表
    public String packageName = "";//包名
    public String appName = "";//app名称
    public String brand = "";//品牌
    public int interval;
    /**
     * Single main image address, kept apart from imageUrls; three setters write it.
     */
    public String imageUrl = "";//主图地址
    /**
     * Four setters below all write this one field.
     */
    public String logoUrl = "";//广告标识图
    public String appVersion = "";//app版本
    public String appSize = "";//app大小
    public String buttonText = "";
    public String authorName = "";//开发者
    /**
     * These three have setters but no getters, so readers use the public fields.
     */
    public int materialType;
    public int pictureWidth;
    public int pictureHeight;
    /**
     * Statistics of one load, kept by the Kuaishou loader.
     */
    public int adId;
    /**
     * No accessors exist for these; they are read and written only as public fields.
     */
    public float adValue;
    public int adSourceType;
    public int adSourceCode;
    public int bidType;

    public String getAdKey() {
        return adKey;
    }

    public int getStatus() {
        return status;
    }

    public String getActionText() {
        return actionText;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getBrand() {
        return brand;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getDesc() {
        return desc;
    }

    public int getInterval() {
        return interval;
    }

    public String getTitle() {
        return title;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Alias of setImageUrls; the last call of either wins.
     */
    public void setImgList(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * Same as setImageUrl and setImgUrl: whichever runs last decides imageUrl.
     */
    public void setMainImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImgUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setAdLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setAdLogo(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Like setLogoUrl, setAdLogoUrl and setAdLogo; a null argument is stored as given.
     */
    public void setLogo(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Alias of setAppVersion.
     */
    public void setVersionName(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setPictureWidth(int pictureWidth) {
        this.pictureWidth = pictureWidth;
    }

    public void setPictureHeight(int pictureHeight) {
        this.pictureHeight = pictureHeight;
    }
}
