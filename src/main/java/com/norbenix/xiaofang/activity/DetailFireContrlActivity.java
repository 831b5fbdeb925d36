/*
 * Shows a paged list of photos for one record and lets the user add a photo or open a live camera
 * view. onCreate reads the ids from the intent and calls loadCameraInfo. When that lookup
 * succeeds, or fails after the intent already supplied a camera_id, the list layout is built,
 * pull-to-refresh is wired up and the first page is loaded. Whether camera_id is still -1 decides
 * between a two-column grid and a single-column list, and onRefresh reads positions from whichever
 * layout manager that choice created. page, refreshFromTop and rowsList are shared by the refresh
 * handler, the load callback and the activity results, so each response is applied using the
 * values set just before its request was sent.
 */
package com.norbenix.xiaofang.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylato.DeviceStore;
import cn.sylato.device.DeviceInfo2;
import cn.sylato.camera.CameraManager;

import com.norbenix.xiaofang.adapter.FireImageAdapter;
import com.norbenix.xiaofang.adapter.FireImageAdapter2;
import com.norbenix.xiaofang.adapter.PlaceholderAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseActivity;
import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.entities.FindCameraId;
import com.norbenix.xiaofang.entities.LoginEntity;
import com.norbenix.xiaofang.entities.MyInfoUpdateImgEntity;
import com.norbenix.xiaofang.entities.UnitInfoEntity;
import com.norbenix.xiaofang.stream.CmdListener;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import android.support.v7.widget.DividerItemDecoration;
import com.norbenix.xiaofang.utils.RequestParams;
import com.norbenix.xiaofang.utils.ToastUtils;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.smarthome.security.app.newdevice.NewCarmeraActivity;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class DetailFireContrlActivity extends BaseActivity implements PlaceholderAdapter.OnItemClickListener, CmdListener, SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.lv_img)
    RecyclerView lvImg;

    @BindView(R.id.swipe_img)
    SwipyRefreshLayout swipeImg;
    /**
     * Defaults to -1 when the intent lacks it, and is passed to both adapters, the image viewer
     * and the list request.
     */
    int company_id;
    public Object mLoginInfo[] = {
            "admin", "admin", "admin", "admin"
    };
    /**
     * Defaults to -1 when absent; it keys the camera lookup, the list request and the photo
     * upload, and -1 hides the video entry in the popup.
     */
    int td_id;
    int detail_id;
    /**
     * The one list that the adapter displays, so every change to it must be followed by an adapter
     * notify call.
     */
    List<UnitInfoEntity.RowsEntity> rowsList = new ArrayList<UnitInfoEntity.RowsEntity>();
    PlaceholderAdapter adapter;
    /**
     * Remembers which row was opened in the viewer so that a delete result (request 10, result 10)
     * can remove that same row.
     */
    int clickedPosition;
    /**
     * page is 1-based; rows is both the page size sent to the server and the minimum list size
     * needed before loading more is allowed.
     */
    int page = 1;
    int rows = 10;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager gridLayoutManager;
    private int lastVisiblePosition;
    /**
     * File paths returned by the picture picker; each result replaces the whole list rather than
     * adding to it.
     */
    private ArrayList<String> list = new ArrayList<>();
    private String sku;
    /**
     * -1 selects the static grid layout; a successful camera lookup overwrites the value from the
     * intent.
     */
    private int camera_id ;
    /**
     * True makes the next response replace rowsList; false makes it append to rowsList.
     */
    private boolean refreshFromTop = true;
    boolean loadingMore = false;
    /**
     * Stays null until the camera lookup succeeds; the video entry checks it before connecting.
     */
    private FindCameraId.Db cameraDb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_fire_contrl);
        ButterKnife.bind(this);
        // Each id defaults to -1, which later code treats as "not given".
        td_id = getIntent().getIntExtra("td_id",-1);
        detail_id = getIntent().getIntExtra("detail_id", -1);
        camera_id = getIntent().getIntExtra("camera_id", -1);
        company_id = getIntent().getIntExtra("company_id", -1);
        sku = getIntent().getStringExtra("sku");
        Log.i("sku","=====sku:"+sku);
        // The list is only set up inside the lookup callback, so lvImg has no adapter and no
        // refresh listener until a response arrives.
        loadCameraInfo();
        prepareData();
    }

    /**
     * 获取 摄像头信息
     */
    private void loadCameraInfo() {
        ApiManager.getDService(this)
                .getCameraIdInfo(td_id, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd())
                .enqueue(new BaseNetworkCallback<FindCameraId>() {
                    @Override
                    protected void onSuccess(FindCameraId arg) {
                        applyCameraInfo(arg);
                    }

                    // camera_id is replaced by the server value before setupRecyclerView runs, so
                    // the server response, not the intent, picks the layout.
                    protected void applyCameraInfo(final FindCameraId findCameraId) {
                        cameraDb = findCameraId.getDb();
                        camera_id = findCameraId.getDb().getCamera_id();
                        setupRecyclerView();
                        setupSwipeRefresh();
                        loadImageRows();
                    }
                    @Override
                    public void onFailure(Call<FindCameraId> call, Throwable t) {
                        super.onFailure(call, t);
                        // On failure the list is built only if the intent supplied a camera_id;
                        // with -1 the screen keeps no adapter and loads nothing.
                        if (camera_id!=-1) {
                            setupRecyclerView();
                            setupSwipeRefresh();
                            loadImageRows();
                        }
                    }
                });


    }

    private void prepareData() {

    }



    /**
     * Installs the layout manager and adapter; each call adds another item decoration to lvImg.
     */
    private void setupRecyclerView() {
        //动静态
        if (camera_id==-1){
            //静态
            gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            lvImg.setLayoutManager(gridLayoutManager);
            //条目间距
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(2);
            lvImg.addItemDecoration(itemDecoration);
            lvImg.setAdapter(adapter = new FireImageAdapter(rowsList, this, company_id, td_id));
            adapter.setItemClickListener(this);
        }else{
            //动态
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            lvImg.addItemDecoration(new DividerItemDecoration(this, 1));
            lvImg.setLayoutManager(linearLayoutManager);
            lvImg.setAdapter(adapter = new FireImageAdapter2(rowsList, this, company_id, td_id));
        }

    }
    /**
     * Gives every item left, right and bottom offsets of space, and gives a top offset only to
     * adapter position 0. In the two-column grid, position 1 therefore starts with no top gap
     * while position 0 has 2 pixels.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;
        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space;
            }
        }

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        //静态
        if (camera_id==-1){
            // The grid reports one last visible position per span, so the array is sized by the
            // span count (2) and the largest value is taken. For example, spans reporting [7, 8]
            // give 8.
            int lastPositions[] = new int[gridLayoutManager.getSpanCount()];
            lastPositions = gridLayoutManager.findLastVisibleItemPositions(lastPositions);
            lastVisiblePosition = findMaxValue(lastPositions);
        }
        //动态
        else{
            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        }

        // A pull from the top restarts at page 1 and flags the response to replace the list.
        if (direction == SwipyRefreshLayoutDirection.TOP ) {//刷新
            refreshFromTop = true;
            page = 1;
            loadImageRows();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {//加载更多
            refreshFromTop = false;
            // More is requested only when the last visible item is the adapter's final item and
            // the list holds at least one full page. With 9 rows nothing is requested; with 10
            // rows page goes from 1 to 2.
            if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                if (rowsList.size() >= rows) {
                    page++;
                    loadImageRows();
                    return;
                }
            }
            // No request was sent on this path, so the spinner is stopped here.
            swipeImg.setRefreshing(false);
        }
    }

    /**
     * Returns Integer.MIN_VALUE for an empty array.
     */
    private int findMaxValue(int[] lastPositions) {
        int maxValue = Integer.MIN_VALUE;
        for (int value : lastPositions) {
            if (value > maxValue) {
                maxValue = value;
            }
        }
        return maxValue;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(DetailFireContrlActivity.this, ViewImageActivity.class);
        // position indexes rowsList directly because the adapter displays that same list.
        intent.putExtra("rowsEntity", rowsList.get(position));
        intent.putExtra("company_id", company_id);
        intent.putExtra("tt_id", td_id);
        clickedPosition = position;
        // Request code 10; onActivityResult handles result 10 (row deleted) and result 11
        // (reload).
        startActivityForResult(intent, 10);
    }

    private void setupSwipeRefresh() {
        swipeImg.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeImg.setOnRefreshListener(this);

    }

    private void loadImageRows() {
        LoginEntity.UserinfoEntity u = UserSession.getInstance().getUserInfo();
        // Without stored user info no request is sent and only a message is shown.
        if (u != null) {
            long userId = u.getId();
            ApiManager.getFService(this)
                    .getEnterpriseComments(td_id, company_id, page, rows, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd(), userId)
                    .enqueue(new BaseNetworkCallback<UnitInfoEntity>() {

                        @Override
                        protected void onSuccess(UnitInfoEntity entity) {
                            applyRows(entity);
                        }

                        @Override
                        public void onFailure(Call<UnitInfoEntity> call, Throwable t) {
                            super.onFailure(call, t);
                        }

                        // A failed load-more undoes the page increment made in onRefresh, so the
                        // next pull asks for the same page again.
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            swipeImg.setRefreshing(false);
                            if (!refreshFromTop && page > 1) {
                                page--;
                            }
                        }

                        // A refresh replaces the whole list. A load-more appends only while the
                        // held count differs from the server total, and notifies just the new
                        // range. For example, with 10 rows held, a total of 25 and 10 rows
                        // returned, the notified range starts at 10 and spans 10 items. When
                        // isSuccess is false, a message says all data has been loaded.
                        protected void applyRows(UnitInfoEntity entity) {
                            swipeImg.setRefreshing(false);
                            if (entity.isSuccess()) {
                                if (refreshFromTop) {
                                    List<UnitInfoEntity.RowsEntity> rows = entity.getRows();
                                    rowsList.clear();
                                    rowsList.addAll(rows);
                                    adapter.notifyDataSetChanged();
                                } else if (rowsList.size() != entity.getTotal()) {
                                    int originalSize = rowsList.size();
                                    List<UnitInfoEntity.RowsEntity> rows = entity.getRows();
                                    rowsList.addAll(rows);
                                    adapter.notifyItemRangeInserted(originalSize, rows.size());
                                }
                            } else {
                                ToastUtils.showToast(DetailFireContrlActivity.this, "数据已全部加载完成");
                            }
                        }
                    });
        } else {
            ToastUtils.showToast(DetailFireContrlActivity.this, "获取用户信息出错");
        }

    }

    @Override
    protected void initView() {
    }


    /**
     * Handles both title buttons: the left one closes the screen and the right one opens the
     * action popup under it.
     */
    @OnClick({R.id.title_iv_left, R.id.title_iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.title_iv_right:
//选择视频监控或者，增加图片
                View customView = LayoutInflater.from(this).inflate(R.layout.pop_black, null);

                final PopupWindow popupWindow = new PopupWindow(customView,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        true);
                popupWindow.setTouchable(true);
                // The popup is given a background drawable so that, together with
                // outside-touchable, a tap outside dismisses it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // 设置好参数之后再show
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // Without a td_id or a sku the video entry is hidden, and the popup height is set
                // to a fixed 160 pixels for the single remaining entry.
                if (td_id==-1||TextUtils.isEmpty(sku)){
                    customView.findViewById(R.id.ll_look_video).setVisibility(View.GONE);
                    popupWindow.setHeight(160);
                }
                customView.findViewById(R.id.ll_add_pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //关闭pop
                        popupWindow.dismiss();
                        //跳转到选择图片
                        Intent intent = new Intent(DetailFireContrlActivity.this, GetPictureCustomActivity.class);
                        intent.putExtra("crop", false);
                        // Request code 11 starts the add-photo flow: picker, then description
                        // screen (12), then upload.
                        startActivityForResult(intent, 11);
                    }
                });
                customView.findViewById(R.id.ll_look_video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //关闭pop
                        popupWindow.dismiss();
                        if (sku!=null){
                            // A sku starting with "NAB-" opens PlayVideoActivity and skips the
                            // camera details entirely.
                            if(sku.startsWith("NAB-")){
                                Intent playVideoIntent = PlayVideoActivity.newIntent(DetailFireContrlActivity.this, sku);
                                startActivity(playVideoIntent);
                                return;
                            }
                            // Without camera details it shows a message, starts the lookup again
                            // and finishes this activity.
                            if(cameraDb==null){
                                ToastUtils.showToast(getApplicationContext(), "获取摄像头信息失败");
                                loadCameraInfo();
                                finish();
                                return;
                            }else{
                                ToastUtils.showToast(getApplicationContext(), "播放视频");
                            }

                            DeviceBean deviceBean = new DeviceBean();
                            deviceBean.setId(cameraDb.getSku());
                            deviceBean.setAddress(cameraDb.getLoc());
                            deviceBean.setId(cameraDb.getSku());
                            deviceBean.setLinkname(cameraDb.getLinkname());
                            deviceBean.setName(cameraDb.getName());
                            deviceBean.setPassword(cameraDb.getPassword());


                            // 连接ubia摄像头
                            CameraManager.getInstance().connectCamera(
                                    deviceBean.getId(), deviceBean.getLinkname(), deviceBean.getPassword());

                            // The device is added to the shared DeviceStore.deviceList only when
                            // its uid is not already there, so repeated taps do not add
                            // duplicates.
                            if (DeviceStore.findDeviceByUid(deviceBean.getId()) == null) {
                                DeviceInfo2 deviceInfo = new DeviceInfo2(
                                        deviceBean.getId(), deviceBean.getName(),
                                        deviceBean.getAddress(), deviceBean.getName(),
                                        deviceBean.getPassword(), false, true, false, true);
                                DeviceStore.deviceList.add(deviceInfo);
                            }
                            // The sku is sent as both uid and uuid, and linkname and password are
                            // sent as the viewing account; conn_status is a fixed text.
                            Bundle bundle = new Bundle();
                            bundle.putString("dev_uid", cameraDb.getSku());
                            bundle.putString("dev_uuid", cameraDb.getSku());
                            bundle.putString("dev_nickName",cameraDb.getName());
                            bundle.putString("conn_status", "已连接");
                            bundle.putString("view_acc", cameraDb.getLinkname() );
                            bundle.putString("view_pwd",cameraDb.getPassword());
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            intent.putExtra("td_id",td_id);//设备id
                            intent.putExtra("DEVICESINFO", deviceBean);
                            intent.setClass(DetailFireContrlActivity.this, NewCarmeraActivity.class);
                            startActivity(intent);

                        }

                    }
                });
                // 相对某个控件的位置（正左下方），无偏移
                popupWindow.showAsDropDown(findViewById(R.id.title_iv_right));
                break;
            default:
                break;
        }

    }

    @Override
    protected void initData2() {

    }

    /**
     * Dispatches three flows: the results from the image viewer (request 10), the picker (11) and
     * the description screen (12).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //查看图片时删除了图片，刷新列表
        if (requestCode == 10 && resultCode == 10) {
            rowsList.remove(clickedPosition);
            adapter.notifyDataSetChanged();
        }
        //从查看图片返回，重新加载列表
        if (requestCode == 10 && resultCode == 11) {
            refreshFromTop = true;
            page = 1;
            loadImageRows();
        }

        // Only the 11 and 12 branches read data, so only they need the null check.
        if (data != null) {

            //从照片描述返回的
            if (resultCode == RESULT_OK && requestCode == 12) {
                // clear() empties the old list object before the field is pointed at the list
                // returned by the description screen.
                list.clear();
                list = data.getStringArrayListExtra("list");
                String descriptionString = data.getStringExtra("description");
                boolean isUp = data.getBooleanExtra("image_update", false);
                // The upload runs only when the description screen sets image_update to true.
                if (isUp) {
                    //上传图片
                    netWork(descriptionString);
                }
            }
            //从选择图片返回来了图片列表，需要在这里进行处理
            else if (resultCode == RESULT_OK && requestCode == 11) {
                // The picker's paths are forwarded unchanged to the description screen, whose
                // result comes back as request 12.
                list.clear();
                list = data.getStringArrayListExtra("list");
                //跳转到图片描述界面
                Intent intent = new Intent(this, ImgDescriptionActivity.class);
                intent.putExtra("list", list);
                startActivityForResult(intent, 12);

            }
        }

    }

    //上传 填写的图片
    private void netWork(final String descriptionString) {
        // Only the first picked path is attached as "file"; with an empty list the request carries
        // no file.
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.add("sercetkey", "YOUR_SECRET_KEY");
        builder.add("sVersion", "3");
        builder.add("sAskDevice", 3);
        builder.add("sessionId", UserSession.getInstance().getSessionId());
        builder.add("sessionPwd", UserSession.getInstance().getSessionPwd());
        if (list.size() > 0) {
            builder.add("file", new File(list.get(0)));
        }
        Map<String, RequestBody> params = builder.getParams();

        ApiManager.getDService(this)
                .uploadImage(params)
                .enqueue(new BaseNetworkCallback<MyInfoUpdateImgEntity>() {
                    @Override
                    protected void onSuccess(MyInfoUpdateImgEntity myInfoUpdateImgEntity) {
                        String url = myInfoUpdateImgEntity.getUrl();
                        String url1;
                        String url2 = url;
                        Log.e("TAG", url.toString());
                        // The returned url may hold two urls split at the first ';'. For example,
                        // "a.jpg;b.jpg" gives url1 "a.jpg" and url2 "b.jpg"; with no ';' both
                        // equal the whole string.
                        if (url.contains(";")) {
                            Log.e("TAG", "safdadfad");
                            url1 = url.substring(0, url.indexOf(";"));
                            url2 = url.substring(url.indexOf(";") + 1, url.length());
                        } else {
                            url1 = url;
                        }

                        Log.i("aaaa", "图片url1：" + url1 + "图片url2:" + url2);
                        // The second request links the uploaded urls and the description to td_id.
                        ApiManager.getFService(getApplicationContext())
                                .addCompanyPhoto(url1, url2, td_id, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd(), descriptionString)
                                .enqueue(new BaseNetworkCallback<BaseEntity>() {
                                    @Override
                                    protected void onSuccess(BaseEntity arg) {
                                        Log.i("aaaa", "上传图片返回实例:" + arg);
                                        // Result code 7 goes back to the caller; the list is then
                                        // emptied and page 1 is reloaded.
                                        setResult(7);
                                        page = 1;
                                        // adapter is null when the list was never set up, and in
                                        // that case no reload is attempted.
                                        if (adapter != null) {
                                            adapter.removeAll();
                                            loadImageRows();
                                        }
                                    }
                                });
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A return to the screen resets paging to the first page only when no rows are held.
        if (rowsList.isEmpty()) {
            page=1;
        }
        com.l.a.b_2.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.l.a.b_2.onPause(this);
    }

    /**
     * Command results are only logged.
     */
    @Override
    public void onCmd(int command, String result) {
        Log.i("message","onCommandResult=====command:"+command+"====result:"+result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter from the view when the activity is destroyed.
        lvImg.setAdapter(null);
    }
}
