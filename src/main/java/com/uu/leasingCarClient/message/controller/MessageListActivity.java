/*
 * A bar-style screen that installs a new MessageListFragment as its container fragment and sets
 * its title to 消息; it adds no other logic.
 */
package com.uu.leasingCarClient.message.controller;

import android.os.Bundle;

import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.leasingCarClient.message.controller.fragment.MessageListFragment;

public class MessageListActivity extends BasicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageListFragment fragment = new MessageListFragment();
        setContainerFragment(fragment);
        setTitle("消息");
    }
}
