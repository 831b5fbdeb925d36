/*
 * Mutable holder for a login result: status fields msg, sdbnull, scode, success and count sit
 * beside three nested records, EnterpriseEntity, SessionEntity and UserinfoEntity, reached through
 * plain getters and setters. Only UserinfoEntity.getItypeNum does more than return its field,
 * reading a saved preference through MyApplication.context when the value was never set. Primitive
 * fields default to 0 or false, while the Integer fields can come back as null.
 */
package com.norbenix.xiaofang.entities;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.utils.PreferenceUtils;

import java.io.Serializable;

public class LoginEntity implements Serializable {

    /**
     * enterprise, session and userinfo start null and are replaced wholesale by their setters,
     * which store the given reference as is.
     */
    private EnterpriseEntity enterprise;
    private String msg;
    private boolean sdbnull;
    /**
     * scode and count are primitive ints, so a result that never set them reads 0, which cannot be
     * told apart from an explicit 0.
     */
    private int scode;
    private SessionEntity session;
    private boolean success;
    private int count;

    public EnterpriseEntity getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(EnterpriseEntity enterprise) {
        this.enterprise = enterprise;
    }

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

    public SessionEntity getSession() {
        return session;
    }

    public void setSession(SessionEntity session) {
        this.session = session;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * userinfo is declared after the other accessors but is an ordinary field; it stays null until
     * setUserinfo is called, so chained calls through getUserinfo() need a null check.
     */
    private UserinfoEntity userinfo;

    public UserinfoEntity getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoEntity userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Holds only is_xn, typed Integer rather than int, so getIs_xn may return null, and unboxing
     * that straight into an int throws NullPointerException.
     */
    public static class EnterpriseEntity {
        public Integer getIs_xn() {
            return is_xn;
        }

        public void setIs_xn(Integer is_xn) {
            this.is_xn = is_xn;
        }

        private Integer is_xn;
    }

    /**
     * Two plain strings, sessionId and sessionPwd, each starting null, with no check that both are
     * set together.
     */
    public static class SessionEntity {

        private String sessionId;
        private String sessionPwd;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getSessionPwd() {
            return sessionPwd;
        }

        public void setSessionPwd(String sessionPwd) {
            this.sessionPwd = sessionPwd;
        }
    }

    /**
     * Keeps user account data in text and numeric pairs: role and roleNum, sex and sexNum, istatus
     * and istatusNum, job and jobNum, wg_role and wg_roleNum, wg_type and wg_typeNum, and itype
     * and itypeNum. Each half has its own setter, so nothing keeps a pair consistent.
     */
    public static class UserinfoEntity {

        private int roleNum;
        /**
         * itypeNum is boxed, so an unset value stays null and triggers the fallback in its getter;
         * a plain int would read 0 and never fall back.
         */
        private Integer itypeNum;
        private int jobNum;
        private String role;
        private int sexNum;
        private String create_time;
        private String istatus;
        private String sex;
        private int wg_roleNum;
        private int istatusNum;
        private String password;
        /**
         * update_time and last_time are longs defaulting to 0, while create_time and regist_time
         * are strings defaulting to null, so the four time values need different handling.
         */
        private long update_time;
        /**
         * enterprise_id is an Integer and can come back null from its getter; unboxing it into an
         * int in that case throws NullPointerException.
         */
        private Integer enterprise_id;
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
        private String weixin_id;
        private String qq;
        private String realname;

        public String getWg_type() {
            return wg_type;
        }

        public void setWg_type(String wg_type) {
            this.wg_type = wg_type;
        }

        /**
         * wg_type, like pic_img and wg_typeNum further down, is declared after its accessors but
         * behaves like any other field.
         */
        private String wg_type;

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWeixin_id() {
            return weixin_id;
        }

        public void setWeixin_id(String weixin_id) {
            this.weixin_id = weixin_id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getPic_img() {
            return pic_img;
        }

        public void setPic_img(String pic_img) {
            this.pic_img = pic_img;
        }

        private String pic_img;//用户头像地址

        public int getRoleNum() {
            return roleNum;
        }

        public void setRoleNum(int roleNum) {
            this.roleNum = roleNum;
        }

        // 未返回时取本地保存的值，默认为1
        public Integer getItypeNum() {
            // The null check runs on every call and never writes back to the field. While itypeNum
            // is unset, the result is whatever PreferenceUtils.getInt yields for the key
            // "itypeNum" at that moment; after setItypeNum(2), it returns 2 no matter what is
            // saved.
            return itypeNum==null? PreferenceUtils.getInt(MyApplication.context,"itypeNum",1):itypeNum;
        }

        public void setItypeNum(Integer itypeNum) {
            this.itypeNum = itypeNum;
        }

        public int getJobNum() {
            return jobNum;
        }

        public void setJobNum(int jobNum) {
            this.jobNum = jobNum;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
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

        public int getWg_typeNum() {
            return wg_typeNum;
        }

        public void setWg_typeNum(int wg_typeNum) {
            this.wg_typeNum = wg_typeNum;
        }

        /**
         * wg_typeNum is a primitive int, so it reads 0 when never set, unlike the nullable
         * itypeNum.
         */
        private int wg_typeNum;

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

        public Integer getEnterprise_id() {
            return enterprise_id;
        }

        public void setEnterprise_id(Integer enterprise_id) {
            this.enterprise_id = enterprise_id;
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

        @Override
        public String toString() {
            // Prints the raw itypeNum field, so it shows null where getItypeNum would return the
            // saved or default value. enterprise_id, qq, realname, wg_type and wg_typeNum are not
            // printed, so a field added to the class must be added here by hand to appear.
            return "UserinfoEntity{" +
                    "roleNum=" + roleNum +
                    ", itypeNum=" + itypeNum +
                    ", jobNum=" + jobNum +
                    ", role=" + role +
                    ", sexNum=" + sexNum +
                    ", create_time='" + create_time + '\'' +
                    ", istatus='" + istatus + '\'' +
                    ", sex='" + sex + '\'' +
                    ", wg_roleNum=" + wg_roleNum +
                    ", istatusNum=" + istatusNum +
                    ", password='" + password + '\'' +
                    ", update_time=" + update_time +
                    ", regist_time='" + regist_time + '\'' +
                    ", phone='" + phone + '\'' +
                    ", last_time=" + last_time +
                    ", device_token='" + device_token + '\'' +
                    ", id=" + id +
                    ", hx_id='" + hx_id + '\'' +
                    ", job='" + job + '\'' +
                    ", itype='" + itype + '\'' +
                    ", wg_role='" + wg_role + '\'' +
                    ", username='" + username + '\'' +
                    ", weixin_id='" + weixin_id + '\'' +
                    ", pic_img='" + pic_img + '\'' +
                    '}';
        }
    }
}
