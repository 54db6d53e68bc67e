/*
 * Lists result cards in a RecyclerView, mixing normal cards, inline ad slots and an optional
 * header ad. A null entry at index 0 stands for the header ad, and CardItem entries flagged as ads
 * stand for inline ad slots. getItemViewType and onCreateViewHolder turn the header slot into an
 * AdViewHolder wrapping the supplied adView. onBindViewHolder either fills an ad slot (reusing a
 * cached ad view or asking AdConfigManager to bind a new one) or fills a normal card. The cards
 * list is shared with the caller, and insertAd and addHeaderAd change it in place.
 */
package result.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.bean.CardItem;
import com.alvaza.cmwifi.main.result.CardViewHolder;

import app.services.ServiceLocator;
import app.ads.api.AdConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardAdapter extends RecyclerView.Adapter<BaseCardViewHolder> {

    /**
     * View types returned by getItemViewType; TYPE_NONE rows still get a card holder from
     * onCreateViewHolder.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_CARD = 1;
    public static final int TYPE_AD = 2;

    public Context context;

    public Activity activity;

    public List<CardItem> cards;

    public OnCardClickListener listener;

    /**
     * Once set by addHeaderAd, every position in the list is offset by one for the header.
     */
    public boolean hasHeaderAd = false;

    public View adView = null;

    public AdConfigManager adHelper;

    /**
     * Ad views already bound into inline slots, keyed by card index without the header, so a
     * recycled holder gets the same ad back instead of triggering a new bind.
     */
    public Map<Integer, View> adViews = new HashMap<>();

    public CardAdapter(List<CardItem> cards, Context context, Activity activity) {
        // The list is stored without copying, so the caller and the adapter work on the same list.
        this.cards = cards;
        this.context = context;
        this.activity = activity;
        adHelper = ServiceLocator.getInstance().get(AdConfigManager.class);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-null entry, ads included, is a card; only the null header placeholder at
        // position 0 becomes TYPE_AD.
        if (cards.get(position) != null) {
            return TYPE_CARD;
        }

        if (hasHeaderAd()) {
            if (position == 0) {
                return TYPE_AD;
            }
        }
        return TYPE_NONE;
    }

    public void insertAd(int position) {
        if (cards == null) {
            return;
        }
        // position may equal the size, which appends: with three cards, insertAd(3) adds a fourth,
        // while insertAd(4) does nothing.
        if (cards.size() >= position) {
            CardItem item = new CardItem();
            item.setAd(true);
            cards.add(position, item);
            notifyItemInserted(position);
        }
    }

    public void addHeaderAd(View adView) {
        hasHeaderAd = true;
        this.adView = adView;
        // The null entry is what getItemViewType sees at position 0 to choose TYPE_AD.
        cards.add(0, null);
        notifyDataSetChanged();
    }

    public void reportResult() {
        String placement = "view_ad_result";
        adHelper.isTestPlacement(placement);
    }

    public boolean hasHeaderAd() {
        return hasHeaderAd;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseCardViewHolder holder, int position) {
        // The header row's holder already contains the ad view passed to addHeaderAd, so there is
        // nothing to bind.
        if (hasHeaderAd()) {
            if (position == 0) {
                return;
            }
        }

        if (holder instanceof CardViewHolder) {
            if (cards != null && cards.size() > 0 && cards.get(position) != null) {
                if (cards.get(position).isAd()) {
                    CardViewHolder ad = (CardViewHolder) holder;
                    ad.mConstraintLayout.setVisibility(View.GONE);
                    ViewGroup container = ad.mFrameLayout;
                    // Keys drop the header offset: with a header ad, the inline ad at adapter
                    // position 3 uses key 2.
                    View nativeAdView = adViews.get(hasHeaderAd() ? position - 1 : position);
                    if (nativeAdView != null) {
                        //容器中如果有其他广告的view，先移除
                        ViewGroup parent = (ViewGroup) nativeAdView.getParent();
                        // A View can belong to only one parent, so it is detached from the holder
                        // it was last shown in before being added here.
                        if (parent != null) {
                            parent.removeView(nativeAdView);
                        }
                        container.removeAllViews();
                        container.addView(nativeAdView);
                        ad.mFrameLayout.setVisibility(View.VISIBLE);
                    } else {
                        // AdConfigManager fills the frame itself; if it reports success, the
                        // frame's first child is cached under this slot's key for later rebinds.
                        boolean added = adHelper.bindPlacement("view_ad_result",
                                ad.mFrameLayout);
                        if (added && container.getChildCount() > 0) {
                            View adRootView = container.getChildAt(0);
                            adViews.put(hasHeaderAd() ? position - 1 : position, adRootView);
                            ad.mFrameLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    CardViewHolder cardHolder = (CardViewHolder) holder;
                    // Holders are recycled between ad slots and cards, so any ad content left in
                    // the frame is removed and the card views are shown again.
                    cardHolder.mConstraintLayout.setVisibility(View.VISIBLE);
                    cardHolder.mFrameLayout.removeAllViews();
                    cardHolder.mFrameLayout.setVisibility(View.GONE);
                    CardItem item = cards.get(position);

                    //设置view数据
                    cardHolder.flIconContainer.setBackgroundResource(item.getBgRes());
                    cardHolder.tvExecute.setTextColor(item.getTextColor());
                    cardHolder.ivIcon.setImageResource(item.getIconRes());
                    cardHolder.tvTitle.setText(item.getTitle());
                    cardHolder.tvContent.setText(item.getContent());
                    cardHolder.tvExecute.setText(item.getExcuteString());

                    cardHolder.mCardView.setOnClickListener(v -> {
                        if (listener != null) {
                            // The click reports the card's type, not its position.
                            listener.onCardClick(item.getType());
                        }
                    });
                }
            }
        }
    }

    @NonNull
    @Override
    public BaseCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case TYPE_AD:
                // Every TYPE_AD holder wraps the same adView instance passed to addHeaderAd.
                return new AdViewHolder(adView);
            case TYPE_CARD:
                view = inflater.inflate(R.layout.item_complete_card, parent, false);
                return new CardViewHolder(view);
            default:
                view = inflater.inflate(R.layout.item_complete_card, parent, false);
                return new CardViewHolder(view);
        }
    }

    public interface OnCardClickListener {
        void onCardClick(int type);
    }

    public void setListener(OnCardClickListener listener) {
        this.listener = listener;
    }
}
