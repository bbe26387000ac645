/*
 * Checks the OkHttpUtils builders and callbacks against the server from ServerTest. Each test
 * clears the shared got list, starts an asynchronous request whose callbacks pass their result to
 * record, and reads results in arrival order with next. record asserts that it runs on the main
 * looper's thread, so every test also checks where the library delivers its results.
 */
package com.selsalio.http.okhttp;

import android.graphics.Bitmap;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.selsalio.http.okhttp.builder.GetBuilder;
import com.selsalio.http.okhttp.builder.HeadBuilder;
import com.selsalio.http.okhttp.callback.BitmapCallback;
import com.selsalio.http.okhttp.callback.Callback;
import com.selsalio.http.okhttp.callback.FileCallBack;
import com.selsalio.http.okhttp.callback.GenericsCallback;
import com.selsalio.http.okhttp.callback.IGenericsSerializator;
import com.selsalio.http.okhttp.callback.StringCallback;
import com.welrirel.ServerTest;
import com.welrirel.net.ApiConfig;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.*;

public class HttpHelperTest extends ServerTest {

    /** Collects what a callback got; every delivery must come on the main thread. */
    static final List<Object> got = Collections.synchronizedList(new ArrayList<>());

    static void record(Object o) {
        assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
        got.add(o);
    }

    static Object next() {
        // Waits through waitFor until a result exists, then removes the oldest one, so results
        // come back in the order the callbacks delivered them.
        waitFor(() -> !got.isEmpty());
        return got.remove(0);
    }

    @Test
    public void stringReplyAndErrorForNon2xx() {
        // got is static and shared by every test, so each test empties it first and cannot read a
        // result left over from an earlier test.
        got.clear();
        StringCallback cb = new StringCallback() {
            public void onError(Call call, Exception e, int id) { record(e); }
            public void onResponse(String response, int id) { record(response); }
        };
        OkHttpUtils.post().url(server.baseUrl() + "app/about.htm").build().execute(cb);
        assertTrue(((String) next()).contains("<html"));
        OkHttpUtils.post().url(server.baseUrl() + "nothing.htm").build().execute(cb);
        // A missing page gives a non-2xx reply, which reaches onError with the status code in the
        // exception message.
        assertTrue(((Exception) next()).getMessage().contains("404"));
    }

    @Test
    public void fileIsSavedWithProgressOnMainThread() throws Exception {
        got.clear();
        // One-element arrays let the anonymous callback update values the test reads afterwards,
        // since captured locals must be effectively final.
        final float[] last = {0};
        final long[] total = {0};
        File dir = new File(Files.createTempDirectory("http").toFile(), "sub");
        new GetBuilder().url(server.baseUrl() + "pic/file.png").build().execute(new FileCallBack(dir.getPath(), "a.png") {
            public void inProgress(float progress, long all, int id) {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                // Progress never goes backwards. After the download, the last value must be
                // exactly 1 and the reported total must equal the saved file's length.
                assertTrue(progress >= last[0]);
                last[0] = progress;
                total[0] = all;
            }
            public void onError(Call call, Exception e, int id) { record(e); }
            public void onResponse(File response, int id) { record(response); }
        });
        File f = (File) next();
        assertEquals(new File(dir, "a.png"), f);
        assertEquals(1f, last[0], 0f);
        assertEquals(f.length(), total[0]);
        byte[] head = Files.readAllBytes(f.toPath());
        // Byte 1 of a PNG file is 'P', so this checks that picture bytes were written and not an
        // error page.
        assertEquals('P', head[1]);
    }

    @Test
    public void pictureIsDecoded() {
        got.clear();
        new GetBuilder().url(server.baseUrl() + "pic/any.png").build().execute(new BitmapCallback() {
            public void onError(Call call, Exception e, int id) { record(e); }
            public void onResponse(Bitmap response, int id) { record(response); }
        });
        assertTrue(((Bitmap) next()).getWidth() > 0);
    }

    public static class Reply {
        public boolean success;
        public String msg;
        public Version map;
    }

    public static class Version {
        public String version;
    }

    @Test
    public void jsonIntoTheSubclassTypeAndStringPassedThrough() {
        got.clear();
        IGenericsSerializator fastjson = new IGenericsSerializator() {
            public <T> T transform(String response, Class<T> classOfT) {
                // fastjson maps the body onto the class it is given, here Reply, the type argument
                // of the GenericsCallback subclass.
                return JSON.parseObject(response, classOfT);
            }
        };
        java.util.HashMap<String, String> p = new java.util.HashMap<>();
        p.put("key", "android");
        String message = ApiConfig.buildRequestParams(p, null);
        String url = ApiConfig.appUrl + "queryNewVersion.htm";
        OkHttpUtils.post().url(url).addParams("message", message).build().execute(new GenericsCallback<Reply>(fastjson) {
            public void onError(Call call, Exception e, int id) { record(e); }
            public void onResponse(Reply response, int id) { record(response); }
        });
        Reply r = (Reply) next();
        assertTrue(r.success);
        // With a null serializer and String as the type argument, the raw body is delivered as is.
        // Comparing its map.version with the parsed one shows that both paths read the same reply.
        OkHttpUtils.post().url(url).addParams("message", message).build().execute(new GenericsCallback<String>(null) {
            public void onError(Call call, Exception e, int id) { record(e); }
            public void onResponse(String response, int id) { record(response); }
        });
        String raw = (String) next();
        assertEquals(JSON.parseObject(raw).getJSONObject("map").getString("version"), r.map.version);
        assertNotNull(r.map.version);
    }

    @Test
    public void headRequestSendsParamsInTheAddressAndGetsNoBody() {
        got.clear();
        new HeadBuilder().url(server.baseUrl() + "app/about.htm").addParams("a", "1").build().execute(new Callback<String>() {
            // The response becomes one line: the method, the URL query, the Content-Type header
            // and the body length.
            public String parseNetworkResponse(Response response, int id) throws Exception {
                return response.request().method() + " " + response.request().url().query() + " "
                        + response.header("Content-Type") + " " + response.body().bytes().length;
            }
            public void onError(Call call, Exception e, int id) { record(e); }
            public void onResponse(String response, int id) { record(response); }
        });
        // A HEAD request carries its params in the URL query and gets headers but an empty body,
        // so the length is 0.
        assertEquals("HEAD a=1 text/html;charset=UTF-8 0", next());
    }
}
