/*
 * Calls UI's static methods on a bare Activity: dialogs, the progress dialog, the view stack,
 * margins and password display. Every OnDialogListener callback is logged as "index,type,value" in
 * calls. One list assertion then checks the order, codes and values of a whole sequence.
 */
package com.cn.calnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cn.callevex.R;
import com.cn.melsatia.OnDialogListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UITest {
	Activity activity;
	final List<String> calls = new ArrayList<String>();
	final OnDialogListener listener = new OnDialogListener() {
		@Override
		public void onDialogClicked(int i, int type, Object obj) {
			calls.add(i + "," + type + "," + obj);
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * The expected list shows OK as 1 and cancel as 2, the caller's type passed through or 0 when
	 * none is given, and a value only for a picked list item.
	 */
	@Test
	public void dialogsReportOkAndCancelWithTheCallersIndex() {
		UI.showDialog(activity, "t", "c", listener);
		click(DialogInterface.BUTTON_NEGATIVE);
		UI.showDialogConfirm(activity, R.string.ok, R.string.cancel, listener, 3);
		click(DialogInterface.BUTTON_POSITIVE);
		UI.showDialogConfirm(activity, R.string.ok, R.string.cancel, listener, 3);
		click(DialogInterface.BUTTON_NEGATIVE);
		UI.showDialogConfirm(activity, "t", "c", listener, 4);
		click(DialogInterface.BUTTON_POSITIVE);
		UI.showDialogConfirm(activity, "t", "c", listener, 4);
		click(DialogInterface.BUTTON_NEGATIVE);
		UI.showDialogConfirm(activity, "t", null, listener);
		click(DialogInterface.BUTTON_POSITIVE);
		UI.showDialogConfirm(activity, "t", null, listener);
		click(DialogInterface.BUTTON_NEGATIVE);
		UI.showDialogSelect(activity, "t", new String[] { "a", "b" }, listener, 5);
		// Picking entry b is expected to report its index 1 as the value.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		UI.showDialogSelect(activity, "t", new String[] { "a", "b" }, listener, 5);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("1,0,null", "1,3,null", "2,3,null", "1,4,null", "2,4,null",
				"1,0,null", "2,0,null", "1,5,1", "2,5,null"), calls);
	}

	@Test
	public void inputDialogsHandOnTrimmedTextAndDropBlankInput() {
		// Text is expected trimmed with inner spaces kept; blank or empty input and cancel give no
		// callback.
		UI.showDialogInput(activity, R.string.input_secret, listener, 6);
		enter("  abc ");
		UI.showDialogInput(activity, R.string.input_secret, listener, 6);
		enter("   ");
		// This overload is given the caller's own EditText.
		UI.showDialogInput(activity, R.string.input_secret, new EditText(activity), listener, 7);
		enter(" x y ");
		UI.showDialogInput(activity, R.string.input_secret, new EditText(activity), listener, 7);
		enter("");
		UI.showDialogInput(activity, R.string.input_secret, new EditText(activity), listener, 7);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("1,6,abc", "1,7,x y"), calls);
	}

	@Test
	public void progressDialogShowsItsTipAndClosesOnce() {
		UI.showProgressDialog(activity);
		// The static connAlertDialog is read to reach the dialog; closing must dismiss it and null
		// the field, and a second close must not throw.
		AlertDialog first = UI.connAlertDialog;
		assertTrue(first.isShowing());
		TextView tip = (TextView) first.findViewById(R.id.tvTip);
		assertTrue(tip.getText().length() > 0);
		UI.closeProgressDialog();
		assertFalse(first.isShowing());
		assertNull(UI.connAlertDialog);
		UI.closeProgressDialog();

		// The tip is expected to show the given string resource.
		UI.showProgressDialog(activity, 0, R.string.input_secret);
		tip = (TextView) UI.connAlertDialog.findViewById(R.id.tvTip);
		assertEquals(activity.getString(R.string.input_secret), tip.getText().toString());
		UI.closeProgressDialog();
	}

	@Test
	public void viewStackMarginsAndPassword() {
		FrameLayout stack = new FrameLayout(activity);
		View base = new View(activity);
		View second = new View(activity);
		View third = new View(activity);
		// getTopViewTag is expected to read a Byte tag like this one and give -1 for an untagged
		// top view.
		third.setTag((byte) 3);
		UI.addView(stack, base);
		UI.addView(stack, second);
		assertEquals(-1, UI.getTopViewTag(stack));
		UI.addView(stack, third);
		// Pushing a view is expected to hide the one below; popping shows it again, and
		// popupAllView keeps only the base.
		assertEquals(View.GONE, second.getVisibility());
		assertEquals(3, UI.getTopViewTag(stack));
		UI.popupView(activity, stack);
		assertEquals(2, stack.getChildCount());
		assertEquals(View.VISIBLE, second.getVisibility());
		UI.addView(stack, third);
		UI.popupAllView(stack);
		assertEquals(1, stack.getChildCount());
		assertEquals(View.VISIBLE, base.getVisibility());
		assertFalse(activity.isFinishing());
		// With only the base left, popping is expected to finish the activity instead.
		UI.popupView(activity, stack);
		assertTrue(activity.isFinishing());

		View view = new View(activity);
		MarginLayoutParams margins = new MarginLayoutParams(10, 10);
		margins.setMargins(1, 2, 3, 4);
		view.setLayoutParams(margins);
		// 0 and -1 are expected to keep the top and right margins, 2 and 3, while 5 and 6 replace
		// left and bottom.
		UI.setViewMargin(view, 5, 0, -1, 6);
		assertEquals(5, margins.leftMargin);
		assertEquals(2, margins.topMargin);
		assertEquals(3, margins.rightMargin);
		assertEquals(6, margins.bottomMargin);

		EditText et = new EditText(activity);
		// false is expected to mask the text and true to unmask it, keeping a text input class.
		UI.showPassword(et, false);
		assertTrue(et.getTransformationMethod() instanceof PasswordTransformationMethod);
		UI.showPassword(et, true);
		assertFalse(et.getTransformationMethod() instanceof PasswordTransformationMethod);
		assertEquals(InputType.TYPE_CLASS_TEXT, et.getInputType() & InputType.TYPE_MASK_CLASS);
	}

	private void enter(String text) {
		// Types into the latest dialog's custom EditText and presses OK.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		click(DialogInterface.BUTTON_POSITIVE);
	}

	private static void click(int which) {
		// Idling the main looper runs the click's posted handling, so the callback lands in calls
		// before the next dialog opens.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
