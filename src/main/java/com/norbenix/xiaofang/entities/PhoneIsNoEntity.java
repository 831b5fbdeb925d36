/*
 * Holds one reply made of the status fields msg, sdbnull, scode and success, plus an optional
 * nested UserinfoEntity for a single user. Every member is a plain field behind a getter and
 * setter with no checks. The implicit no-argument constructor is the only one, so instances start
 * empty and are filled through setters; fields never set keep null, 0 or false. The same status
 * fields are redeclared, not inherited, in the other reply classes here, so any change to them
 * must be repeated in each class.
 */
package com.norbenix.xiaofang.entities;

public class PhoneIsNoEntity {

    /**
     * msg : SUCCESS
     * sdbnull : false
     * scode : 0
     * success : true
     */

    private String msg;
    /**
     * Read through isSdbnull(), the boolean-getter form; PushInfoEntity and RegisterEntity read
     * the same key through getSdbnull() instead.
     */
    private boolean sdbnull;
    /**
     * Primitive int, so a reply that lacks scode cannot be told apart from one that sends 0, the
     * value in the sample above.
     */
    private int scode;
    private boolean success;
    /**
     * Stays null when the reply has no userinfo object, so callers must null-check getUserinfo()
     * before reading any nested field.
     */
    private UserinfoEntity userinfo;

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

    public UserinfoEntity getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoEntity userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Static nested, so it can be created without an outer PhoneIsNoEntity. It shares its name,
     * not its type, with RegisterEntity.UserinfoEntity: here role, roleNum, jobNum and sexNum are
     * int, whereas there role is String and those Num fields are Object, so values cannot be
     * copied across without conversion.
     */
    public static class UserinfoEntity {
        /**
         * roleNum : 0
         * itypeNum : 0
         * jobNum : 0
         * role : 1
         * sexNum : 0
         * create_time :
         * istatus : 0
         * sex :
         * wg_roleNum : 0
         * istatusNum : 0
         * update_time : 1565170048375
         * regist_time : 1565170047000
         * last_time : 1565170047000
         * device_token :
         * id : 1611
         * hx_id :
         * job :
         * itype :
         * wg_role :
         */

        private int roleNum;
        private int itypeNum;
        private int jobNum;
        private int role;
        private int sexNum;
        private String create_time;
        /**
         * Text here, while istatusNum beside it is int; the two are stored separately and nothing
         * keeps them consistent.
         */
        private String istatus;
        private String sex;
        private int wg_roleNum;
        private int istatusNum;
        /**
         * password, phone and username are declared but absent from the sample reply above, so
         * they stay null when a reply omits them.
         */
        private String password;
        /**
         * update_time and last_time are long, but regist_time two lines below is String, so
         * comparing registration time with the others needs a parse step first.
         */
        private long update_time;
        private String regist_time;
        private String phone;
        private long last_time;
        private String device_token;
        private int id;
        private String hx_id;
        private String job;
        private String itype;
        private String wg_role;
        private String username;

        public int getRoleNum() {
            return roleNum;
        }

        public void setRoleNum(int roleNum) {
            this.roleNum = roleNum;
        }

        public int getItypeNum() {
            return itypeNum;
        }

        public void setItypeNum(int itypeNum) {
            this.itypeNum = itypeNum;
        }

        public int getJobNum() {
            return jobNum;
        }

        public void setJobNum(int jobNum) {
            this.jobNum = jobNum;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public int getSexNum() {
            return sexNum;
        }

        public void setSexNum(int sexNum) {
            this.sexNum = sexNum;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getIstatus() {
            return istatus;
        }

        public void setIstatus(String istatus) {
            this.istatus = istatus;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getWg_roleNum() {
            return wg_roleNum;
        }

        public void setWg_roleNum(int wg_roleNum) {
            this.wg_roleNum = wg_roleNum;
        }

        public int getIstatusNum() {
            return istatusNum;
        }

        public void setIstatusNum(int istatusNum) {
            this.istatusNum = istatusNum;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public String getRegist_time() {
            return regist_time;
        }

        public void setRegist_time(String regist_time) {
            this.regist_time = regist_time;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public long getLast_time() {
            return last_time;
        }

        public void setLast_time(long last_time) {
            this.last_time = last_time;
        }

        public String getDevice_token() {
            return device_token;
        }

        public void setDevice_token(String device_token) {
            this.device_token = device_token;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHx_id() {
            return hx_id;
        }

        public void setHx_id(String hx_id) {
            this.hx_id = hx_id;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getItype() {
            return itype;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }

        public String getWg_role() {
            return wg_role;
        }

        public void setWg_role(String wg_role) {
            this.wg_role = wg_role;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }


    }
}
