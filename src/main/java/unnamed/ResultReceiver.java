/*
 * Passes a result code and a Bundle back to whoever created this receiver, including across
 * processes. Writing it to a Parcel creates a binder stub once, so the other side's calls reach
 * this object's onReceiveResult. An instance read from a Parcel has no handler and is not local,
 * so its send goes through the IResultReceiver proxy. Delivery runs on the handler's thread when a
 * handler is set and on the calling thread otherwise.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;

@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }

        @Override
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }
    };
    /**
     * Decides in send whether to deliver directly or through the binder receiver.
     */
    final boolean local;
    final Handler handler;
    /**
     * Set from the Parcel, or created lazily in writeToParcel; send does nothing while it is null.
     */
    IResultReceiver receiver;

    class ResultRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }

    /**
     * Receives binder calls from the other side and hands them to onReceiveResult, posted to the
     * handler when there is one.
     */
    class ReceiverStub extends IResultReceiver.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            ResultReceiver resultReceiver = ResultReceiver.this;
            Handler handler = resultReceiver.handler;
            if (handler != null) {
                handler.post(resultReceiver.new ResultRunnable(resultCode, resultData));
            } else {
                resultReceiver.onReceiveResult(resultCode, resultData);
            }
        }
    }

    ResultReceiver(Parcel in) {
        // A receiver rebuilt from a Parcel is a proxy: it has no handler and sends only through
        // the binder read here.
        this.local = false;
        this.handler = null;
        this.receiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Synchronized so that concurrent writes create only one stub and every parcel carries the
        // same binder.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new ReceiverStub();
            }
            dest.writeStrongBinder(this.receiver.asBinder());
        }
    }

    /**
     * Empty by default; subclasses override it to consume results.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    public void send(int resultCode, Bundle resultData) {
        if (this.local) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                onReceiveResult(resultCode, resultData);
            }
            return;
        }
        // Read once into a local, so the null check and the call use the same object.
        IResultReceiver receiver = this.receiver;
        if (receiver != null) {
            try {
                // A RemoteException, for example when the other process has died, is dropped and
                // the result is lost.
                receiver.send(resultCode, resultData);
            } catch (RemoteException e) {
            }
        }
    }
}
