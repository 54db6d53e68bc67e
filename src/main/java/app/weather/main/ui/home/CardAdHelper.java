package app.weather.main.ui.home;

import android.view.View;
import android.view.ViewGroup;

/**
 * The floating icon-ad card of a city page: hidden while the page scrolls, shown again when it
 * stops, if it holds an ad.
 */
public class CardAdHelper {

    public final View card;

    public CardAdHelper(View card) {
        this.card = card;
    }

    public void pause() {
        if (card != null) {
            card.setVisibility(View.INVISIBLE);
        }
    }

    public void resume() {
        if (card != null) {
            boolean hasAd = !(card instanceof ViewGroup) || ((ViewGroup) card).getChildCount() > 0;
            card.setVisibility(hasAd ? View.VISIBLE : View.GONE);
        }
    }
}
