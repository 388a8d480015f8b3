package com.valrira.primaryhpc;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Store;

import com.valrira.primaryhpc.activity.MainActivity;
import com.valrira.primaryhpc.utils.cache.CacheUtils;

/** Helpers for the me tab's tests: open the tab, read and type into views, wait for screens. */
public abstract class MeScreens extends AppTest {
    /** the device's shared storage is mounted (pictures are read from and written to it) */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** the app open on its me tab, logged in as a new account with the given phone */
    protected Store.User openMeTab(String phone) {
        Store.User u = loggedInUser(phone);
        // a login keeps the account's phone (the account screens read it)
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "account", phone);
        device.launch(MainActivity.class);
        device.click(device.find("ll_mine"));
        device.waitUntil(() -> text("tv_mine_account").contains(phone));
        return u;
    }

    /** the server's reply to a GET of the path made with the token, as the app would make it */
    protected JsonObject get(String pathAndQuery, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + pathAndQuery).openConnection();
        c.setRequestProperty("token", token);
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
        }
    }

    /** the bytes served at an address */
    protected byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    protected static boolean isJpeg(byte[] b) {
        return b.length > 100 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
    }

    /** logs in with phone and password on the login screen shown */
    protected void logIn(String phone, String password) {
        CheckBox agree = (CheckBox) device.find("cb_user_agreement");
        if (!agree.isChecked()) device.click(agree);
        type("et_phone", phone);
        type("et_password", password);
        click("fl_login");
    }

    /** the value shown by a PersonalItemView row */
    protected String describe(String rowId) {
        return ((TextView) device.find(rowId).findViewById(R.id.tv_describe)).getText().toString();
    }

    /** the list with the id that shows on screen (hidden tabs may hold views with the same id) */
    protected RecyclerView list(String listId) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(listId, "id", RuntimeEnvironment.getApplication().getPackageName());
        ArrayDeque<View> todo = new ArrayDeque<>();
        todo.add(device.root());
        while (!todo.isEmpty()) {
            View v = todo.poll();
            if (v.getId() == id && v instanceof RecyclerView && v.isShown()) return (RecyclerView) v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
            }
        }
        throw new IllegalStateException("no list " + listId + " on screen");
    }

    /** the list's row at the position, once shown */
    protected View row(String listId, int position) {
        device.waitUntil(() -> list(listId).findViewHolderForAdapterPosition(position) != null);
        return list(listId).findViewHolderForAdapterPosition(position).itemView;
    }

    /** a finger tap on the list's row at the position */
    protected void tapRow(String listId, int position) {
        device.touch(row(listId, position));
    }

    /** taps the row of the list showing the given text */
    protected void tapListRow(String listId, String rowText) {
        ListView list = (ListView) device.find(listId);
        device.waitUntil(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (rowText.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                device.settle();
                return;
            }
        }
        throw new AssertionError("no row " + rowText);
    }
}
