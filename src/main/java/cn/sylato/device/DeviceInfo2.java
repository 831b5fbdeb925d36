/*
 * Holds one device's identity, login, connection state and display data in public mutable fields,
 * and is marked Serializable. One constructor builds a connectable device with a channel and
 * thumbnail; the other builds a listed device from its privacy, hidden and shared flags. Equality
 * and hashing use only UID, so two records with the same UID count as the same device in sets and
 * maps.
 */
package cn.sylato.device;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.Serializable;

public class DeviceInfo2 implements Serializable{

	private static final long serialVersionUID = 1L;
	public long deviceId;
    public String UID;
    public String nickName;
    public String location;
    public String UUID;
    public String userName;
    public String password;
    public int mode = 0;

    public String serverAddress;
    public int deviceType;
    public boolean online = false;
    public boolean connected = false;
    
    /** 
     * true ： 为共享设备
     * false : 不为共享设备  */
    public boolean shared = false;

    /**
     * Private, unlike most fields: it is reached only through the getter and setter, and the
     * setter logs every change.
     */
    private int channelIndex;
    public boolean alarmEnabled;
    public int status = 0;
    public boolean enabled;
    
    public Bitmap thumbnail;
    
    public boolean garageDoor;
    
    //是否私有
    public boolean isPrivate;
    //是否公开
    public boolean isPublic;
    //是否隐藏
    public boolean hidden;
    
    //是否共享
    public boolean sharing = false;
    
    //序号
    public int sortOrder = -1;
    
    public int lastSeen = -1;

    //观看账号和密码（连接摄像机用），账号固定为 admin
    public String viewAccount = "admin";
    /**
     * Both constructors copy password here, so the two start equal; reassigning one later leaves
     * the other unchanged.
     */
    public String viewPassword;
    //安装方式（吊装/壁装等），交给画面做校正
    public int installMode;
    //上次的截图
    public Bitmap snapshot;
    //连接状态码（419425 连接中、419426 已连接……）及其文字
    public int connectionState;
    public String statusText;
    public boolean connecting = false;
    public boolean offline = false;
    
  

	/**
	 * Sets enabled to true and shared to false; location, the privacy flags and alarmEnabled keep
	 * their defaults.
	 */
	public DeviceInfo2(long deviceId, String UUID, String nickName,
			String UID, String userName, String password,
			String serverAddress, int deviceType, int channelIndex,
			Bitmap thumbnail) {
			this.deviceId = deviceId;
	        this.UUID = UUID;
      	    this.nickName = nickName;
            this.UID = UID;
            this.userName = userName;
            this.password = password;
            this.serverAddress = serverAddress;
            this.deviceType = deviceType;
            this.channelIndex = channelIndex;
            this.thumbnail = thumbnail;
            this.viewPassword = password;
            this.shared = false;
            this.enabled=true;
	}

	/**
	 * Fixes channelIndex at 1; deviceId stays 0, enabled stays false and there is no thumbnail.
	 */
	public DeviceInfo2(String UID, String nickName, String location,
			String userName, String password, boolean isPrivate, boolean isPublic,boolean _hidden,boolean _shared){
		this.UID = UID;
		this.nickName = nickName;
		this.location = location;
		this.userName = userName;
		this.password = password;
		this.viewPassword = password;
		this.channelIndex = 1;
		this.shared = false;
		this.isPublic = isPublic;
		this.isPrivate = isPrivate;
		this.hidden = _hidden;
		// Overrides the false set above, so shared ends equal to _shared.
		this.shared = _shared;
		this.alarmEnabled = false;
	}
	
    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
        // Logs at verbose level with an empty tag.
        Log.v("", "updateChannel setChannelIndex camera_channel------->>>>"+channelIndex);
    }
    
    @Override
    public int hashCode() {
        // Hashes UID alone to stay consistent with equals; a null UID gives 31 * 1 + 0 = 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((UID == null) ? 0 : UID.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match is required, so a subclass instance never equals this class. Two
        // records that both have a null UID are equal.
        if (getClass() != obj.getClass())
            return false;
        DeviceInfo2 other = (DeviceInfo2) obj;
        if (UID == null) {
            if (other.UID != null)
                return false;
        } else if (!UID.equals(other.UID))
            return false;
        return true;
    }
    

	
}
