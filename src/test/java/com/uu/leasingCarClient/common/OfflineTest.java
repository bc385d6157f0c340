/*
 * Runs the app with its HTTP prefix pointed at a loopback port and no server started, so every
 * request fails. The test asks CityDataManager and TagDataManager for their full lists while
 * nothing is stored locally. Both listeners must get onError rather than an empty list through
 * onFinish. The AppTestSupport rule still drops the singletons after the test.
 */
package com.uu.leasingCarClient.common;

import com.uu.foundation.common.http.DMListener;
import com.uu.leasingCarClient.AppTestSupport;
import com.uu.leasingCarClient.common.city.model.CityDataManager;
import com.uu.leasingCarClient.common.city.model.db.CityBean;
import com.uu.leasingCarClient.common.http.HttpConstant;
import com.uu.leasingCarClient.common.tags.model.TagDataManager;
import com.uu.leasingCarClient.common.tags.model.db.TagBean;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The app with no backend to reach: nothing on the port it is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    /**
     * No server is started here; the rule only resets singletons and DataDBManager's maps after
     * the test.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @BeforeClass
    public static void noServer() {
        // Set in @BeforeClass, before Robolectric creates the test's Application, so start-up
        // requests also go to this address.
        HttpConstant.sHttpPrefix = "http://127.0.0.1:9/";
    }

    @Test
    public void withNoCitiesOrTagsYetAFailedDownloadReachesTheLists() throws Exception {
        final List<String> answers = new ArrayList<>();
        CityDataManager.getInstance().getAllAreaList(new DMListener<List<CityBean>>() {
            @Override
            public void onFinish(List<CityBean> data) {
                // Recording the size tells a success with an empty list apart from a failure.
                answers.add("cities " + data.size());
            }

            @Override
            public void onError(String msg) {
                answers.add("cities failed");
            }
        });
        TagDataManager.getInstance().getAllTagList(new DMListener<List<TagBean>>() {
            @Override
            public void onFinish(List<TagBean> data) {
                answers.add("tags " + data.size());
            }

            @Override
            public void onError(String msg) {
                answers.add("tags failed");
            }
        });
        // Waits for two answers of either kind; a listener that never answers makes waitFor time
        // out after about 10 s.
        AppTestSupport.waitFor("both answers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers.size() == 2;
            }
        });
        // The two callbacks may come in either order, so sorting in natural order (null
        // comparator) makes the comparison independent of it.
        answers.sort(null);
        // Both fetches must fail; "cities 0" or "tags 0" would mean an empty list was reported as
        // a success.
        assertEquals(Arrays.asList("cities failed", "tags failed"), answers);
    }
}
