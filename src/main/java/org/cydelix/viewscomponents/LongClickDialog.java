package org.cydelix.viewscomponents;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;

/**
 * Shows a song's file: its name as the title and its path as the message.
 */
public class LongClickDialog {

	private Activity activity;
	private String path;

	public LongClickDialog(Activity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(new File(path).getName());
		builder.setMessage(path);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
