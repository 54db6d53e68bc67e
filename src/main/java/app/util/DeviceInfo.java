/*
 * Gathers device and install identifiers from several sources: the IMEI through the telephony
 * service, the Wi-Fi MAC address, and a random UUID persisted in app storage. The MAC lookup first
 * asks WifiManager and falls back only when that returns the fixed placeholder value. The fallback
 * tries the wlan0 network interface and then the sysfs address file, which is read through
 * readStream. The installation ID is created once per install, cached in a static field and
 * guarded by the class lock.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.lib.util.IoConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class DeviceInfo {
    public static final String DEFAULT_MAC = "02:00:00:00:00:00";
    public static final String WLAN_MAC_PATH = "/sys/class/net/wlan0/address";
    public static final String INSTALLATION_FILE_NAME = "INSTALLATION";
    public static String installationId;

    /**
     * Reads the whole stream as UTF-8 text in 2048-char chunks until read returns -1 and closes
     * the stream in every case; a null stream yields the text "No Contents" instead of an error.
     */
    public static String readStream(InputStream stream) throws IOException {
        if (stream == null) {
            return "No Contents";
        }
        Writer writer = new StringWriter();
        char[] buffer = new char[2048];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            while (true) {
                int length = reader.read(buffer);
                if (length != -1) {
                    writer.write(buffer, 0, length);
                } else {
                    return writer.toString();
                }
            }
        } finally {
            stream.close();
        }
    }

    public static String readMacFromSysFile(WifiManager wifiManager) throws Exception {
        // Only WIFI_STATE_ENABLED counts as on when restoring, so a radio that was enabling or
        // disabling at call time ends up switched off.
        int wifiState = wifiManager.getWifiState();
        // Wi-Fi is switched on while reading, then restored
        wifiManager.setWifiEnabled(true);
        try {
            File file = new File(WLAN_MAC_PATH);
            FileInputStream stream = new FileInputStream(file);
            // Trimmed so that a trailing newline or surrounding spaces in the file are not part of
            // the returned address.
            String mac = readStream(stream).trim();
            stream.close();
            return mac;
        } finally {
            wifiManager.setWifiEnabled(WifiManager.WIFI_STATE_ENABLED == wifiState);
        }
    }

    public static String getMacFromNetworkInterface() {
        try {
            // Only the interface named wlan0, compared case-insensitively, is used; null means
            // there is no such interface or an exception occurred, while an empty string means it
            // exists but has no hardware address.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] address = networkInterface.getHardwareAddress();
                    if (address == null) {
                        return "";
                    }
                    StringBuilder builder = new StringBuilder();
                    for (byte b : address) {
                        // Example: bytes 0x0A and 0x1B give "0A:1B:", and the trailing colon is
                        // removed below to leave "0A:1B".
                        builder.append(String.format("%02X:", Byte.valueOf(b)));
                    }
                    // Guards an empty address array, where the builder is empty and there is no
                    // trailing colon to delete.
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    return builder.toString();
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImeiSafe(Context context) {
        if (context == null) {
            return "unknown";
        }
        try {
            return IoConstants.getImei(context);
        } catch (Exception e) {
            return "unknown";
        }
    }

    public static final String getImei(Context context) {
        try {
            // A null ID and any exception, such as a missing READ_PHONE_STATE permission, both
            // become an empty string.
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei != null ? imei : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @SuppressLint({"HardwareIds"})
    public static String getWifiMacAddress(Context context) {
        Context appContext = context.getApplicationContext();
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // A real MAC from WifiManager is returned as is, and a missing WifiInfo or null address
        // gives an empty string; only the DEFAULT_MAC placeholder falls through to the lookups
        // below.
        if (wifiInfo == null || !DEFAULT_MAC.equals(wifiInfo.getMacAddress())) {
            return (wifiInfo == null || wifiInfo.getMacAddress() == null) ? "" : wifiInfo.getMacAddress();
        }

        // The system reports a placeholder MAC; read the real one from the interface or sysfs
        try {
            String mac = getMacFromNetworkInterface();
            if (mac != null) {
                return mac;
            }
            // Reached only when no wlan0 interface was found or enumeration failed, and this path
            // toggles the Wi-Fi radio through readMacFromSysFile.
            return readMacFromSysFile(wifiManager);
        } catch (IOException e) {
            Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");
            return DEFAULT_MAC;
        } catch (Exception e) {
            Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
            return DEFAULT_MAC;
        }
    }

    public static synchronized String getInstallationId(Context context) {
        // The file is read back even right after being written, so the cached value is exactly the
        // file contents; any I/O error is rethrown as an unchecked exception.
        if (installationId == null) {
            File file = new File(context.getFilesDir(), INSTALLATION_FILE_NAME);
            try {
                if (!file.exists()) {
                    writeInstallationId(file);
                }
                installationId = readFileAsString(file);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }

    public static String readFileAsString(File file) throws IOException {
        RandomAccessFile accessFile = new RandomAccessFile(file, "r");
        // The whole file is read into one byte array sized from its length and decoded with the
        // platform default charset.
        byte[] bytes = new byte[(int) accessFile.length()];
        accessFile.readFully(bytes);
        accessFile.close();
        return new String(bytes);
    }

    /**
     * Writes a fresh random UUID string; if the write fails, the partial file is deleted before
     * the exception propagates, so the next getInstallationId call writes a new ID instead of
     * reading a truncated one.
     */
    public static void writeInstallationId(File file) throws IOException {
        FileOutputStream stream = new FileOutputStream(file);
        String uuid = UUID.randomUUID().toString();
        try {
            stream.write(uuid.getBytes());
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            stream.close();
        }
    }
}
