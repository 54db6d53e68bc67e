package app.util2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.bean.CardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The result page's recommendation cards, by the job type codes of app.task2.TaskPolicy:
 * clean (0), phone boost (1), cool (2), battery (3), space clean (10),
 * Wi-Fi boost (11), speed test (13), devices (14) and mobile network boost (15). Other codes have
 * no card.
 */
public class CardItemProviderImpl implements CardItemProvider {

    /** The cards of the given codes in their order; codes without a card are left out. */
    @Override
    public List<CardItem> getCardItemByTypes(List<Integer> types, @NonNull Context context) {
        List<CardItem> items = new ArrayList<>();
        if (types == null) {
            return items;
        }
        for (Integer type : types) {
            if (type == null) continue;
            CardItem item = generateItem(type, context);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /** The card of one code, or null when the code has none. */
    @Override
    public CardItem generateItem(int code, @NonNull Context context) {
        switch (code) {
            case 0:
                return card(context, code, R.drawable.ic_dir, R.string.clean_text, R.string.card_clean_content);
            case 1:
                return card(context, code, R.drawable.ic_wifi_boosting, R.string.boost_text, R.string.card_boost_content);
            case 2:
                return card(context, code, R.drawable.ic_selected, R.string.course_title_cool, R.string.card_cool_content);
            case 3:
                return card(context, code, R.drawable.icon_charge_ring, R.string.course_title_battery, R.string.card_battery_content);
            case 10:
                return card(context, code, R.drawable.icon_space_file, R.string.card_space_title, R.string.card_space_content);
            case 11:
                return card(context, code, R.drawable.icon_wifi_connect, R.string.course_title_network, R.string.card_network_content);
            case 13:
                return card(context, code, R.drawable.ic_pull_wifi, R.string.card_speed_title, R.string.card_speed_content);
            case 14:
                return card(context, code, R.drawable.icon_see, R.string.card_devices_title, R.string.card_devices_content);
            case 15:
                return card(context, code, R.drawable.icon_wifi_connect, R.string.course_mobile_network, R.string.card_mobile_content);
            default:
                return null;
        }
    }

    private static CardItem card(Context context, int type, int iconRes, int titleRes, int contentRes) {
        return new CardItem(type, R.drawable.bg_card_icon, iconRes, ContextCompat.getColor(context, R.color.colorPrimary),
                context.getString(titleRes), context.getString(contentRes), context.getString(R.string.card_execute));
    }
}
