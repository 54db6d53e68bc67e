/*
 * Scans the MediaStore external files table for APKs, for files of at least 200 MiB and for log
 * files grouped by modification age, then reports each group to listeners. startScan marks the
 * manager running, notifies onStart and hands a TaskCallback to a fresh Executor. The callback's
 * run method queries the groups in order and dispatches each result as a Message, and onMessage
 * turns each Message into onGroupLoaded. The callback's onStart clears running and notifies
 * onFinish. The running and cancelled fields are shared between the caller and the executor's
 * threads.
 */
package app.selmevio;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

import app.services.ServiceLocator;
import wifi.ui.tree.TreeItem;
import wifi.ui.tree.item.FileNode;
import wifi.ui.tree.item.MultiPathNode;
import wifi.ui.tree.item.PlainFileNode;

import cm.lib.core.im.CMObserver;

import com.alvaza.cmwifi.R;


import app.contract.Executor;
import app.contract.TaskCallback;
import app.info.AppInfoUtils;
import lib.base.utils.FileUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelmeVioManagerImpl extends CMObserver<SelmeVioManager.Listener> implements SelmeVioManager {

    public static final String TAG = "SelmeVioManagerImpl";

    /**
     * This flag blocks overlapping scans. It is set in startScan and cleared only in the
     * callback's onStart.
     */
    public boolean running = false;

    /**
     * This field is volatile because cancel may be called from a thread other than the one
     * executing run. It is only checked between groups, so a query already in progress still
     * finishes and its group is still dispatched.
     */
    public volatile boolean cancelled = false;

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void startScan() {
        // A second call while a scan runs is ignored and sends no onStart.
        if (this.running) {
            return;
        }
        this.running = true;
        this.cancelled = false;

        notifyListener(SelmeVioManager.Listener::onStart);


        final Executor executor = ServiceLocator.getInstance().createInstance(Executor.class);

        executor.execute(new TaskCallback() {
            @Override
            public void run() {
                if (cancelled) return;

                List<TreeItem> items = getApkFiles();

                // Message.what carries the TYPE_ code and obj carries the list, so groups arrive
                // in the order APK, large files, then logs.
                Message msg = Message.obtain();
                msg.what = TYPE_APK_FILES;
                msg.obj = items;
                executor.dispatch(this, msg);

                if (cancelled) return;

                items = getLargeFiles();
                msg = Message.obtain();
                msg.what = TYPE_LARGE_FILES;
                msg.obj = items;
                executor.dispatch(this, msg);

                if (cancelled) return;

                items = getLogGroups();
                msg = Message.obtain();
                msg.what = TYPE_LOG_FILES;
                msg.obj = items;
                executor.dispatch(this, msg);
            }

            @Override
            public void onStart() {
                running = false;

                notifyListener(SelmeVioManager.Listener::onFinish);
            }

            @Override
            public void onMessage(Message message) {
                if (message == null) {
                    return;
                }

                // The cast holds because run only dispatches messages whose obj is a
                // List<TreeItem>.
                List<TreeItem> items = (List<TreeItem>) message.obj;
                notifyListener(listener -> listener.onGroupLoaded(message.what, items));
            }
        });
    }

    @Override
    public List<TreeItem> getApkFiles() {
        List<TreeItem> data = new ArrayList<TreeItem>();
        try {
            Context context = ServiceLocator.getContext();
            ContentResolver cr = context.getContentResolver();
            Uri externalUri = MediaStore.Files.getContentUri("external");
            // The query selects rows whose _data path ends in .apk, smallest first.
            Cursor c = cr.query(externalUri, new String[]{"_data", "_size", MediaStore.Files.FileColumns.TITLE}, "_data LIKE '%.apk'", null, "_size asc");
            if (c == null) {

                // A null cursor yields an empty list, and any exception below returns the items
                // collected so far.
                return data;
            }

            try {
            while (c.moveToNext()) {
                String path = c.getString(c.getColumnIndex("_data"));
                AppInfoUtils.getApkPackageName(context, path);
                // Rows whose path FileUtils.exists rejects are skipped, so stale index entries
                // never become items.
                if (!FileUtils.exists(path))
                    continue;

                long size = c.getLong(c.getColumnIndex("_size"));

                FileNode item = new FileNode();
                item.setPath(path);
                item.setDescribe(AppInfoUtils.getApkLabel(context, path));
                item.setSize(size);
                item.setSelected(true);

                data.add(item);
            }
            } finally {
                // The finally block closes the cursor even when a row throws; the outer catch then
                // swallows the exception.
                c.close();
            }
        } catch (Exception e) {
        }

        return data;
    }


    @Override
    public List<TreeItem> getLargeFiles() {
        List<TreeItem> data = new ArrayList<TreeItem>();
        try {
            Context context = ServiceLocator.getContext();
            ContentResolver cr = context.getContentResolver();
            Uri externalUri = MediaStore.Files.getContentUri("external");
            // The size limit is bound as the argument "209715200", so only files of at least 200
            // MiB match, smallest first.
            Cursor c = cr.query(externalUri, new String[]{
                    "_data", "_size", MediaStore.Files.FileColumns.TITLE}, "_size >= ?",
                    new String[]{LARGE_FILE_SIZE + ""}, "_size asc");

            if (c == null) {

                return data;
            }

            try {
            while (c.moveToNext()) {
                String path = c.getString(c.getColumnIndex("_data"));
                // The package name comes from the file path for every large file, not only APKs,
                // and is stored as-is on the item.
                String pkgName = AppInfoUtils.getApkPackageName(context, path);
                if (!FileUtils.exists(path))
                    continue;

                long size = c.getLong(c.getColumnIndex("_size"));

                PlainFileNode item = new PlainFileNode();
                item.setPackageName(pkgName);
                item.setPath(path);
                item.setDescribe(FileUtils.getFileName(path));
                item.setSize(size);
                item.setSelected(true);

                data.add(item);
            }
            } finally {
                c.close();
            }
        } catch (Exception e) {
        }

        return data;
    }


    @Override
    public List<TreeItem> getLogGroups() {
        List<TreeItem> data = new ArrayList<TreeItem>();
        try {
            Context context = ServiceLocator.getContext();
            ContentResolver cr = context.getContentResolver();
            Uri externalUri = MediaStore.Files.getContentUri("external");

            String[] projection = new String[]{"_data", "_size", MediaStore.Files.FileColumns.TITLE};
            String selection = " (_data like '%.log' OR _data like '%log%.txt')" +
                    " AND " + MediaStore.Files.FileColumns.DATE_MODIFIED + " >= ?" +
                    " AND " + MediaStore.Files.FileColumns.DATE_MODIFIED + " < ?";

            // The calendar is set to local midnight today, so now means the start of today.
            // DATE_MODIFIED is in seconds, so every bound is divided by 1000. For example, a
            // midnight of 1,000,000,000,000 ms gives today's window from "1000000000" up to, but
            // excluding, "1000086400".
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long now = calendar.getTimeInMillis();

            String[] args = new String[]{
                    (now / 1000) + "",
                    ((now + TimeUnit.DAYS.toMillis(1)) / 1000) + ""
            };


            MultiPathNode group = new MultiPathNode();
            group.setDescribe(context.getString(R.string.title_log_today));

            Cursor c = cr.query(externalUri, projection, selection, args, "_data asc");
            fillGroup(group, c);
            group.setSelected(true);
            data.add(group);


            // The last-7-days group covers the seven full days before today's midnight and leaves
            // out today. With the example above, the window runs from 999,395,200 s up to, but
            // excluding, 1,000,000,000 s.
            args = new String[]{
                    ((now - TimeUnit.DAYS.toMillis(7)) / 1000) + "",
                    (now / 1000) + ""
            };

            group = new MultiPathNode();
            group.setDescribe(context.getString(R.string.title_log_last_7days));

            c = cr.query(externalUri, projection, selection, args, "_data asc");
            fillGroup(group, c);
            group.setSelected(true);
            data.add(group);


            // The earlier group takes everything before the 7-day lower bound, so the three groups
            // never overlap. Each group is added even when it matches no rows.
            selection = " (_data like '%.log' OR _data like '%log%.txt')" +
                    " AND " + MediaStore.Files.FileColumns.DATE_MODIFIED + " < ?";
            args = new String[]{
                    ((now - TimeUnit.DAYS.toMillis(7)) / 1000) + ""
            };

            group = new MultiPathNode();
            group.setDescribe(context.getString(R.string.title_log_earlier));

            c = cr.query(externalUri, projection, selection, args, "_data asc");
            fillGroup(group, c);
            group.updateSelection(true, true);
            data.add(group);
        } catch (Exception e) {
        }

        return data;
    }


    /**
     * A null cursor leaves the group empty, and the caller still adds that group to the result.
     */
    private void fillGroup(MultiPathNode parent, Cursor c) {
        if (parent == null || c == null) {
            return;
        }

        try {
        while (c.moveToNext()) {
            String path = c.getString(c.getColumnIndex("_data"));
            if (!FileUtils.exists(path))
                continue;

            long size = c.getLong(c.getColumnIndex("_size"));

            // The group collects every existing path in _data order, and the size is the sum of
            // those files.
            parent.setPath(path);
            parent.setSize(parent.getSize() + size);
        }
        } finally {
            // The cursor is closed here, so callers pass ownership of the cursor to this method.
            c.close();
        }
    }

}
