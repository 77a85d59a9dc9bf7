/*
 * Shows a dialog that lets the logged-in user pick a flag or close reason for a question, answer
 * or comment, and passes the choice to an OnFlagChosenListener. onCreateDialog reads the target
 * ids from the fragment arguments, builds a vertical layout holding a list, and asks
 * QuestionsService for the options that match the target; the results fill mFlagOptions, which the
 * inner adapter draws. Tapping an option either swaps the list for its sub-options, replaces the
 * layout with a text box whose submit button reports the choice, or reports the option at once.
 * mChosenOptionId carries the picked option from the click handler to the submit button, and
 * setOnFlagChosenListener must be called before the user picks, since mListener is used without a
 * null check.
 */
package com.dorratia.stackoverflow.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.squareup.otto.Bus;
import com.dorratia.shared.ui.OptionOrLoadingAdapter;
import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.SOApp;
import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.api.StackWrappedListResponse;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stackoverflow.core.events.ShowSnackBarMessageEvent;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stackoverflow.utils.SOPendingQuestionData;
import com.dorratia.stacman.FlagOption;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FlagDialog extends DialogFragment {

	/**
	 * The three ids are Integer so that null can mean "not given"; onCreateDialog turns the -1
	 * argument default into null.
	 */
	private Integer mQuestionId;
	private Integer mCommentId;
    private Integer mAnswerId;
	/**
	 * When true, close reasons are shown instead of flag options, and this wins over the comment
	 * and answer ids for both the title and the request.
	 */
	private boolean mForClose;
	private String mSiteName;
	private AlertDialog mDialog;
	private LinearLayout mDialogView;
	private ListView mListView;
	private ArrayList<FlagOption> mFlagOptions;
	private FlagOptionAdapter mAdapter;
	private OnFlagChosenListener mListener;
	/**
	 * Set only for options that need extra input; read by the submit button listeners and by
	 * fillFlagOptionView to decide whether to show the select-question subtitle.
	 */
	private int mChosenOptionId;
    /**
     * Null means no usable user; the anonymous user is stored as null too.
     */
    private LoggedInUser mUser;
	
	@Inject QuestionsService mQuestionsService;
	@Inject SODataManager mDbManager;
    @Inject Bus mEventBus;

	/**
	 * Minimum comment lengths: 10 characters when flagging a question or answer, 6 when flagging a
	 * comment.
	 */
	private static final int MIN_LENGTH_TEXT = 10;
	private static final int MIN_LENGTH_TEXT_COMMENTS = 6;

    @NonNull @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Injection must run first, since mDbManager and mQuestionsService are used below.
        SOApp.get(this).getDataComponent().inject(this);

		Bundle args = getArguments();

		mSiteName = "stackoverflow";
		// -1 marks a missing id. Example: arguments holding only answer id 42 leave mQuestionId
		// and mCommentId null and mAnswerId 42.
		mQuestionId = args.getInt("com.dorratia.marvin:question_id", -1);
		mCommentId = args.getInt("com.dorratia.marvin:comment_id", -1);
		mAnswerId = args.getInt("com.dorratia.marvin:answer_id", -1);
		mForClose = args.getBoolean("com.dorratia.marvin:for_close", false);

		if (mQuestionId == -1) {
			mQuestionId = null;
		}
		
		if (mCommentId == -1) {
			mCommentId = null;
		}
		
		if (mAnswerId == -1) {
			mAnswerId = null;
		}

		// At least one target is required; otherwise there is nothing to fetch options for.
		if ((mQuestionId == null) && (mCommentId == null) && (mAnswerId == null)) {
			throw new IllegalArgumentException("No comment id or question id or answer id passed to flag dialog");
		}
		
		mDialogView = new LinearLayout(getActivity());
        
        mListView = new ListView(getActivity());
        mFlagOptions = new ArrayList<FlagOption>();
        mAdapter = new FlagOptionAdapter(getActivity(), R.layout.flag_dialog_list_item, R.id.flag_dialog_line_1, mFlagOptions);
        mListView.setAdapter(mAdapter);
        mDialogView.setOrientation(LinearLayout.VERTICAL);
        mDialogView.addView(mListView);
		
		// dummy view just to get rid of the edit text focus
		EditText dummyEdit = new EditText(getActivity());
		dummyEdit.setFocusable(true);
		dummyEdit.setVisibility(View.GONE);
		mDialogView.addView(dummyEdit);
		
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		// The title follows the same priority as getFlagOptions: close, then comment, then answer,
		// then question.
		if (mForClose) {
			builder.setTitle(R.string.flag_title_question_close);
		} else if (mCommentId != null) {
			builder.setTitle(R.string.flag_title_comment);
		} else if (mAnswerId != null) {
			builder.setTitle(R.string.flag_title_answer);
		} else {
			builder.setTitle(R.string.flag_title_question);
		}
		
        builder.setView(mDialogView);
		mDialog = builder.create();
        // The cached user is read synchronously so getFlagOptions below has a user to work with;
        // the subscription delivers through the main thread scheduler, so it arrives after this
        // method returns and only updates mUser for later reads.
        mUser = mDbManager.getCachedLoggedInUser();
        mDbManager
                .getLoggedInUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(u -> mUser = u == LoggedInUser.ANONYMOUS ? null : u, t -> Helpers.log(t.getMessage()));

        mListView.setOnItemClickListener((parent, view, position, id) -> onFlagOptionClicked(position));
		
		getFlagOptions();
		
		return mDialog;
	}
	
	public void setOnFlagChosenListener(OnFlagChosenListener listener) {
		mListener = listener;
	}
	
	/**
	 * Without a user no request is made and the list stays empty.
	 */
	private void getFlagOptions() {
		if (mUser == null) {
			Helpers.log("FlagDialog: No logged in user?");
			return;
		}
		
		String apiKey = mUser.getApiKey();

        Observable<StackWrappedListResponse<FlagOption>> observable;
		
		if (mForClose) {
			observable = mQuestionsService.getQuestionCloseOptions(mQuestionId, apiKey);
		} else if (mCommentId != null) {
			observable = mQuestionsService.getCommentFlagOptions(mCommentId, apiKey);
		} else if (mAnswerId != null) {
            observable = mQuestionsService.getAnswerFlagOptions(mAnswerId, apiKey);
        } else {
            observable = mQuestionsService.getQuestionFlagOptions(mQuestionId, apiKey);
        }
		
		// The request runs on the io scheduler and results are applied on the main thread; errors
		// are shown against the dialog view and also logged.
		observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> Helpers.displayApiError(e, mDialogView))
                .subscribe(r -> {
                    // Items are appended to the list the adapter already holds, so notifying it is
                    // enough to redraw.
                    mFlagOptions.addAll(r.getItems());
                    mAdapter.notifyDataSetChanged();
                }, e -> Helpers.log(e.getMessage()));
	}
	
	private void onFlagOptionClicked(int position) {
		// Guards clicks that arrive while the list holds no options.
		if (mFlagOptions.size() == 0) {
			return;
		}
		
		FlagOption flagOption = mFlagOptions.get(position);
		
		if ((flagOption.getSubOptions() != null) && flagOption.getSubOptions()[0].getRequiresQuestionId() && flagOption.getSubOptions().length == 1) {
			// a single sub-option that needs a question id is used in place of its parent
			flagOption = flagOption.getSubOptions()[0];
		}
		
		// Sub-options replace the list contents in place, so a further click runs this method
		// again on the new level, allowing nested menus.
		if (flagOption.getSubOptions() != null) {
			mFlagOptions.clear();
			
			if (flagOption.getDialogTitle() != null) {
				mDialog.setTitle(flagOption.getDialogTitle());
			}
			
			for (FlagOption subOption : flagOption.getSubOptions()) {
				mFlagOptions.add(subOption);
			}
			
			mAdapter.notifyDataSetChanged();
		} else if (flagOption.getRequiresQuestionId()) {
			mChosenOptionId = flagOption.getOptionId();
			fillDialogForRequirementBase(flagOption);
			fillDialogForQuestionUrlBox();
		} else if (flagOption.getRequiresSite()) {
			mChosenOptionId = flagOption.getOptionId();
			fillDialogForRequirementBase(flagOption);
			fillDialogForSiteSelector();
		} else if (flagOption.getRequiresComments()) {
			mChosenOptionId = flagOption.getOptionId();
			fillDialogForRequirementBase(flagOption);
			fillDialogForCommentBox();
		} else {
			// Options with no requirement are reported immediately with null extras.
			mListener.onFlagChosen(flagOption.getOptionId(), null, null, null);
			mDialog.dismiss();
		}
	}
	
	/**
	 * HTML is rendered to styled text, then link spans are removed so the text shows without
	 * clickable links.
	 */
	private Spanned getDisplayTextWithoutUrls(String flagText) {
			SpannableString str = new SpannableString(Html.fromHtml(flagText));
            for (URLSpan span: str.getSpans(0, str.length(), URLSpan.class)) {
                str.removeSpan(span);
            }

            return str;
	}
	
	/**
	 * Title goes on the first line and description on the second; when there is no title, the
	 * description moves to the first line and the second is hidden. The select-question subtitle
	 * appears only for an option needing a question id that is not the chosen one, so it shows in
	 * the list but not in the header after picking.
	 */
	private void fillFlagOptionView(FlagOption flagOption, TextView line1, TextView line2) {
		if ((flagOption.getTitle() != null) && (!"".equals(flagOption.getTitle()))) {
			line1.setText(getDisplayTextWithoutUrls(flagOption.getTitle()));
			
			if ((flagOption.getDescription() != null) && (!"".equals(flagOption.getDescription()))) {
				line2.setText(getDisplayTextWithoutUrls(flagOption.getDescription()));
				line2.setVisibility(View.VISIBLE);
			} else if (flagOption.getRequiresQuestionId() && (mChosenOptionId != flagOption.getOptionId())) {
				line2.setText(R.string.flag_subtitle_select_question);
				line2.setVisibility(View.VISIBLE);
			} else {
				line2.setText("");
				line2.setVisibility(View.GONE);
			}
		} else {
			line1.setText(getDisplayTextWithoutUrls(flagOption.getDescription()));
			line2.setText("");
			line2.setVisibility(View.GONE);
		}
	}
	
	private void fillDialogForRequirementBase(FlagOption flagOption) {
		// Clearing every child drops the list and the hidden focus view, so this dialog instance
		// cannot return to the option list.
		mDialogView.removeAllViews();
		
		int paddingDp = 10;
		int paddingSmallDp = 5;
		// Converts dp to pixels for the current screen; for example 10dp at density 2.0 gives 20
		// pixels.
		int paddingPixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());
		int paddingSmallPixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingSmallDp, getResources().getDisplayMetrics());;
		
		TextView line1 = new TextView(getActivity());
		line1.setTextSize(15.0f);
		line1.setTextColor(getResources().getColor(R.color.text));
		line1.setPadding(paddingPixels, paddingPixels, paddingPixels, 0);
		
		TextView line2 = new TextView(getActivity());
		line2.setTextSize(13.0f);
		line2.setPadding(paddingSmallPixels, 0, 0, 0);
		line2.setTextColor(getResources().getColor(R.color.text_news_details));
		line2.setPadding(paddingPixels, 0, paddingPixels, 0);
		
		fillFlagOptionView(flagOption, line1, line2);
		
		mDialogView.addView(line1);
		mDialogView.addView(line2);
	}
	
	private void fillDialogForCommentBox() {
		int paddingPixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics());
		final int minLength;
		
		// A null comment id means a question or answer is being flagged, which needs the longer
		// text.
		if (mCommentId == null) {
			minLength = MIN_LENGTH_TEXT;
		} else {
			minLength = MIN_LENGTH_TEXT_COMMENTS;
		}
		
		final EditText commentText = new EditText(getActivity());
		commentText.setHint("Comment (" + minLength + " char min)");
		commentText.setTextSize(15.0f);
		commentText.setBackgroundResource(R.drawable.field_borderframe_with_small_padding);
		LinearLayout.LayoutParams commentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		commentLp.setMargins(paddingPixels, paddingPixels, paddingPixels, paddingPixels);
		commentText.setLayoutParams(commentLp);
		commentText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		
		mDialogView.addView(commentText);
		
		final Button doneButton = fillDialogForSubmitButton();
		// The button starts disabled; the text change stream emits the current text on subscribe
		// and then every edit, keeping the button enabled only at or above minLength.
		doneButton.setEnabled(false);
		
		RxTextView.textChanges(commentText).subscribe(t -> {
			if (t.length() >= minLength) {
				doneButton.setEnabled(true);
			} else {
				doneButton.setEnabled(false);
			}
		});
		
		doneButton.setOnClickListener((v) -> {
			int length = commentText.getText().length();
				
			// The length is checked again on click, and a snackbar message is posted when it is
			// too short.
			if (length < minLength) {
				String message = "Please enter a comment of at least " + minLength + " letters";
				mEventBus.post(new ShowSnackBarMessageEvent(message));
            } else {
				// The typed comment is passed as the message argument; site and question id stay
				// null.
				mListener.onFlagChosen(mChosenOptionId, commentText.getText().toString(), null, null);
				mDialog.dismiss();
			}
		});
		
		commentText.setOnFocusChangeListener((v, hasFocus) -> {
		    if(hasFocus) {
		        ((InputMethodManager) mDialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
		    }
		});
		
		// Focus is requested after the view is attached, and the focus listener above then opens
		// the soft keyboard.
		commentText.post(commentText::requestFocus);
	}
	
	private void fillDialogForQuestionUrlBox() {
		int paddingPixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics());
		
		final EditText commentText = new EditText(getActivity());
		commentText.setHint("Question URL or id (required)");
		commentText.setTextSize(15.0f);
		commentText.setBackgroundResource(R.drawable.field_borderframe_with_small_padding);
		LinearLayout.LayoutParams commentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		commentLp.setMargins(paddingPixels, paddingPixels, paddingPixels, paddingPixels);
		commentText.setLayoutParams(commentLp);
		
		mDialogView.addView(commentText);
		
		final Button doneButton = fillDialogForSubmitButton();
		
		doneButton.setOnClickListener((v) -> {
			if (commentText.getText().length() < 1) {
				mEventBus.post(new ShowSnackBarMessageEvent("Please enter either a question URL or id."));
				return;
			}
				
			Integer parsedQuestionId = null;
			
			// A plain number is tried first, e.g. "12345" gives 12345; otherwise the text is
			// parsed as a link. Exceptions from either attempt are swallowed so both failures lead
			// to the message below.
			try {
				parsedQuestionId = Integer.valueOf(commentText.getText().toString());
			} catch (NumberFormatException e) {}
			
			if (parsedQuestionId == null) {
				try {
					SOPendingQuestionData data = SOPendingQuestionData.fromLink(commentText.getText().toString());
					if (data != null) {
						parsedQuestionId = data.QuestionId;
					}
				} catch (Exception e) {}
			}
			
			if (parsedQuestionId == null) {
				mEventBus.post(new ShowSnackBarMessageEvent("Unable to retrieve question ID from input: " + commentText.getText()));
			} else {
				// The parsed id is passed as the question id argument, with no comment or site.
				mListener.onFlagChosen(mChosenOptionId, null, null, parsedQuestionId);
				mDialog.dismiss();
			}
		});
		
		commentText.requestFocus();
	}
	
	private void fillDialogForSiteSelector() {
		// TODO: actually create site selector
        mEventBus.post(new ShowSnackBarMessageEvent("Migration flags not implemented yet"));
	}
	
	/**
	 * Appends a separator line and a button inflated with attachToRoot true, so the button is the
	 * last child and getChildAt(count - 1) finds it; the inflated layout's root must be a Button.
	 */
	private Button fillDialogForSubmitButton() {
		int paddingPixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics());
		
		View separatorLine = new View(getActivity());
		separatorLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		separatorLine.setBackgroundColor(0x33333333);
		mDialogView.addView(separatorLine);
		
		getActivity().getLayoutInflater().inflate(R.layout.borderless_button, mDialogView, true);
		
		Button doneButton = (Button)mDialogView.getChildAt(mDialogView.getChildCount() - 1);
		doneButton.setTextSize(15.0f);
		doneButton.setText("Flag");
		doneButton.setPadding(paddingPixels, paddingPixels, paddingPixels, paddingPixels);
		
		return doneButton;
	}
	/**
	 * Draws each list row from mFlagOptions, using a progress row where isItemLoading reports a
	 * loading position and the two-line option row otherwise.
	 */
	private class FlagOptionAdapter extends OptionOrLoadingAdapter<FlagOption> {

		FlagOptionAdapter(Context context, int layoutResId, int textViewResId, List<FlagOption> flagOptions) {
			super(context, layoutResId, textViewResId, flagOptions);
		}
		
		@NonNull @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			
			// A fresh row is inflated only when there is no view to reuse, with its layout chosen
			// by the kind of item at this position.
			if (row == null) {
				if (isItemLoading(position)) {
					row = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_progress_bar, parent, false);
				} else {
		        	row = LayoutInflater.from(parent.getContext()).inflate(R.layout.flag_dialog_list_item, parent, false);
				}
			}
			
			if (!isItemLoading(position)) {
	            TextView line1 = (TextView)row.findViewById(R.id.flag_dialog_line_1);
	            TextView line2 = (TextView)row.findViewById(R.id.flag_dialog_line_2);
	            FlagOption flagOption = getItem(position);
				
				fillFlagOptionView(flagOption, line1, line2);
			}
			
			return row;
		}
	}
	
	/**
	 * Receives the chosen option id plus any extra input; this class passes null for siteName on
	 * every call, a comment only for comment-requiring options, and a question id only for options
	 * that need one.
	 */
	public interface OnFlagChosenListener {
		public void onFlagChosen(Integer optionId, String messageOrComment, String siteName, Integer questionId);
	}
}
