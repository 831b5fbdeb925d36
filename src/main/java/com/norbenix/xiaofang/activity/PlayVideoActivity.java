/*
 * Shows a camera device's live video and audio along with its smoke, gas, PM2.5, temperature and
 * humidity readings. onCreate reads the device id from the intent that newIntent builds and then
 * connects. Status callbacks go through onStatusChanged to updateStatus, which on status 2 starts
 * a self-rescheduling poll that sends two sensor requests. Replies reach onCmd, which forwards
 * them as messages to mHandler; there they are parsed on the main thread and shown with levels
 * from getLevelDesc and units from getUnit. The play button toggles the video and audio streams on
 * worker threads, and their frame listeners feed the decoders. onDestroy closes the device and
 * releases the decoder.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.base.BaseActivity;
import com.norbenix.xiaofang.stream.AudioPlayer;
import com.norbenix.xiaofang.stream.CameraDevice;
import com.norbenix.xiaofang.stream.CmdListener;
import com.norbenix.xiaofang.stream.Frame;
import com.norbenix.xiaofang.stream.VideoDecoder;
import com.mivenix.p2p.session.api.ConnectionStatus;
import com.mivenix.smarthome.security.app.device.activity.NewPowerActivity;
import com.mivenix.smarthome.security.app.newdevice.AddNewCarmeraYesOrNoActivity;
import com.mivenix.xiaofang.R;

import java.nio.ByteBuffer;

public class PlayVideoActivity extends BaseActivity implements  CmdListener, ConnectionStatus.StateListener{

    /**
     * Set from the "device_id" extra in onCreate. It is used both to build the CameraDevice and to
     * pick the setup screen in goWifiGuide.
     */
    private String mDeviceId;
    /**
     * Created in connectDevice and set to null in onDestroy. captureSnapshot is the only method
     * here that checks it for null first.
     */
    private CameraDevice deviceClient;
    /**
     * Replaced by a new bitmap for each decoded video frame in VideoStreamListener.onFrame.
     */
    Bitmap bitmap;

    @BindView(R.id.textureView)
    TextureView mTextureView;
    @BindView(R.id.bn_oc_video)
    Button bnToggle;
    @BindView(R.id.tv_smoke_n)
    public TextView tv_smoke_n;//烟雾的数值
    @BindView(R.id.tv_gas_n)
    public TextView tv_gas_n;//燃气的数值
    @BindView(R.id.tv_pm25_n)
    public TextView tv_pm25_n;//PM2.5的数值
    @BindView(R.id.tv_humidity_n)
    public TextView tv_humidity_n;//湿度的数值
    @BindView(R.id.tv_temperature_n)
    public TextView tv_temperature_n;//温度的数值
    @BindView(R.id.tv_smoke_f)
    public TextView tv_smoke_f;//烟雾的级别
    @BindView(R.id.tv_gas_f)
    public TextView tv_gas_f;//燃气的级别
    @BindView(R.id.tv_pm25_f)
    public TextView tv_pm25_f;//PM2.5的级别
    @BindView(R.id.tv_humidity_f)
    public TextView tv_humidity_f;//湿度的级别
    @BindView(R.id.tv_temperature_f)
    public TextView tv_temperature_f;//温度的级别

    @BindView(R.id.connection_status)
    TextView mStatusTextView;

    /**
     * Delay in milliseconds before the next sensor poll. It is 10 seconds until the first reply is
     * parsed, then 60 seconds, because each parsed reply sets it to 60*1000 and sendSmokeHumiture
     * reads it each time it reschedules.
     */
    public int mSendDelayed = 10*1000 ;

    //视频流支持的解码器
    VideoDecoder videoDecoder = new VideoDecoder();
    AudioPlayer audioDecoder = new AudioPlayer();


    /**
     * Created with no looper argument while the activity is being built, so it handles messages on
     * the main thread. msg.what 0 carries the smoke and gas reply, and 1 carries the PM2.5,
     * temperature and humidity reply.
     */
    Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {

                String ms = msg.obj.toString();



                // Stripping every key prefix and line break leaves only values separated by
                // semicolons. For example, "result=0;smoke=5;gas=3;" becomes "0;5;3;", which
                // splits into ["0","5","3"], so index 0 is the result field and the readings start
                // at index 1.
                ms = ms.replace("result=", "");
                ms = ms.replace("smoke=", "");
                ms = ms.replace("gas=", "");
                ms = ms.replace("reserved=", "");
                ms = ms.replace("pm25=", "");
                ms = ms.replace("temperature=", "");
                ms = ms.replace("humidity=", "");
                ms = ms.replace("\n","");
                ms = ms.replace("\r","");

                String[] values = ms.split(";");

                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        //烟雾或燃气

                        try {
                            // A reply with too few fields throws ArrayIndexOutOfBoundsException,
                            // and a non-numeric value makes getLevelDesc throw
                            // NumberFormatException. The catch below leaves any view not yet
                            // written unchanged and skips setting the 60 second delay.
                            String smoke = String.valueOf(values[1]);//烟雾
                            String gas = String.valueOf(values[2]);//燃气

                            // getUnit returns an empty string for types 7 and 8, so smoke and gas
                            // values appear without a unit.
                            tv_smoke_n.setText(smoke + getUnit(7));
                            tv_smoke_f.setText(getLevelDesc(7, smoke));
                            tv_gas_n.setText(gas + getUnit(8));
                            tv_gas_f.setText(getLevelDesc(8, gas));

                            mSendDelayed = 60*1000;


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            //PM2.5 温度 湿度

                            String smoke = String.valueOf(values[1]); //pm2.5
                            String temp = String.valueOf(values[2]); //温度
                            String humi = String.valueOf(values[3]); //湿度

                            // getUnit(6) also returns an empty string, so PM2.5 shows the bare
                            // value.
                            tv_pm25_n.setText(smoke + getUnit((6)));

                            // The parsed number is shown, not the raw string, so "23" appears as
                            // "23.0" followed by the temperature unit.
                            Double temperature = new Double(0);
                            try {

                                temperature = Double.parseDouble(temp);
                                // Readings outside the open range -60 to 60 are ignored, so the
                                // previous text stays. A parse failure is only logged, so the
                                // humidity and PM2.5 level updates still run.
                                if(temperature>-60 && temperature <60) {
                                    tv_temperature_n.setText(temperature + getUnit(9));
                                    tv_temperature_f.setText(getLevelDesc(9, temp));
                                }
                            } catch (Exception e2) {
                                Log.d("PlayVideoActivity",  "invalid temp : " + temp);
                            }

                            Double humidity = new Double(0);
                            try {
                                humidity = Double.parseDouble(humi);
                                // Humidity is accepted from 0 to 100 inclusive; any other value
                                // leaves the old text in place.
                                if(humidity >=0 &&  humidity<=100) {
                                    tv_humidity_n.setText(humidity + getUnit(10));
                                    tv_humidity_f.setText(getLevelDesc(10, humi));
                                }
                            } catch (Exception e2) {
                                Log.d("PlayVideoActivity", "invalid humid : " + humi);
                            }



                            // The temperature and humidity steps catch their own errors, so the
                            // PM2.5 level is still set when either of those readings is invalid.
                            tv_pm25_f.setText(getLevelDesc(6, smoke));
                            mSendDelayed = 60*1000;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
        }
    };

    /**
     * sendSmokeHumiture reposts this on every run, so once started it keeps polling. It stops only
     * when removed on status 1, on an unknown status, or in onDestroy.
     */
    Runnable mSendSmokeHumiture= new Runnable() {
        @Override
        public void run() {
            sendSmokeHumiture();
        }
    };


    /**
     * Connection status as last reported through onStatusChanged. Per the comments in
     * updateStatus, 1 is offline, 2 connected and 3 connecting. toggleVideo and toggleAudio act
     * only when it is 2.
     */
    private int status = 1;

    /**
     * videoOn and audioOn mean "the next toggle starts the stream". Both are true at start, so the
     * first press of the play button opens both streams, and each toggle flips its flag on the
     * worker thread.
     */
    private boolean videoOn = true;
    private boolean audioOn = true;
    /**
     * Controls only the button label: true means the next press sets the text to the pause label.
     */
    private boolean playing = true;

    /**
     * Throws IllegalArgumentException for a null context or a null or empty id. The id is stored
     * under "device_id", the key that onCreate reads.
     */
    public static Intent newIntent(Context context, String deviceId){
        if (context == null || TextUtils.isEmpty(deviceId)){
            throw new IllegalArgumentException();
        }
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("device_id", deviceId);
        return intent;
    }

    /**
     * 获取烟雾、燃气的描述
     * @param type  6--粉尘level ;7--烟雾level;8--可燃气level
     * */
    public static String getLevelDesc(int type, String value){

        // Maps a reading to a level, picks a string array by type, and returns res[level-1]. Level
        // 0 means no category was found, and it returns the R.string.getting text instead. For
        // example, type 7 with "12.5" gives level 2 and the second array entry, type 9 with "25"
        // gives level 4, and an empty value or an unknown type gives the getting text. value must
        // not be null, and a non-numeric value throws NumberFormatException.
        int level = 0;
        String[]  res = new String[0];
        String res_out = "";
        if(value.length()>0) {
            switch (type) {
                case 7:
                    res = MyApplication.context.getResources().getStringArray(R.array.array_gs);

                    // Smoke and gas (type 8 below) share array_gs, with 10 and 20 as the upper
                    // bounds of the first entry.
                    float v = Float.parseFloat(value);
                    if (v >= 0 && v <= 10) { //正常
                        level = 1;
                    } else { //报警
                        level = 2;
                    }
                    break;
                case 8:
                    res = MyApplication.context.getResources().getStringArray(R.array.array_gs);

                    float g = Float.parseFloat(value);
                    if (g >= 0 && g <= 20) { //正常
                        level = 1;
                    } else { //报警
                        level = 2;
                    }
                    break;
                case 10:
                    res = MyApplication.context.getResources().getStringArray(R.array.array_hum);
                    float h = Float.parseFloat(value);
                    if (h < 30) {
                        level = 1;
                    } else if (h >= 30 && h < 80) {
                        level = 2;
                    } else {
                        level = 3;
                    }
                    break;
                case 9:
                    res = MyApplication.context.getResources().getStringArray(R.array.array_tem);
                    float tmp = Float.parseFloat(value);
                    if (tmp < 5) {
                        level = 1;
                    } else if (tmp >= 5 && tmp < 12) {
                        level = 2;
                    } else if (tmp >= 12 && tmp < 20) {
                        level = 3;
                    } else if (tmp >= 20 && tmp < 28) {
                        level = 4;
                    } else {
                        level = 5;
                    }
                    break;
                case 6:
                    res = MyApplication.context.getResources().getStringArray(R.array.array_pm);
                    // The reading is truncated to an int, so "2.7" selects level 2. Values from 0
                    // up to just below 1 become 0 and fall through to the getting text. Anything
                    // above 4 or below 0 uses the fourth entry.
                    int f = (int) Float.parseFloat(value);
                    if (f > 4) {
                        level = 4;
                    }
                    else if (f < 0) {
                        level = 4;
                    }
                    else {
                        level = f;
                    }
                    break;
            }
        }
        if(level-1>=0) {
            res_out = res[level-1];
        }else{
            res_out = MyApplication.context.getResources().getString(R.string.getting);
        }
        return res_out;
    }

    /**
     * Returns the first array_unit entry for temperature (9), the second for humidity (10), and an
     * empty string for every other type.
     */
    public static String getUnit(int type){
        String[] res = MyApplication.context.getResources().getStringArray(R.array.array_unit);
        String res_out = "";
        switch(type){
            case 9://温度
                res_out = res[0];
                break;
            case 10://湿度
                res_out = res[1];
                break;
        }
        return res_out;
    }


    /**
     * Returns null for a non-positive size. Otherwise the buffer must supply width × height pixels
     * in the given config, because copyPixelsFromBuffer reads them from its current position.
     */
    private static Bitmap createBitmap(int width, int height, ByteBuffer buffer, Bitmap.Config config) {
        if (width <= 0 || height <= 0) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }

    /**
     * CameraDevice.init is called before open. The connection listener is added before open so the
     * first status change reaches onStatusChanged, and command replies reach onCmd once the
     * command listener is added.
     */
    public void connectDevice(){
        deviceClient = new CameraDevice(mDeviceId);
        CameraDevice.init();
        deviceClient.addConnectionListener(this);
        deviceClient.open();
        deviceClient.addCmdListener(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData2() {

    }

    /**
     * Builds the fixed request text that captureSnapshot sends as a device command.
     */
    private String buildSnapshotCommand(){
        return String.format("GET /snap_upload_ftp.cgi?snapstreamval=%s&loginuse=%s&loginpas=%s&user=%s&pwd=%s", "2", "admin", "admin", "admin", "admin");
    }

    @OnClick public void onDistoryPage(View v){

        finish();

    }

    /**
     * 切换视频状态
     * */
    public void toggleVideo() {
        // The start or close call runs on a new worker thread; only the Toast branch runs on the
        // caller's thread.
        if (status != 2){
            Toast.makeText(this, "请先链接设备", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new Runnable(){
            @Override
            public void run() {
                if (videoOn){
                    deviceClient.startVideo(new VideoStreamListener());
                    videoOn = !videoOn;
                }else{
                    deviceClient.closeVideo();
                    videoOn = !videoOn;
                }
            }
        }).start();

    }

    /**
     * 切换音频状态
     * */
    public void toggleAudio(){
        if (status != 2){
            Toast.makeText(this, "请先链接设备", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new Runnable(){
            @Override
            public void run() {
                if (audioOn){
                    deviceClient.startAudio(new AudioStreamListener());
                    audioOn = !audioOn;
                }else{
                    deviceClient.closeAudio();
                    audioOn = !audioOn;
                }
            }
        }).start();
    }

    /**
     * 拍照
     * */
    public void captureSnapshot(){
        // Checks the device's own getStatus() rather than the status field, and treats a missing
        // client as offline.
        if (deviceClient == null || deviceClient.getStatus() != 2){
            Toast.makeText(this, "设备离线!", Toast.LENGTH_SHORT).show();
            return;
        }
        deviceClient.sendCmd(buildSnapshotCommand());
    }

    /**
     * Shows msg.obj as a short toast using the application context. onCmd sends it the snapshot
     * confirmation text.
     */
    private  Handler handler= new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Toast.makeText(MyApplication.context,msg.obj.toString(),Toast.LENGTH_SHORT).show();
            return false;
        }
    });

    @OnClick public void uploadPic(View v){
        captureSnapshot();
    }

    @OnClick public void goWifiGuide(View v){
        // Device ids that start with "NAB", in any letter case, open NewPowerActivity; all other
        // ids open AddNewCarmeraYesOrNoActivity.
        if (mDeviceId.toUpperCase().startsWith("NAB")) {
            startActivity(new Intent(PlayVideoActivity.this, NewPowerActivity.class));
        } else {
            Intent intent = new Intent(PlayVideoActivity.this, AddNewCarmeraYesOrNoActivity.class);
            startActivity(intent);
        }

    }


    @OnClick public void ocVideo(View v){
        // Video and audio are toggled together, and the button is re-enabled 2000 ms later, so
        // presses closer together than that are ignored.
        bnToggle.setEnabled(false);
         toggleVideo();
         toggleAudio();
         if (playing){
            bnToggle.setText("暂停");
         }else{
            bnToggle.setText("播放");
         }
         playing = !playing;
         bnToggle.postDelayed(new Runnable() {
             @Override
             public void run() {
                 bnToggle.setEnabled(true);
             }
         }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        ButterKnife.bind(this);
        // Must come before connectDevice, which builds the CameraDevice from this id.
        mDeviceId = getIntent().getStringExtra("device_id");
        connectDevice();

    }

    /**
     * The field is set on the calling thread. The label, the icon and the connected-state actions
     * run on the main thread through runOnUiThread.
     */
    private void updateStatus(final int newStatus){
        this.status = newStatus;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String statusText = "";// 设备状态描述
                Drawable statusBitmap = null;
                switch (newStatus){
                    //关闭了
                    case 1:
                        statusText = "设备不在线 。。。";
                        statusBitmap = PlayVideoActivity.this.getResources().getDrawable(R.mipmap.lixian);
                        statusBitmap.setBounds(0, 0, statusBitmap.getMinimumWidth(), statusBitmap.getMinimumHeight());
                        // Stops the polling chain. The connecting state (3) leaves the chain
                        // running.
                        mHandler.removeCallbacks(mSendSmokeHumiture);
                        break;
                    //连接上了
                    case 2:
                        // On connect, checkUser and an immediate sensor poll run, and
                        // sendSmokeHumiture also schedules the next poll.
                        statusBitmap = PlayVideoActivity.this.getResources().getDrawable(R.mipmap.zaixian);
                        statusBitmap.setBounds(0, 0, statusBitmap.getMinimumWidth(), statusBitmap.getMinimumHeight());
                        statusText = "设备在线 。。。";
                        //询问是否为有效用户
                        deviceClient.checkUser();
                        //询问烟雾以及燃气
                        sendSmokeHumiture();
                        break;
                    case 3:
                        statusText = "正在连接。。。";
                        statusBitmap = PlayVideoActivity.this.getResources().getDrawable(R.mipmap.lianjie);
                        statusBitmap.setBounds(0, 0, statusBitmap.getMinimumWidth(), statusBitmap.getMinimumHeight());
                        break;
                    default:
                        statusBitmap = PlayVideoActivity.this.getResources().getDrawable(R.mipmap.jinggao);
                        statusBitmap.setBounds(0, 0, statusBitmap.getMinimumWidth(), statusBitmap.getMinimumHeight());
                        statusText = "状态异常 。。。";
                        mHandler.removeCallbacks(mSendSmokeHumiture);
                }
                mStatusTextView.setText(statusText);
                PlayVideoActivity.this.mStatusTextView.setCompoundDrawables(statusBitmap,null,null,null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // The connection listener is removed before close, so later status callbacks no longer
        // reach this activity.
        super.onDestroy();

        if (deviceClient != null){
            deviceClient.removeConnectionListener(this);
            deviceClient.close();
            deviceClient = null;
        }
        if (mHandler != null){
            mHandler.removeCallbacks(mSendSmokeHumiture);
        }
        // The decoder release and CameraDevice.deInit run on a new thread, after the device has
        // been closed above.
        new Thread() {
            @Override
            public void run() {
                videoDecoder.release();
                videoDecoder = null;
                CameraDevice.deInit();
            }
        }.start();
    }

    //连接状态监听器
    @Override
    public void onStatusChanged(int status) {
        // updateStatus posts the view changes to the main thread, so this method may be called
        // from any thread.
        updateStatus(status);
    }

    //连接错误监听器
    @Override
    public void onError(int errCode) {
    }

    //Cmd返回监听器
    @Override
    public void onCmd(int cmdId, String data) {

        // Command id 24708 only produces the snapshot confirmation toast. The switch forwards the
        // two sensor replies to mHandler as what 0 and 1, with the raw text as obj.
        if(cmdId==24708){
            Message message = new Message();
            message.obj = "拍照成功";
            handler.sendMessage(message);
        }
        switch (cmdId){
            //烟雾、燃气
            case 24694:
                mHandler.obtainMessage(0, 0, 0, data).sendToTarget();
                break;
            //PM2.5、温湿度
            case 24693:
                mHandler.obtainMessage(1, 0, 0, data).sendToTarget();
                break;

        }
    }

    /**
     * 开始发送获取烟雾和燃烧，根据返回结果判断解析结果输出
     */
    public void sendSmokeHumiture(){
        // The next run is scheduled with the current mSendDelayed before the two requests go out,
        // so each call leaves one follow-up pending until removeCallbacks cancels it.
        mHandler.postDelayed(mSendSmokeHumiture,mSendDelayed);
        {
            String smokeCanshu = String.format("GET /get_smokedtr.cgi?loginuse=%s&loginpas=%s&user=%s&pwd=%s", "admin", "admin","admin", "admin");
            deviceClient.sendCmd(smokeCanshu);
            String tmpCanshu = String.format("GET /get_humiture.cgi?loginuse=%s&loginpas=%s&user=%s&pwd=%s", "admin", "admin","admin", "admin");
            deviceClient.sendCmd(tmpCanshu);
        }
    }


    /**
     * Receives frames from CameraDevice after startVideo. onOpen initialises the decoder and
     * onClose stops it; the decoder is released only in onDestroy.
     */
    private class VideoStreamListener implements CameraDevice.FrameListener {

        @Override
        public void onOpen() {
            videoDecoder.init();
        }

        @Override
        public void onFrame(int cmdId, byte[] frame, int offset, int length, long timeStamp) {
            // Each decoded frame is copied into a new bitmap and drawn scaled from its own size to
            // the TextureView's current size. The null checks skip a frame when the view is gone
            // or the decoder returns nothing.
            Frame decodedFrame = videoDecoder.decode(frame, length, timeStamp);
            if(null!=mTextureView&&null!=decodedFrame){
                Rect srcRect = new Rect(0, 0, decodedFrame.width, decodedFrame.height);
                Rect dstRect = new Rect(0, 0, mTextureView.getWidth(), mTextureView.getHeight());
                bitmap = createBitmap(decodedFrame.width, decodedFrame.height, decodedFrame.buffer, decodedFrame.getType());
                if(null!=bitmap&&null!=mTextureView){
                    // lockCanvas returns null when the surface is not available, and such frames
                    // are dropped.
                    Canvas canvas = mTextureView.lockCanvas();
                    if(null!=canvas){
                        canvas.drawBitmap(bitmap, srcRect, dstRect, null);
                        if(null!=mTextureView){
                            mTextureView.unlockCanvasAndPost(canvas);
                        }
                    }
                }
            }
        }

        @Override
        public void onClose() {
            if (null != videoDecoder){
                videoDecoder.stop();
            }
        }
    }

    /**
     * Passes raw audio frames to AudioPlayer between onOpen and onClose.
     */
    private class AudioStreamListener implements CameraDevice.FrameListener {

        @Override
        public void onOpen() {
            audioDecoder.init();
        }

        @Override
        public void onFrame(int cmdId, byte[] frame, int offset, int length, long timeStamp) {
            audioDecoder.decodeMediaFrame(frame, length, timeStamp);
        }

        @Override
        public void onClose() {
            audioDecoder.stop();
        }
    }
}
