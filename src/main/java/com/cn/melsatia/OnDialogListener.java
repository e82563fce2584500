/*
 * Callback for dialog buttons; both activities shown act only when the first argument is 1.
 */
package com.cn.melsatia;

public interface OnDialogListener {
	 public void onDialogClicked(int i, int type, Object obj);// i为按钮,type为dialog类型
}
