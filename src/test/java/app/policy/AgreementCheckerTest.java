/*
 * Calls requestAgreement twice on the AgreementChecker singleton with a counting callback and
 * expects one call in all. The first request marks agreement and runs its callback, and the second
 * finds it already agreed and does not run its own. AgreementStatus from the locator must then
 * report agreed.
 */
package app.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.services.ServiceLocator;
import lib.base.agreement.AgreementStatus;

/** A request agrees once: the first request's callback runs, later ones find it agreed. */
@RunWith(RobolectricTestRunner.class)
public class AgreementCheckerTest {

    @Test
    public void theCallbackRunsOnlyWhenTheRequestAgrees() {
        AtomicInteger calls = new AtomicInteger();

        AgreementChecker.getInstance().requestAgreement(calls::incrementAndGet);
        AgreementChecker.getInstance().requestAgreement(calls::incrementAndGet);

        assertEquals(1, calls.get());
        assertTrue(ServiceLocator.getInstance().get(AgreementStatus.class).isAgreed());
    }
}
