/*
 * Declares a rule store: database and zip file names as constants, loading from a Context, a
 * readiness check and the list of rule ids.
 */
package app.cache.rule;

import android.content.Context;

import app.contract.ApiMarker;
import app.contract.LiveSource;

import java.util.List;

public interface RuleDatabase extends ApiMarker, LiveSource<RuleItem> {

    String CACHE_RULE_DB = "cache_rule.db";
    String AD_RULE_DB = "ad_rule.db";
    String RESIDUE_DB = "residue.db";
    String CACHE_RULE_ZIP = "cache_rule.zip";
    String AD_RULE_ZIP = "ad_rule.zip";

    void loadRules(Context context);

    boolean isReady();

    List<Long> getRuleIds();
}
