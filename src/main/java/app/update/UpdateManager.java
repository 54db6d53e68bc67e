/*
 * Checks a server for a newer app version, downloads the package and hands it to the system
 * installer. checkUpdate sends the installed version code and turns a code-1 JSON reply into an
 * UpdateInfo. For update types 1 and 2 it passes the info to the registered UpdateCallbacks;
 * manual checks show a toast in the other cases. shouldCheckUpdate and markUpdateChecked share one
 * stored day string, so a check runs at most once per local day. downloadUpdate runs downloadApk
 * as a background task; that caches the file under external storage and checks its package name
 * and signing certificates, then installApk opens the installer on the main thread and ends the
 * process a second later.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import cm.lib.core.im.CMObserver;

import app.services.ServiceLocator;
import app.contract.Executor;
import app.contract.RequestClient;
import app.contract.Response;
import app.contract.ResponseListener;
import app.contract.TaskCallback;
import app.info.AppInfoUtils;
import app.lib.util.CipherUtil;
import lib.common.context.AppContext;
import lib.base.utils.FileUtils;
import app.lib.util.Logger;
import app.util2.NetworkUtil;
import app.util.AppConfigurator;
import app.util.DateUtils2;
import app.util.ResponseParser;
import app.util.ToastUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

public class UpdateManager extends CMObserver<UpdateCallback> implements UpdateApi {
    /**
     * Folder name under the external storage root; packages go in its apks subfolder.
     */
    public static final String downloadDirName = "download_file_path";
    /**
     * Taken from ServiceLocator once per UpdateManager and used for every checkUpdate request.
     */
    public RequestClient api;
    public UpdateManager() {
        api = ServiceLocator.getInstance().createInstance(RequestClient.class);
    }

    @Override
    public void checkUpdate(final int checkType) {
        Map<String, String> params = new HashMap<>();
        // The server decides whether an update exists from the installed version code alone.
        params.put("versioncode", String.valueOf(AppInfoUtils.getVersionCode(AppContext.getContext())));
        api.getAsync(AppConfigurator.getUpgradeUrl(), params, null, null, new ResponseListener() {
            @Override
            public void onComplete(String url, Map<String, String> map, Object userInfo, Response response) {
                super.onComplete(url, map, userInfo, response);
                try {
                    JSONObject json = ResponseParser.parseResponseJson(response);
                    Logger.log(UpdateManager.class.getSimpleName(), "checkUpdate result=" +
                            (json == null ? "" : json.toString()) + ",code=" + (response == null ? "null" : response.getErrorCode()));
                    // Replies that are missing, unparsable or whose code is not 1 end the check
                    // silently, even for manual checks.
                    if (ResponseParser.isSuccess(json)) {
                        // UpdateInfo reads code from the same top-level key isSuccess checked, so
                        // here it is always 1.
                        UpdateInfo info = UpdateInfo.parse(json);
                        if (info == null) {
                            if (checkType == CHECK_MANUAL) {
                                ToastUtils2.showToastText("已经是最新版本");
                                return;
                            }
                            return;
                        } else if (!isInfoComplete(info)) {
                            if (checkType == CHECK_MANUAL) {
                                ToastUtils2.showToastText("已经是最新版本");
                                return;
                            }
                            return;
                        } else if (info.getUpdateType() == 1 || info.getUpdateType() == 2) {
                            notifyListener(callback -> callback.onUpdateFound(info, checkType));
                        } else if (checkType == CHECK_MANUAL) {
                            ToastUtils2.showToastText("已经是最新版本");
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (checkType == CHECK_MANUAL) {
                        ToastUtils2.showToastText("更新失败，请稍后再试");
                    }
                }
            }
        });
    }

    @Override
    public boolean shouldCheckUpdate() {
        try {
            // No stored day means no check has been marked yet, so a check is due.
            String saveDate = NetworkUtil.getString(UpdateApi.UPDATE_VERSION_KEY, "");
            if (TextUtils.isEmpty(saveDate)) {
                return true;
            }
            // Same yyyy-MM-dd format markUpdateChecked stores, so the result turns true again once
            // the local date changes. A failure to read returns false, skipping the check.
            String currentDate = DateUtils2.formatDateIso(System.currentTimeMillis());
            return !TextUtils.equals(saveDate, currentDate);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void downloadUpdate(final String fileUrl, final ProgressListener listener) {
        // Returns at once; downloadApk and the listener's onProgress calls run on whatever thread
        // the Executor gives the task.
        ServiceLocator.getInstance().createInstance(Executor.class).execute(new TaskCallback() {
            @Override
            public void run() {
                downloadApk(fileUrl, listener);
            }
        });
    }

    @Override
    public void markUpdateChecked() {
        try {
            // Stores today's local day under UPDATE_VERSION_KEY; from then on shouldCheckUpdate
            // returns false for the rest of that day.
            String currentDate = DateUtils2.formatDateIso(System.currentTimeMillis());
            NetworkUtil.putString(UpdateApi.UPDATE_VERSION_KEY, currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载APK文件
     */
    private void downloadApk(final String fileUrl, final ProgressListener listener) {
        // An empty URL does nothing; no progress is reported.
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        if (!FileUtils.isFolderExist(Environment.getExternalStorageDirectory().getPath() + "/" + downloadDirName + "/apks")) {
            FileUtils.createFolder(Environment.getExternalStorageDirectory().getPath() + "/" + downloadDirName , "/apks");
        }

        // The file name is CipherUtil.encode of the URL plus .apk, so a file saved earlier for the
        // same URL is looked up under this name.
        String fileNameEncoded = CipherUtil.encode(fileUrl);
        String fileName = fileNameEncoded + ".apk";
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;

        final File file = new File(Environment.getExternalStorageDirectory().getPath()
                + "/" + downloadDirName + "/apks/", fileName);
        // A cached package with this app's package name and certificates is installed without
        // downloading; any other cached file is deleted first.
        if (file.exists()) {
            if (isSignedLikeThisApp(file)) {
                installApk(file.getAbsolutePath());
                return;
            }
            file.delete();
        }

        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        HttpURLConnection connection  = null;
        try {
            URL url = new URL(fileUrl);
            int count = 0;
            connection = (HttpURLConnection) url.openConnection();
            // 20 s limits for connecting and for each read; a timeout lands in the catch and ends
            // the download silently.
            connection.setConnectTimeout(20*1000);
            connection.setReadTimeout(20 * 1000);
            // Only HTTP 200 proceeds; any other status returns without a file and without calling
            // the listener.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                int fileLength = connection.getContentLength();

                // Compares against the length the server reports before writing, installing a
                // matching signed file already on disk.
                if (file.exists()) {
                    if (fileLength == file.length() && isSignedLikeThisApp(file)) {
                        installApk(file.getAbsolutePath());
                        return;
                    } else {
                        file.delete();
                    }
                }

                file.createNewFile();
                inputStream = connection.getInputStream();
                fileOutputStream = new FileOutputStream(file, false);
                byte[] buffer = new byte[1024 * 4];
                int offset = 0;
                // Reads 4 KB chunks until read returns -1. Progress is a 0 to 1 fraction of the
                // reported length; for example, 8,192 of 819,200 bytes gives 0.01.
                while ((offset = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, offset);
                    count += offset;
                    float progress = count * 1.0f / fileLength;
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                }

            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
          if (connection != null) {
              connection.disconnect();
          }
          if (inputStream != null) {
              try {
                  inputStream.close();
              } catch (IOException e) {
                  e.printStackTrace();
              }
          }
          if (fileOutputStream != null) {
              try {
                  fileOutputStream.close();
              } catch (IOException e) {
                  e.printStackTrace();
              }
          }
        }

        // A downloaded file signed differently or for another package is deleted and never
        // installed.
        if (!isSignedLikeThisApp(file)) {
            file.delete();
            return;
        }
        installApk(file.getAbsolutePath());
    }

    /**
     * True only when the archive's package name equals this app's and both certificate arrays are
     * non-empty and hold the same certificates.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        Context context = AppContext.getContext();
        if (context == null || apkFile == null || !apkFile.isFile()) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null
                    || !TextUtils.equals(context.getPackageName(), archive.packageName)) {
                return false;
            }
            Signature[] archiveSigs = archive.signatures;
            Signature[] installedSigs = installed.signatures;
            if (archiveSigs == null || archiveSigs.length == 0 || installedSigs == null || installedSigs.length == 0) {
                return false;
            }
            // Set comparison ignores order and duplicates; Signature equality compares the
            // certificate bytes.
            return new HashSet<>(Arrays.asList(archiveSigs)).equals(new HashSet<>(Arrays.asList(installedSigs)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * updateType and code are not checked; only the four strings must be non-empty.
     */
    private boolean isInfoComplete(UpdateInfo info) {
        return info != null && !TextUtils.isEmpty(info.getTitle())
                && !TextUtils.isEmpty(info.getContent()) && !TextUtils.isEmpty(info.getFileUrl())
                && !TextUtils.isEmpty(info.getVersionName());
    }

    private void installApk(final String apkPath) {
        // The install intent is started from the main looper because downloadApk runs on a
        // background task.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Context context = AppContext.getContext();
                if (context == null) {
                    return;
                }
                File apkFile = new File(apkPath);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Needed because the intent is started from AppContext rather than from an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri data;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    data = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    data = Uri.fromFile(apkFile);
                }
                intent.setDataAndType(data, "application/vnd.android.package-archive");
                context.startActivity(intent);
                // Ends the process one second after the installer opens; if the context is null,
                // neither the installer nor the exit happens.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Receives the download fraction from 0 to 1, not a percentage.
     */
    public interface ProgressListener {
        void onProgress(float progress);
    }
}
