/*
 * Keeps the single Application instance in a static field set during onCreate, so code without a
 * Context can reach it through getInstance. It also holds public static boolean switches that
 * other screens read to choose their behaviour.
 */
package cn.sylato;

import android.app.Application;

/**
 * 摄像机模块的 Application 基类：保存进程内唯一实例，并集中放置编译开关。
 * SecurityApplication（以及其子类 MyApplication）继承它，onCreate 之后 getInstance() 才不为 null。
 */
public class AppContext extends Application {

    private static AppContext instance;

    /** 修改设备密码时是否检查密码强度（PasswordRules）；关闭时任何密码都通过。 */
    public static boolean BUILD_CHECK_PWD = false;
    /** 打开实时画面前先显示上次保存的截图。 */
    public static boolean SHOWLASTSNAPSHOT = true;
    /** WiFi 摄像机版本：显示录像按钮，隐藏静音按钮。 */
    public static boolean BUILD_FOR_WIFICAM = true;
    /** 是否按“对讲/监听”二选一播放声音。 */
    public static boolean BUILD_CHECK_PLAYVOICE = false;
    /** 添加设备时不让用户选安装方式（固定为 2）。 */
    public static boolean DEFAULT_NO_PUTMODE = false;
    /** 当前设备是否来自网页（分享）入口。 */
    public static boolean ISWEB = false;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is assigned after super.onCreate, so any getInstance call made earlier during
        // process start still sees null.
        instance = this;
    }
}
