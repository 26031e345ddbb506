package com.syvania.hlw2019.matchmaker;

import com.google.gson.JsonObject;
import com.syvania.hlw2019.base.BaseModel;
import com.syvania.hlw2019.entity.MatchmakerAreaAccountBean;
import com.syvania.hlw2019.entity.MatchmakerAreaBean;
import com.syvania.hlw2019.entity.RechargeBean;
import com.syvania.hlw2019.network.JsonService;
import com.syvania.hlw2019.network.RetrofitHelper;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the programmes rest on: what an order may buy, who is a member, which orders earn, and pages. */
public class MatchmakerRulesTest extends MatchmakerCase {
    private static final JsonService API = RetrofitHelper.jsonApi();

    private static BaseModel<MatchmakerAreaAccountBean> areaAccount(User u, int page) {
        return API.getMatchmakerAreaAccount(u.user_id, u.token, page, 10).toBlocking().first();
    }

    private static String order(User u, String choice) {
        BaseModel<RechargeBean> m = API.postMatchmakerAreaOrderAdd(u.user_id, u.token, choice).toBlocking().first();
        return m.isSuccess() ? server.db.orders.get(m.getContent().getOrder_id()).get("money").getAsString() : m.getMsg();
    }

    @Test
    public void ordersBuyOnlyOfferedCountiesAtCurrentPricesAndRenewalsExtend() {
        User u = loginAs("13811000021");
        assertEquals("7000", order(u, choice(u, "310115", "320505")));
        assertEquals("价格已变动，请重新选择城市", order(u, "[{\"price_id\":\"4\",\"region_id\":\"310115\"}]"));
        assertEquals("价格已变动，请重新选择城市", order(u, "[{\"price_id\":\"4\",\"region_id\":\"999999\"}]"));
        assertEquals("请选择城市", order(u, "[]"));
        assertEquals("该地区暂未开放", API.getMatchMakerRegionPrice(u.user_id, u.token, "310100").toBlocking().first().getMsg());
        assertEquals("红娘套餐不存在", API.postMatchMakerNetworkRenew(u.user_id, u.token, "2").toBlocking().first().getMsg());

        becomeArea(u, "310115");
        becomeArea(u, "310115");
        List<MatchmakerAreaBean.MatchmakerAreasBean> areas = API.getMatchmakerarea(u.user_id, u.token).toBlocking().first()
                .getContent().getMatchmaker_areas();
        assertEquals(1, areas.size());
        assertEquals(LocalDate.now().plusDays(730).toString(), areas.get(0).getEnd_time());
    }

    @Test
    public void onlyResidentsOrdersPaidDuringTheTermEarnAndAnEndedTermClosesTheAccount() throws InterruptedException {
        User u = loginAs("13811000022");
        User resident = server.db.users.get("5");
        payVip(resident);
        Thread.sleep(5);
        u.put("current_province", "上海市");
        u.put("current_city", "上海市");
        u.put("current_county", "长宁区");
        becomeArea(u, "310105");
        payVip(u);
        payVip(server.db.users.get("3"));
        API.postMemberRenew(resident.user_id, resident.token, "1").toBlocking().first();
        payVip(resident);
        MatchmakerAreaAccountBean account = areaAccount(u, 1).getContent();
        assertEquals("6.00", account.getTotal_user_available());
        assertEquals(1, account.getMatchmaker_area_account_timeline().size());
        assertEquals(1, API.getMatchmakerAreaMemberList(u.user_id, u.token, 1, 10).toBlocking().first().getContent().getList().size());

        for (int i = 0; i < 10; i++) {
            payVip(resident);
        }
        assertEquals(10, areaAccount(u, 1).getContent().getMatchmaker_area_account_timeline().size());
        assertEquals(1, areaAccount(u, 2).getContent().getMatchmaker_area_account_timeline().size());
        assertEquals("66.00", areaAccount(u, 2).getContent().getTotal_user_available());

        ((JsonObject) u.ext.getAsJsonArray("matchmaker_areas").get(0)).addProperty("end_time", LocalDate.now().minusDays(1).toString());
        assertEquals("请先申请区域红娘", areaAccount(u, 1).getMsg());
        assertEquals("请先申请区域红娘", API.getMatchmakerAreaMemberList(u.user_id, u.token, 1, 10).toBlocking().first().getMsg());
    }

    @Test
    public void anInvitationTakesOneNewPhoneOnceAndItsOwnerMustRegister() {
        User a = loginAs("13811000023");
        User b = loginAs("13811000024");
        String idA = becomeNetwork(a);
        String idB = becomeNetwork(b);
        String invite = server.baseUrl + "client/invitation?code=";
        assertTrue(get(invite + "0&phone=13811000025").contains("邀请码无效"));
        assertTrue(get(invite + idA + "&phone=13811000024").contains("该手机号已注册或已接受邀请"));
        assertTrue(get(invite + idA + "&phone=13811000025").contains("已接受邀请"));
        assertTrue(get(invite + idB + "&phone=13811000025").contains("该手机号已注册或已接受邀请"));
        assertTrue(API.getMatchmakerNetworkMemberList(a.user_id, a.token, 1, 10).toBlocking().first().getContent().getList().isEmpty());

        loginAs("13811000025");
        assertEquals(1, API.getMatchmakerNetworkMemberList(a.user_id, a.token, 1, 10).toBlocking().first().getContent().getList().size());
        assertTrue(API.getMatchmakerNetworkMemberList(b.user_id, b.token, 1, 10).toBlocking().first().getContent().getList().isEmpty());
        assertFalse(API.getMatchmakerNetworkAccount(a.user_id, a.token, idB, 1, 10).toBlocking().first().isSuccess());
    }
}
