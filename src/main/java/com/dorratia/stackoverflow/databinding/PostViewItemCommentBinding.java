/*
 * Binds a CommentViewModel and a PostDetailAdapter.Presenter to a comment row made of a root
 * layout, a score text and a comment text. The comment is registered as an observable, so
 * setComment and whole-object change notifications mark bit 0x1, while invalidateAll marks 0x4.
 * executeBindings snapshots these bits and refreshes the background and texts on 0x1 or 0x4, but
 * attaches the three click listeners only on 0x4. Each click is routed through
 * _internalCallbackOnClick, which reads the current presenter and comment when the click happens,
 * so setPresenter only needs to store the value. Static inflate and bind methods create instances
 * from the layout.
 */
package com.dorratia.stackoverflow.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratia.stackoverflow.ui.PostDetailAdapter;
import com.dorratia.stackoverflow.viewmodels.CommentViewModel;

public class PostViewItemCommentBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    public final TextView postViewItemCommentScore;
    public final TextView postViewItemCommentText;
    // variables
    private CommentViewModel mComment;
    /**
     * Not read while binding views; only the click callbacks use it, which is why its dirty bit
     * 0x2 falls outside both masks in executeBindings.
     */
    private PostDetailAdapter.Presenter mPresenter;
    // listeners
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback11;

    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x4. Bits: 0x1 comment, 0x2
     * presenter, 0x4 full refresh.
     */
    private long mDirtyFlags = -1L;


    public PostViewItemCommentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, used as local field 0 by updateRegistration in
        // setComment.
        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);

        this.postViewItemCommentScore = (TextView) bindings[1];
        this.postViewItemCommentScore.setTag(null);

        this.postViewItemCommentText = (TextView) bindings[2];
        this.postViewItemCommentText.setTag(null);

        setRootTag(root);

        // Created before invalidateAll so the first executeBindings, which sees bit 0x4, has
        // listeners to attach.
        mCallback12 = new OnClickListener(this, 2);
        mCallback13 = new OnClickListener(this, 3);
        mCallback11 = new OnClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x4 is set, yet the 0x5 mask also matches it, so a full refresh rebinds the
            // texts and background as well as attaching the listeners.
            mDirtyFlags = 0x4L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        // Maps variable id 2 to the comment and 11 to the presenter; any other id returns false so
        // the caller knows it was not applied.
        boolean variableSet = true;

        switch (variableId) {

            case 2 :
                setComment((CommentViewModel) variable);

                variableSet = true;
                break;
            case 11 :
                setPresenter((PostDetailAdapter.Presenter) variable);

                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }

        return variableSet;
    }

    public void setPresenter(PostDetailAdapter.Presenter presenter) {
        this.mPresenter = presenter;

        synchronized (this) {
            // Bit 0x2 still requests a rebind, but executeBindings does no view work for it;
            // clicks pick up the new presenter directly from mPresenter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);

        super.requestRebind();
    }

    public PostDetailAdapter.Presenter getPresenter() {

        return mPresenter;
    }

    public void setComment(CommentViewModel comment) {

        // Moves the observer in slot 0 from the old comment to the new one, so changes on a
        // replaced comment no longer dirty this binding.
        updateRegistration(0, comment);
        this.mComment = comment;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);

        super.requestRebind();
    }

    public CommentViewModel getComment() {

        return mComment;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {

        // Slot 0 is the only registered field, so any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeComment((CommentViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeComment(CommentViewModel comment, int fieldId) {
        // Only field id 0, which the library uses to signal a change to the whole object, dirties
        // the row; a change reported under any other field id returns false and causes no rebind.
        switch (fieldId) {

            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }

        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            // Copy then clear under the lock so changes arriving during this pass set new bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        PostDetailAdapter.Presenter presenter = mPresenter;
        int commentBgColor = 0;
        java.lang.CharSequence commentDisplayScore = null;
        java.lang.CharSequence commentDisplayText = null;
        CommentViewModel comment = mComment;

        // Example: a whole-object change on the comment leaves 0x1; 0x1 & 0x5 is non-zero, so the
        // background and texts refresh, while 0x1 & 0x4 is zero, so the listeners are not
        // reattached.
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null comment the texts are set from null and the colour stays 0, which in
            // ARGB is fully transparent.
            if (comment != null) {
                // read comment.displayScore
                commentDisplayScore = comment.getDisplayScore();
                // read comment.displayText(getContext())
                commentDisplayText = comment.getDisplayText(getRoot().getContext());
                // read comment.getBackgroundColor(getContext())
                commentBgColor = comment.getBackgroundColor(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, android.databinding.adapters.Converters.convertColorToDrawable(commentBgColor));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.postViewItemCommentScore, commentDisplayScore);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.postViewItemCommentText, commentDisplayText);
        }
        // The listeners are fixed objects, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback11);
            this.postViewItemCommentScore.setOnClickListener(mCallback12);
            this.postViewItemCommentText.setOnClickListener(mCallback13);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Read at click time rather than captured at bind time, so the latest presenter and
        // comment are used.
        PostDetailAdapter.Presenter presenter = mPresenter;
        CommentViewModel comment = mComment;


        switch(sourceId) {
            // All three sources lead to the same onCommentClick call, so tapping the row, the
            // score or the text behaves alike. A null presenter makes the click do nothing, while
            // a null comment is passed through as is.
            case 1: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onCommentClick(comment);
                }
                break;
            }
            case 2: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onCommentClick(comment);
                }
                break;
            }
            case 3: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onCommentClick(comment);
                }
                break;
            }
        }
    }

    /**
     * Overloads without a component use the library's default DataBindingComponent.
     */
    public static PostViewItemCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PostViewItemCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<PostViewItemCommentBinding>inflate(inflater, com.dorratia.stackoverflow.R.layout.post_view_item_comment, root, attachToRoot, bindingComponent);
    }
    public static PostViewItemCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PostViewItemCommentBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly, so the result passes through the tag check
        // below.
        return bind(inflater.inflate(com.dorratia.stackoverflow.R.layout.post_view_item_comment, null, false), bindingComponent);
    }
    public static PostViewItemCommentBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PostViewItemCommentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of post_view_item_comment, naming the tag found in
        // the RuntimeException.
        if (!"layout/post_view_item_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PostViewItemCommentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): comment
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
