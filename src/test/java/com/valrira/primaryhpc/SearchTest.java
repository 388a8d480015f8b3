/*
 * Covers the search screen. Hot keywords load when it opens. A keyword fills separate chapter and
 * video lists, or, with no match, a blank view with suggested courses. An empty keyword is
 * refused, and past keywords come back as history on the next visit. Every search goes through
 * search, which fires the keyboard's search action, and results are read row by row through title.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.valrira.primaryhpc.activity.SearchActivity;
import com.valrira.primaryhpc.activity.VideoDetailActivity;

/** Searching courses and videos by keyword, with hot keywords, history and suggestions. */
public class SearchTest extends AppTest {

    private void search(String keyword) {
        EditText edit = (EditText) device.find("edit_course");
        edit.setText(keyword);
        // Fires the keyboard's search action, the path a user takes to start a search, and settles
        // so its results are in.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.settle();
    }

    private static String title(ListView list, int i) {
        // Rows are built straight from the adapter with no recycled view, so a title can be read
        // even for a row not laid out on screen.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void keywordFindsCoursesAndVideosAndAResultOpensIt() {
        loggedInUser("13900000551");
        device.launch(SearchActivity.class);
        // The hot keywords come from the server, so their count is awaited before the first is
        // read.
        device.waitUntil(() -> ((AbsListView) device.find("grid_search_hot")).getAdapter().getCount() == 4);
        assertEquals("笔画", ((String) ((AbsListView) device.find("grid_search_hot")).getAdapter().getItem(0)));

        search("横");
        device.waitUntil(() -> device.find("layout_chapter").getVisibility() == View.VISIBLE);
        // A match hides the layout shown before any search.
        assertEquals(View.GONE, device.find("layout_unsearch").getVisibility());
        ListView chapters = (ListView) device.find("listview_chapter");
        assertEquals(1, chapters.getAdapter().getCount());
        assertEquals("基本笔画：横与竖", title(chapters, 0));
        ListView videos = (ListView) device.find("listview_video");
        assertEquals("长横与短横", title(videos, 0));

        // The first video row for 横 opens course 101 at video 1012.
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        device.settle();
        assertTrue(device.current() instanceof VideoDetailActivity);
        assertEquals("101", device.current().getIntent().getExtras().getString("cid"));
        assertEquals("1012", device.current().getIntent().getExtras().getString("vid"));
    }

    @Test
    public void unknownKeywordFindsNothingAndSuggestsCourses() {
        loggedInUser("13900000552");
        device.launch(SearchActivity.class);
        search("楷书大字");
        device.waitUntil(() -> device.find("layout_blank").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, device.find("layout_chapter").getVisibility());
        assertEquals(View.GONE, device.find("layout_video").getVisibility());
        RecyclerView suggest = (RecyclerView) device.find("rv_suggest");
        assertEquals(3, suggest.getAdapter().getItemCount());

        // The third suggestion opens the detail of course 105.
        device.touch(suggest.getChildAt(2));
        assertTrue(device.current() instanceof VideoDetailActivity);
        assertEquals("105", device.current().getIntent().getExtras().getString("cid"));
    }

    @Test
    public void emptySearchAsksForAKeyword() {
        loggedInUser("13900000553");
        device.launch(SearchActivity.class);
        search("");
        // An empty keyword gives a toast and leaves the pre-search layout in view.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, device.find("layout_unsearch").getVisibility());
    }

    @Test
    public void aSearchIsKeptInTheHistory() {
        loggedInUser("13900000554");
        device.launch(SearchActivity.class);
        device.waitUntil(() -> ((AbsListView) device.find("grid_search_hot")).getAdapter().getCount() > 0);
        search("偏旁");
        device.waitUntil(() -> device.find("layout_chapter").getVisibility() == View.VISIBLE);
        // a part of the earlier keyword is a keyword of its own
        search("旁");
        // awaitServer lets both searches finish so each is kept before the screens are closed.
        awaitServer();
        device.closeAll();

        device.launch(SearchActivity.class);
        device.waitUntil(() -> device.find("layout_history").getVisibility() == View.VISIBLE);
        ListView history = (ListView) device.find("grid_search_history");
        // The older search stays first, and the two keywords are kept as separate entries.
        assertEquals("偏旁", title(history, 0));
        assertEquals("旁", title(history, 1));
        history.performItemClick(history.getChildAt(0), 0, 0);
        // Tapping a history entry searches it again, and 偏旁 finds two chapters.
        device.waitUntil(() -> ((ListView) device.find("listview_chapter")).getAdapter().getCount() == 2);
    }
}
