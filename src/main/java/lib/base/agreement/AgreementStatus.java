package lib.base.agreement;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.contract.ApiMarker;
import app.services.ServiceLocator;
import app.util2.NetworkUtil;

/**
 * Whether the user has agreed to the terms and privacy policy: the "permissioned" flag that both
 * splash screens store once their consent step is passed.
 */
public class AgreementStatus implements ApiMarker {
    public static final String KEY = "permissioned";

    private final List<AgreementStatusListener> listeners = new CopyOnWriteArrayList<>();

    public boolean isAgreed() {
        return NetworkUtil.getPreferences(ServiceLocator.getContext()).getBoolean(KEY, false);
    }

    public void setAgreed(boolean agreed) {
        boolean stored = NetworkUtil.getPreferences(ServiceLocator.getContext()).edit().putBoolean(KEY, agreed).commit();
        for (AgreementStatusListener listener : listeners) {
            if (stored) {
                listener.onChanged(agreed);
            } else {
                listener.onFailed(agreed);
            }
        }
    }

    public void addListener(AgreementStatusListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AgreementStatusListener listener) {
        listeners.remove(listener);
    }
}
