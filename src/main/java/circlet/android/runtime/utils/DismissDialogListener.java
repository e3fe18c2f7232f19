/*
 * A dialog button listener that dismisses the dialog whichever button was clicked.
 */
package circlet.android.runtime.utils;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
