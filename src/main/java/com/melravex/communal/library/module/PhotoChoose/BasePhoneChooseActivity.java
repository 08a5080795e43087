/*
 * Runs a photo picker screen that scans the device's JPEG and PNG images on a background thread,
 * groups them by folder, shows folders in one grid and images in another, and hands the chosen
 * paths to a subclass. onCreate sets up the views, broadcasts a media scan, reads the selection
 * limit, starts the image scan and then attaches the listeners, in that order. Worker threads and
 * listeners write the shared lists held here and then post message codes to uiHandler, which
 * updates the adapters on the main thread. Confirmed selections go through compressImages before
 * onImagesChosen receives them.
 */
package com.melravex.communal.library.module.PhotoChoose;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melravex.communal.library.R;
import com.melravex.communal.library.date.DateUtils;
import com.melravex.communal.library.date.ImageLoader;
import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.base.BaseActivity;
import com.melravex.communal.library.widget.CustomMaskLayerView.CustomMaskLayerView;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePhoneChooseActivity extends BaseActivity {
    /**
     * Maps each folder's absolute path to its image paths in scan order, newest first.
     * ImageScanThread fills it, and GroupItemClickListener reads it when a folder is picked.
     */
    HashMap<String, ArrayList<String>> imagesByDir = new HashMap<>();
    /**
     * Entries for the folder list. After a successful scan, index 0 is the camera entry and index
     * 1 is the all-photos entry, so real folders start at index 2.
     */
    ArrayList<PhotoGroup> groups = new ArrayList<>();
    ArrayList<String> allImages = new ArrayList<>();
    /**
     * Upper bound on selected images. initData overwrites it from the intent, where a missing
     * extra gives 1.
     */
    int maxSelectCount = 5;

    /**
     * Message codes handled by PhotoHandler. There, MSG_NO_PHOTOS falls through into opening the
     * camera.
     */
    static final int MSG_NO_PHOTOS = 0;
    static final int MSG_GROUPS_READY = 1;
    static final int MSG_GROUP_IMAGES = 2;
    static final int MSG_CAMERA_CAPTURE = 3;
    static final int MSG_ALL_IMAGES = 4;

    /**
     * Index into groups of the folder whose images the grid shows.
     */
    int currentGroupIndex = 0;
    GroupAdapter groupAdapter;
    PhotoGridAdapter gridAdapter;
    /**
     * Paths the user has ticked. PhotoGridAdapter holds this same list, so its check marks follow
     * changes made here on the next redraw.
     */
    ArrayList<String> selectedImages = new ArrayList<String>();
    /**
     * Images of the folder picked last. The grid starts on this list and switches back to it on
     * MSG_GROUP_IMAGES.
     */
    ArrayList<String> currentImages = new ArrayList<String>();
    private GridView imageGrid;
    private TextView groupTitleView;
    private TextView commitButton;
    private GridView groupList;
    private RelativeLayout listLayout;
    CustomMaskLayerView loadingView;
    /**
     * True while the group list is meant to be shown. toggleGroupList flips it, and the commit and
     * title buttons do nothing while it is true.
     */
    boolean listVisible = true;
    public static final String EXTRA_SURPLUS_COUNT = "SURPLUS_COUNT";
    private Animation showAnimation;
    private Animation hideAnimation;
    private LinearLayout topBar;
    /**
     * Named from the time the activity is created, to the second. The camera writes to
     * photoFilePath, and onActivityResult adds that same path to the selection.
     */
    private final String photoFileName = DateUtils.formatNow("yyyyMMddHHmmss") + ".jpg";
    final String photoFilePath = ImageLoader.getCacheDir() + "/" + photoFileName;
    /**
     * Created with the activity on the main thread, so messages that worker threads send here are
     * handled on that thread.
     */
    Handler uiHandler = new PhotoHandler(this);

    /**
     * Receives the final paths after compression, called on the main thread.
     */
    public abstract void onImagesChosen(ArrayList<String> files);

    /**
     * May return null, in which case nothing is added. initViews calls it twice, and the view from
     * the second call is the one added to the top bar.
     */
    public abstract View getTopBarView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // The views must exist before initData sets the adapters and bindListeners attaches the
        // listeners.
        this.initViews();
        this.scanMedia();
        this.initData();
        this.bindListeners();
    }

    private void initViews() {
        this.imageGrid = (GridView) findViewById(R.id.gv_photo_imgs);
        this.imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.groupTitleView = (TextView) findViewById(R.id.tv_photo_total_group);
        this.commitButton = (TextView) findViewById(R.id.tv_photo_total_number);
        this.groupList = (GridView) findViewById(R.id.lv_photo_groups);
        this.groupList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.listLayout = (RelativeLayout) findViewById(R.id.rl_photo_list_layout);
        this.loadingView = (CustomMaskLayerView) findViewById(R.id.loading_view);
        this.loadingView.setStyle(CustomMaskLayerView.STYLE_DEFAULT);
        this.topBar = (LinearLayout) findViewById(R.id.rl_photo_top);
        if (getTopBarView() != null) {
            this.topBar.addView(getTopBarView());
        }
    }

    /**
     * Asks the system media scanner to rescan external storage so recently written images can show
     * up in the MediaStore query. API 19 and later broadcast ACTION_MEDIA_SCANNER_SCAN_FILE on the
     * storage root, and older versions broadcast ACTION_MEDIA_MOUNTED. Any exception is dropped,
     * so a failed broadcast does not stop the screen from opening.
     */
    private void scanMedia() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (Build.VERSION.SDK_INT >= 19) {
                    Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri rootUri = Uri.fromFile(Environment.getExternalStorageDirectory());
                    mediaIntent.setData(rootUri);
                    sendBroadcast(mediaIntent);
                } else {
                    sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
            } else {
                ToastUtil.showToast(this, getString(R.string.no_sd_card));
            }
        } catch (Exception ignored) {
        }
    }

    private void initData() {
        // With the default of 1, a single tap on an image both selects and commits it (see
        // ImageItemClickListener).
        this.maxSelectCount = getIntent().getIntExtra(EXTRA_SURPLUS_COUNT, 1);
        this.groupAdapter = new GroupAdapter(this, this.groups);
        this.groupList.setAdapter(this.groupAdapter);
        this.gridAdapter = new PhotoGridAdapter(this, this.currentImages, this.selectedImages);
        this.imageGrid.setAdapter(this.gridAdapter);
        // Both adapters must be set first, because the scan thread's message updates them.
        this.loadImages();
    }

    private void bindListeners() {
        this.commitButton.setOnClickListener(new CommitClickListener(this));
        this.groupTitleView.setOnClickListener(new GroupToggleClickListener(this));
        this.groupList.setOnItemClickListener(new GroupItemClickListener(this));
        this.imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
    }

    /**
     * Example: two selected paths give the commit label followed by "(2)" and the active
     * background. Zero gives the bare label and the inactive background.
     */
    final void updateCommitButton() {
        int selectedCount = this.selectedImages.size();
        if (selectedCount > 0) {
            this.commitButton.setText(getString(R.string.commit) + "(" + selectedCount + ")");
            this.commitButton.setBackgroundResource(getCommitActiveBackground());
        } else {
            this.commitButton.setText(getString(R.string.commit));
            this.commitButton.setBackgroundResource(getCommitInactiveBackground());
        }
    }

    /**
     * Subclasses may override this method and the next one to restyle the commit button.
     */
    protected int getCommitActiveBackground() {
        return R.color.blue;
    }

    protected int getCommitInactiveBackground() {
        return R.color.bottom_bar;
    }

    /**
     * Each animation is loaded once and then reused. The flag flips before the animation starts,
     * and the views are hidden or shown right after the animation is started.
     */
    final void toggleGroupList() {
        if (this.showAnimation == null) {
            this.showAnimation = AnimationUtils.loadAnimation(this, R.anim.act_bottom_to_top);
        }
        if (this.hideAnimation == null) {
            this.hideAnimation = AnimationUtils.loadAnimation(this, R.anim.act_top_to_bottom);
        }
        if (this.listVisible) {
            this.listVisible = false;
            this.listLayout.startAnimation(this.hideAnimation);
            this.listLayout.setVisibility(View.GONE);
            this.groupList.setVisibility(View.GONE);
        } else {
            this.listVisible = true;
            this.listLayout.startAnimation(this.showAnimation);
            this.listLayout.setVisibility(View.VISIBLE);
            this.groupList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 200 is the camera request code used by PhotoHandler.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            this.selectedImages.add(this.photoFilePath);
            this.compressImages(this.selectedImages);
        }
    }

    /**
     * A null or empty list finishes the activity without calling onImagesChosen. Otherwise the
     * loading mask stays up until CompressDoneRunnable hides it.
     */
    void compressImages(ArrayList<String> images) {
        if (images != null && images.size() > 0) {
            this.loadingView.showLoading();
            new ImageCompressThread(this, images).start();
        } else {
            this.finish();
        }
    }

    /**
     * Without mounted storage no scan runs, so no message reaches uiHandler and both grids stay
     * empty.
     */
    private void loadImages() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            this.loadingView.showLoading(getString(R.string.loading));
            new ImageScanThread(this).start();
        } else {
            ToastUtil.showToast(this, getString(R.string.no_sd_card));
        }
    }

    /**
     * Returns null when there are no folders. Each group takes the folder path's last segment as
     * its name and the folder's first path, which is the newest in scan order, as its cover.
     * Groups come out in HashMap iteration order. Example: a folder /sdcard/DCIM/Camera holding
     * three images becomes a group named Camera with count 3.
     */
    ArrayList<PhotoGroup> buildGroups(HashMap<String, ArrayList<String>> folders) {
        if (folders.size() == 0) {
            return null;
        }
        ArrayList<PhotoGroup> groupList = new ArrayList<>();
        for (Map.Entry<String, ArrayList<String>> entry : folders.entrySet()) {
            PhotoGroup group = new PhotoGroup();
            String dirPath = entry.getKey();
            List<String> entryList = entry.getValue();
            group.setName(new File(dirPath).getName());
            group.setImageCount(entryList.size());
            group.setCoverPath(entryList.get(0));
            group.setDirPath(dirPath);
            groupList.add(group);
        }
        return groupList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this.loadingView != null && this.loadingView.isShowing()) {
            this.loadingView.hide();
        }
    }

    final void hideLoading() {
        if (this.loadingView != null && this.loadingView.isShowing()) {
            this.loadingView.hide();
        }
    }

    @Override
    public void onStop() {
        System.gc();
        super.onStop();
    }

    /**
     * Shows a title-less dialog stating the limit, stretched to the full screen width. show is
     * called once before the views are looked up and again after the width is changed.
     */
    void showLimitDialog(Integer limit) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.ft_photo_dialog);
        dialog.show();
        TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
        // MessageFormat fills the string's first argument placeholder with the limit converted to
        // text.
        content.setText(MessageFormat.format(getString(R.string.limit_quantitiy), limit + ""));
        TextView checkButton = (TextView) dialog.findViewById(R.id.dialog_check);
        checkButton.setOnClickListener(new DialogDismissListener(this, dialog));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
    }
}
