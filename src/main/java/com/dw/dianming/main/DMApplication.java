/*
 * Application subclass that acts as a process-wide holder. onCreate publishes the instance through
 * a static field and computes a device identifier. Other code then reads and writes shared values
 * through plain getters and setters: a Handler, version, code, server settings and a captured
 * image Uri. decodeImage is a separate static helper that loads an image file and turns it upright
 * from its EXIF orientation.
 */
package com.dw.dianming.main;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.dw.dianming.model.ServerConfig;
import com.dw.dianming.utils.MobileInfoUtil;

public class DMApplication extends Application {

    public static final boolean isDevelop = true;// 调试开关

	private Handler mHandlerA;
	private Long ScanningTime = 1000L;
    private volatile long sleepTime = 1L;
    private boolean Ready = true;
    /**
     * Set only in onCreate, so getInstance returns null until the Application has been created.
     */
    private static DMApplication appContext;
    Uri mImage ;
    private String version;
    private String code;
    public String MobileMac;// 该手机的UUID
    private ServerConfig serverConfig;

    public String getMobileMac() {
        return MobileMac;
    }


    public static DMApplication getInstance() {
        return appContext;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    public void setServerConfig(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        //取得唯一的UUID号
        MobileMac = MobileInfoUtil.getUUID(this);
        mImage = null;
    }


	public Handler getmHandlerA() {
		return mHandlerA;
	}

	public void setmHandlerA(Handler mHandlerA) {
		this.mHandlerA = mHandlerA;
	}

    public boolean isReady(){
        return Ready;
    }

    public long getSleepTime(){
        return sleepTime;
    }

	public String getCode() {
		return code;
	}

	public void setCode(String sCode) {
		code = sCode;
	}

    /**
     * 解码图片并按EXIF方向信息旋转
     *
     * @param path 图片路径
     * @return 旋转后的图片，失败时为null
     */
    public static Bitmap decodeImage(String path) {
        Bitmap res;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 1);

            BitmapFactory.Options op = new BitmapFactory.Options();
            // Decodes at full resolution, so a large photo needs memory for every pixel.
            op.inSampleSize = 1;
            op.inJustDecodeBounds = false;
            res = BitmapFactory.decodeFile(path, op);
            // rotate and scale.
            Matrix matrix = new Matrix();

            // Other orientation values, mirrored ones included, leave the matrix as identity, so
            // the image is not rotated; with ROTATE_90 a 4000x3000 image comes out 3000x4000.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }

            Bitmap temp = Bitmap
                    .createBitmap(res, 0, 0, res.getWidth(),
                            res.getHeight(), matrix, true);
            Log.d("com.arcsoft", "check target Image:" + temp.getWidth()
                    + "X" + temp.getHeight());

            // createBitmap can hand back the source itself when nothing changes, so the source is
            // recycled only when a new bitmap was made.
            if (!temp.equals(res)) {
                res.recycle();
            }
            return temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public void setCaptureImage(Uri uri) {
        mImage = uri;
    }

    public Uri getCaptureImage() {
        return mImage;
    }

}
