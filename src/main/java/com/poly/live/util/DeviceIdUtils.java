/*
 * Produces a per-install identifier that is kept in a static field and stored in a hidden file
 * under the app's files directory. getDeviceId tries the cache first, then the file. Only when
 * both are empty does it derive a raw id from telephony, the secure Android id, the advertising id
 * or a random UUID, hash it with MD5 and write the hash back. The file lets the value outlive the
 * process, and the static field spares repeated disk reads within one process.
 */
package com.poly.live.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.poly.live.app.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class DeviceIdUtils {
    /**
     * Holds the MD5 hex string once it has been read or created; all callers share it.
     */
    private static String cachedDeviceId;

    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        // An empty string (no file) and null (read error) both fall through to generating a new
        // id.
        cachedDeviceId = readIdFromFile(context);
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        String fetchDeviceId = fetchDeviceId(context);
        if (TextUtils.isEmpty(fetchDeviceId)) {
            return null;
        }
        // Only the hash is cached and stored, never the raw id; md5 yields 32 lowercase hex
        // characters.
        cachedDeviceId = StringUtils.md5(fetchDeviceId);
        writeIdToFile(context, cachedDeviceId);
        return cachedDeviceId;
    }

    private static boolean isValidId(String id) {
        // The literal text "null", in any letter case, counts as missing, just as null and empty
        // values do.
        return !TextUtils.isEmpty(id) && !"null".equalsIgnoreCase(id);
    }

    /**
     * Returns the stored id, an empty string if no file exists, or null if reading failed.
     */
    private static String readIdFromFile(Context context) {
        FileInputStream stream = null;
        try {
            File file = getIdFile(context);
            if (file == null || !file.exists()) {
                return "";
            }
            stream = new FileInputStream(file);
            // Decodes with the platform default charset while writeIdToFile writes UTF-8; for a
            // hex id both give the same characters, and because the id has no newline, joining the
            // lines returns it unchanged.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    @SuppressLint({"HardwareIds"})
    private static String fetchDeviceId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0) {
                String deviceId = telephonyManager.getDeviceId();
                if (isValidId(deviceId)) {
                    return deviceId;
                }
                String simSerialNumber = telephonyManager.getSimSerialNumber();
                if (isValidId(simSerialNumber)) {
                    return simSerialNumber;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (isValidId(string)) {
            return string;
        }
        String advertisingId = null;
        try {
            // Any exception from the advertising id client, such as one thrown when it is called
            // on the main thread, is caught, and the UUID fallback is used.
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppContext.getContext());
            if (advertisingIdInfo != null) {
                advertisingId = advertisingIdInfo.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isValidId(advertisingId)) {
            return advertisingId;
        }
        // A random UUID differs on each call, so only the stored file keeps this value stable
        // across processes.
        return UUID.randomUUID().toString();
    }

    private static File getIdFile(Context context) {
        // Creates the backups directory on demand so that opening the id file for writing does not
        // fail on a missing directory.
        File file = new File(context.getFilesDir(), "backups");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, ".alio_udid");
    }

    /**
     * Returns whether the write succeeded. getDeviceId ignores this result, so after a failed
     * write a later process may derive a different id when the source was the random UUID.
     */
    private static boolean writeIdToFile(Context context, String udid) {
        FileOutputStream fileOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        try {
            File idFile = getIdFile(context);
            fileOutputStream = new FileOutputStream(idFile);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            outputStreamWriter.write(udid);
            outputStreamWriter.flush();
            // Both streams are closed on every path; unexpected Throwables are rethrown after
            // closing.
            IoUtils.closeQuietly(fileOutputStream);
            IoUtils.closeQuietly(outputStreamWriter);
            return true;
        } catch (Exception e) {
            IoUtils.closeQuietly(fileOutputStream);
            IoUtils.closeQuietly(outputStreamWriter);
            return false;
        } catch (Throwable th) {
            IoUtils.closeQuietly(fileOutputStream);
            IoUtils.closeQuietly(outputStreamWriter);
            throw th;
        }
    }
}
