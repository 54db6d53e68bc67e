/*
 * Lazily creates one shared checker. When the AgreementStatus service reports not agreed, it
 * registers a listener that removes itself and calls the callback on a change, then sets the
 * status to agreed.
 */
package app.policy;

import app.services.ServiceLocator;
import lib.base.agreement.AgreementStatus;
import lib.base.agreement.AgreementStatusListener;

public class AgreementChecker {

   public static AgreementChecker instance;

   public interface AgreementCallback {
      void onAgreed();
   }

   public static AgreementChecker getInstance() {
      if (instance == null) {
         instance = new AgreementChecker();
      }
      return instance;
   }

   public void requestAgreement(AgreementCallback callback) {
      final AgreementStatus status = ServiceLocator.getInstance().get(AgreementStatus.class);
      // When the status is already agreed, nothing is registered and the callback is never called.
      if (!status.isAgreed()) {
         status.addListener(new AgreementStatusListener() {
            @Override
            public void onChanged(boolean agreed) {
               status.removeListener(this);
               if (callback != null) {
                  callback.onAgreed();
               }
            }

            @Override
            public void onFailed(boolean agreed) {
            }
         });
         // The listener is added before this call, so a change reported from inside setAgreed
         // still reaches it.
         status.setAgreed(true);
      }
   }
}
