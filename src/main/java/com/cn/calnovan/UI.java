/*
 * Static helpers for Android screens. The dialog helpers report button and item clicks through
 * OnDialogListener.onDialogClicked, with code 1 for OK or a picked item, code 2 for Cancel, an
 * index and an optional data object. Other helpers switch visibility and input type, build linear
 * layouts, tab rows and margins in code, and show or hide the soft keyboard. Some helpers treat a
 * FrameLayout as a stack of screens: addView pushes a screen, popupView and popupAllView pop, and
 * the last child is the one on show. Only one progress dialog is tracked, in the static
 * connAlertDialog, which showProgressDialog sets and closeProgressDialog clears.
 */
package com.cn.calnovan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melsatia.OnDialogListener;
import com.cn.callevex.R;

import java.util.Timer;
import java.util.TimerTask;

public class UI {
    /**
     * Holds the dialog from the latest showProgressDialog call and is shared by all callers
     * because it is static; each show overwrites it, and closeProgressDialog dismisses it and sets
     * it back to null.
     */
    public static AlertDialog connAlertDialog;

    /**
     * A view that is GONE or INVISIBLE is made VISIBLE before its text is set, so a hidden label
     * shows its new value at once.
     */
    public static void showTextView(TextView tv, String value) {
        if (tv.getVisibility() != View.VISIBLE)
            tv.setVisibility(View.VISIBLE);
        tv.setText(value);
    }

    public static void showView(View v) {
        if (v.getVisibility() != View.VISIBLE)
            v.setVisibility(View.VISIBLE);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the view keeps its space in the layout; a view that is
     * already GONE is left GONE because only VISIBLE views are changed.
     */
    public static void hideView(View v) {
        if (v.getVisibility() == View.VISIBLE)
            v.setVisibility(View.INVISIBLE);
    }

    /**
     * Both showTip overloads pass the same duration argument, so a tip shows the same way whether
     * it comes from a resource id or a string.
     */
    public static void showTip(Context context, int resid) {
        Toast.makeText(context, resid, 2000).show();
    }

    public static void showTip(Context context, String tip) {
        Toast.makeText(context, tip, 2000).show();

    }

    /**
     * @param strTitle
     *            标题
     * @param strContent
     *            内容
     * @param listener
     *            确定按钮的监听回调
     */
    public static void showDialog(final Context context, String strTitle,
                                  final String strContent, final OnDialogListener listener) {
        // The single button is set as the negative button but labelled OK; clicking it reports
        // code 1 with index 0 and no data, and the null check lets a caller pass no listener just
        // to show a message.
        new AlertDialog.Builder(context)
                .setTitle(strTitle)
                .setMessage(strContent)
                .setNegativeButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null)
                                    listener.onDialogClicked(1, 0, null);
                            }
                        }).show();
    }

    /**
     * Cancel reports code 2 and OK reports code 1, both with the caller's index, so one listener
     * can tell several confirm dialogs apart; the listener must not be null because both handlers
     * call it unchecked.
     */
    public static void showDialogConfirm(final Context context,
                                         final int strTitle, final int strContent,
                                         final OnDialogListener listener, final int index) {
        new AlertDialog.Builder(context)
                .setTitle(strTitle)
                .setMessage(strContent)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d("UI", "showDialogConfirmNegative:" + which);
                                listener.onDialogClicked(2, index, null);
                            }
                        })
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Log.d("UI", "showDialogConfirmPositive:" + whichButton);
                                // AlertDialog buttons also dismiss the dialog on their own, and
                                // dismissing a dialog that is already closed does nothing, so this
                                // extra call has no further effect.
                                dialog.dismiss();
                                listener.onDialogClicked(1, index, null);
                            }
                        }).show();
    }

    /**
     * Gives the same codes as the resource-id overload, but takes the title and message as strings
     * and makes no explicit dismiss call.
     */
    public static void showDialogConfirm(final Context context,
                                         final String strTitle, final String strContent,
                                         final OnDialogListener listener, final int index) {
        new AlertDialog.Builder(context)
                .setTitle(strTitle)
                .setMessage(strContent)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d("UI", "showDialogConfirmNegative:" + which);
                                listener.onDialogClicked(2, index, null);
                            }
                        })
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Log.d("UI", "showDialogConfirmPositive:" + whichButton);
                                listener.onDialogClicked(1, index, null);
                            }
                        }).show();
    }

    /**
     * Shows a view built by the caller in place of a message; the listener gets index 0 and no
     * data, so the caller must read any input from the view it passed in.
     */
    public static void showDialogConfirm(final Context context,
                                         final String strTitle, View view, final OnDialogListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(strTitle)
                .setView(view)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onDialogClicked(2, 0, null);
                            }
                        })
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                listener.onDialogClicked(1, 0, null);
                            }
                        }).show();
    }

    /**
     * A tap on an item reports code 1, the caller's value as the index and the position as the
     * data; for example, tapping the third entry of {"A","B","C"} gives onDialogClicked(1, value,
     * 2), and Cancel gives (2, value, null).
     */
    public static void showDialogSelect(final Context context,
                                        final String title, final String[] items,
                                        final OnDialogListener listener, final int value) {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDialogClicked(1, value, which);

                    }
                })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onDialogClicked(2, value, null);
                            }
                        }).show();

    }

    /**
     * Unlike the array version, this one puts the clicked position in the index argument, so
     * picking row 0 gives onDialogClicked(1, 0, null); Cancel does not call the listener at all.
     */
    public static void showDialogSelect(final Context context, String title,
                                        ListAdapter listAdapter, final OnDialogListener listener) {
        new AlertDialog.Builder(context).setTitle(title)
                .setAdapter(listAdapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDialogClicked(1, which, null);
                    }
                })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();

    }

    /**
     * Builds its own EditText. OK passes the trimmed text as data with code 1. Text that is empty
     * after trimming, such as "   ", gives no callback, and Cancel never calls the listener.
     */
    public static void showDialogInput(final Context context, int strTitle,
                                       final OnDialogListener listener, final int value) {

        final EditText et = new EditText(context);

        new AlertDialog.Builder(context)
                .setTitle(strTitle)
                .setView(et)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String str = et.getText().toString().trim();
                                if (str.length() > 0)
                                    listener.onDialogClicked(1, value, str);
                            }
                        }).show();

    }

    /**
     * Same rules as the overload above, but the caller supplies the EditText, so it can preset the
     * input type or starting text and keep a reference to it.
     */
    public static void showDialogInput(final Context context, int strTitle,
                                       final EditText et, final OnDialogListener listener, final int value) {

        new AlertDialog.Builder(context).setTitle(strTitle).setView(et)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String str = et.getText().toString().trim();
                                if (str.length() > 0)
                                    listener.onDialogClicked(1, value, str);
                            }
                        }).show();

    }

    public static void showProgressDialog(Context context) {
        // Passes 0 for both ids, and only a positive tipId is applied, so the tip text from the
        // layout stays as it is.
        showProgressDialog(context, 0, 0);
    }

    /**
     * Inflates conn_progress into a dialog built with create(), stores it in connAlertDialog for
     * closeProgressDialog, then shows it.
     */
    public static void showProgressDialog(Context context, int titleId, int tipId) {
        View connProgressView = LayoutInflater.from(context).inflate(
                R.layout.conn_progress, null);
        // Resource ids are positive, so 0 or below means the caller wants the default tip from the
        // layout.
        if (tipId > 0) {
            TextView tv = (TextView) connProgressView.findViewById(R.id.tvTip);
            tv.setText(tipId);
        }
        // Overwrites any earlier reference, so only the newest progress dialog can be dismissed
        // through closeProgressDialog.
        connAlertDialog = new AlertDialog.Builder(context)
                .setView(connProgressView).create();
        connAlertDialog.show();
    }

    public static void closeProgressDialog() {
        if (connAlertDialog != null) {
            connAlertDialog.dismiss();
            // Clearing the field makes a second close call do nothing instead of dismissing again.
            connAlertDialog = null;
        }
    }

    // 添加list Item
    public static TextView addLayoutItem(Context context,
                                         LinearLayout itemLayout, String description) {
        // setPadding takes pixels, so the text gets 5 pixels on each side whatever the screen
        // density.
        TextView txtItem = new TextView(context);
        txtItem.setPadding(5, 5, 5, 5);
        txtItem.setText(description);
        itemLayout.addView(txtItem);
        return txtItem;
    }

    /**
     * Builds one clickable cell per icon, sized containerWidth / num. For example, 480 across 4
     * icons gives 120 each, and 481 also gives 120 because integer division drops the remainder.
     * An empty tabIcons array makes num 0, and the division throws ArithmeticException. Every cell
     * shares the caller's listener, so the listener must tell cells apart using the returned
     * array.
     */
    public static LinearLayout[] addTabImageItems(Context context,
                                                  LinearLayout layout, int[] tabIcons, int[] tabIconsFocused,
                                                  int selected, View.OnClickListener onClickListener, int containerWidth) {
        int num = tabIcons.length;
        LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(
                containerWidth / num, LayoutParams.FILL_PARENT);
        LinearLayout[] containers = new LinearLayout[num];
        for (int i = 0; i < num; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(imageLp);
            // Only the selected position reads tabIconsFocused, so that array only needs to reach
            // index selected; a selected value outside 0 to num-1, such as -1, shows every tab
            // unfocused.
            if (i == selected) {
                imageView.setImageResource(tabIconsFocused[i]);
            } else {
                imageView.setImageResource(tabIcons[i]);
            }
            containers[i] = new LinearLayout(context);
            containers[i].setLayoutParams(containerLp);
            containers[i].setGravity(Gravity.CENTER);
            containers[i].addView(imageView);
            containers[i].setOnClickListener(onClickListener);
            layout.addView(containers[i]);
        }
        return containers;
    }

    // 是否显示密码
    public static void showPassword(EditText et, boolean isShow) {
        // The class must be combined with a variation: VISIBLE_PASSWORD shows plain characters,
        // while PASSWORD masks them.
        if (isShow) {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Maps -1 and -2 to FILL_PARENT and WRAP_CONTENT, which have those same values, so every input
     * comes back unchanged and pixel sizes pass through as they are.
     */
    private static int getLayoutParamsFillParent(int paramsValue) {
        int resultValue = paramsValue;
        if (paramsValue == -1) {
            resultValue = LayoutParams.FILL_PARENT;
        } else if (paramsValue == -2) {
            resultValue = LayoutParams.WRAP_CONTENT;
        }
        return resultValue;
    }

    /**
     * Only positive values are written, so 0 or a negative number keeps the existing margin on
     * that side; a margin cannot be set to 0 this way. The view must already hold
     * MarginLayoutParams, for example from a LinearLayout parent, or the cast throws
     * ClassCastException.
     */
    public static void setViewMargin(View v, int left, int top, int right,
                                     int bottom) {
        MarginLayoutParams mlp = (MarginLayoutParams) v.getLayoutParams();
        if (left > 0)
            mlp.leftMargin = left;
        if (top > 0)
            mlp.topMargin = top;
        if (right > 0)
            mlp.rightMargin = right;
        if (bottom > 0)
            mlp.bottomMargin = bottom;
        // Setting the params back makes the view request a new layout, so the changed margins take
        // effect; changing the fields alone would not trigger that.
        v.setLayoutParams(mlp);
    }

    public static MarginLayoutParams getMarginLayoutParams(LayoutParams lp) {
        MarginLayoutParams mlp = new MarginLayoutParams(lp);
        return mlp;
    }

    public static LinearLayout.LayoutParams getLayoutParams(int width,
                                                            int height) {
        int paramWidth = getLayoutParamsFillParent(width);
        int paramHeight = getLayoutParamsFillParent(height);
        return new LinearLayout.LayoutParams(paramWidth, paramHeight);
    }

    public static LinearLayout createLinearLayoutFillFill(Context context) {
        LinearLayout v = new LinearLayout(context);
        v.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        v.setOrientation(LinearLayout.VERTICAL);
        return v;
    }

    public static LinearLayout createLinearLayoutFillWRAP(Context context,
                                                          int orientation) {
        LinearLayout v = new LinearLayout(context);
        v.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        v.setOrientation(orientation);
        return v;
    }

    /**
     * An empty TextView used as a spacer; width and height are used directly in pixels, without
     * the -1/-2 mapping of getLayoutParams.
     */
    public static View createBlankView(Context context, int width, int height) {
        TextView v = new TextView(context);
        v.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return v;
    }

    public static TextView createTextView(Context context, String text) {
        TextView v = new TextView(context);
        v.setText(text);
        return v;
    }

    /**
     * Pushes a screen: the current top child is set to GONE but stays in the FrameLayout, so
     * popupView can show it again, and v becomes the new last child.
     */
    public static void addView(FrameLayout mainLayout, View v) {
        int childCount = mainLayout.getChildCount();
        if (childCount > 0)
            mainLayout.getChildAt(childCount - 1).setVisibility(View.GONE);
        mainLayout.addView(v);
    }

    /**
     * Removes children from the end until only the first, root screen is left, then shows it; on
     * an empty layout getChildAt(0) returns null and the visibility call throws
     * NullPointerException.
     */
    public static void popupAllView(FrameLayout mainLayout) {
        while (mainLayout.getChildCount() > 1) {
            mainLayout.removeViewAt(mainLayout.getChildCount() - 1);
        }
        View view = mainLayout.getChildAt(0);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Back navigation: with one child the activity is finished. Otherwise the top child is removed
     * and the one below is shown; for example, with 3 children, index 2 is removed and index 1 is
     * made visible.
     */
    public static void popupView(Activity activity, FrameLayout mainLayout) {
        int childCount = mainLayout.getChildCount();
        if (childCount == 1) {
            activity.finish();
        } else {// 移除当前view,并打开前view
            mainLayout.removeViewAt(childCount - 1);
            View view = mainLayout.getChildAt(childCount - 2);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the tag of the top child, which must be a Byte when it is set; a null tag gives -1,
     * and a tag of any other type throws ClassCastException.
     */
    public static byte getTopViewTag(FrameLayout mainLayout) {
        byte temp = -1;
        Object obj = mainLayout.getChildAt(mainLayout.getChildCount() - 1)
                .getTag();
        if (obj != null) {
            temp = (Byte) obj;
        }
        return temp;
    }

    /**
     * Adds a 20 by 20 pixel button pinned to the right edge of the RelativeLayout with a 25 pixel
     * right margin; the RelativeLayout params are copied from the MarginLayoutParams, so they keep
     * that size and margin.
     */
    public static void addRelativeButton(Context context, RelativeLayout rl) {
        MarginLayoutParams mlp = new MarginLayoutParams(20, 20);
        mlp.setMargins(0, 0, 25, 0);
        RelativeLayout.LayoutParams layoutLp = new RelativeLayout.LayoutParams(
                mlp);
        layoutLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        Button bt = new Button(context);
        bt.setLayoutParams(layoutLp);
        rl.addView(bt);
    }

    /**
     * Places the cursor after the last character, for example after setText, so typing carries on
     * from the end of the existing text.
     */
    public static void setEditTextCursorLast(EditText et) {
        Editable editable = et.getText();
        Selection.setSelection(editable, editable.length());
    }

    public static void openKeyboard(final Context context) {
        final Timer timer = new Timer();
        // Runs 200 ms later on the Timer's background thread, which then ends. toggleSoftInput
        // hides the keyboard if it is already showing.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                ((InputMethodManager) context
                        .getSystemService(Activity.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 显示输入法
                // Cancelling the timer from inside its own task ends the timer thread after the
                // single run, so each call does not leave a thread waiting.
                timer.cancel();
            }
        }, 200);

    }

    /**
     * Uses the window token of et, so et must be attached to a window for the keyboard to be
     * hidden.
     */
    public static void closeKeyboard(Context context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }
}
