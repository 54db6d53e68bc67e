package app.cache.rule;

/**
 * Listener of a RuleDatabase: told when loadRules has put the rule databases in place.
 */
public interface RuleItem {

    void onRulesLoaded(boolean ready);
}
