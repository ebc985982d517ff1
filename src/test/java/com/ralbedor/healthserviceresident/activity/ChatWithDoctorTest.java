/*
 * Exercises the doctor chat screens end to end against the local backend server and the IM SDK:
 * picking a doctor from the contacts list, sending texts on the P2P screen, the chat settings
 * toggles and background picker, and searching messages. Each test starts signed in as the first
 * test account with an empty message store and contact cache, and tearDown puts back the pin,
 * notification and send-permission state that tests change. Activities are built from the intents
 * the app queued, found through next, and views are located by type and text with find.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.utils.MyContactManager;
import com.ralbedor.luan.healthserviceresident.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat with the signed doctors: contacts, the P2P screen, chat settings and message search. */
@RunWith(RobolectricTestRunner.class)
public class ChatWithDoctorTest {
    /**
     * IM account of the doctor picked first from the contacts list; the settings and search tests
     * all talk to this peer.
     */
    private static final String DOCTOR = "imdoc300101";

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        UserSession.getInstance().setToken(AppDriver.sessionToken("13800000001", "test1234"));
        NIMClient.getService(AuthService.class).login(new LoginInfo("im100201", "imtk-8d2f41c7e3a0"));
        // Empties the local message store so message counts in each test start at zero.
        NIMClient.getService(MsgService.class).clearMsgDatabase(true);
        // Clears the cached contacts so each test loads them from the server for the current
        // session.
        MyContactManager.getInstance().clearContacts();
    }

    @After
    public void tearDown() {
        // These settings live in SDK state outside the test's activities, so they are reset here
        // for the next test.
        NimUIKit.getRecentContactListener().setContactTopUp(DOCTOR, false);
        NIMClient.getService(FriendService.class).setMessageNotify(DOCTOR, true);
        Contants.IsCanSendMessage = true;
        AppDriver.stopServer();
    }

    /** The next started activity of that class (skipping others). */
    private static Intent next(Class<?> type) {
        Intent i;
        // Each call consumes queued intents, including the skipped ones, so a later call sees only
        // intents started after the match.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    private static <T extends Activity> T open(Class<T> type, Intent i) {
        return Robolectric.buildActivity(type, i).setup().get();
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        // A non-null text is only compared on TextView types, since the view is cast before its
        // text is read; the search is depth-first and returns the first match.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        T found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), type, text);
        }
        return found;
    }

    /** The message list of the chat with DOCTOR, opened as the app does. */
    private static ListView chat() {
        // Each call starts a fresh P2P screen for DOCTOR, so calling it again shows what the
        // message store now holds.
        SessionHelper.startP2PSession(RuntimeEnvironment.getApplication(), DOCTOR);
        return find(open(P2PMessageActivity.class, next(P2PMessageActivity.class)).getWindow().getDecorView(), ListView.class, null);
    }

    private static void send(ListView chat, String... texts) {
        for (String text : texts) {
            // Both lookups start from the root view because the input box and the 发送 button sit
            // outside the list.
            find(chat.getRootView(), EditText.class, null).setText(text);
            find(chat.getRootView(), TextView.class, "发送").performClick();
            // Running the looper lets each send finish before the next text replaces the input.
            ShadowLooper.idleMainLooper();
        }
    }

    private static ListView contacts(Activity a) throws Exception {
        ListView list = a.findViewById(R.id.lv_contacts);
        // The adapter fills after the contacts request answers, so the list is only returned once
        // it has an entry.
        AppDriver.waitUntil("doctors", () -> list.getAdapter().getCount() > 0);
        return list;
    }

    private static void pick(ListView list, int at) {
        // A fresh row view from the adapter is passed as the tapped row, with the position also
        // used as the row id.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
    }

    private ChatInfoActivity chatSettings() throws Exception {
        MyContactManager.getInstance().loadRemoteContacts();
        // Waits until DOCTOR's name is known so the settings screen can show it.
        AppDriver.waitUntil("contacts", () -> MyContactManager.getInstance().getName(DOCTOR) != null);
        return open(ChatInfoActivity.class, new Intent().putExtra("EXTRA_ACCOUNT", DOCTOR));
    }

    @Test
    public void askDoctorFromTheHomeOpensTheChatWithTheChosenDoctor() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        AppDriver.waitUntil("user info", () -> UserSession.getInstance().getUserInfo() != null);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.home_container);
        Method click = home.getClass().getDeclaredMethod("processModuleAndViewsClick", String.class);
        click.setAccessible(true);
        // Calls the home fragment's private click handler with the module title, the same path as
        // tapping 我要问诊.
        click.invoke(home, "我要问诊");
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();

        ContactsAcitivity contacts = open(ContactsAcitivity.class, asked.intent);
        ListView list = contacts(contacts);
        List<String> shown = AppDriver.texts(contacts.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("三里桥第一团队", "王建国", "全科医生")) && !shown.contains("刘志强"));
        // Marks main as the caller, as a real start for result would.
        shadowOf(contacts).setCallingActivity(main.getComponentName());
        pick(list, 0);
        assertTrue(contacts.isFinishing());
        // The result is handed back by hand; main then starts the P2P screen for the picked
        // doctor.
        shadowOf(main).receiveResult(asked.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());

        assertEquals(DOCTOR, next(P2PMessageActivity.class).getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void p2pScreenSendsTextAndOpensTheChatSettings() throws Exception {
        ListView chat = chat();
        send(chat, "医生您好", "我的血压有点高");

        // Rows are strings ending in a full-width colon and the text, so row 1 holds the second
        // message.
        assertTrue(((String) chat.getAdapter().getItem(1)).endsWith("：我的血压有点高"));
        // Reopening the chat shows both messages, so they were stored and not only displayed.
        assertEquals(2, chat().getAdapter().getCount());
        find(chat.getRootView(), TextView.class, "设置").performClick();
        assertEquals(DOCTOR, next(ChatInfoActivity.class).getStringExtra("EXTRA_ACCOUNT"));
    }

    @Test
    public void chatSettingsPinMuteBackgroundSearchAndClear() throws Exception {
        send(chat(), "医生您好");
        ChatInfoActivity info = chatSettings();
        assertEquals("王建国", ((TextView) info.findViewById(R.id.tv_people_name)).getText().toString());

        info.findViewById(R.id.ch_switch_open_top).performClick();
        assertTrue(NimUIKit.getRecentContactListener().isContactTopUp(DOCTOR));
        info.findViewById(R.id.ch_switch_open_no_disturb).performClick();
        assertFalse(NIMClient.getService(FriendService.class).isNeedMessageNotify(DOCTOR));

        info.findViewById(R.id.rlty_set_background).performClick();
        // Item 0 of the background dialog picks an image; item 1, used later, removes the saved
        // background.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult ask = shadowOf(info).getNextStartedActivityForResult();
        PickImageActivity picker = open(PickImageActivity.class, ask.intent);
        File image = new File(info.getCacheDir(), "bg.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // The picker's own request for an image is answered with a file URI, and the picker's
        // result is then passed on to the settings screen.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(info).receiveResult(ask.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Only checks that the saved path names an existing file.
        assertTrue(new File(Preferences.getString(DOCTOR, "key_contact_backgroud")).isFile());
        info.findViewById(R.id.rlty_set_background).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertNull(Preferences.getString(DOCTOR, "key_contact_backgroud"));

        info.findViewById(R.id.rlty_find_record).performClick();
        assertEquals(DOCTOR, next(RecentContactSearchActivity.class).getStringExtra("account"));
        info.findViewById(R.id.rlty_clear_record).performClick();
        // Clearing the record returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, closes
        // settings, and leaves a reopened chat empty.
        assertTrue((next(MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(info.isFinishing());
        assertEquals(0, chat().getAdapter().getCount());
    }

    @Test
    public void searchFindsThePeersMessagesAndOpensTheChatAtTheChosenOne() throws Exception {
        send(chat(), "医生您好", "我的血压有点高");
        Activity search = open(RecentContactSearchActivity.class, new Intent().putExtra("account", DOCTOR));
        ((EditText) search.findViewById(R.id.search_text)).setText("血压");
        ListView list = search.findViewById(R.id.listView);
        // Only the second message contains 血压, so exactly one result is expected.
        AppDriver.waitUntil("results", () -> list.getAdapter().getCount() == 1);
        IMMessage found = (IMMessage) list.getAdapter().getItem(0);
        assertEquals("我的血压有点高", found.getContent());

        list.performItemClick(null, 0, 0);
        Intent opened = next(P2PMessageActivity.class);
        assertEquals(DOCTOR, opened.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        // EXTRA_ANCHOR carries the found message's uuid so the chat opens at that message.
        assertEquals(found.getUuid(), opened.getStringExtra(P2PMessageActivity.EXTRA_ANCHOR));
        assertTrue(search.isFinishing());
    }

    @Test
    public void menuContactsAreTheUsersOwnAndNeedAnImIdAndASession() throws Exception {
        ListView list = contacts(open(ContactsAcitivity.class, null));
        // Row 2 has no usable IM id and only raises a toast; row 1 opens a chat with imdoc300102.
        pick(list, 2);
        assertEquals("联系的IM号非法。", ShadowToast.getTextOfLatestToast());
        pick(list, 1);
        assertEquals("imdoc300102", next(P2PMessageActivity.class).getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));

        // Signing in as the second test account shows that account's own team, including a member
        // the first account's list lacks.
        UserSession.getInstance().setToken(AppDriver.sessionToken("13800000002", "test5678"));
        View other = open(ContactsAcitivity.class, null).getWindow().getDecorView();
        AppDriver.waitUntil("own team", () -> AppDriver.texts(other).contains("刘志强"));

        // With the cache cleared and an unknown session, the load fails and the empty view shows
        // an error.
        MyContactManager.getInstance().clearContacts();
        UserSession.getInstance().setToken("sess-unknown");
        TextView empty = open(ContactsAcitivity.class, null).findViewById(R.id.tv_contacts_empty);
        AppDriver.waitUntil("error", () -> empty.getText().toString().startsWith("加载失败"));
    }

    @Test
    public void sendingNeedsTheAppConfigAndMutingTheNetwork() throws Exception {
        Contants.IsCanSendMessage = false;
        send(chat(), "医生您好");
        assertEquals("暂时不能发送消息", ShadowToast.getTextOfLatestToast());
        // Reopening shows no stored message, so the blocked send wrote nothing.
        assertEquals(0, chat().getAdapter().getCount());

        ChatInfoActivity info = chatSettings();
        // No active network makes the mute toggle refuse: it shows the toast, unchecks itself and
        // leaves notifications on.
        shadowOf((ConnectivityManager) info.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CheckBox mute = info.findViewById(R.id.ch_switch_open_no_disturb);
        mute.performClick();
        assertEquals(info.getString(R.string.network_is_not_available), ShadowToast.getTextOfLatestToast());
        assertFalse(mute.isChecked());
        assertTrue(NIMClient.getService(FriendService.class).isNeedMessageNotify(DOCTOR));
    }
}
