/*
 * Checks whether the camera and the microphone can be used by briefly taking each one and
 * releasing it before returning. The camera check opens a device and writes its parameters back to
 * it; the audio check starts a mono 16-bit recording and reads one buffer. Neither method keeps
 * state between calls.
 */
package unnamed;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class DeviceAvailability {
    private static final String TAG = "sf";

    /**
     * Static and synchronized, so concurrent calls wait on the class lock instead of competing for
     * the device. Any exception yields false, and the finally block releases the camera whether or
     * not the parameter round-trip succeeded.
     */
    public static synchronized boolean isCameraUsable(int id) {
        boolean canUse = false;
        Camera mCamera = null;
        try {
            mCamera = Camera.open(id);
            Camera.Parameters mParameters = mCamera.getParameters();
            // Writing back the parameters just read makes the check exercise the device beyond a
            // successful open.
            mCamera.setParameters(mParameters);
            canUse = true;
        } catch (Exception e) {
            canUse = false;
            e.printStackTrace();
        } finally {
            if (mCamera != null) { mCamera.release(); }
        }
        return canUse;
    }

    /**
     * Returns 1 when a read yields samples, -1 when the recorder is not in the recording state
     * after start, and -2 when start throws or the read returns zero or less; every path releases
     * the recorder before returning.
     */
    public static int checkAudioRecord() {
        int bufferSizeInBytes = 0;
        int audioRate = 44100;

        bufferSizeInBytes = android.media.AudioRecord.getMinBufferSize(audioRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        // The recorder's internal buffer is 100 times the reported minimum, while the read below
        // requests only the minimum count of samples.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, audioRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes * 100);

        short[] buffer = new short[bufferSizeInBytes];
        try {
            audioRecord.startRecording();
        } catch (Exception e) {
            audioRecord.release();
            return -2;
        }

        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
            audioRecord.release();
            com.tencent.qcloud.tim.uikit.utils.TUIKitLog.i(TAG, "录音机被占用");
            return -1;
        } else {
            int r = audioRecord.read(buffer, 0, bufferSizeInBytes);
            if (r > 0) {
                audioRecord.stop();
                audioRecord.release();
                return 1;
            } else {
                audioRecord.stop();
                audioRecord.release();
                com.tencent.qcloud.tim.uikit.utils.TUIKitLog.i(TAG, "录音的结果为空");
                return -2;
            }
        }
    }
}
