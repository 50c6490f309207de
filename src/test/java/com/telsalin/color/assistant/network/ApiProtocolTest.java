/*
 * Tests of the app's HTTP protocol against ApiServer: signed replies, a broken signature,
 * encrypted form values, and per-channel switch values that reach the pay page. The first test
 * goes through RxHttp as the app does. The others build a client with newBuilder on the App's
 * OkHttpClient. That keeps the app's interceptors and appends the test's own after them, so the
 * test interceptor sees requests after the app has changed them and sees replies before the app
 * checks them. post sends a plain form through such a client and returns the body as the app's
 * chain left it.
 */
package com.telsalin.color.assistant.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.telsalin.color.assistant.App;
import com.telsalin.color.assistant.common.ApiUrls;
import com.telsalin.color.assistant.loginAndVip.model.ApiModel;
import com.telsalin.color.assistant.loginAndVip.model.VipCardConfigModel;
import com.telsalin.color.assistant.loginAndVip.ui.PayWebActivity;
import com.telsalin.color.assistant.util.RemoteConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.param.RxHttp;

@RunWith(RobolectricTestRunner.class)
public class ApiProtocolTest {

    @Before
    public void setUp() {
        ApiServer.start();
        ApiServer.reset();
    }

    @Test
    public void signedReplyGetsObj() {
        // blockingFirst waits on the calling thread until the reply is parsed into the model.
        VipCardConfigModel model = RxHttp.postForm("api/vip/queryVipCardConfig").add("key", "YOUR_APP_KEY")
                .asClass(VipCardConfigModel.class).blockingFirst();
        assertEquals(200, model.getCode());
        // The image URL in obj is built on the server's base address.
        assertEquals(ApiServer.BASE + "img/vip_card.png", model.getObj().getImageUrl());
    }

    @Test
    public void wrongSignatureBecomesCodeMinusOne() throws Exception {
        // A tampered objKey on the way back, before the app's verify interceptor sees the reply.
        OkHttpClient client = App.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            // Inserting a character after the opening quote changes the objKey value so it no
            // longer matches. The body can be read only once, so a new ResponseBody is built from
            // the edited string.
            String body = response.body().string().replace("\"objKey\":\"", "\"objKey\":\"0");
            return response.newBuilder().body(okhttp3.ResponseBody.create(body, response.body().contentType())).build();
        }).build();
        JSONObject reply = new JSONObject(post(client, "api/vip/queryVipCardConfig", "key", "YOUR_APP_KEY"));
        // The app's check replaces a reply it cannot verify with code -1 and drops obj.
        assertEquals(-1, reply.getInt("code"));
        assertFalse(reply.has("obj"));
    }

    @Test
    public void formValuesTravelEncryptedAndDecryptRight() throws Exception {
        // Plus, ampersand, equals and non-ASCII characters exercise form encoding as well as
        // encryption.
        String name = "Ann +&=颜色";
        List<String> onTheWire = new ArrayList<>();
        OkHttpClient client = App.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            // value(0) is the username field as it leaves the app's interceptors, already decoded
            // from form encoding.
            onTheWire.add(((FormBody) chain.request().body()).value(0));
            return chain.proceed(chain.request());
        }).build();
        String reply = post(client, "api/user/register", "username", name, "password", "pw1", "loginType", "1");
        ApiModel model = new com.google.gson.Gson().fromJson(reply, ApiModel.class);
        assertEquals(200, model.getCode());
        // The name comes back intact through the server and the app's decryption, while the wire
        // value at index 0 differs from it.
        assertEquals(name, model.getObj().getUsername());
        assertNotEquals(name, onTheWire.get(0));
    }

    @Test
    public void switchValuesLoadForTheChannel() throws Exception {
        JsonObject switches = ApiServer.data().getAsJsonObject("switches").getAsJsonObject("YOUR_APP_ID");
        // Changes the server's in-memory data for this app id and channel; fetchSwitchSet is
        // asynchronous, so the loop idles the main looper until the value arrives or five seconds
        // pass.
        switches.getAsJsonObject("xiaomi").addProperty("payReferer", "referer-from-test");
        RemoteConfig.fetchSwitchSet();
        long end = System.currentTimeMillis() + 5000;
        while (!"referer-from-test".equals(RemoteConfig.INSTANCE.getPayReferer()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("referer-from-test", RemoteConfig.INSTANCE.getPayReferer());
        // The order page goes out with the switch's pay referer.
        Intent order = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiServer.BASE + "m/orderApi/view?code=1"));
        PayWebActivity page = Robolectric.buildActivity(PayWebActivity.class, order).setup().get();
        // The pay page puts its WebView as the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The referer must be passed as an extra header on loadUrl, not only stored.
        assertEquals("referer-from-test", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
    }

    private static String post(OkHttpClient client, String path, String... pairs) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // pairs alternate key and value; an odd count throws on the missing value.
        for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
        Request request = new Request.Builder().url(ApiUrls.baseUrl() + path).post(form.build()).build();
        // try-with-resources closes the response after its body has been read.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
