package com.norbenix.xiaofang.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 企业上传的图片 (enterprise/findCamment.action)，istatus 1 合格 2 不合格 3 待审核
 */
public class UnitInfoEntity {

    private String msg;
    private int scode;
    private boolean success;
    private int total;
    private List<RowsEntity> rows;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getTotal() {
        return total;
    }

    public List<RowsEntity> getRows() {
        return rows;
    }

    /**
     * Only the row type is Serializable, so a single row can pass through Java serialization, for
     * example as an Android Bundle extra. The outer reply cannot.
     */
    public static class RowsEntity implements Serializable {

        private int id;
        private String src;
        private String thumbnail;
        private String create_time;
        private String description;
        /**
         * istatus reads 0 if absent, which is outside the states 1 to 3, so checks on it need a
         * fallback.
         */
        private int istatus;
        /**
         * own defaults to false when absent, so a missing flag is treated as "not own".
         */
        private boolean own;

        public int getId() {
            return id;
        }

        public String getSrc() {
            return src;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDescription() {
            return description;
        }

        public int getIstatus() {
            return istatus;
        }

        public boolean isOwn() {
            return own;
        }
    }
}
