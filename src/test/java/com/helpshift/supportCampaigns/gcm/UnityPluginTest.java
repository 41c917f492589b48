/*
 * Robolectric tests for the plug-in's Helpshift and GCM glue: JSON pushes, install from manifest
 * meta-data, wrapping of notification intents, the delegate activity, the GCM receiver and intent
 * service, and the toast helper. Pushes follow the same order as UnityHostExample, whose helpers
 * are imported: meta-data, installDex, initHelpshift, then the push. Static SDK state outlives a
 * test and is reset before each one.
 */
package com.helpshift.supportCampaigns.gcm;

import static com.helpshift.supportCampaigns.UnityHostExample.giveInstallMetaData;
import static com.helpshift.supportCampaigns.UnityHostExample.postedNotifications;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.helpshift.CoreInternal;
import com.helpshift.listeners.NotificationListener;
import com.helpshift.support.HSStorage;
import com.helpshift.supportCampaigns.InitializeHelpshiftUtil;
import com.helpshift.supportCampaigns.UnityAPIDelegate;
import com.helpshift.supportCampaigns.activities.UnityDelegateActivity;
import com.helpshift.util.HelpshiftContext;

import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts with no installed application context and no notification listener.
        HelpshiftContext.setApplicationContext(null);
        CoreInternal.registerNotificationListener(null);
    }

    /**
     * Unwraps one PendingIntent: asserts that its saved intent targets UnityDelegateActivity and
     * returns the "delegateIntent" extra, which is null when nothing was wrapped.
     */
    private static PendingIntent delegateOf(PendingIntent wrapper) {
        Intent wrapped = shadowOf(wrapper).getSavedIntent();
        assertEquals(UnityDelegateActivity.class.getName(), wrapped.getComponent().getClassName());
        return wrapped.getParcelableExtra("delegateIntent");
    }

    @Test
    public void jsonPushAfterInstallDexOpensDelegateActivity() throws Exception {
        // Core.handlePush throws unless install has set the application context, so the meta-data
        // must exist before initHelpshift.
        giveInstallMetaData(app);
        UnityAPIDelegate.installDex(app);
        InitializeHelpshiftUtil.initHelpshift(app);
        // A numeric alert is expected to show as the text "42".
        UnityAPIDelegate.handlePush(app, "{\"alert\":42}");
        // The empty and the malformed strings must post nothing, and the first UnityAPIDelegate
        // log, written for one of them, must start with the error text.
        UnityAPIDelegate.handlePush(app, "");
        UnityAPIDelegate.handlePush(app, "{not json");
        Notification notification = postedNotifications(app).get(0);
        assertEquals("42", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        delegateOf(notification.contentIntent);
        assertEquals(1, postedNotifications(app).size());
        assertTrue(ShadowLog.getLogsForTag("UnityAPIDelegate").get(0).msg.startsWith("Error handling push"));
    }

    @Test
    public void initHelpshiftLogsMissingMetaDataThenInstallsOnce() {
        // Without meta-data the call must not install; it writes the only HelpshiftDebug log
        // counted below.
        InitializeHelpshiftUtil.initHelpshift(app);
        assertNull(HelpshiftContext.getApplicationContext());
        giveInstallMetaData(app);
        InitializeHelpshiftUtil.initHelpshift(app);
        assertSame(app, HelpshiftContext.getApplicationContext());
        // Removing the meta-data after a successful install and calling again must add no log, so
        // the count stays at one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        InitializeHelpshiftUtil.initHelpshift(app);
        assertEquals(1, ShadowLog.getLogsForTag("HelpshiftDebug").size());
    }

    @Test
    public void listenerWrapsEachActionAndNullContentIntent() {
        PendingIntent view = PendingIntent.getActivity(app, 1, new Intent("view"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent close = PendingIntent.getActivity(app, 2, new Intent("close"), PendingIntent.FLAG_IMMUTABLE);
        // The builder has two actions and no content intent, so the null content intent case is
        // covered as well.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .addAction(android.R.drawable.ic_menu_view, "View", view)
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Close", close);
        Notification notification = new NotificationListener().onNotificationCreated(app, builder);
        // The builder's actions must keep their original icon and title after the listener builds
        // from them.
        assertEquals(android.R.drawable.ic_menu_view, builder.mActions.get(0).getIcon());
        assertEquals("Close", builder.mActions.get(1).getTitle());
        // assertSame shows each wrapper carries the very PendingIntent given to addAction, in
        // order.
        assertSame(view, delegateOf(notification.actions[0].actionIntent));
        assertSame(close, delegateOf(notification.actions[1].actionIntent));
        // A missing content intent still gets a wrapper, whose delegate is null.
        assertNull(delegateOf(notification.contentIntent));
        assertNull(new NotificationListener().onNotificationCreated(app, null));
    }

    @Test
    public void delegateActivitySendsDelegateAndFinishes() {
        Intent original = new Intent(app, Activity.class);
        Intent tap = new Intent().putExtra("delegateIntent", PendingIntent.getActivity(app, 0, original, PendingIntent.FLAG_IMMUTABLE));
        assertTrue(Robolectric.buildActivity(UnityDelegateActivity.class, tap).create().get().isFinishing());
        // getNextStartedActivity removes what it returns, so the null check below sees only the
        // second launch.
        assertEquals(original.getComponent(), shadowOf(app).getNextStartedActivity().getComponent());
        // With no extra nothing is sent, yet the activity still finishes.
        assertTrue(Robolectric.buildActivity(UnityDelegateActivity.class).create().get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void c2dmBroadcastStartsIntentService() {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION"));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast is delivered only once the main looper idles; a receiver for the C2DM
        // registration action must then start HSGcmIntentService.
        assertEquals(HSGcmIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void intentServiceCallbacks() {
        HSGcmIntentService service = Robolectric.setupService(HSGcmIntentService.class);
        // With no "gcmSenderId" stored, getSenderIds must throw IllegalStateException; once "1234"
        // is stored, it returns that as a one-element array.
        assertThrows(IllegalStateException.class, () -> service.getSenderIds(app));
        HSStorage.prefs(app).edit().putString("gcmSenderId", "1234").commit();
        assertArrayEquals(new String[] {"1234"}, service.getSenderIds(app));

        // Needed because the helpshift-origin message below posts through Core.handlePush, which
        // throws unless install has run, and setUp cleared the installed context.
        giveInstallMetaData(app);
        // Only this helpshift-origin message posts a notification and is absent from the Unity
        // log; the other messages and callbacks are logged there in call order.
        service.onMessage(app, new Intent().putExtra("origin", "helpshift"));
        assertEquals(1, postedNotifications(app).size());
        service.onMessage(app, new Intent().putExtra("alert", "game"));
        service.onMessage(app, new Intent().putExtra("origin", "other"));
        service.onRegistered(app, "token");
        service.onUnregistered(app, "token");
        service.onError(app, null);
        service.onDeletedMessages(app, 3);
        assertEquals("token", HSStorage.prefs(app).getString("deviceToken", null));
        assertEquals("GCMReceiver OnMessage Bundle[{alert=game}]|GCMReceiver OnMessage Bundle[{origin=other}]|"
                + "GCMReceiver OnRegistered token|GCMReceiver OnUnregistered token|GCMReceiver OnError |GCMReceiver OnDeleteMessages 3",
                ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.joining("|")));
    }

    @Test
    public void showToastShowsMessage() {
        HSGcmUtil.showToast(Robolectric.setupActivity(Activity.class), "Registered");
        // The toast is read only after the main looper idles, so work showToast posts there has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Registered", ShadowToast.getTextOfLatestToast());
    }
}
