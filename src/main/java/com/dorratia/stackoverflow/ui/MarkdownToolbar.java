/*
 * A horizontally scrolling Markdown formatting toolbar bound to one EditText: each button press
 * copies the field's text and selection into a MarkdownTextChunk, applies an edit, and writes the
 * text and selection back. It shows only while the soft keyboard is up and the target field has
 * focus, combining keyboard callbacks with the field's focus listener. Images come either from a
 * URL typed into a dialog or from a system picker whose result arrives as a bus event, after which
 * the image is re-encoded, uploaded on an IO thread, and its returned URL inserted into the text.
 * setForEditText must be called before any button is pressed.
 */
package com.dorratia.stackoverflow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dorratia.markdowneditor.MarkdownTextChunk;
import com.dorratia.shared.events.MarkdownToolbarImageSelectedEvent;
import com.dorratia.shared.ui.KeyboardAwareLinearLayout;
import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.SOApp;
import com.dorratia.stackoverflow.api.AuthService;
import com.dorratia.stackoverflow.api.StackWrappedListResponse;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stacman.extensions.ImageUpload;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.inject.Inject;

public class MarkdownToolbar extends HorizontalScrollView {

    /**
     * Request code for the image chooser; a View gets no activity result, so the pick reaches this
     * class only as the bus event handled by onImageSelected.
     */
    public static final int PICK_IMAGE_REQUEST_CODE = 1010;

    @Inject
    SODataManager dbManager;
    @Inject
    AuthService authService;
    @Inject
    Bus bus;

    @BindView(R.id.markdown_toolbar_image)
    protected ImageButton buttonImage;

    /**
     * Null until setForEditText; button and dialog handlers use it without a null check.
     */
    private EditText mForEditText;
    /**
     * Reloaded from the data manager on each attach; null means no logged-in user, which stops
     * showImageOptions before any image source is offered.
     */
    private LoggedInUser loggedInUser;
    /**
     * Copy of the field's text and selection taken when an upload subscribes; the uploaded URL is
     * added to this copy and then written back to the field.
     */
    private MarkdownTextChunk pendingImageTextChunk;
    private ProgressDialog uploadDialog;
    private Disposable uploadDisposable;
    /**
     * Last state reported by the keyboard listener; the focus listener reads it because a focus
     * change alone does not say whether the keyboard is shown.
     */
    private boolean isKeyboardVisible;

    public MarkdownToolbar(Context context) {
        this(context, null);
    }

    public MarkdownToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkdownToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        SOApp.get(context).getDataComponent().inject(this);

        // ARGB colour with partial alpha, so content behind the toolbar shows through.
        setBackgroundColor(0x77e7e7e7);
        setFillViewport(true);

        // Starts hidden until keyboard and focus callbacks show it; the layout preview keeps it
        // visible.
        if (!isInEditMode()) setVisibility(GONE); // keep visible in edit mode

        int padding = context.getResources().getDimensionPixelSize(R.dimen.markdown_toolbar_padding);
        setPadding(padding, padding, padding, padding);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated into this view itself, so ButterKnife.bind(this) finds the
        // buttons among its children.
        inflater.inflate(R.layout.markdown_toolbar, this);
        ButterKnife.bind(this);
    }

    public void setForEditText(EditText editText) {
        mForEditText = editText;
        if (editText != null) {
            mForEditText.setOnFocusChangeListener(onEditTextFocusChanged);
        }
    }

    /**
     * Public so a KeyboardAwareLinearLayout can be given this listener; it forwards to
     * onKeyboardStateChanged.
     */
    public KeyboardAwareLinearLayout.KeyboardStateListener keyboardStateListener = this::onKeyboardStateChanged;

    public void onKeyboardStateChanged(boolean shown) {
        isKeyboardVisible = shown;

        // Posted to the view's queue, and isKeyboardVisible is read when the runnable runs, so if
        // several changes queue up each applies the latest state.
        post(() -> {
            if (!isKeyboardVisible) {
                setVisibility(GONE);
            } else if (mForEditText != null && mForEditText.isFocused()) {
                setVisibility(VISIBLE);
            }
        });
    }

    private OnFocusChangeListener onEditTextFocusChanged = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Gaining focus shows the toolbar only if the keyboard is already up; losing focus
            // hides it.
            if (hasFocus && isKeyboardVisible) {
                setVisibility(VISIBLE);
            } else if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!isInEditMode()) {
            // Registering on attach and unregistering on detach means onImageSelected only
            // receives events while the view is in a window.
            bus.register(this);
            loggedInUser = dbManager.getCachedLoggedInUser();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (!isInEditMode()) {
            bus.unregister(this);
        }

        // An upload still running at detach is disposed and its dialog dismissed, so no callback
        // later touches this view or shows on a gone window.
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    @Subscribe
    public void onImageSelected(MarkdownToolbarImageSelectedEvent event) {
        // Cancelled picks are ignored; the event's request code is not checked here.
        if (event.getResultCode() == Activity.RESULT_OK) {
            Uri imageUri = event.getData().getData();
            uploadImage(imageUri);
        }
    }

    private void uploadImage(final Uri imageUri) {
        // loggedInUser is expected to be non-null here, since the picker is only reachable after
        // showImageOptions checks it.
        String apiKey = loggedInUser.getApiKey();
        // The name comes from System.nanoTime, so two uploads get different names.
        String imageName = String.format("image-%d", System.nanoTime());

        // encoded image contents and mime type, or an error if the image couldn't be read, so
        // doOnError dismisses the dialog and shows the message
        final Observable<Pair<String, String>> parseObservable = Observable.defer(() -> {
            Pair<String, String> parsed = parseImageContents(getContext(), imageUri);
            return parsed != null ? Observable.just(parsed)
                    : Observable.error(new RuntimeException("Unable to process image for upload."));
        });

        // The defer means parsing happens at subscription and runs on the IO scheduler with the
        // upload call; doOnSubscribe sits below subscribeOn, so onImageUploadStart runs on the
        // thread that calls subscribe, not on IO.
        uploadDisposable = Observable.defer(() -> parseObservable)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onImageUploadStart())
                .flatMap(imageData -> authService.uploadImage(apiKey,
                        imageData.first,
                        imageName,
                        imageData.second))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // Parse and upload failures both reach here on the main thread because of
                    // observeOn, so the dialog can be dismissed safely; the subscribe error
                    // consumer is then left empty.
                    if (uploadDialog != null && uploadDialog.isShowing()) {
                        uploadDialog.dismiss();
                    }
                    Helpers.log("Error while trying to upload image");
                    Helpers.displayApiError(throwable, this);
                })
                .subscribe(res -> {
                    if (uploadDialog != null && uploadDialog.isShowing()) {
                        uploadDialog.dismiss();
                    }

                    // A response with no items leaves the text unchanged and only shows a message.
                    if (res.getItems() == null || res.getItems().size() == 0) {
                        Helpers.showSnackBar(this, "Unable to upload image.");
                        return;
                    }

                    // Only the first returned item is used.
                    ImageUpload image = res.getItems().get(0);
                    pendingImageTextChunk.addImage(image.getUrl(), true);

                    mForEditText.setText(pendingImageTextChunk.getText());
                    mForEditText.setSelection(pendingImageTextChunk.getSelectionStart(),
                            pendingImageTextChunk.getSelectionEnd());

                    // subscribeOn(mainThread) schedules this on a later pass of the main thread,
                    // so the keyboard is requested after the current callback and the setText
                    // above have finished.
                    Observable.just(true).subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aBoolean -> {
                                InputMethodManager inp = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inp.showSoftInput(mForEditText, 0);
                            });
                }, throwable -> {
                    // already handled in doOnError
                });
    }

    private void onImageUploadStart() {
        // The selection is captured when the upload starts, so the image lands where the cursor
        // was before the dialog opened.
        pendingImageTextChunk = new MarkdownTextChunk(mForEditText.getText().toString(),
                mForEditText.getSelectionStart(),
                mForEditText.getSelectionEnd());

        uploadDialog = new ProgressDialog(getContext());
        uploadDialog.setMessage("Uploading image...");
        // Back and outside taps cannot close it; only the Cancel button ends the upload early.
        uploadDialog.setCancelable(false);
        // Cancel drops the snapshot and disposes the chain, so neither the success nor the error
        // consumer runs afterwards.
        uploadDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> {
            dialog.dismiss();
            pendingImageTextChunk = null;
            uploadDisposable.dispose();
        });

        uploadDialog.show();
    }

    /**
     * Returns the Base64 of the image re-encoded as JPEG at quality 90, paired with the JPEG
     * MIME type. Returns null on IOException or when the content is not an image.
     */
    private Pair<String, String> parseImageContents(final Context context, final Uri imageUri) {
        final String imageContent;
        Pair<String, String> imageData = null;

        try {
            final String mimeType = "image/jpeg";

            // Decodes the whole image through the content resolver; an unreadable URI throws
            // IOException, caught below.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Every source format is re-encoded as JPEG at quality 90, which is why the MIME type
            // is fixed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);

            // Base64.DEFAULT wraps the output with line breaks.
            imageContent = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            imageData = Pair.create(imageContent, mimeType);
        } catch (IOException e) {// leave null if the image can't be read
        }

        return imageData;
    }

    /* Event listeners */
    @OnClick({
            R.id.markdown_toolbar_bold,
            R.id.markdown_toolbar_italic,
            R.id.markdown_toolbar_link,
            R.id.markdown_toolbar_quote,
            R.id.markdown_toolbar_code,
            R.id.markdown_toolbar_image,
            R.id.markdown_toolbar_ul,
            R.id.markdown_toolbar_ol})
    protected void onButtonPress(ImageButton button) {
        // All edits below act on this copy; the field is only changed when the result is written
        // back.
        MarkdownTextChunk textChunk = new MarkdownTextChunk(mForEditText.getText().toString(),
                mForEditText.getSelectionStart(),
                mForEditText.getSelectionEnd());

        boolean shouldUpdateNow = true; // false if dealing with AlertDialog asynchronously

        switch (button.getId()) {
            case R.id.markdown_toolbar_bold:
                textChunk.toggleBold();
                break;
            case R.id.markdown_toolbar_italic:
                textChunk.toggleItalic();
                break;
            case R.id.markdown_toolbar_link:
                // When removeLinkOrImage returns true the edit is finished and written back now;
                // otherwise the link dialog completes the edit later with this same chunk.
                if (textChunk.removeLinkOrImage()) {
                    break;
                }
                shouldUpdateNow = false;
                showLinkDialog(textChunk);
                break;
            case R.id.markdown_toolbar_quote:
                textChunk.toggleQuote();
                break;
            case R.id.markdown_toolbar_code:
                textChunk.toggleCode();
                break;
            case R.id.markdown_toolbar_image:
                // Same removal rule as the link button; if nothing was removed, the image flows
                // take fresh snapshots later, so this chunk is discarded.
                if (textChunk.removeLinkOrImage()) {
                    break;
                }
                shouldUpdateNow = false;
                showImageOptions();
                break;
            case R.id.markdown_toolbar_ul:
                textChunk.toggleUnorderedList();
                break;
            case R.id.markdown_toolbar_ol:
                textChunk.toggleOrderedList();
                break;
        }

        // Skipped for the dialog paths, whose own handlers write to the field, so the unchanged
        // copy does not overwrite them.
        if (shouldUpdateNow) {
            mForEditText.setText(textChunk.getText());
            mForEditText.setSelection(textChunk.getSelectionStart(),
                    textChunk.getSelectionEnd());
        }
    }

    private void showLinkDialog(final MarkdownTextChunk textChunk) {
        final EditText linkEditText = new EditText(getContext());
        linkEditText.setSingleLine();
        AlertDialog.Builder b = new AlertDialog.Builder(getContext());

        b.setTitle("Insert Link");
        b.setMessage("http://example.com \"optional title\"");
        b.setView(linkEditText);
        // The chunk is the one captured at button press, so the link applies to the selection as
        // it was before the dialog opened.
        b.setPositiveButton("OK", (dialog, which) -> {
            textChunk.addLink(linkEditText.getText().toString());
            mForEditText.requestFocus();
            mForEditText.setText(textChunk.getText());
            mForEditText.setSelection(textChunk.getSelectionStart(),
                    textChunk.getSelectionEnd());
        });
        b.setNegativeButton("Cancel", (dialog, which) -> {
            mForEditText.requestFocus();
        });
        b.show();
    }


    private void showImageOptions() {
        // Uploads need the user's API key, and this check also blocks the URL option.
        if (loggedInUser == null) {
            Helpers.showSnackBar(this, "To upload images, please login or sign-up.");
            return;
        }

        AlertDialog.Builder b = new AlertDialog.Builder(getContext());
        b.setTitle("Choose Image Source")
                .setItems(new String[]{"From Device", "From URL"}, (dialog, which) -> {
                    // which is the index into the items array: 0 is the device picker, 1 the URL
                    // dialog; other values do nothing.
                    switch (which) {
                        case 0:
                            showImagePicker();
                            break;
                        case 1:
                            showImageURLEditText();
                            break;
                        default:
                            break;
                    }
                });
        b.show();
    }

    private void showImagePicker() {
        // getContext() must be an Activity for the cast below to succeed; the chooser result comes
        // back through the bus event.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        ((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_IMAGE_REQUEST_CODE);
    }

    private void showImageURLEditText() {
        AlertDialog.Builder b = new AlertDialog.Builder(getContext());
        EditText et = new EditText(getContext());
        et.setSingleLine();

        b.setTitle("Insert Image From URL")
                .setView(et)
                .setPositiveButton("Insert", (dialog, which) -> {
                    // A fresh snapshot taken when Insert is tapped, so it uses the field's current
                    // text and selection.
                    MarkdownTextChunk textChunk = new MarkdownTextChunk(mForEditText.getText().toString(),
                            mForEditText.getSelectionStart(),
                            mForEditText.getSelectionEnd());

                    // Surrounding whitespace is trimmed from the typed URL before it is added.
                    textChunk.addImage(et.getText().toString().trim(), false);
                    mForEditText.setText(textChunk.getText());
                    mForEditText.setSelection(textChunk.getSelectionStart(),
                            textChunk.getSelectionEnd());
                    mForEditText.requestFocus();
                    buttonImage.setEnabled(true);
                });
        b.show();
    }
}
