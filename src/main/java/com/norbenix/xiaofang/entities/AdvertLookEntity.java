/*
 * Holds one advert lookup result: a status envelope made of a message, two flags and an integer
 * code, wrapped around a single nested advert record. Both classes only store and return values
 * through paired getters and setters. There is no validation, no conversion and no shared state,
 * and each field is set on its own. Unset fields keep Java defaults, so a missing advert reads as
 * null, and missing numbers or flags read as 0 or false, which cannot be told apart from real
 * zeros.
 */
package com.norbenix.xiaofang.entities;

public class AdvertLookEntity {

    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    /**
     * Null until setAdvert is called, so callers must check it before reading any advert field;
     * the setter keeps the given reference rather than a copy.
     */
    private AdvertEntity advert;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Boolean accessors in this class use the get prefix, while the other envelope classes use is,
     * so shared code reading these flags must call different method names per class.
     */
    public boolean getSdbnull() {
        return sdbnull;
    }

    public void setSdbnull(boolean sdbnull) {
        this.sdbnull = sdbnull;
    }

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public AdvertEntity getAdvert() {
        return advert;
    }

    public void setAdvert(AdvertEntity advert) {
        this.advert = advert;
    }

    /**
     * Static nested, so it can be created and filled without an enclosing AdvertLookEntity
     * instance.
     */
    public static class AdvertEntity {

        private String thumbnail;
        private String create_time;
        private int update_admin;
        private String src;
        /**
         * istatus and istatusNum hold a text status and a numeric status side by side; neither
         * setter touches the other, so they can disagree.
         */
        private String istatus;
        private int create_idNum;
        private String title;
        private String content;
        private int istatusNum;
        private long update_time;
        private int id;
        /**
         * Creation time arrives both as create_time text and as create_timeDate long, while update
         * time is only a long; no conversion between them happens here.
         */
        private long create_timeDate;
        private int itype;
        private String create_admin;

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getUpdate_admin() {
            return update_admin;
        }

        public void setUpdate_admin(int update_admin) {
            this.update_admin = update_admin;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getIstatus() {
            return istatus;
        }

        public void setIstatus(String istatus) {
            this.istatus = istatus;
        }

        public int getCreate_idNum() {
            return create_idNum;
        }

        public void setCreate_idNum(int create_idNum) {
            this.create_idNum = create_idNum;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIstatusNum() {
            return istatusNum;
        }

        public void setIstatusNum(int istatusNum) {
            this.istatusNum = istatusNum;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getCreate_timeDate() {
            return create_timeDate;
        }

        public void setCreate_timeDate(long create_timeDate) {
            this.create_timeDate = create_timeDate;
        }

        public int getItype() {
            return itype;
        }

        public void setItype(int itype) {
            this.itype = itype;
        }

        public String getCreate_admin() {
            return create_admin;
        }

        public void setCreate_admin(String create_admin) {
            this.create_admin = create_admin;
        }
    }
}
