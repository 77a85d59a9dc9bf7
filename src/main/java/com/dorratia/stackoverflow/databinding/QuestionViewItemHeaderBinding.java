/*
 * Binds a question header row: a title, a score, a tag list, and up/down vote buttons whose tint
 * follows the post's vote state. Vote clicks are forwarded to a presenter. Callers set the post
 * and presenter through setPost, setPresenter or setVariable; each setter ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose bits were set. The post is registered as observable slot
 * 0, so change notices it sends come back through onFieldChange and mark it dirty again.
 */
package com.dorratia.stackoverflow.databinding;

import android.view.View;

import com.dorratia.stackoverflow.R;

/**
 * Implements the click callback interface so both vote buttons route into one dispatch method,
 * told apart by source id.
 */
public class QuestionViewItemHeaderBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView questionViewItemTags;
    public final android.widget.TextView questionViewItemTitle;
    public final android.widget.TextView questionViewItemVoteCount;
    public final com.dorratia.stackoverflow.ui.VectorDrawableImageButton questionViewItemVoteDown;
    public final com.dorratia.stackoverflow.ui.VectorDrawableImageButton questionViewItemVoteUp;
    // variables
    private com.dorratia.stackoverflow.viewmodels.SOPostItem mPost;
    private com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter mPresenter;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback4;
    // Dirty flag
    private  long mDirtyFlags = -1L;

    public QuestionViewItemHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, which setPost uses for the post as slot 0.
        super(bindingComponent, root, 1);
        // Collects the six views of the layout at indexes 0 to 5; each is cast to its expected
        // type below and has its tag cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.questionViewItemTags = (android.widget.TextView) bindings[5];
        this.questionViewItemTags.setTag(null);
        this.questionViewItemTitle = (android.widget.TextView) bindings[4];
        this.questionViewItemTitle.setTag(null);
        this.questionViewItemVoteCount = (android.widget.TextView) bindings[2];
        this.questionViewItemVoteCount.setTag(null);
        this.questionViewItemVoteDown = (com.dorratia.stackoverflow.ui.VectorDrawableImageButton) bindings[3];
        this.questionViewItemVoteDown.setTag(null);
        this.questionViewItemVoteUp = (com.dorratia.stackoverflow.ui.VectorDrawableImageButton) bindings[1];
        this.questionViewItemVoteUp.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first binding pass, which attaches both click listeners and fills the
        // views from the post once one is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since every update block in executeBindings tests a
                // mask that contains 0x4 (0x5 and 0x4).
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 11 selects the presenter and 9 the post; any other id leaves the binding untouched
        // and returns false.
        if (11 == variableId) {
            setPresenter((com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter) variable);
        }
        else if (9 == variableId) {
            setPost((com.dorratia.stackoverflow.viewmodels.SOPostItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // No block in executeBindings tests 0x2, because the click handlers read mPresenter at
            // click time, so a new presenter needs no view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter getPresenter() {
        return mPresenter;
    }
    public void setPost(com.dorratia.stackoverflow.viewmodels.SOPostItem Post) {
        // Registers the post in observable slot 0, replacing whatever was there, so its later
        // change notices reach onFieldChange.
        updateRegistration(0, Post);
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public com.dorratia.stackoverflow.viewmodels.SOPostItem getPost() {
        return mPost;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is in use; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePost((com.dorratia.stackoverflow.viewmodels.SOPostItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangePost(com.dorratia.stackoverflow.viewmodels.SOPostItem Post, int fieldId) {
        switch (fieldId) {
            // Field id 0 is treated as a change of the whole post and sets 0x1, so the next pass
            // re-reads every post value; other field ids return false and trigger nothing.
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
        synchronized(this) {
            // Reading and clearing the flags together under the lock means a setter running during
            // this pass sets a fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String postTitle = null;
        java.lang.String postScore = null;
        java.lang.String[] postTags = null;
        com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
        boolean postIsDownvoted = false;
        int postDownvoteArrowsColor = 0;
        int postUpvoteArrowsColor = 0;
        com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;
        boolean postIsUpvoted = false;

        // Example: after setPost on a fresh binding the flags are 0x4 | 0x1 = 0x5. The mask
        // matches, so the post's values are read and both tints are chosen, and the 0x4 test below
        // also attaches the listeners.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null post every value keeps its default: null title, score and tags, and both
            // vote states false, so both arrows get the normal color.
            if (post != null) {
                // read post.title
                postTitle = post.getTitle();
                // read post.score
                postScore = post.getScore();
                // read post.tags
                postTags = post.getTags();
                // read post.isDownvoted
                postIsDownvoted = post.isDownvoted();
                // read post.isUpvoted
                postIsUpvoted = post.isUpvoted();
            }
        if((dirtyFlags & 0x5L) != 0) {
            if(postIsUpvoted) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        if((dirtyFlags & 0x5L) != 0) {
            if(postIsDownvoted) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


                // read post.isDownvoted ? @color/vote_arrow_pressed : @color/vote_arrow_normal
                postDownvoteArrowsColor = ((postIsDownvoted) ? (getColorFromResource(questionViewItemVoteDown, R.color.vote_arrow_pressed)) : (getColorFromResource(questionViewItemVoteDown, R.color.vote_arrow_normal)));
                // read post.isUpvoted ? @color/vote_arrow_pressed : @color/vote_arrow_normal
                postUpvoteArrowsColor = ((postIsUpvoted) ? (getColorFromResource(questionViewItemVoteUp, R.color.vote_arrow_pressed)) : (getColorFromResource(questionViewItemVoteUp, R.color.vote_arrow_normal)));
        }
        // Text and tint are written only when the post or a full invalidation is pending; a
        // presenter-only change (0x2) leaves them as they are.
        if ((dirtyFlags & 0x5L) != 0) {
                // Tags are a string array, so they go through the app's setTagsSpanned helper
                // instead of a plain setText.
                com.dorratia.stackoverflow.ui.Bindings.setTagsSpanned(this.questionViewItemTags, postTags);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.questionViewItemTitle, postTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.questionViewItemVoteCount, postScore);
            this.questionViewItemVoteDown.setTint(postDownvoteArrowsColor);
            this.questionViewItemVoteUp.setTint(postUpvoteArrowsColor);
        }
        // Listeners are set only on a full invalidation, and they keep working across later post
        // changes because they read mPost when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.questionViewItemVoteDown.setOnClickListener(mCallback5);
            this.questionViewItemVoteUp.setOnClickListener(mCallback4);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Up-vote: reads mPresenter and mPost into locals once, so the null check and the call
            // see the same objects. A null presenter makes the click do nothing; a null post is
            // passed on as it is.
            case 1: {
                // localize variables for thread safety
                // presenter.onUpvote(post)
                com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
                // presenter.onUpvote(post)
                com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter != null
                boolean presenterJavaLangObjectNullboolean = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                presenterJavaLangObjectNullboolean = (presenterJavaLangObjectNull) ? (true) : (false);
                if (presenterJavaLangObjectNullboolean) {


                    presenter.onUpvote(post);
                }
                break;
            }
            // Down-vote: same pattern as the up-vote case, calling onDownvote instead.
            case 2: {
                // localize variables for thread safety
                // presenter.onDownvote(post)
                com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
                // presenter.onDownvote(post)
                com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter != null
                boolean presenterJavaLangObjectNullboolean = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                presenterJavaLangObjectNullboolean = (presenterJavaLangObjectNull) ? (true) : (false);
                if (presenterJavaLangObjectNullboolean) {


                    presenter.onDownvote(post);
                }
                break;
            }
        }
    }
    /**
     * Inflation with a parent goes through DataBindingUtil using the default component.
     */
    public static QuestionViewItemHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuestionViewItemHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (QuestionViewItemHeaderBinding)android.databinding.DataBindingUtil.<QuestionViewItemHeaderBinding>inflate(inflater, R.layout.question_view_item_header, root, attachToRoot, bindingComponent);
    }
    public static QuestionViewItemHeaderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuestionViewItemHeaderBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.question_view_item_header, null, false), bindingComponent);
    }
    public static QuestionViewItemHeaderBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuestionViewItemHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag; otherwise a RuntimeException reports the tag that
        // was found, which may be null.
        if (!"layout/question_view_item_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuestionViewItemHeaderBinding(bindingComponent, view);
    }
}
