/*
 * Holds six boolean share-target flags (two of them marked as chat destinations, plus sina, qq,
 * copying a link and saving a picture), each false until its setter is called, and lets a
 * TypeFactory classify the item by calling back into it with this object.
 */
package com.talvotia.repairer.model;

import com.talvotia.repairer.type.TypeFactory;

public class ShareItem implements Visitable {

    //微信
    private boolean weixin;
    //朋友圈
    private boolean pengyouquan;

    private boolean sina;

    private boolean qq;

    private boolean copyLink;

    private boolean savePic;

    public boolean isWeixin() {
        return weixin;
    }

    public void setWeixin(boolean weixin) {
        this.weixin = weixin;
    }

    public boolean isPengyouquan() {
        return pengyouquan;
    }

    public void setPengyouquan(boolean pengyouquan) {
        this.pengyouquan = pengyouquan;
    }

    public boolean isSina() {
        return sina;
    }

    public void setSina(boolean sina) {
        this.sina = sina;
    }

    public boolean isQq() {
        return qq;
    }

    public void setQq(boolean qq) {
        this.qq = qq;
    }

    public boolean isCopyLink() {
        return copyLink;
    }

    public void setCopyLink(boolean copyLink) {
        this.copyLink = copyLink;
    }

    public boolean isSavePic() {
        return savePic;
    }

    public void setSavePic(boolean savePic) {
        this.savePic = savePic;
    }

    /**
     * Passes this with the static type ShareItem, so the compiler picks the TypeFactory.type
     * overload that accepts ShareItem; its int result is returned unchanged.
     */
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
