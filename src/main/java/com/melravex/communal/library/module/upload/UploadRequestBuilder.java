/*
 * Turns an image file into a JPEG multipart upload and sends it through
 * NetRequestBuilder.withLogin, so an expired session leads to a login and one resend. The upload
 * reply is fed to the caller's uploadResult function, and the observable it returns is what the
 * observer receives, on the main thread.
 */
package com.melravex.communal.library.module.upload;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.communal.library.module.network.NetClient;
import com.melravex.communal.library.module.network.NetClientFactory;
import com.melravex.communal.library.module.network.NetRequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 图片上传：读取图片（需要时按 EXIF 方向转正），上传后把结果交给 uploadResult 继续请求。
 */
public class UploadRequestBuilder {
    private final Application application;
    private final NetClient client;

    private UploadRequestBuilder(Application application, String url) {
        this.application = application;
        // One client per builder, for the given base URL, over the shared OkHttpClient and its
        // session cookies.
        this.client = NetClientFactory.create(application, url);
    }

    public static UploadRequestBuilder create(Application application, String url) {
        return new UploadRequestBuilder(application, url);
    }

    public void uploadImage(String path, Object loginParams, Func1 uploadResult,
                            Observer<MelraVexNetInfo> observer, boolean rotate) {
        try {
            // Decoding runs on the calling thread; a file that can't be decoded gives null, and
            // the exception from its next use lands in the catch and reaches observer.onError
            // there, not through the stream.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (rotate) {
                Matrix matrix = new Matrix();
                matrix.postRotate(readDegree(path));
                // Rotating by the EXIF angle makes the pixels upright, since the re-encoded JPEG
                // carries no orientation tag; e.g. ORIENTATION_ROTATE_90 turns a 4000x3000 bitmap
                // into 3000x4000.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", "image.jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray()));
            NetRequestBuilder.getInstance(application)
                    .withLogin(client.uploadImage(part), client, loginParams)
                    .flatMap(uploadResult)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    private static int readDegree(String path) throws IOException {
        // A missing tag or any other orientation value, mirrored ones included, gives 0.
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
