/*
 * Dialog click listener that passes every click, with its dialog and button index, to the static
 * QAndAFragment._lambda$showClosedDetails$38. It keeps no state, so create always returns the same
 * single instance.
 */
package com.dorratia.stackoverflow;

import android.content.DialogInterface;

final class ClosedDetailsClickListener implements DialogInterface.OnClickListener {

    private static final ClosedDetailsClickListener instance = new ClosedDetailsClickListener();

    private ClosedDetailsClickListener() {}

    public static DialogInterface.OnClickListener create() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QAndAFragment._lambda$showClosedDetails$38(dialog, which);
    }
}
