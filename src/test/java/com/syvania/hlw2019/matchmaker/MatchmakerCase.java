package com.syvania.hlw2019.matchmaker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.support.AppCase;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import hlwserver.User;
import okhttp3.OkHttpClient;

/** What the matchmaker tests share: reading screens, the server's pages, and paid orders made through the app's requests. */
abstract class MatchmakerCase extends AppCase {

    /** The texts of the views with this id inside a list, in order. */
    static String texts(View list, int id) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View v = ((ViewGroup) list).getChildAt(i).findViewById(id);
            if (v != null) {
                b.append(b.length() > 0 ? "|" : "").append(((TextView) v).getText());
            }
        }
        return b.toString();
    }

    /** Asks the list for its next page, as it does when its last row shows. */
    static void loadMore(View list) {
        ReflectionHelpers.<OnLoadMoreListener>getField(list, "loadMoreListener").onLoadMore();
    }

    static String get(String url) {
        try {
            return new OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Orders and pays (as the provider would) the first VIP plan, 30 yuan, for the user. */
    static void payVip(User u) {
        notifyPaid(RetrofitHelper.jsonApi().postMemberRenew(u.user_id, u.token, "1").toBlocking().first().getContent().getOrder_id());
    }

    /** Makes the user a network matchmaker through a paid order; returns the matchmaker_id. */
    static String becomeNetwork(User u) {
        notifyPaid(RetrofitHelper.jsonApi().postMatchMakerNetworkRenew(u.user_id, u.token, "1").toBlocking().first().getContent().getOrder_id());
        return RetrofitHelper.jsonApi().getMatchMakerNetwork(u.user_id, u.token).toBlocking().first().getContent().getInfo().getMatchmaker_id();
    }

    /** The region_choice of these counties at their current prices. */
    static String choice(User u, String... regionIds) {
        StringBuilder b = new StringBuilder();
        for (String id : regionIds) {
            String price = RetrofitHelper.jsonApi().getMatchMakerRegionPrice(u.user_id, u.token, id).toBlocking().first().getContent().getPrice_id();
            b.append(b.length() > 0 ? "," : "").append("{\"price_id\":\"").append(price).append("\",\"region_id\":\"").append(id).append("\"}");
        }
        return "[" + b + "]";
    }

    /** Makes the user area matchmaker of these counties through a paid order. */
    static void becomeArea(User u, String... regionIds) {
        notifyPaid(RetrofitHelper.jsonApi().postMatchmakerAreaOrderAdd(u.user_id, u.token, choice(u, regionIds)).toBlocking().first().getContent().getOrder_id());
    }
}
