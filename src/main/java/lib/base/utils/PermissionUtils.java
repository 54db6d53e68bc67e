/*
 * Runtime permission requests for a FragmentActivity. requestPermissions filters the list through
 * getDeniedPermissions and, when any remain, adds a RequestFragment with no view; the fragment
 * carries those permissions in its arguments and holds the callback in a field. The fragment asks
 * the system in onCreate and, in onRequestPermissionsResult, sorts the answers, removes itself and
 * hands the result to the callback. The callback lives only in memory, so a fragment the system
 * recreates finds it null and removes itself without asking.
 */
package lib.base.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helpers.
 */
public class PermissionUtils {
    private static final String FRAGMENT_TAG = "permission_request";
    private static final int REQUEST_CODE = 1;

    public interface Callback {
        /**
         * success is true when every permission was granted; deniedForever holds the denied ones
         * the system will no longer ask for.
         */
        void onResult(boolean success, List<String> granted, List<String> deniedForever);
    }

    /**
     * The permissions of the list that are not granted yet.
     */
    public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Asks for the permissions still denied and reports the answer to callback; when all are
     * granted already, callback gets success at once.
     */
    public static void requestPermissions(FragmentActivity activity, String[] permissions, Callback callback) {
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            // When every permission is already granted, no fragment is added and granted lists all
            // requested permissions, so the callback runs synchronously inside this call.
            List<String> granted = new ArrayList<>();
            for (String permission : permissions) {
                granted.add(permission);
            }
            callback.onResult(true, granted, new ArrayList<String>());
            return;
        }
        RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        // Only the still-denied permissions go to the system, so the later granted list omits
        // those granted before the call, and success is judged on the asked ones alone.
        args.putStringArray("permissions", denied.toArray(new String[0]));
        fragment.setArguments(args);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * A fragment without view that receives the answer of the system dialog and then removes itself.
     */
    public static class RequestFragment extends Fragment {
        Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(getArguments().getStringArray("permissions"), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permissions[i])) {
                    deniedForever.add(permissions[i]);
                }
            }
            // The field is cleared before the removal, so this fragment cannot deliver a second
            // result.
            Callback result = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (result != null) {
                // An empty answer, as when the request is interrupted, gives success false rather
                // than true.
                result.onResult(permissions.length > 0 && granted.size() == permissions.length, granted, deniedForever);
            }
        }
    }
}
