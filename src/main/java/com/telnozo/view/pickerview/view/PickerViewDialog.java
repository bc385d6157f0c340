/*
 * A dialog that hosts any supplied view inside a frame, shown without a title at full screen
 * width, with the height wrapping its content, anchored to the bottom edge.
 */
package com.telnozo.view.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pridavio.faucet.R;

/**
 * 多功能选择器Diaog
 *
 */

public class PickerViewDialog extends Dialog {
	private FrameLayout frameLayout;

	public PickerViewDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView, which the platform requires for
		// requestFeature.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.item_frame_dialog);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		lp.windowAnimations = R.style.picview_exit;
		getWindow().setAttributes(lp);
		// The frame stays null until onCreate runs, so addView, removeView and getView need the
		// dialog created first.
		frameLayout = (FrameLayout) findViewById(R.id.frame);

	}

	public void addView(View view) {
		frameLayout.addView(view);
	}

	public void removeView() {
		frameLayout.removeAllViews();
	}

	public View getView() {
		return frameLayout;
	}
}
