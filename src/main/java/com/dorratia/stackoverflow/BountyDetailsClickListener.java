/*
 * Dialog click listener that passes every click, with its dialog and button index, to the static
 * QAndAFragment._lambda$showBountyDetails$39. It holds no state, so create always returns the one
 * shared instance.
 */
package com.dorratia.stackoverflow;

import android.content.DialogInterface;

final class BountyDetailsClickListener implements DialogInterface.OnClickListener {

    private static final BountyDetailsClickListener instance = new BountyDetailsClickListener();

    private BountyDetailsClickListener() {}

    public static DialogInterface.OnClickListener create() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QAndAFragment._lambda$showBountyDetails$39(dialog, which);
    }
}
