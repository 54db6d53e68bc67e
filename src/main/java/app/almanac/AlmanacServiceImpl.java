/*
 * Loads one almanac JSON file per day from a "huangli" folder in the app's files directory. When
 * the file is missing, it first extracts the bundled "huangli.zip" asset there. File and network
 * work runs on taskRunner, and every callback is posted to the main thread through handler. Only
 * loadToday stores its result in almanac, so getAlmanac returns null until a load for today has
 * succeeded.
 */
package app.almanac;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.services.ServiceLocator;

import app.contract.Executor;
import app.core.ComponentRegistry;
import app.util5.AssetUnzipper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

public class AlmanacServiceImpl implements AlmanacService {

    /**
     * Bound to the main looper, so every callback posted through postToMain runs on the UI thread
     * even though the work itself runs on taskRunner.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Executor taskRunner;
    public Context context = ComponentRegistry.getContext();
    public AlmanacData almanac;

    public AlmanacServiceImpl() {
        taskRunner = ServiceLocator.getInstance().createInstance(Executor.class);
    }

    /**
     * The file name is the date as eight digits, year then month then day, followed by ".json",
     * formatted in the default time zone. When extraction still leaves no file, or the file reads
     * as empty, an error is posted here and null is returned. A JSON parse failure returns null
     * without posting anything from this method.
     */
    private AlmanacData loadAlmanac(Date date, AlmanacCallback callback) {
        String time = new SimpleDateFormat("yyyyMMdd").format(date);
        String fileDir = context.getFilesDir().getAbsolutePath() + File.separator + "huangli";
        File file = new File(fileDir, time + ".json");
        String content = null;
        // Extraction is tried only when the day's file is absent, and existence is checked again
        // afterwards because extraction failures are swallowed inside unzipData.
        if (!file.exists()) {
            unzipData();
        }
        if (!file.exists()) {
            postToMain(() -> callback.onError("文件不存在"));
            return null;
        }
        content = readFile(file);
        if (TextUtils.isEmpty(content)) {
            postToMain(() -> callback.onError("文件读取失败"));
            return null;
        }
        try {
            AlmanacData data = new AlmanacData(content);
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void postToMain(Runnable r) {
        handler.post(r);
    }

    /**
     * readLine strips line terminators, so the lines are joined with no separator, which leaves
     * JSON content parseable. Any read failure returns null, and the caller's isEmpty check turns
     * that into an error.
     */
    private String readFile(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            StringBuffer buffer = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void unzipData() {
        try {
            File filesDir = context.getFilesDir();
            AssetUnzipper.unzipAssetToDirectory(ComponentRegistry.getContext(), "huangli.zip", filesDir.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isBeforeLaunchDate(long networkInMillis) {
        // Calendar months are zero-based, so 6 is the seventh month. set with five arguments
        // leaves the seconds and milliseconds of the current time in place.
        Calendar boundaryDayCal = Calendar.getInstance();
        boundaryDayCal.set(2020, 6, 15, 0, 0);
        // Returns true only when networkInMillis is more than one full day past the boundary
        // instant.
        return networkInMillis - ONE_DAY_MILLIS > boundaryDayCal.getTime().getTime();
    }

    @Override
    public void loadToday(AlmanacCallback callback) {
        taskRunner.post(() -> {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            AlmanacData data = loadAlmanac(calendar.getTime(), callback);
            if (data != null) {
                // This is written on the worker thread and read by getAlmanac from any thread, and
                // loadForDate never updates it.
                almanac = data;
                postToMain(() -> callback.onSuccess(data));
            } else {
                // This is posted in addition to any error already posted by loadAlmanac, so a
                // single call can deliver onError twice.
                postToMain(() -> callback.onError(""));
            }
        });
    }

    @Override
    public void loadForDate(Date date, AlmanacCallback callback) {
        taskRunner.post(() -> {
            AlmanacData data = loadAlmanac(date, callback);
            if (data != null) {
                postToMain(() -> callback.onSuccess(data));
            }
        });
    }

    @Override
    public void fetchNetworkTime(TimeCallback timeCallback) {
        taskRunner.post(() -> {
            try {
                URL url = new URL("http://www.baidu.com");
                URLConnection uc = url.openConnection();
                uc.connect();
                // getDate returns the value of the response's Date header in milliseconds, or 0
                // when that header is absent. An IOException invokes no callback at all.
                long timeInMillis = uc.getDate();
                postToMain(() -> timeCallback.onTime(timeInMillis));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public boolean isAfterExpiryDate(long networkInMillis) {
        Calendar boundaryDayCal = Calendar.getInstance();
        // The month value 7 is the eighth month, because Calendar months are zero-based.
        boundaryDayCal.set(2021, 7, 4, 0, 0);
        // Returns true only when networkInMillis plus one day is still before the boundary
        // instant.
        return networkInMillis + ONE_DAY_MILLIS < boundaryDayCal.getTime().getTime();
    }

    @Override
    public AlmanacData getAlmanac() {
        return almanac;
    }
}
