/*
 * Dialog fragment that lists the answer actions from its arguments and dispatches the one the user
 * picks. "Edit" and "Flag" go to the listener with the answer id, and "Share" opens a plain-text
 * send chooser carrying the answer link. setResponseListener must be called before an Edit or Flag
 * item is tapped.
 */
package com.dorratia.shared.ui.question;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dorratia.shared.utils.BundleKeys;

public class AnswerDialog extends DialogFragment {
    private OnActionCompleteListener mListener;

    public interface OnActionCompleteListener {
        void onActionComplete(String action, Object id);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        //get args
        Bundle args = getArguments();
        final String[] options = args.getStringArray(BundleKeys.AVAILABLE_ANSWER_ACTIONS);
        final String answerLink = args.getString(BundleKeys.ANSWER_URL);
        // getInt returns 0 when the key is absent, so this boxed id is never null; it is passed on
        // as the Object argument.
        final Integer answerId = args.getInt(BundleKeys.ANSWER_ID);

        builder.setTitle("Answer options")
                .setItems(options, (DialogInterface dialogInterface, int which) -> {
                    // Items are matched by exact text, so any other label closes the dialog and
                    // does nothing.
                    if (options[which].equals("Edit")) {
                        mListener.onActionComplete(options[which], answerId);
                    }

                    if (options[which].equals("Share")) {
                        Intent i = new Intent(android.content.Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_TEXT, answerLink);
                        getActivity().startActivity(Intent.createChooser(i, "Share To..."));
                    }

                    if (options[which].equals("Flag")) {
                        mListener.onActionComplete(options[which], answerId);
                    }
                });
        return builder.create();
    }

    public void setResponseListener(OnActionCompleteListener listener) {
        mListener = listener;
    }


}
