/*
 * Shows an image chat message in a list row. The image loads with Fresco and is resized to fit a
 * 540-pixel box once its real size is known, and tapping the row opens a full-screen photo viewer.
 * onContentReady looks up the image view and the placeholder. bindContent then uses them to start
 * the load and attach the click handler. The resize and the hiding of the placeholder both happen
 * in the load listener, only after the final image arrives.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.poly.live.R;
import com.tencent.qcloud.tim.uikit.AppContextHolder;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.model.ImageMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ImageMessageViewHolder extends MessageAvatarViewHolder {

    private SimpleDraweeView displayImage;
    private ImageView placeholder;

    public ImageMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm;
    }

    // Fits the image into a 540px box while keeping its aspect ratio
    private ViewGroup.LayoutParams scaleLayoutParams(ViewGroup.LayoutParams layoutParams, ImageInfo info) {
        // A zero width or height leaves the params unchanged and also avoids dividing by zero. For
        // example, a 1080x720 image is wider than tall, so width becomes 540 and height
        // 540*720/1080 = 360.
        if (info.getWidth() != 0 && info.getHeight() != 0) {
            if (info.getWidth() > info.getHeight()) {
                layoutParams.width = 540;
                layoutParams.height = (540 * info.getHeight()) / info.getWidth();
            } else {
                // Tall and square images take this branch. A 600x1200 image gives width
                // 540*600/1200 = 270 and height 540, and a square gives 540x540. Integer division
                // rounds the short side down.
                layoutParams.width = (540 * info.getWidth()) / info.getHeight();
                layoutParams.height = 540;
            }
        }
        // The same object is returned, changed in place. The caller still passes it to
        // setLayoutParams so the view lays itself out again.
        return layoutParams;
    }

    private void loadImage(final String url, final MessageInfo info) {
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // The view's existing controller is handed to the builder so Fresco can reuse it when rows
        // are recycled. A null url sets a null Uri, so nothing loads and the placeholder stays
        // visible.
        AbstractDraweeController controller = builder.setOldController(displayImage.getController()).setControllerListener(new ControllerListener<ImageInfo>() {

            @Override
            public void onSubmit(String id, Object callerContext) {
            }

            @Override
            public void onFinalImageSet(String id, final ImageInfo imageInfo,
                                        Animatable anim) {
                // Runs once the final image is decoded; the image's real width and height drive
                // the resize.
                displayImage.setLayoutParams(scaleLayoutParams(displayImage.getLayoutParams(), imageInfo));
                placeholder.setVisibility(View.GONE);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
            }

            @Override
            public void onRelease(String id) {
            }
        }).setUri(url == null ? null : Uri.parse(url)).build();
        displayImage.setController(controller);
    }

    @Override
    public void bindContent(MessageInfo info, int position) {
        // getExtra must hold an ImageMessage here; any other type throws ClassCastException.
        final ImageMessage image = ((ImageMessage) info.getExtra());
        // Removes the container's background so the image is drawn without one.
        contentContainer.setBackground(null);
        loadImage(image.imageUrl, info);

        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null or empty URL makes the tap do nothing.
                if (TextUtils.isEmpty(image.imageUrl)) {
                    return;
                }

                Intent intent = new Intent(AppContextHolder.getAppContext(), PhotoViewActivity.class);
                // Required because the activity is started from the application context rather
                // than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("image_data", image.imageUrl);
                AppContextHolder.getAppContext().startActivity(intent);

            }
        });
    }

    @Override
    public void onContentReady() {
        // Must run before bindContent, because loadImage and its listener use both fields.
        displayImage = (SimpleDraweeView) mItemView.findViewById(R.id.h1);
        placeholder = (ImageView) mItemView.findViewById(R.id.w3);
    }
}
