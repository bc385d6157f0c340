/*
 * Drives the bar activities under Robolectric. CityListFragment is a ListViewFragment over a plain
 * string list that counts onDoRefresh calls, and startWith hosts it in a BasicBarScrollActivity.
 * The first test checks the bar's title, a right-hand text item and its click, that the fragment's
 * view sits in fl_bar_content, and that the back item finishes the activity. The second fills the
 * list, lays the view out and pulls on overScroll with synthetic touches. The third runs
 * BasicActivity's permission check through a denial and then a grant.
 */
package com.uu.foundation.common.base.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.foundation.R;
import com.uu.foundation.application.UApplication;
import com.uu.foundation.common.listView.fragment.ListViewFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = UApplication.class)
public class BasicBarActivityTest {

    /**
     * Keeps its own rows in cities and counts refreshes, so a test can change what is listed and
     * see how often a pull reached onDoRefresh.
     */
    public static class CityListFragment extends ListViewFragment {
        final List<String> cities = new ArrayList<>();
        int refreshCount;

        @Override
        public RecyclerView.Adapter fetchAdapter() {
            // The adapter reads cities directly, so show's in-place changes reach it without a new
            // adapter; each row binds its string into tv_value of item_order_title_line.
            return new CommonAdapter<String>(getContext(), R.layout.item_order_title_line, cities) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    ((TextView) holder.getView(R.id.tv_value)).setText(s);
                }
            };
        }

        @Override
        protected void onDoRefresh() {
            // Only counted; nothing here calls refreshComplete, which the second test relies on
            // when a second long pull must not refresh again.
            refreshCount++;
        }

        /**
         * Replaces the rows in place, notifies mAdapter, then lets showEmptyViewIfNeed choose
         * between the rows and cl_empty_back; called with no names, cities ends up empty and the
         * test expects the empty view.
         */
        void show(String... names) {
            cities.clear();
            cities.addAll(Arrays.asList(names));
            mAdapter.notifyDataSetChanged();
            showEmptyViewIfNeed();
        }
    }

    /**
     * setup() takes the activity through create, start and resume; the fragment is set afterwards,
     * and idling the main looper runs whatever that queued, so the fragment's view exists when the
     * test reads it.
     */
    private BasicBarScrollActivity startWith(CityListFragment fragment) {
        BasicBarScrollActivity activity = Robolectric.buildActivity(BasicBarScrollActivity.class).setup().get();
        activity.setContainerFragment(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A RecyclerView creates row views only once it is laid out, so this measures and places the
     * view at exactly 480 by 800; without it the list would have no children to count.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void barShowsTitleAndItemsHostsFragmentAndBackFinishes() {
        CityListFragment fragment = new CityListFragment();
        BasicBarScrollActivity activity = startWith(fragment);
        activity.setTitle("选择城市");
        // A one-element array lets the anonymous listener record the click, since a captured local
        // must be effectively final.
        final boolean[] confirmed = {false};
        activity.addRightItemText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed[0] = true;
            }
        });
        assertEquals("选择城市", activity.getTitleTextView().getText().toString());
        ViewGroup right = activity.findViewById(R.id.ll_bar_right);
        assertEquals("确定", ((TextView) right.getChildAt(0)).getText().toString());
        right.getChildAt(0).performClick();
        assertTrue(confirmed[0]);
        assertTrue(fragment.isAdded());
        assertEquals(fragment.getView(), ((ViewGroup) activity.findViewById(R.id.fl_bar_content)).getChildAt(0));

        activity.findViewById(R.id.ll_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listShowsRowsOrTheEmptyViewAndRefreshesOnPull() {
        CityListFragment fragment = new CityListFragment();
        BasicBarScrollActivity activity = startWith(fragment);
        View root = fragment.getView();
        fragment.show();
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl_empty_back).getVisibility());

        fragment.show("厦门市", "福州市");
        // Layout comes after show so both new rows are bound; child 1 is the second name.
        layout(root);
        assertEquals(View.GONE, root.findViewById(R.id.cl_empty_back).getVisibility());
        assertEquals(2, fragment.recyclerView.getChildCount());
        assertEquals("福州市", ((TextView) fragment.recyclerView.getChildAt(1).findViewById(R.id.tv_value)).getText());

        View overScroll = root.findViewById(R.id.overScroll);
        // A 40 pull ends at y 60 and a 400 pull at y 420; the test expects only the longer one to
        // cross the point where a refresh starts.
        pull(overScroll, 40);
        assertEquals("a short pull does not refresh", 0, fragment.refreshCount);
        pull(overScroll, 400);
        assertEquals(1, fragment.refreshCount);
        pull(overScroll, 400);
        assertEquals("no second refresh before refreshComplete", 1, fragment.refreshCount);
    }

    /**
     * Sends one down, three moves and one up at x 100, all sharing the down time. For distance 400
     * the y values are 20, 40, 220 and 420; for 40 they are 20, 40, 40 and 60. Idling the main
     * looper for 500 ms afterwards lets delayed work from the gesture run before the count is
     * read.
     */
    private static void pull(View view, float distance) {
        long time = SystemClock.uptimeMillis();
        float[] ys = {20, 40, 20 + distance / 2, 20 + distance};
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    @Test
    public void permissionCheckGrantsOrReportsForbidden() {
        BasicActivity activity = Robolectric.buildActivity(BasicActivity.class).setup().get();
        final List<String> results = new ArrayList<>();
        BasicActivity.OnPermissionResult result = new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {
                results.add("allow");
            }

            @Override
            public void permissionForbid() {
                results.add("forbid");
            }
        };
        // Without a grant the check asks the system and calls neither callback until
        // onRequestPermissionsResult arrives with that request's code.
        activity.checkHasSelfPermissions(result, Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(results.isEmpty());
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[forbid]", results.toString());

        // Once the permission is granted the same check answers synchronously, so allow is
        // appended right after the earlier forbid.
        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.checkHasSelfPermissions(result, Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals("[forbid, allow]", results.toString());
        assertFalse(activity.isFinishing());
    }
}
