/*
 * Static helpers that load images with Glide using the application context from AppContextHolder.
 * loadRoundedImage center-crops, rounds the corners and shows a placeholder, and it reports to a
 * listener. loadImage shows the error drawable on failure. loadBitmap blocks until it has a square
 * Bitmap. All three use drawable i8, as the placeholder or as the error image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.poly.live.R;
import com.tencent.qcloud.tim.uikit.AppContextHolder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 图片加载工具类
 * 
 * <p>提供统一的图片加载功能，支持普通加载、圆角加载和Bitmap转换等功能</p>
 */
public class ImageLoader2 {

    /**
     * 加载圆角图片并监听加载事件
     * 
     * @param imageView 目标ImageView
     * @param imagePath 图片路径或URL
     * @param listener 图片加载监听器
     * @param radius 圆角半径
     */
    public static void loadRoundedImage(ImageView imageView, String imagePath, RequestListener<Drawable> listener, float radius) {
        // 创建圆角变换选项,带有指定的上下文和圆角半径
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(AppContextHolder.getAppContext(), radius);
        // 配置加载选项
        RequestOptions transform = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.i8)
                .transform(roundedCornersTransform);
        // 创建一个请求构建器
        RequestBuilder<Drawable> load = Glide.with(AppContextHolder.getAppContext())
                .load(imagePath)
                .apply(transform);
        // listener is set before into(imageView), which starts the request.
        load.listener(listener);
        // The listener is attached to the same builder, so it sees the outcome of this request.
        load.into(imageView);// 开始加载图片并显示到ImageView
    }

    /**
     * 加载普通图片
     * 
     * @param imageView 目标ImageView
     * @param imagePath 图片路径或URL
     */
    public static void loadImage(ImageView imageView, Object imagePath) {
        // A null path returns at once and leaves the view as it is; no error drawable is shown in
        // that case.
        if (imagePath == null) {
            return;
        }
        // With the application context, the request follows the application's lifecycle rather
        // than an activity's, and i8 is shown if the load fails.
        Glide.with(AppContextHolder.getAppContext())
                .load(imagePath)
                .apply(new RequestOptions().error(R.drawable.i8))
                .into(imageView);
    }

    /**
     * 把你的imagePath放到第一个参数 它会返回指定大小的bitmap
     * 
     * @param imagePath 图片路径或URL
     * @param size 目标大小（宽高相同）
     * @return 加载后的Bitmap对象
     */
    public static Bitmap loadBitmap(Object imagePath, int size)
            throws InterruptedException, ExecutionException {
        // Returns null for a null path rather than throwing.
        if (imagePath == null) {
            return null;
        }
        RequestBuilder<Bitmap> requestBuilder = Glide.with(AppContextHolder.getAppContext())
                .asBitmap();
        requestBuilder.load(imagePath);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.i8);
        // submit(size, size) asks for a square target: a size of 200 gives a 200 by 200 request.
        Future<Bitmap> takeBitmap = requestBuilder.apply(options)
                .submit(size, size);
        // get() blocks the calling thread until the load ends. A failure comes out as
        // ExecutionException, and an interrupt as InterruptedException.
        return takeBitmap.get();
    }
}
