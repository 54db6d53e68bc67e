// Stand-in for the MSA OAID SDK (miitmdid), which no registry serves. It answers as the SDK does
// on a device it does not support: InitSdk returns the "device not supported" code and the
// listener is never called, so no identifier is reported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
