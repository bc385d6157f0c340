/*
 * Checks the dialogs built by DialogUtil and the flyco widgets by clicking their real views. A
 * NormalDialog's two buttons reach their own listeners in click order and leave it open.
 * showAlter's dialog carries its title and message, closes on either button, and calls the given
 * listener only from the right one. An ActionSheetDialog reports the picked row and is closed by
 * its listener.
 */
package com.uu.foundation.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.uu.foundation.application.UApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = UApplication.class)
public class DialogUtilTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh resumed activity and an
     * empty clicks list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();

    /**
     * Walks the dialog's own layout: the first child of the content frame is its root, and child 2
     * of that root is the button row, whose children 0 and 1 are the left and right buttons; the
     * root's children 0 and 1 hold the title and the message.
     */
    private static ViewGroup buttons(Dialog dialog) {
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) root.getChildAt(2);
    }

    @Test
    public void normalDialogButtonsReachTheirOwnListeners() {
        NormalDialog dialog = DialogUtil.dialog(activity, "您确认已经完成支付了吗？");
        dialog.btnText("未支付", "已支付");
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                clicks.add("left");
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                clicks.add("right");
            }
        });
        // Idle so work queued on the main looper by showing the dialog has run before its views
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup buttons = buttons(dialog);
        assertEquals("已支付", ((TextView) buttons.getChildAt(1)).getText().toString());
        // Right is clicked before left, so the recorded order shows each button reached its own
        // listener.
        buttons.getChildAt(1).performClick();
        buttons.getChildAt(0).performClick();
        assertEquals("[right, left]", clicks.toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void alterShowsItsContentAndTheLeftButtonOnlyDismisses() {
        NormalDialog dialog = DialogUtil.showAlter(activity, "确定取消订单吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("sure");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) buttons(dialog).getParent();
        assertEquals("温馨提示", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("确定取消订单吗？", ((TextView) root.getChildAt(1)).getText().toString());
        buttons(dialog).getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(clicks.isEmpty());

        // The first dialog is already dismissed, so a second one is shown to test the right
        // button.
        dialog = DialogUtil.showAlter(activity, "确定取消订单吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("sure");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        buttons(dialog).getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[sure]", clicks.toString());
    }

    @Test
    public void actionSheetReportsThePickedItem() {
        final ActionSheetDialog dialog = new ActionSheetDialog(activity, new String[]{"拍照", "从相册选择"}, null);
        dialog.title("选择图片").titleTextSize_SP(14.5f).titleTextColor(0xff000000).show();
        // The listener is set after show and dismisses the sheet itself, so the closed sheet
        // checked below comes from this listener.
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicks.add("item " + position);
                dialog.dismiss();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Child 1 of the sheet's root is the item list; position and id 1 pick the second item,
        // and no row view is needed.
        ListView items = (ListView) root.getChildAt(1);
        items.performItemClick(null, 1, 1);
        assertEquals("[item 1]", clicks.toString());
        assertFalse(dialog.isShowing());
    }
}
