/*
 * Camera scanning screen built around a capture helper. initViews sets the layout, binds the
 * views, creates the helper with this activity as its host, and attaches the back listener; each
 * lifecycle callback then calls one helper method. The one-letter interface methods hand the
 * helper the preview surface holder, the viewfinder, a beep sound descriptor and the activity
 * itself. A Result passed to a(Result, Bitmap) returns its text under scanStr with RESULT_OK and
 * closes the screen, while a(String) opens the address elsewhere and leaves the scanner open.
 */
package com.melravex.onemile_international.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.zxing.Result;
import com.google.zxing.adapter.view.FinderView;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.view.custom.ViewfinderView;

import java.util.Vector;

public class ScanActivity extends Activity implements com.google.zxing.adapter.view.a {
    @Bind(R.id.scan_capture_back)
    TextView tvBack;
    @Bind(R.id.viewfinder_view)
    ViewfinderView viewfinderView;
    @Bind(R.id.preview_view)
    SurfaceView surfaceView;

    /**
     * Created in initViews during onCreate, so every lifecycle call below relies on onCreate
     * having run first.
     */
    private com.google.zxing.adapter.view.b captureHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initExtras();
    }

    public void initViews() {
        setContentView(R.layout.act_scan);
        //使用ButterKnife框架替代传统findViewById
        ButterKnife.bind(this);
        //扫二维码工具类的初始化
        captureHelper = new com.google.zxing.adapter.view.b(this);
        captureHelper.a((Vector) null, (String) null);
        com.google.zxing.adapter.a.c.a(a());
        //返回按钮
        tvBack.setOnClickListener(new ScanBackClickListener(this));

    }

    public void initExtras() {

    }

    @Override
    public void onResume() {
        super.onResume();
        captureHelper.b();
    }

    @Override
    public void onPause() {
        super.onPause();
        captureHelper.c();
    }

    @Override
    protected void onStop() {
        super.onStop();
        captureHelper.d();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureHelper.e();
    }

    @Override
    public void a(Result result, Bitmap bitmap) {
        captureHelper.f();
        Intent intent = new Intent();
        // A caller that started this screen for a result reads the scanned text from the scanStr
        // extra.
        intent.putExtra("scanStr", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void f() {
        captureHelper.f();
    }

    @Override
    public void a(String url) {
        captureHelper.f();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // With this flag, the opened activity is cleared from this task when the task is reset;
        // the scanner stays underneath.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivity(intent);
    }

    @Override
    public void e() {
        viewfinderView.a();
    }

    @Override
    public SurfaceHolder b() {
        return surfaceView.getHolder();
    }

    @Override
    public FinderView c() {
        return viewfinderView;
    }

    @Override
    public AssetFileDescriptor d() {
        // openRawResourceFd works only for raw resources stored uncompressed, and each call opens
        // a new descriptor.
        return getResources().openRawResourceFd(R.raw.beep);//播放的声音资源文件
    }

    @Override
    public Activity a() {
        return this;
    }
}
