/*
 * Checks the rule database from two sides. The instance that CleanRegistry serves must be the
 * implementation class. Loading it from the application must make it ready, tell the listener
 * exactly once with true, and list ids 1, 2 and 3. A new instance that was never loaded must be
 * neither ready nor hold any ids.
 */
package sdk.clean.cleaner.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cache.rule.RuleDatabase;
import cleaner.CleanRegistry;

@RunWith(RobolectricTestRunner.class)
public class RuleDatabaseImplTest {

    @Test
    public void loadRulesUnpacksTheRuleDbAndListsItsIds() {
        RuleDatabase rules = CleanRegistry.getInstance().get(RuleDatabase.class);
        assertTrue(rules instanceof RuleDatabaseImpl);
        List<Boolean> told = new ArrayList<>();
        rules.addListener(told::add);

        rules.loadRules(RuntimeEnvironment.getApplication());

        assertTrue(rules.isReady());
        // The listener's list is checked right after loadRules returns, with no looper run in
        // between, so the notification must arrive before loadRules returns.
        assertEquals(Arrays.asList(true), told);
        assertEquals(Arrays.asList(1L, 2L, 3L), rules.getRuleIds());
    }

    @Test
    public void noRulesBeforeLoading() {
        RuleDatabase rules = new RuleDatabaseImpl();

        assertFalse(rules.isReady());
        assertTrue(rules.getRuleIds().isEmpty());
    }
}
