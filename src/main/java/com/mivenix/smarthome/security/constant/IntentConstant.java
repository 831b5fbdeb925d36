/*
 * Keys and codes for passing data between screens and broadcasts: string names for extras and
 * actions, and int codes for request, result and command kinds. Most string keys equal their own
 * field names, so the key text read back matches the field used to put it. Values are compile-time
 * constants with no shared state.
 */
package com.mivenix.smarthome.security.constant;

public class IntentConstant {
    public static final String HAVESTARTTIME = "HAVESTARTTIME";
    public static final String DATA = "DATA";
    public static final String DEVICEBEAN = "DEVICEBEAN";
    public static final String TITLE = "TITLE";
    public static final int SUSSESTOFINISH = 1;
    public static final int SUSSESTOFINISH_SELECT = 5;
    public static final int SUSSESTOFINISH_CAPTER = 4;
    public static final int SUSSESTOFINISH_RESETTINGWIFI = 6;
    public static final int REMOVE = 3;
    public static final int ADD = 2;
    /**
     * These hold the same numbers as MESSAGE_SUCCESS and MESSAGE_FAIL in DefalutConstant, so a
     * result code from either class compares equal.
     */
    public static final int SUSSCE = 1000;
    public static final int FAIL = 1001;
    public static final String WIFIINFO = "WIFIINFO";
    public static final String MAC = "MAC";
    public static final String DEVICESINFO = "DEVICESINFO";
    public static final String MIN = "MIN";
    public static final String SMIN = "SMIN";
    public static final String HOUR = "HOUR";
    public static final String SHOUR = "SHOUR";
    public static final String DATE = "DATE";
    public static final String TIME = "TIME";
    public static final String DEVICEID = "DEVICEID";
    public static final String ISFRIST = "ISFRIST";
    public static final String WIFINAME = "WIFINAME";
    public static final String DEVICESNAME = "DEVICESNAME";
    public static final String SSID = "SSID";
    public static final String PWD = "PWD";
    public static final String SENDCMD_ACTION = "SENDCMD_ACTION";
    public static final String DOWNLOADPICTUREACTION = "DOWNLOADPICTUREACTION";
    public static final String CMD = "CMD";
    public static final String ISSINGLEPIC = "ISSINGLEPIC";

    public static final int DELETEPICTURE = 10;
    public static final int JUDGEPICTURE = 11;
    /**
     * START shares 1 with SUSSESTOFINISH, UPDATE shares 2 with ADD, and MODIFY and UPLOADPICTURE
     * both hold 7, so a single switch cannot list a shared pair as separate case labels.
     */
    public static final int START = 1;
    public static final int UPDATE = 2;
    public static final int MODIFY = 7;
    public static final int PLAY = 8;
    public static final int STOP = 0;
    public static final int SELECT_PERSON = 9;
    public static final int UPLOADPICTURE = 7;

    /**
     * BITMAP holds "DATA", the same key as DATA, so putting both into one Intent leaves only the
     * value stored last.
     */
    public static final String BITMAP = "DATA";
    public static final String WIFISTATUS_ACTION = "WIFISTATUS_ACTION";
    public static final String RESULT = "RESULT";
    public static final String NEWPUSH_ACTION="NEWPUSH_ACTION";
    public static final String DEVICE_TYPE="DEVICE_TYPE";
    public static final String AUTHMODEL = "AUTHMODEL";
    public static final String POSITION = "POSITION";
   public static final String JPUSHALARMMODEL="JPUSHALARMMODEL";
    public static final String ISBIND="ISBIND";
    public static final String OPEN="OPEN";
    public static final String TYPE="TYPE";



}
