/*
 * Opens the screen listing the maker's other apps, checks that two are listed with the expected
 * first title, and that tapping a row hands its link to the system as an ACTION_VIEW intent.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

import com.valrira.primaryhpc.activity.FindMoreActivity;

/** The other apps of the maker; this app itself is not offered. */
public class FindMoreTest extends AppTest {

    @Test
    public void listsTheOtherAppsAndATapOpensItsLink() {
        loggedInUser("13900000561");
        device.launch(FindMoreActivity.class);
        RecyclerView apps = (RecyclerView) device.find("find_more_rv");
        // The list fills from the server, so the test waits for rows to be laid out.
        device.waitUntil(() -> apps.getChildCount() > 0);
        assertEquals(2, apps.getAdapter().getItemCount());
        TextView title = apps.getChildAt(0).findViewById(R.id.item_find_more_title_tv);
        assertEquals("毛笔书法入门", title.getText().toString());

        device.click(apps.getChildAt(0));
        // The tap leaves the app, so the link is read from the first intent sent outside.
        Intent open = device.externalIntents.get(0);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://mobile.example/app/42", open.getDataString());
    }
}
