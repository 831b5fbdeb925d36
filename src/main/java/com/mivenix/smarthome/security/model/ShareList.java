/*
 * Groups two ListShareModel lists, and each setter stores the given reference, so later changes to
 * a passed list show through this object.
 */
package com.mivenix.smarthome.security.model;

public class ShareList {
    ListShareModel shareList;
    ListShareModel shareingList;

    public ListShareModel getShareList() {
        return shareList;
    }

    public void setShareList(ListShareModel shareList) {
        this.shareList = shareList;
    }

    public ListShareModel getShareingList() {
        return shareingList;
    }

    public void setShareingList(ListShareModel shareingList) {
        this.shareingList = shareingList;
    }
}
