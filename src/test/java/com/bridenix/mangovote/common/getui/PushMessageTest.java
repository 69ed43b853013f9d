/*
 * Runs push SDK events through ZSLMsgIntentService as the system would, building one service
 * instance per event. The first test starts the app with a stored user and handles every service
 * start made during launch. It checks that the member id became the push alias, then pushes a
 * payload and checks the log line and the feedback command the service starts for it. The second
 * test checks that a message without a payload is still logged and answered.
 */
package com.bridenix.mangovote.common.getui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.main.activity.MainActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs one push event through the service as the system would: created, started, handled on its worker. */
    private static void handle(Intent event) throws InterruptedException {
        // Each event gets a fresh controller: create, then one start command with startId 1.
        ServiceController<ZSLMsgIntentService> service = Robolectric.buildService(ZSLMsgIntentService.class, event).create().startCommand(0, 1);
        // The service stops itself once its worker has handled the intent, so waiting for that is
        // how the test knows handling finished; the assert after it fails the test if the wait
        // timed out.
        TestApp.idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Destroying the controller here means the next handle call starts from a new instance.
        service.destroy();
    }

    @Test
    public void bindsTheUserAndAnswersAPushedMessage() throws Exception {
        // A stored user is needed for the member id that the alias check reads.
        TestApp.storeUser(app);
        Activity main = TestApp.start();
        assertTrue(TestApp.screen(main), main instanceof MainActivity);
        // what the push service told the app since it started: its pid, online, the client id
        for (Intent event = TestApp.nextStartedService(ZSLMsgIntentService.class); event != null; event = TestApp.nextStartedService(ZSLMsgIntentService.class)) {
            handle(event);
        }
        String memberId = AppDataStore.getInstance().getLoginUserId(app);
        assertNotNull(memberId);
        // The alias is read by reflection from the PushManager singleton; it must equal the
        // logged-in member id.
        assertEquals(memberId, ReflectionHelpers.getField(PushManager.getInstance(), "alias"));

        // The message carries this client's id, so it addresses the app as it was registered at
        // launch.
        String clientId = ReflectionHelpers.getField(PushManager.getInstance(), "clientId");
        GTTransmitMessage pushed = new GTTransmitMessage("app1", "task7", "msg9",
                "{\"type\":\"vote\",\"id\":\"v1\"}".getBytes(StandardCharsets.UTF_8), app.getPackageName(), clientId);
        handle(new Intent(app, ZSLMsgIntentService.class).putExtra(GTIntentService.EXTRA_MESSAGE, pushed));

        assertTrue(ShadowLog.getLogsForTag("GetuiSdkDemo").stream()
                .anyMatch(log -> log.msg.equals("receiver payload = {\"type\":\"vote\",\"id\":\"v1\"}")));
        // Handling a message starts the service again with a FeedbackCmdMessage carrying the same
        // task id.
        Intent receipt = TestApp.nextStartedService(ZSLMsgIntentService.class);
        FeedbackCmdMessage feedback = (FeedbackCmdMessage) receipt.getSerializableExtra(GTIntentService.EXTRA_MESSAGE);
        assertEquals("task7", feedback.getTaskId());
        assertEquals("90001", feedback.getActionId());
        // The receipt is handled too, so its service run completes within the test.
        handle(receipt);
    }

    @Test
    public void aMessageWithoutPayloadIsStillAnswered() throws Exception {
        // Launch events are discarded unhandled, so the next start read later is the receipt for
        // this message.
        while (TestApp.nextStartedService(ZSLMsgIntentService.class) != null) {
            // the start's events are not what this test is about
        }
        // The payload bytes are null here.
        GTTransmitMessage pushed = new GTTransmitMessage("app1", "task8", "msg10", null, app.getPackageName(),
                ReflectionHelpers.getField(PushManager.getInstance(), "clientId"));
        handle(new Intent(app, ZSLMsgIntentService.class).putExtra(GTIntentService.EXTRA_MESSAGE, pushed));

        // A null payload is still logged, as the text "null".
        assertTrue(ShadowLog.getLogsForTag("GetuiSdkDemo").stream().anyMatch(log -> log.msg.equals("receiver payload = null")));
        Intent receipt = TestApp.nextStartedService(ZSLMsgIntentService.class);
        assertEquals("task8", ((FeedbackCmdMessage) receipt.getSerializableExtra(GTIntentService.EXTRA_MESSAGE)).getTaskId());
    }
}
