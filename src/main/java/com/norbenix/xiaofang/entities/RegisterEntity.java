/*
 * Holds a registration reply: the shared status fields plus three static nested types,
 * EnterpriseEntity, SessionEntity and UserinfoEntity. The nested types carry no logic, only fields
 * behind getters and setters. Nothing here checks success before a nested object is read, so each
 * nested getter may return null and callers must test for that. Fields never filled keep Java
 * defaults of null, 0, 0.0 or false. The nested UserinfoEntity is a type separate from
 * PhoneIsNoEntity.UserinfoEntity despite the shared name, and the two are not interchangeable.
 */
package com.norbenix.xiaofang.entities;

public class RegisterEntity {

    /**
     * msg : SUCCESS
     * enterprise : {"create_time":1565243547256,"istatus":1,"itypeNum":0,"bulid_area":0,"zyzxf_num":0,"zd_area":0,"id":300,"create_admin":0,"is_xn":0,"has_zdxfsz":0,"stairs_num":0,"max_number":0,"refuge_floor":0,"stairs_people":0,"refuge_area":0,"salf_door":0,"el_levelNum":0,"danger_levelNum":0,"sfcd_num":0,"update_time":1565243547256,"name":"","email":""}
     * sdbnull : false
     * scode : 0
     * success : true
     */

    private String msg;
    /**
     * Null when the reply has no enterprise object. The sample above shows one with id 300, which
     * matches enterprise_id 300 in the UserinfoEntity sample below, though no code links the two
     * values.
     */
    private EnterpriseEntity enterprise;
    /**
     * Absent from the sample reply above, so it stays null unless the reply carries a session
     * object.
     */
    private SessionEntity session;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    /**
     * Also missing from the sample at the top; null-check getUserinfo() before reading its
     * enterprise_id or id.
     */
    private UserinfoEntity userinfo;

    /**
     * isSuccess and getSuccess below both return the same success field, so either accessor name
     * works and the two can never disagree.
     */
    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Uses a get prefix on a boolean, as PushInfoEntity does; this class has no isSdbnull.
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

    /**
     * Returns the held reference itself, so changes made through it alter this reply object.
     */
    public EnterpriseEntity getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(EnterpriseEntity enterprise) {
        this.enterprise = enterprise;
    }

    public SessionEntity getSession() {
        return session;
    }

    public void setSession(SessionEntity session) {
        this.session = session;
    }

    public UserinfoEntity getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoEntity userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Static nested type with 45 fields, not all of them in the sample above. itypeNum, telephone
     * and username are declared but absent from that sample, so they keep their defaults when a
     * reply omits them.
     */
    public static class EnterpriseEntity {

        /**
         * refuge_loc :
         * create_time : 1565397634191
         * address :
         * danger_level : D
         * istatus : 1
         * name : 一级地区
         * bulid_area : 0
         * el_level : null
         * fax : 998
         * thumbnail :
         * zyzxf_num : 0
         * itype : PC
         * zd_area : 0
         * has_zdxfsz : -1
         * sfcd_num : 0
         * characteristic : 2
         * email :
         * create_admin : 709
         * id : 1122
         * is_xn : 0
         * stairs_num : 0
         * max_number : 0
         * src :
         * refuge_floor : 0
         * stairs_people : 0
         * xz_area : 11
         * equipment : eq-123-321
         * note : null
         * reserve : null
         * legaler : uc
         * sfc_loc : aaaa
         * plan : plan
         * refuge_area : 1
         * unit_post : 代办
         * xf_supervisor : 代办
         * usename : 代办
         * salf_door : 0
         * el_levelNum : 0
         * danger_levelNum : 0
         * org_code : org_code
         * update_time : 1565397634191
         * realname : 重庆市消防大队
         */

        private String refuge_loc;
        /**
         * long here, while UserinfoEntity.create_time in this same file is Object, so the two
         * cannot be compared without first checking and converting the Object.
         */
        private long create_time;
        private String address;
        /**
         * danger_level is text (sample D) and danger_levelNum further down is int (sample 0). They
         * are separate fields, and neither setter updates the other.
         */
        private String danger_level;
        private int istatus;
        private int itypeNum;
        /**
         * double, so a whole number such as the sample 0 is held as 0.0. zd_area below is double
         * in the same way, while refuge_area is int.
         */
        private double bulid_area;
        /**
         * The sample sends null, so this String, like note and reserve, can be null even when the
         * reply includes the key.
         */
        private String el_level;
        /**
         * Text even though the sample value 998 is numeric, so leading zeros or separators are
         * kept exactly as sent.
         */
        private String fax;
        private String thumbnail;
        private int zyzxf_num;
        /**
         * itype is text (sample PC), and itypeNum above is an int absent from the sample, so
         * itypeNum reads 0 unless it is set.
         */
        private String itype;
        private double zd_area;
        /**
         * The sample value is -1, so this int is not limited to 0 and 1 and should not be read as
         * a boolean.
         */
        private int has_zdxfsz;
        private int sfcd_num;
        /**
         * Declared as String although the sample sends 2.
         */
        private String characteristic;
        private String email;
        private int create_admin;
        private int id;
        private int is_xn;
        private int stairs_num;
        private int max_number;
        private String src;
        private int refuge_floor;
        private int stairs_people;
        private String telephone;
        /**
         * String although the sample sends 11, unlike zd_area and bulid_area, which are double.
         * Numeric use needs Integer.parseInt or Double.parseDouble, and both throw
         * NumberFormatException on text they cannot parse.
         */
        private String xz_area;
        /**
         * username and usename are two distinct fields with their own accessors. Only usename
         * appears in the sample, so username stays null unless something sets it.
         */
        private String username;
        private String equipment;
        private String note;
        private String reserve;
        private String legaler;
        private String sfc_loc;
        private String plan;
        private int refuge_area;
        private String unit_post;
        private String xf_supervisor;
        /**
         * Setting usename leaves username unchanged, so read whichever one the source actually
         * fills.
         */
        private String usename;
        private int salf_door;
        private int el_levelNum;
        private int danger_levelNum;
        private String org_code;
        /**
         * The sample shows update_time equal to create_time (1565397634191), but nothing keeps the
         * two in step after a setter call.
         */
        private long update_time;
        /**
         * name and realname are stored separately, and no code derives one from the other.
         */
        private String name;
        private String realname;

        public String getRefuge_loc() {
            return refuge_loc;
        }

        public void setRefuge_loc(String refuge_loc) {
            this.refuge_loc = refuge_loc;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDanger_level() {
            return danger_level;
        }

        public void setDanger_level(String danger_level) {
            this.danger_level = danger_level;
        }

        public int getIstatus() {
            return istatus;
        }

        public void setIstatus(int istatus) {
            this.istatus = istatus;
        }

        public int getItypeNum() {
            return itypeNum;
        }

        public void setItypeNum(int itypeNum) {
            this.itypeNum = itypeNum;
        }

        public double getBulid_area() {
            return bulid_area;
        }

        public void setBulid_area(double bulid_area) {
            this.bulid_area = bulid_area;
        }

        public String getEl_level() {
            return el_level;
        }

        public void setEl_level(String el_level) {
            this.el_level = el_level;
        }

        public String getFax() {
            return fax;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getZyzxf_num() {
            return zyzxf_num;
        }

        public void setZyzxf_num(int zyzxf_num) {
            this.zyzxf_num = zyzxf_num;
        }

        public String getItype() {
            return itype;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }

        public double getZd_area() {
            return zd_area;
        }

        public void setZd_area(double zd_area) {
            this.zd_area = zd_area;
        }

        public int getHas_zdxfsz() {
            return has_zdxfsz;
        }

        public void setHas_zdxfsz(int has_zdxfsz) {
            this.has_zdxfsz = has_zdxfsz;
        }

        public int getSfcd_num() {
            return sfcd_num;
        }

        public void setSfcd_num(int sfcd_num) {
            this.sfcd_num = sfcd_num;
        }

        public String getCharacteristic() {
            return characteristic;
        }

        public void setCharacteristic(String characteristic) {
            this.characteristic = characteristic;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getCreate_admin() {
            return create_admin;
        }

        public void setCreate_admin(int create_admin) {
            this.create_admin = create_admin;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_xn() {
            return is_xn;
        }

        public void setIs_xn(int is_xn) {
            this.is_xn = is_xn;
        }

        public int getStairs_num() {
            return stairs_num;
        }

        public void setStairs_num(int stairs_num) {
            this.stairs_num = stairs_num;
        }

        public int getMax_number() {
            return max_number;
        }

        public void setMax_number(int max_number) {
            this.max_number = max_number;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public int getRefuge_floor() {
            return refuge_floor;
        }

        public void setRefuge_floor(int refuge_floor) {
            this.refuge_floor = refuge_floor;
        }

        public int getStairs_people() {
            return stairs_people;
        }

        public void setStairs_people(int stairs_people) {
            this.stairs_people = stairs_people;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getXz_area() {
            return xz_area;
        }

        public void setXz_area(String xz_area) {
            this.xz_area = xz_area;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getEquipment() {
            return equipment;
        }

        public void setEquipment(String equipment) {
            this.equipment = equipment;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getReserve() {
            return reserve;
        }

        public void setReserve(String reserve) {
            this.reserve = reserve;
        }

        public String getLegaler() {
            return legaler;
        }

        public void setLegaler(String legaler) {
            this.legaler = legaler;
        }

        public String getSfc_loc() {
            return sfc_loc;
        }

        public void setSfc_loc(String sfc_loc) {
            this.sfc_loc = sfc_loc;
        }

        public String getPlan() {
            return plan;
        }

        public void setPlan(String plan) {
            this.plan = plan;
        }

        public int getRefuge_area() {
            return refuge_area;
        }

        public void setRefuge_area(int refuge_area) {
            this.refuge_area = refuge_area;
        }

        public String getUnit_post() {
            return unit_post;
        }

        public void setUnit_post(String unit_post) {
            this.unit_post = unit_post;
        }

        public String getXf_supervisor() {
            return xf_supervisor;
        }

        public void setXf_supervisor(String xf_supervisor) {
            this.xf_supervisor = xf_supervisor;
        }

        public String getUsename() {
            return usename;
        }

        public void setUsename(String usename) {
            this.usename = usename;
        }

        public int getSalf_door() {
            return salf_door;
        }

        public void setSalf_door(int salf_door) {
            this.salf_door = salf_door;
        }

        public int getEl_levelNum() {
            return el_levelNum;
        }

        public void setEl_levelNum(int el_levelNum) {
            this.el_levelNum = el_levelNum;
        }

        public int getDanger_levelNum() {
            return danger_levelNum;
        }

        public void setDanger_levelNum(int danger_levelNum) {
            this.danger_levelNum = danger_levelNum;
        }

        public String getOrg_code() {
            return org_code;
        }

        public void setOrg_code(String org_code) {
            this.org_code = org_code;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }

    /**
     * Holds sessionId and sessionPwd as plain strings, both null until set. The two setters are
     * independent, so a caller can end up holding one value without the other.
     */
    public static class SessionEntity {

        private String sessionPwd;
        private String sessionId;

        public String getSessionPwd() {
            return sessionPwd;
        }

        public void setSessionPwd(String sessionPwd) {
            this.sessionPwd = sessionPwd;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }

    /**
     * Separate from PhoneIsNoEntity.UserinfoEntity. Compared with it, this type adds
     * enterprise_id, realname, wg_type and wg_typeNum, lacks wg_role and wg_roleNum, declares role
     * as String and declares several Num fields as Object.
     */
    public static class UserinfoEntity {
        /**
         * roleNum : 0
         * itypeNum : 0
         * jobNum : 0
         * role : 2
         * sexNum : 0
         * create_time :
         * istatus : 0
         * sex :
         * enterprise_id : 300
         * realname :
         * wg_type :
         * istatusNum : 0
         * update_time : 1565243547400
         * regist_time : 1565243547031
         * last_time : 1565243547031
         * device_token :
         * id : 1619
         * hx_id :
         * job :
         * itype :
         * wg_typeNum : 0
         */

        private Object roleNum;
        private int itypeNum;
        private Object jobNum;
        /**
         * String here but int in PhoneIsNoEntity.UserinfoEntity, so the sample value 2 must be
         * parsed before any numeric comparison.
         */
        private String role;
        private Object sexNum;
        private Object create_time;
        /**
         * String here but int in EnterpriseEntity above, so the same key carries different Java
         * types within one reply; istatusNum next to it is int.
         */
        private String istatus;
        private Object sex;
        /**
         * Primitive int, so a missing enterprise_id reads as 0 rather than null.
         */
        private int enterprise_id;
        private String realname;
        /**
         * wg_type is text and wg_typeNum is Object; they are independent fields and can disagree.
         */
        private String wg_type;
        private int istatusNum;
        /**
         * password, phone and username are absent from the sample above and stay null unless set.
         */
        private String password;
        /**
         * update_time and last_time are long while regist_time is String, the same split as in
         * PhoneIsNoEntity.UserinfoEntity.
         */
        private long update_time;
        private String regist_time;
        private String phone;
        private long last_time;
        private String device_token;
        /**
         * The user's own id (sample 1619), distinct from enterprise_id. Swapping the two getters
         * compiles without error, since both return int.
         */
        private int id;
        private String hx_id;
        private String job;
        private String itype;
        private String username;
        private Object wg_typeNum;

        /**
         * Returns Object, as do getJobNum, getSexNum, getCreate_time, getSex and getWg_typeNum.
         * The runtime type depends on whatever set the field, so callers must test with instanceof
         * before casting, or a ClassCastException follows.
         */
        public Object getRoleNum() {
            return roleNum;
        }

        public void setRoleNum(Object roleNum) {
            this.roleNum = roleNum;
        }

        public int getItypeNum() {
            return itypeNum;
        }

        public void setItypeNum(int itypeNum) {
            this.itypeNum = itypeNum;
        }

        public Object getJobNum() {
            return jobNum;
        }

        public void setJobNum(Object jobNum) {
            this.jobNum = jobNum;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public Object getSexNum() {
            return sexNum;
        }

        public void setSexNum(Object sexNum) {
            this.sexNum = sexNum;
        }

        public Object getCreate_time() {
            return create_time;
        }

        public void setCreate_time(Object create_time) {
            this.create_time = create_time;
        }

        public String getIstatus() {
            return istatus;
        }

        public void setIstatus(String istatus) {
            this.istatus = istatus;
        }

        public Object getSex() {
            return sex;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public int getEnterprise_id() {
            return enterprise_id;
        }

        public void setEnterprise_id(int enterprise_id) {
            this.enterprise_id = enterprise_id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getWg_type() {
            return wg_type;
        }

        public void setWg_type(String wg_type) {
            this.wg_type = wg_type;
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

        /**
         * Returns text, so convert it before comparing with getUpdate_time() or getLast_time(),
         * which return long.
         */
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

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public Object getWg_typeNum() {
            return wg_typeNum;
        }

        /**
         * Accepts any Object, including null, with no type check, so whatever a later cast by the
         * reader expects decides which values work.
         */
        public void setWg_typeNum(Object wg_typeNum) {
            this.wg_typeNum = wg_typeNum;
        }
    }
}
