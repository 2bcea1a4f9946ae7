/*
 * Shows one file message in a chat list: the file name, its formatted size and a status text
 * chosen from the message status. When the status is 5, a tap downloads the file to the message's
 * data path and moves the status to 4, then to 6 on success or back to 5 on error. Rows are
 * reused, so the download callbacks always update the message but touch the views only while
 * mBoundMsg is still that message. bindContent needs the text views that onContentReady looks up.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.poly.live.R;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

public class FileMessageHolder extends MessageAvatarViewHolder {

  private TextView mFileNameText;
  private TextView mFileSizeText;
  TextView mStatusText;
  /**
   * The message this row was last bound to; a callback whose message differs leaves the views
   * alone, since they now show another message.
   */
  private MessageInfo mBoundMsg;

  public FileMessageHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void bindContent(final MessageInfo msg, int position) {
    mBoundMsg = msg;
    V2TIMMessage data = msg.getTimMessage();
    // Non-file messages return early, leaving the views as an earlier bind set them.
    if (data.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
      return;
    }
    final V2TIMFileElem fileElem = data.getFileElem();
    final String localPath = msg.getDataPath();
    mFileNameText.setText(fileElem.getFileName());

    String sizeStr = FileUtil.formatFileSize(fileElem.getFileSize());
    mFileSizeText.setText(sizeStr);
    // Resets the tap to a no-op on each bind, so a download listener left on this reused row by an
    // earlier message cannot fire.
    contentContainer.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {}
        });

    // Statuses 2 and 0 share one text; any status not listed here keeps whatever text the row
    // already had.
    if (msg.getStatus() == 2 || msg.getStatus() == 0) {
      mStatusText.setText(R.string.lz);
    } else if (msg.getStatus() == 4) {
      mStatusText.setText(R.string.e1);
    } else if (msg.getStatus() == 6) {
      mStatusText.setText(R.string.e0);
    } else if (msg.getStatus() == 5) {
      // Not downloaded yet: a tap starts the download.
      mStatusText.setText(R.string.n8);
      contentContainer.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Set before the download starts, so a rebind during the download takes the status-4
              // branch and shows the progress text instead of offering the tap again.
              msg.setStatus(4);
              progressBar.setVisibility(View.VISIBLE);
              mStatusText.setText(R.string.e1);
              fileElem.downloadFile(
                  localPath,
                  new V2TIMDownloadCallback() {
                    @Override
                    public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {}

                    @Override
                    public void onSuccess() {
                      // The message is updated first, so its next bind shows the downloaded state
                      // even if this row has moved on.
                      msg.setDataPath(localPath);
                      msg.setStatus(6);
                      if (mBoundMsg != msg) {
                        return;
                      }
                      mStatusText.setText(R.string.e0);
                      progressBar.setVisibility(View.GONE);
                      // Once the file is downloaded, further taps do nothing.
                      contentContainer.setOnClickListener(
                          new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {}
                          });
                    }

                    @Override
                    public void onError(int i, String s) {
                      ToastUtil.toastShortMessage("getToFile fail:" + i + "=" + s);
                      // Status 5 lets a rebind install the tap listener again; on this row the
                      // tap listener stays in place, so another tap retries the download.
                      msg.setStatus(5);
                      if (mBoundMsg != msg) {
                        return;
                      }
                      mStatusText.setText(R.string.n8);
                      progressBar.setVisibility(View.GONE);
                    }
                  });
            }
          });
    }
  }

  @Override
  public void onContentReady() {
    mFileNameText = (TextView) mItemView.findViewById(R.id.ki);
    mFileSizeText = (TextView) mItemView.findViewById(R.id.kj);
    mStatusText = (TextView) mItemView.findViewById(R.id.kk);
    ImageView fileIcon = (ImageView) mItemView.findViewById(R.id.kh);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fi;
  }
}
