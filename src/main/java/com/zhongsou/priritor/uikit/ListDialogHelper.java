/*
 * Shows a titled list dialog and reports the index of the tapped row to a small listener.
 */
package com.zhongsou.priritor.uikit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ListDialogHelper {
    public interface OnPickItemListener {
        void onClick(int which);
    }

    public static void showDialog(Context context, String title, String[] items,
            DialogInterface.OnCancelListener cancelListener, final OnPickItemListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setOnCancelListener(cancelListener)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the zero-based index into items, e.g. 1 for the second entry,
                        // and listener must be non-null when a row is tapped. Cancelling goes to
                        // cancelListener instead.
                        listener.onClick(which);
                    }
                }).show();
    }
}
