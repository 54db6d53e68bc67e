/*
 * Contract that builds CardItem objects with a Context, one from an int code or several from a
 * list of types.
 */
package app.util2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvaza.cmwifi.bean.CardItem;

import java.util.List;

public interface CardItemProvider {
    List<CardItem> getCardItemByTypes(List<Integer> types, @NonNull Context context);

    CardItem generateItem(int code, @NonNull Context context);
}
