/*
 * Base fragment that inflates the subclass's layout, binds its views with ButterKnife and reports
 * page start and end to MobclickAgent under the class's simple name. Its status-bar and
 * activity-launch helpers do nothing while the fragment is detached.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseStatusBarFragment extends Fragment {
    public Unbinder unbinder;

    public void startActivityIfAttached(Class<? extends Activity> activity) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), activity);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates without attaching because the fragment manager adds the returned view itself.
        // onViewInflated runs after binding, so subclasses can use bound fields there.
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        onViewInflated();
        return view;
    }

    public void onViewInflated() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinds after super.onDestroyView; the check covers a view that was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public abstract int getLayoutResId();

    public void setFragmentStatusBarColorRes(@ColorRes int colorRes) {
        if (getActivity() == null) {
            return;
        }
        getActivity().getWindow().setStatusBarColor(ContextCompat
                .getColor(getActivity(), colorRes));
    }

    public void setFragmentStatusBarColor(int color) {
        if (getActivity() == null) {
            return;
        }
        getActivity().getWindow().setStatusBarColor(color);
    }

    /**
     * Returning false keeps a fragment out of page reporting; both start and end are skipped, so
     * they stay paired.
     */
    public boolean shouldReportPage() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shouldReportPage()) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldReportPage()) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
    }
}
