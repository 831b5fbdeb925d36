/*
 * Holds a result with status fields, a total count and two lists: rows of RowsEntity and list of
 * ListEntity, whose element classes store nearly the same set of values. Every member is a plain
 * field behind a getter and setter, so nothing is validated, converted or copied, and the two
 * lists are filled and read independently. The element classes differ in the type of id, a String
 * in RowsEntity and an int in ListEntity, so an element cannot be moved from one list to the other
 * without converting that value.
 */
package com.norbenix.xiaofang.entities;

import java.util.List;

public class FuJinWaterEntity {

    private String msg;
    private boolean sdbnull;
    /**
     * Kept apart from both lists; nothing here makes it match rows.size() or list.size().
     */
    private int total;
    private int scode;
    private boolean success;
    /**
     * rows and list are separate references, each null until set. Filling one leaves the other
     * null, so callers must check each before use.
     */
    private List<RowsEntity> rows;
    private List<ListEntity> list;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSdbnull() {
        return sdbnull;
    }

    public void setSdbnull(boolean sdbnull) {
        this.sdbnull = sdbnull;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<RowsEntity> getRows() {
        return rows;
    }

    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * Static nested element type for rows; it needs no outer FuJinWaterEntity instance to be
     * created.
     */
    public static class RowsEntity {

        private String GPSY;
        private String GPSX;
        private String phone;
        /**
         * A String id, unlike the int id of ListEntity, so leading zeros or non-digit characters
         * are kept as given and an unset id reads as null rather than 0.
         */
        private String id;
        private int parl_num;
        private String name;
        private String username;
        /**
         * hight_line, loc_addr, in_water and out_water are Strings with no format checked here.
         */
        private String hight_line;
        private String loc_addr;
        private String in_water;
        private String out_water;

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        /**
         * Declared after its accessors; Java allows fields anywhere in the class body, so this
         * placement has no effect on behaviour.
         */
        private String other;

        public String getHight_line() {
            return hight_line;
        }

        public void setHight_line(String hight_line) {
            this.hight_line = hight_line;
        }

        /**
         * An int here, unlike the String itype of the two enterprise record classes.
         */
        private int itype;

        public String getGPSY() {
            return GPSY;
        }

        public void setGPSY(String GPSY) {
            this.GPSY = GPSY;
        }

        public String getGPSX() {
            return GPSX;
        }

        public void setGPSX(String GPSX) {
            this.GPSX = GPSX;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getParl_num() {
            return parl_num;
        }

        public void setParl_num(int parl_num) {
            this.parl_num = parl_num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOut_water() {
            return out_water;
        }

        public void setOut_water(String out_water) {
            this.out_water = out_water;
        }

        public String getLoc_addr() {
            return loc_addr;
        }

        public void setLoc_addr(String loc_addr) {
            this.loc_addr = loc_addr;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIn_water() {
            return in_water;
        }

        public void setIn_water(String in_water) {
            this.in_water = in_water;
        }

        public int getItype() {
            return itype;
        }

        public void setItype(int itype) {
            this.itype = itype;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Element type for list, holding the same values as RowsEntity except that id is an int, so an
     * unset id reads as 0.
     */
    public static class ListEntity {

        private String GPSY;
        private String hight_line;
        private String GPSX;
        /**
         * A String, so formatting characters and leading zeros are kept as given.
         */
        private String phone;
        /**
         * parl_num is an int in both element classes, so an unset value reads as 0.
         */
        private int parl_num;
        private int itype;
        private String name;
        private String other;
        private int id;
        private String username;

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        /**
         * loc_addr, in_water and out_water are declared after getOther, which changes nothing,
         * since field placement in a class body does not matter.
         */
        private String loc_addr;
        private String in_water;
        private String out_water;

        public String getHight_line() {
            return hight_line;
        }

        public void setHight_line(String hight_line) {
            this.hight_line = hight_line;
        }

        public String getGPSY() {
            return GPSY;
        }

        public void setGPSY(String GPSY) {
            this.GPSY = GPSY;
        }

        public String getGPSX() {
            return GPSX;
        }

        public void setGPSX(String GPSX) {
            this.GPSX = GPSX;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getParl_num() {
            return parl_num;
        }

        public void setParl_num(int parl_num) {
            this.parl_num = parl_num;
        }

        public int getItype() {
            return itype;
        }

        public void setItype(int itype) {
            this.itype = itype;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOut_water() {
            return out_water;
        }

        public void setOut_water(String out_water) {
            this.out_water = out_water;
        }

        public String getLoc_addr() {
            return loc_addr;
        }

        public void setLoc_addr(String loc_addr) {
            this.loc_addr = loc_addr;
        }

        public String getIn_water() {
            return in_water;
        }

        public void setIn_water(String in_water) {
            this.in_water = in_water;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
