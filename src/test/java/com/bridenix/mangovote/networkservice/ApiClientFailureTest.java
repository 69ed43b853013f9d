/*
 * Robolectric tests that send a member request through the ApiClient singleton and check whether a
 * ZSLOperationCode or an answer object reaches the callback for each kind of server behaviour.
 * setUp starts a bare activity and calls init with the tag failureTest, and serve then starts a
 * fixed-answer server with a single status code and body. Every callback adds to the shared
 * results list, and askAndWait idles until one entry arrives and checks that there is exactly one.
 * tearDown stops the server only when a test started one.
 */
package com.bridenix.mangovote.networkservice;

import com.bridenix.mangovote.TestApp;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How ApiClient sorts what goes wrong into the codes its callers get. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientFailureTest {

    /**
     * Stays null in the test that expects a connect error, so nothing listens there.
     */
    private TestApp.FixedAnswerServer server;
    /**
     * The callbacks fill it, and tests read it after idling the app.
     */
    private final List<Object> results = new ArrayList<>();
    private ApiClient client;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        client = ApiClient.getInstance();
        // The tag given here is the one that cancelRequests takes later.
        client.init(activity, "failureTest");
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * Starts a fixed-answer server and gives it the code and body through answerEveryOtherPath.
     */
    private void serve(final int code, String body) throws Exception {
        server = TestApp.startFixedAnswers();
        server.answerEveryOtherPath(code, body);
    }

    private void ask() {
        ask(false);
    }

    /**
     * Posts info with an mId parameter; the flag chooses postMember, which shows the loading
     * dialog, over postMemberNoDialog.
     */
    private void ask(boolean withLoadingDialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mId", "m1001");
        ApiClient.ResponseCallback<RegisterResponse> callback = resultsCallback();
        if (withLoadingDialog) {
            client.postMember("info", params, RegisterResponse.class, callback);
        } else {
            client.postMemberNoDialog("info", params, RegisterResponse.class, callback);
        }
    }

    /** Adds what a request ends with, its answer or its failure code, to results. */
    private ApiClient.ResponseCallback<RegisterResponse> resultsCallback() {
        return new ApiClient.ResponseCallback<RegisterResponse>() {
            @Override
            public void onSuccess(Response<RegisterResponse> response, RegisterResponse data) {
                results.add(data);
            }

            @Override
            public void onFailure(Response<RegisterResponse> response, ZSLOperationCode errorCode) {
                results.add(errorCode);
            }
        };
    }

    /**
     * A second entry, such as both a success and a failure for one request, fails the size check.
     */
    private Object askAndWait() throws InterruptedException {
        ask();
        TestApp.idleUntil(() -> !results.isEmpty());
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void serverNotRunningIsAConnectError() throws Exception {
        // nothing listens on the port
        assertEquals(ZSLOperationCode.CONNECT_ERROR, askAndWait());
    }

    @Test
    public void serverErrorIsARequestError() throws Exception {
        serve(500, "internal error");
        assertEquals(ZSLOperationCode.REQUESTERROR, askAndWait());
    }

    @Test
    public void emptyDataIsAChangedResponse() throws Exception {
        // status 1 with data as an empty string must come back as RESPONSE_CHANGE and not as a
        // success.
        serve(200, "{\"status\":1,\"msg\":\"\",\"data\":\"\"}");
        assertEquals(ZSLOperationCode.RESPONSE_CHANGE, askAndWait());
    }

    @Test
    public void anExpiredSessionIsAChangedResponseAndSaysSo() throws Exception {
        // status 5 must give RESPONSE_CHANGE together with the login-expired toast.
        serve(200, "{\"status\":5,\"msg\":\"\"}");
        assertEquals(ZSLOperationCode.RESPONSE_CHANGE, askAndWait());
        assertEquals("登录已过期,请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnswerThatIsNotJsonFailsEveryKindOfRequest() throws Exception {
        // An HTML body must give REQUESTERROR for a post with parameters, a get without them and
        // an upload with empty maps; results is cleared between the calls so that each check reads
        // its own entry.
        serve(200, "<html>维护中</html>");
        assertEquals(ZSLOperationCode.REQUESTERROR, askAndWait()); // with parameters
        results.clear();
        client.getActivity("list", RegisterResponse.class, resultsCallback()); // without
        TestApp.idleUntil(() -> !results.isEmpty());
        assertEquals(ZSLOperationCode.REQUESTERROR, results.get(0));
        results.clear();
        client.uploadFiles("/video/uploadPicture", RegisterResponse.class, null, new HashMap<String, String>(),
                new HashMap<String, File>(), null, resultsCallback());
        TestApp.idleUntil(() -> !results.isEmpty());
        assertEquals(ZSLOperationCode.REQUESTERROR, results.get(0));
    }

    @Test
    public void theLoadingDialogClosesWhenAQuietRequestRanBesideIt() throws Exception {
        serve(200, "{\"status\":1,\"msg\":\"ok\"}");
        // The request with the dialog starts first and the quiet one runs beside it; once both
        // answers are in, the dialog must be closed.
        ask(true);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ask(false);
        TestApp.idleUntil(() -> results.size() == 2);
        assertFalse(loading.isShowing());
    }

    @Test
    public void cancelledRequestsDeliverNothing() throws Exception {
        serve(200, "{\"status\":1,\"msg\":\"ok\"}");
        ask();
        client.cancelRequests("failureTest"); // as a closing screen does
        // A new init with the tag next, so the second request is not covered by the earlier
        // cancel.
        client.init(Robolectric.buildActivity(Activity.class).setup().get(), "next");
        ask();
        TestApp.idleUntil(() -> !results.isEmpty());
        // Keeps idling for about 30 rounds of 10 ms so that a late answer to the cancelled request
        // has time to land; only the second request's answer may then be in results.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof RegisterResponse);
    }
}
