package com.pelrara.Custom;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal progress dialog for the whole app: start shows it, stop dismisses it.
 */
public class Progress {

    private static ProgressDialog progressDialog;

    public static void start(Context context, boolean cancelable) {
        stop();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void stop() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    // the window it belonged to is already gone
                }
            }
            progressDialog = null;
        }
    }
}
