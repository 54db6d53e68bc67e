/*
 * Unpacks two bundled rule archives into database files, records whether both succeeded in ready,
 * and tells every listener the outcome. getRuleIds then reads the ids from the unpacked cache rule
 * database, in ascending order. loadRules must finish successfully before getRuleIds returns
 * anything, since it returns an empty list while ready is false.
 */
package sdk.clean.cleaner.rule;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.cache.rule.RuleDatabase;
import app.cache.rule.RuleItem;
import app.lib.util.Logger;
import app.util5.AssetUnzipper;
import cm.lib.core.im.CMObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Unpacks the rule archives of the assets (cache_rule.zip, ad_rule.zip) into the app's database
 * folder and reads the rule ids from cache_rule.db (table "rule", column "id").
 */
public class RuleDatabaseImpl extends CMObserver<RuleItem> implements RuleDatabase {
    public static final String TAG = "RuleDatabase";

    /**
     * volatile, so a thread calling isReady or getRuleIds sees the result written by the thread
     * that ran loadRules.
     */
    public volatile boolean ready;
    public File cacheRuleDb;

    @Override
    public void loadRules(Context context) {
        cacheRuleDb = context.getDatabasePath(CACHE_RULE_DB);
        File adRuleDb = context.getDatabasePath(AD_RULE_DB);
        // Creates the database folder, so the unpacking has a directory to write the files into.
        cacheRuleDb.getParentFile().mkdirs();
        try {
            AssetUnzipper.unzipAssetToFile(context, CACHE_RULE_ZIP, cacheRuleDb.getPath());
            AssetUnzipper.unzipAssetToFile(context, AD_RULE_ZIP, adRuleDb.getPath());
            // Set only after both archives are unpacked. A failure on the second archive leaves
            // ready false, even though the first file was already written.
            ready = true;
        } catch (Exception e) {
            Logger.log(TAG, "loadRules: " + e);
            ready = false;
        }
        // Copied to a local because the lambda can only capture a variable that is effectively
        // final.
        boolean result = ready;
        // Listeners hear the outcome on failure as well as on success.
        notifyListener(listener -> listener.onRulesLoaded(result));
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * Empty until loadRules has succeeded.
     */
    @Override
    public List<Long> getRuleIds() {
        List<Long> ids = new ArrayList<>();
        if (!ready) {
            return ids;
        }
        // try-with-resources closes the cursor and then the database, even if a read fails. The
        // file is opened read-only.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(cacheRuleDb.getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
             Cursor cursor = db.rawQuery("SELECT id FROM rule ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }
}
