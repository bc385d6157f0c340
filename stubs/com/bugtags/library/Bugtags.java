package com.bugtags.library;

import android.app.Application;

/**
 * Stand-in for the Bugtags crash-reporting SDK, an outside service that is not served: starting it does nothing.
 */
public class Bugtags {

    /**
     * Does nothing; Bugtags' start begins crash reporting.
     */
    public static void start(String appKey, Application application, int invocationEvent) {
    }
}
