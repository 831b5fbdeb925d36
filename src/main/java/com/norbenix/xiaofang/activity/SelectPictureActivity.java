/*
 * Lets the user pick images from the device's media store, up to a limit the caller sets, and
 * returns their file paths to the caller. onCreate reads the limit and any paths chosen earlier
 * from the intent. initView then builds the two adapters, and loadPictures scans the store once to
 * fill the folder list. Both adapters read the shared fields directories, currentDirectory and
 * selectedPaths: picking a folder in the sliding list swaps currentDirectory and redraws the grid,
 * and toggling a grid tile edits selectedPaths. ok() returns selectedPaths as the activity result.
 */
package com.norbenix.xiaofang.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.entities.ImgListEntity;
import com.squareup.picasso.Picasso;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectPictureActivity extends Activity {
    /**
     * File paths of the chosen images, seeded from the intent. Membership is by path string, so a
     * picture stays checked whichever folder it is viewed from.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    /**
     * Maps a folder's absolute path to its index in directories during the scan, so each folder
     * gets a single ImageDirectory.
     */
    private HashMap<String, Integer> dirIndexMap = new HashMap<String, Integer>();
    /**
     * Index 0 is always allDirectory. The rest follow in the order their first image appears in
     * the newest-first scan.
     */
    private ArrayList<ImageDirectory> directories = new ArrayList<>();
    private String tempPath = null;
    private ImageDirectory allDirectory;
    /**
     * The folder the grid shows, and the one DirAdapter marks with its check image by reference
     * comparison.
     */
    private ImageDirectory currentDirectory;
    private GridAdapter gridAdapter;//图片适配器
    private DirAdapter dirAdapter;
    private GridView gridView;//显示图片
    private ListView dirListView;
    private ContentResolver mContentResolver;
    private Button selectButton;
    /**
     * Static, so the value read in onCreate is shared by every instance of this activity. It is 9
     * when the intent carries no intent_max_num.
     */
    private static int maxNum = 9;//最大选中图片个数
    private Button okButton;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        maxNum = getIntent().getIntExtra("intent_max_num", 9);//获取最大选择数
        if (getIntent().getStringArrayListExtra("selectedPaths")!=null&&
                getIntent().getStringArrayListExtra("selectedPaths").size()>=0){
            // Copies the paths chosen earlier so their tiles show as checked and count toward the
            // limit.
            selectedPaths.addAll(getIntent().getStringArrayListExtra("selectedPaths"));
        }

        context=this;
        mContentResolver = getContentResolver();
        mContentResolver = getContentResolver();
        // initView must run after mContentResolver is set, because it ends by calling
        // loadPictures, which queries through it.
        initView();
    }

    private void initView() {
        allDirectory = new ImageDirectory();//初始化所有文件夹，为了管理所有
        // lastIndexOf("/") is 0 here, so the name becomes the whole string "/所有图片".
        allDirectory.setDirPath("/所有图片");
        currentDirectory = allDirectory;
        directories.add(allDirectory);
        okButton = (Button) findViewById(R.id.btn_ok);
        selectButton = (Button) findViewById(R.id.btn_select);
        okButton.setText("完成" + "0/" + maxNum);
        gridView = (GridView) findViewById(R.id.gridview);
        gridAdapter = new GridAdapter();
        gridView.setAdapter(gridAdapter);
        dirListView = (ListView) findViewById(R.id.listview);
        dirAdapter = new DirAdapter();
        dirListView.setAdapter(dirAdapter);
        dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A list position maps straight to directories because DirAdapter draws
                // directories in the same order.
                currentDirectory = directories.get(position);
                Log.d("zyh", position + "-------" + currentDirectory.getName() + "----" + currentDirectory.pictures.size());
                hideDirList();
                // Only the grid is refreshed here. The list's check mark updates the next time
                // select() shows the list and notifies dirAdapter.
                gridAdapter.notifyDataSetChanged();
                selectButton.setText(currentDirectory.getName());
            }
        });
        loadPictures();
    }

    private void loadPictures() {//获取设别中所有的照片

        // Asks only for the file path column, newest images first, so the first image met in each
        // folder becomes its cover.
        Cursor mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, "",
                null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (mCursor.moveToFirst()) {
            int index = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            do {
                String temp = mCursor.getString(index);
                // Paths containing imageCache are skipped entirely, both from the all-images set
                // and from their folder.
                if (temp.contains("imageCache")) {
                    continue;
                }
                // Added before the parent check, so an image whose path has no parent is counted
                // in allDirectory but in no folder.
                allDirectory.pictures.add(new ImageItem(temp));//不做去重处理的所有的图片文件夹
                File file = new File(temp);
                File parentFile = file.getParentFile();//获取原文件夹的上级目录（也就是文件夹）
                if (parentFile == null) {
                    continue;
                }
                String dirName = parentFile.getAbsolutePath();
                ImageDirectory directory = null;
                // On the first image of a new folder, create its ImageDirectory with this image as
                // cover and record its index, which is the last position since it was just
                // appended.
                if (!dirIndexMap.containsKey(dirName)) {//判断是否是已经有过这个图片目录
                    directory = new ImageDirectory();
                    directory.setDirPath(dirName);
                    directory.setCoverPath(temp);
                    directories.add(directory);
                    dirIndexMap.put(dirName, directories.indexOf(directory));
                } else {
                    directory = directories.get(dirIndexMap.get(dirName));
                }
                directory.pictures.add(new ImageItem(temp));
            } while (mCursor.moveToNext());
            // dirAdapter is already attached by initView, so this redraws the list with the
            // folders found.
            if (dirAdapter != null) {
                dirAdapter.notifyDataSetChanged();
            }

        }
        mCursor.close();
        // The map is only used during the scan; later code reaches folders by position in
        // directories.
        dirIndexMap = null;
    }

    /**
     * 隐藏文件夹列表
     */
    public void hideDirList() {
        // Slides the list down by its own full height over 200 ms. GONE is set only when the
        // animation ends, so the list stays visible while it slides.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(200);
        dirListView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dirListView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Click handler for the folder button. It toggles the list, showing it with the slide-up
     * animation and refreshing it so the check mark follows currentDirectory.
     */
    public void select(View view) {
        if (dirListView.getVisibility() == View.VISIBLE) {
            hideDirList();
        } else {
            dirListView.setVisibility(View.VISIBLE);
            showDirList();
            dirAdapter.notifyDataSetChanged();
        }
    }

    public void showDirList() {

        // Mirror of hideDirList: the list starts one list-height below its place and slides up
        // into it.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        dirListView.startAnimation(animation);
    }

    public void ok(View view) {
        // Returns a result only when between 1 and maxNum images are chosen. The extra
        // intent_selected_picture carries selectedPaths as an ArrayList of file paths.
        if (selectedPaths.size() >= 1 && selectedPaths.size() <= maxNum) {
            Intent intent = new Intent();
            intent.putExtra("intent_selected_picture", selectedPaths);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Log.i("aaaa","图");
            Toast.makeText(this, "请选择一张图片!", Toast.LENGTH_SHORT).show();
        }
    }

    public void toBorwse(View view) {
        List<ImgListEntity> imgListEntities = new ArrayList<>();
        int size = selectedPaths.size();
        for (int i = 0; i < size; i++) {
            ImgListEntity entity=new ImgListEntity();
            entity.setId(i);
            entity.setImga("file://"+selectedPaths.get(i));
            imgListEntities.add(entity);
        }
    }

    public void back(View view) {
        finish();
    }

    /**
     * 选中图片文件夹
     */
    class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The grid size follows whichever folder currentDirectory points at, so swapping it
            // and notifying is enough to switch folders.
            return currentDirectory.pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder viewHolder = null;
            // Recycled tiles keep their holder in the view tag, so views are looked up only when a
            // tile is first inflated.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.grid_item_picture, null);
                viewHolder = new GridViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv);
                viewHolder.checkButton = (Button) convertView.findViewById(R.id.check);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GridViewHolder) convertView.getTag();
            }
            viewHolder.checkButton.setVisibility(View.VISIBLE);
            final ImageItem item = currentDirectory.pictures.get(position);
            String uri = "file://" + item.path;

            // Picasso decodes the local file at 120x120 pixels and centre-crops it into the tile.
            Picasso
                    .with(context)
                    .load(uri)
                    .resize(120, 120)
                    .centerCrop()
                    .into(viewHolder.imageView);

            final boolean selected = selectedPaths.contains(item.path);
            // A new listener is set on every bind because recycled tiles change item. Each
            // listener captures this item's path.
            viewHolder.checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only additions are refused. With maxNum 9 and 9 paths chosen, clicking an
                    // unchecked tile gives 9+1 > 9 and shows the limit toast, while unchecking
                    // still passes.
                    if (!v.isSelected() && selectedPaths.size() + 1 > maxNum) {
                        Toast.makeText(context, "最多选择" + maxNum + "张", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Toggles by path membership, not by the button's state.
                        if (selectedPaths.contains(item.path)) {
                            selectedPaths.remove(item.path);

                        } else {
                            selectedPaths.add(item.path);
                        }
                    }
                    // The label shows the count against the limit, for example 完成3/9.
                    okButton.setText("完成" + selectedPaths.size() + "/" + maxNum);

                    // The button state is re-read from selectedPaths so it matches the list after
                    // the toggle.
                    v.setSelected(selectedPaths.contains(item.path));
                }
            });

            // Sets the checked look for this item, overwriting whatever the recycled view showed.
            viewHolder.checkButton.setSelected(selected);
            return convertView;
        }
    }

    class GridViewHolder {
        ImageView imageView;
        Button checkButton;
    }

    class DirViewHolder {
        ImageView dirImage;
        TextView dirName;
        TextView dirCount;
        ImageView chooseImage;
    }

    /**
     * 选中文件夹
     */
    class DirAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return directories.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DirViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_dir_item, null);
                viewHolder = new DirViewHolder();
                viewHolder.dirImage = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
                viewHolder.dirName = (TextView) convertView.findViewById(R.id.id_dir_item_name);
                viewHolder.dirCount = (TextView) convertView.findViewById(R.id.id_dir_item_count);
                viewHolder.chooseImage = (ImageView) convertView.findViewById(R.id.choose);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DirViewHolder) convertView.getTag();
            }
            ImageDirectory directory = directories.get(position);
            ImageLoader.loadImage(context, "file://" + directory.getCoverPath(), viewHolder.dirImage);
            // The count label is the image count followed by 张, for example 12张.
            viewHolder.dirCount.setText(directory.pictures.size() + "张");
            viewHolder.dirName.setText(directory.getName());
            // Only the row whose ImageDirectory is the same object as currentDirectory shows the
            // check image.
            viewHolder.chooseImage.setVisibility(currentDirectory == directory ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }


    class ImageDirectory {
        private String dirPath;
        private String coverPath;
        private String name;
        public List<ImageItem> pictures = new ArrayList<>();

        public void setDirPath(String dirPath) {
            this.dirPath = dirPath;
            // The name is the text from the last slash onward, slash included:
            // "/storage/emulated/0/DCIM/Camera" gives "/Camera".
            int lastSeparator = this.dirPath.lastIndexOf("/");
            this.name = this.dirPath.substring(lastSeparator);
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A grid entry. Its absolute file path is used both to load the image and as the selection
     * key.
     */
    class ImageItem {

        String path;

        public ImageItem(String path) {
            this.path = path;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports resume to the analytics agent, paired with the pause report in onPause.
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

}
