package app.weather.common.ui.home.item;

import android.view.View;
import android.widget.TextView;

import com.weather.app.R;

import widget.list.adapter.ListItem;

/**
 * One cell of the day page's detail grid: a value over its label (a null value shows "--").
 */
public class DetailItem implements ListItem {

    public final String value;
    public final String label;

    public DetailItem(String value, String label) {
        this.value = value;
        this.label = label;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_day_detail;
    }

    @Override
    public void bindView(View view) {
        ((TextView) view.findViewById(R.id.tv_value)).setText(value == null ? "--" : value);
        ((TextView) view.findViewById(R.id.tv_label)).setText(label);
    }
}
