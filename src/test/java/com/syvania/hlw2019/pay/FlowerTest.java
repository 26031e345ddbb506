/*
 * Tests the flower wallet. openWallet waits for the six recharge packages and the expected
 * balance. A first recharge fails with the payment-failed toast and adds nothing; after
 * payWithProvider, a WeChat recharge of the third package closes the screen and adds 60 flowers.
 * The detail button in the header opens the web page screen.
 */
package com.syvania.hlw2019.pay;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.common.WebViewActivity;
import com.syvania.hlw2019.ui.mine.MyFlowerActivity;

import org.junit.Test;

import hlwserver.PayApi;
import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J39: the flower wallet and its recharge; J60: its detail page. */
public class FlowerTest extends AppCase {

    private static MyFlowerActivity openWallet(String balance) {
        MyFlowerActivity wallet = start(MyFlowerActivity.class);
        RecyclerView grid = wallet.findViewById(R.id.recycler_recharge);
        // Checking the balance as well as the grid makes a reopen after a payment wait until the
        // new count is shown.
        waitFor("the packages", () -> grid.getChildCount() == 6
                && balance.equals(((TextView) wallet.findViewById(R.id.tv_flower_num)).getText().toString()));
        return wallet;
    }

    @Test
    public void rechargeAddsFlowersOnlyWhenPaid() {
        User u = loginAs("13800050011");
        MyFlowerActivity wallet = openWallet("0");
        RecyclerView grid = wallet.findViewById(R.id.recycler_recharge);
        // Cell 1 is the package of 30 flowers for 28 yuan.
        assertEquals("28元", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_flower_money)).getText().toString());
        assertEquals("30朵", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_flower_num)).getText().toString());

        // Confirming with the default choices ends in the failed Alipay answer awaited below.
        click(wallet, R.id.tv_recharge_confirm);
        waitFor("Alipay's answer", () -> "付款失败".equals(lastToast()));
        assertFalse(wallet.isFinishing());
        assertEquals(0, PayApi.flowers(u));

        payWithProvider();
        // Package 2 paid with WeChat is the one that adds 60 flowers.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        click(wallet, R.id.layout_pay_wechat);
        click(wallet, R.id.tv_recharge_confirm);
        VipTest.wechatAnswers(wallet);
        // The paid recharge closes the wallet, and opening it again must show 60.
        assertEquals(true, wallet.isFinishing());
        assertEquals(60, PayApi.flowers(u));
        openWallet("60");
    }

    @Test
    public void detailOpensTheWebPage() {
        loginAs("13800050012");
        MyFlowerActivity wallet = openWallet("0");
        click(wallet, R.id.tv_header_option);
        WebViewActivity page = follow(wallet, WebViewActivity.class);
        assertEquals("明细", ((TextView) page.findViewById(R.id.tv_header_title)).getText().toString());
        // The detail page is expected to load an empty URL.
        assertEquals("", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
