/*
 * Wraps an Android ProgressDialog: each show() builds a new non-cancelable spinner with the
 * default or a given message, and cancel() closes the latest one.
 */
package com.tortetec.tafang5.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class UiProgressDialog {

	private Context context;
	private final static String DEFAULT_MSG = "正在读取数据，请稍候...";
	private ProgressDialog mpDialog;

	public UiProgressDialog(Context context) {
		this.context = context;
	}

	public void show() {
		this.show(DEFAULT_MSG);
	}

	public void show(String message) {
		mpDialog = new ProgressDialog(context);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage(message);
		mpDialog.setIndeterminate(false);
		mpDialog.setCancelable(false);
		mpDialog.show();
	}

	/**
	 * Expects show() to have run first, since mpDialog is only set there.
	 */
	public void cancel() {
		mpDialog.cancel();
	}
}
