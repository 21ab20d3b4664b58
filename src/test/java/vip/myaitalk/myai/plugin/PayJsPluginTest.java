/*
 * Sends pay orders through the home page's bridge and checks what the page's callback receives. An
 * AliPay order answers unpaid, and a WeChat order fails when WeChat is not installed. With WeChat
 * installed, the cancelled answer comes back to the page through WXPayEntryActivity, and an order
 * with an empty sign gets a false result at once.
 */
package vip.myaitalk.myai.plugin;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vip.myaitalk.myai.wxapi.WXPayEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class PayJsPluginTest {
    /**
     * A complete WeChat order; the last test blanks its sign by replacing "s1" with an empty
     * string.
     */
    static final String WX_ORDER = "{\"type\":\"WXPay\",\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p1\","
            + "\"prepayid\":\"pp1\",\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}}";

    @Test
    public void aliPayOrderAnswersUnpaid() throws Exception {
        HomePage home = HomePage.open();
        home.call("pay.sendRequest", "{\"type\":\"AliPay\",\"data\":\"app_id=1&biz_content=x&sign=s\"}", "onPaid");
        String script = home.script("onPaid");
        // The reply must be false and carry the asserted message text.
        assertTrue(script, script.contains("\\\"result\\\":false") && script.contains("用户取消"));
    }

    @Test
    public void weChatPayWithoutWeChatAnswersNotInstalled() throws Exception {
        HomePage home = HomePage.open();
        home.call("pay.sendRequest", WX_ORDER, "onWxPaid");
        String script = home.script("onWxPaid");
        assertTrue(script, script.contains("\\\"result\\\":false") && script.contains("未安装微信"));
    }

    /** WeChat's answer to the order (here: cancelled) comes back to the page through the entry activity. */
    @Test
    public void weChatPayAnswerReachesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WeChat.install runs before Home opens, so this order is not refused the way it is in the
        // test above.
        WeChat.install(app);
        HomePage home = HomePage.open();
        home.call("pay.sendRequest", WX_ORDER, "onWxPaid");

        // The answer is a PayResp with the user-cancel code and the order's prepay id, written
        // into a Bundle that becomes the intent's extras.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "pp1";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        Intent intent = new Intent(app, WXPayEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", resp.getType())
                .putExtra("_mmessage_content", "")
                .putExtra("_mmessage_sdkVersion", 0)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("", 0, "com.tencent.mm"));
        // Only create runs; the entry activity handles the intent there and finishes itself.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).create().get();
        assertTrue(entry.isFinishing());

        String script = home.script("onWxPaid");
        // A cancelled payment reaches the page as result false.
        assertTrue(script, script.contains("\\\"result\\\":false"));

        // an order without its signature is not sent, and the page hears so at once
        home.call("pay.sendRequest", WX_ORDER.replace("\"s1\"", "\"\""), "onBadOrder");
        // A new callback name is used, so the earlier onWxPaid script cannot satisfy this wait.
        script = home.script("onBadOrder");
        assertTrue(script, script.contains("onBadOrder") && script.contains("\\\"result\\\":false"));
    }
}
