/*
 * Chat row holder for video messages. It shows a thumbnail and opens a full-screen player when the
 * row is tapped. onContentReady must run before bindContent, because it finds the thumbnail and
 * play-icon views that later steps use. bindContent reads the video data from the message extra
 * and starts a Fresco load of the thumbnail URL. When the image arrives, the listener resizes the
 * thumbnail to the image's aspect ratio and hides the play icon.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.poly.live.R;
import com.tencent.qcloud.tim.uikit.component.video.VideoViewActivity;

public class VideoMessageHolder extends MessageAvatarViewHolder {

    private SimpleDraweeView thumbView;
    private ImageView playIcon;

    public VideoMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fn;
    }

    @Override
    public void onContentReady() {
        // Views are looked up under mItemView, the content inflated from getLayoutId().
        thumbView = (SimpleDraweeView) mItemView.findViewById(R.id.h1);
        playIcon = (ImageView) mItemView.findViewById(R.id.w3);
    }

    /**
     * The width is always 540 px and the height follows the image's aspect ratio. For example, a
     * 1080x1920 image gives 1920/1080*540 = 960 px high.
     */
    private void resizeThumb(SimpleDraweeView thumbView, int width, int height) {
        ViewGroup.LayoutParams params = thumbView.getLayoutParams();
        params.width = 540;
        params.height = (int) (((float) height / width) * 540.0F);
        thumbView.setLayoutParams(params);
    }

    private void loadThumbnail(String url) {
        // Passing the old controller lets Fresco reuse it when the holder is rebound with a new
        // URL.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(thumbView.getController())
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {

                    }

                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        // Runs once the final image is decoded, so the view size follows the real
                        // image dimensions rather than the layout's default.
                        resizeThumb(thumbView, imageInfo.getWidth(), imageInfo.getHeight());
                        // Hides the play icon only after a successful load; on failure the
                        // listener does nothing and the icon stays as it was.
                        playIcon.setVisibility(View.GONE);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {

                    }

                    @Override
                    public void onRelease(String id) {

                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {

                    }
                })
                .setUri(url == null ? null : Uri.parse(url))
                .build();

        thumbView.setController(controller);
    }

    @Override
    public void bindContent(final com.tencent.qcloud.tim.uikit.modules.message.MessageInfo message, int position) {
        final com.tencent.qcloud.tim.uikit.modules.chat.model.VideoMessage videoBean =
                ((com.tencent.qcloud.tim.uikit.modules.chat.model.VideoMessage) message.getExtra());

        // Clears the bubble background so only the thumbnail shows.
        contentContainer.setBackground(null);

        // Starts the thumbnail load on every bind; the click handler below captures videoBean for
        // this message.
        loadThumbnail(videoBean.thumbnailUrl);

        contentContainer.setOnClickListener(view -> {
            // A tap does nothing while videoBean.videoUrl is empty; otherwise it is passed as a Uri under
            // "camera_video_path".
            if (TextUtils.isEmpty(videoBean.videoUrl)) return;

            Intent intent = new Intent(com.tencent.qcloud.tim.uikit.AppContextHolder.getAppContext(), VideoViewActivity.class);
            intent.putExtra("camera_video_path", Uri.parse(videoBean.videoUrl));
            // NEW_TASK lets startActivity work even when the context from
            // AppContextHolder.getAppContext() is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            com.tencent.qcloud.tim.uikit.AppContextHolder.getAppContext().startActivity(intent);
        });
    }
}
