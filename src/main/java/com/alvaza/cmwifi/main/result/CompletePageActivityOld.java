package com.alvaza.cmwifi.main.result;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.bean.CardItem;
import com.alvaza.cmwifi.main.anim.CourseAnimActivity;
import com.alvaza.cmwifi.main.evmelix.EvmeLixActivity;
import com.evvetec.permission.view.MyToolbar;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.ads.api.AdConfigManager;
import app.analytics.CardReport;
import app.base.ResultActivity;
import app.services.ServiceLocator;
import app.task2.TaskPolicy;
import app.util2.CardItemProviderImpl;
import result.ui.CardAdapter;
import result.ui.ResultAnimationListener;

/**
 * The result page after a job (type code of the job that just ran): recommendation cards for the
 * other jobs that TaskPolicy offers, a native ad in a card slot when the result view ad is loaded.
 * A card click starts its job and closes the page.
 */
public class CompletePageActivityOld extends ResultActivity {

    public static final String EXTRA_TYPE = "type";
    public static final String FROM_RESULT = "result";

    public RecyclerView recyclerView;
    public MyToolbar myToolbar;
    public RelativeLayout mRlCompletePage;

    public int type;
    public CardAdapter adapter;
    public final List<Integer> cardTypes = new ArrayList<>();

    public static void launch(Activity activity, int type, String from) {
        Intent intent = new Intent(activity, CompletePageActivityOld.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_page_old;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        myToolbar.setTitle(getString(R.string.result_title));
        myToolbar.setOnClickCloseListener(v -> {
            CardReport.reportReturnClick();
            finish();
        });

        TaskPolicy policy = ServiceLocator.getInstance().get(TaskPolicy.class);
        // Several task keys can give the same type: one card per job.
        List<Integer> types = policy == null ? new ArrayList<>()
                : new ArrayList<>(new LinkedHashSet<>(policy.getAvailableTasks(type)));
        List<CardItem> cards = new CardItemProviderImpl().getCardItemByTypes(types, this);
        for (CardItem card : cards) {
            cardTypes.add(card.getType());
        }

        adapter = new CardAdapter(cards, this, this);
        adapter.setListener(this::onCardClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The result view ad (requested by the splash and main screens) goes after the first card.
        AdConfigManager adManager = ServiceLocator.getInstance().get(AdConfigManager.class);
        if (adManager != null && adManager.isPlacementEnabled("view_ad_result")) {
            adapter.insertAd(Math.min(1, cards.size()));
        }

        CardReport.reportCardShow(cardTypes, type, getFrom());
        recyclerView.setAlpha(0f);
        recyclerView.animate().alpha(1f).setDuration(300L).setListener(new ResultAnimationListener(this));
    }

    /**
     * Starts the job of the card's type: through its animation screen, as the splash does for the
     * same jobs, or its own screen (storage analysis); types without a
     * card do nothing.
     */
    public void onCardClick(int cardType) {
        CardReport.reportCardClick(cardTypes, type, cardType, getFrom());
        switch (cardType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 11:
            case 13:
            case 14:
            case 15:
                CourseAnimActivity.start(this, cardType, FROM_RESULT);
                break;
            case 10:
                EvmeLixActivity.launch(this);
                break;
            default:
                return;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Releases the result view ad this page showed.
        if (adapter != null) {
            adapter.reportResult();
        }
        super.onDestroy();
    }
}
