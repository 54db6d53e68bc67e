package com.weather.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * Rounded card that an ad placement renders into (the main pop-up ad).
 */
public class CardContainer extends CardView {

    public CardContainer(Context context) {
        super(context);
    }

    public CardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
