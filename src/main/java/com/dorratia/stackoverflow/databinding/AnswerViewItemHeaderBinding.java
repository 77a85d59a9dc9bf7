/*
 * Binds an answer's header row to an SOPostItem and a PostDetailAdapter.Presenter. Setting either
 * one sets a bit in mDirtyFlags and asks for a rebind. executeBindings later reads the post's vote
 * state, score and accepted state and applies them to the vote count text, the tints of the up and
 * down arrows, and the checkmark's drawable and visibility. The three buttons share numbered
 * OnClickListener objects that route into _internalCallbackOnClick, which passes the current post
 * to the presenter. The static inflate and bind methods build instances from the
 * answer_view_item_header layout.
 */
package com.dorratia.stackoverflow.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import com.dorratia.stackoverflow.R;

/**
 * Acts as the click-callback listener for its own three buttons, so no per-button anonymous
 * classes are needed.
 */
public class AnswerViewItemHeaderBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because the layout has no included layouts and no views looked up by id; every
     * view is reached by its index in the mapBindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.ImageButton answerViewItemAccepted;
    public final android.widget.TextView answerViewItemVoteCount;
    public final com.dorratia.stackoverflow.ui.VectorDrawableImageButton answerViewItemVoteDown;
    public final com.dorratia.stackoverflow.ui.VectorDrawableImageButton answerViewItemVoteUp;

    // variables
    private com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter mPresenter;
    private com.dorratia.stackoverflow.viewmodels.SOPostItem mPost;
    /**
     * Bit 0x1 means the post changed, 0x2 the presenter changed, and 0x4 a full invalidation. The
     * starting value of -1 has every bit set, but the constructor's invalidateAll replaces it with
     * 0x4 before the first pass.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each callback carries the source id later switched on in _internalCallbackOnClick: 1 for
     * vote up, 2 for vote down and 3 for accept.
     */
    private final View.OnClickListener mCallback19;
    private final View.OnClickListener mCallback21;
    private final View.OnClickListener mCallback20;

    public AnswerViewItemHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable slots; setPost uses slot 0.
        super(bindingComponent, root, 1);
        // The layout holds 5 bound views, tagged into indexes 0 to 4: root 0, vote up 1, vote
        // count 2, vote down 3, accepted 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.answerViewItemAccepted = (android.widget.ImageButton) bindings[4];
        // Clears the tag mapBindings used to find the view, leaving the view's tag unset.
        this.answerViewItemAccepted.setTag(null);
        this.answerViewItemVoteCount = (android.widget.TextView) bindings[2];
        this.answerViewItemVoteCount.setTag(null);
        this.answerViewItemVoteDown = (com.dorratia.stackoverflow.ui.VectorDrawableImageButton) bindings[3];
        this.answerViewItemVoteDown.setTag(null);
        this.answerViewItemVoteUp = (com.dorratia.stackoverflow.ui.VectorDrawableImageButton) bindings[1];
        this.answerViewItemVoteUp.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback19 = new OnClickListener(this, 1);
        mCallback21 = new OnClickListener(this, 3);
        mCallback20 = new OnClickListener(this, 2);
        // 0x4 passes both the 0x5 and the 0x4 tests in executeBindings, so the first pass fills in
        // the post's values (the defaults when no post is set yet) and also attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already triggers every section of
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or observed change until executeBindings takes and clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 11 selects the presenter and id 9 the post, the same ids the setters pass to
     * notifyPropertyChanged. Any other id changes nothing and returns false. A value of the wrong
     * type for a known id throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 11 :
                setPresenter((com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter) variable);
                break;
            case 9 :
                setPost((com.dorratia.stackoverflow.viewmodels.SOPostItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Bit 0x2 is not in either mask tested by executeBindings, so a new presenter redraws nothing.
     * The click handlers read mPresenter when the click happens, so the new presenter still takes
     * effect on the next click.
     */
    public void setPresenter(com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter getPresenter() {
        return mPresenter;
    }
    public void setPost(com.dorratia.stackoverflow.viewmodels.SOPostItem Post) {
        // Moves the observer on slot 0 to the new post, so that later changes in the post reach
        // onFieldChange with localFieldId 0. Passing null leaves the slot unobserved.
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
        switch (localFieldId) {
            case 0 :
                return onChangePost((com.dorratia.stackoverflow.viewmodels.SOPostItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangePost(com.dorratia.stackoverflow.viewmodels.SOPostItem Post, int fieldId) {
        // Only field id 0, the data-binding id for a change to the whole object, marks the post
        // dirty. A change reported for a single property id returns false and causes no rebind.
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
        // Taking and clearing the flags under one lock means a change made during this pass sets
        // fresh bits and triggers the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
        boolean postIsUpvoted = false;
        int voteUpColorAndroidColorStringPostVoteArrowNormal = 0;
        int postShowAcceptCheckmarkViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable postIsAcceptedAnswerAnswerViewItemAcceptedAndroidDrawableIcAcceptedAnswerAnswerViewItemAcceptedAndroidDrawableIcAcceptAnswer = null;
        boolean postShowAcceptCheckmark = false;
        java.lang.String postScore = null;
        boolean postIsAcceptedAnswer = false;
        boolean postIsDownvoted = false;
        int voteDownColorAndroidColorStringPostVoteArrowNormal = 0;
        com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;


        // 0x5 fires when the post changed (0x1) or on full invalidation (0x4). With a null post
        // the locals keep their defaults: both arrows get vote_arrow_normal, the checkmark is GONE
        // with ic_accept_answer, and the score is null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (post != null) {
                    // read post.upvoted
                    postIsUpvoted = post.isUpvoted();
                    // read post.showAcceptCheckmark
                    postShowAcceptCheckmark = post.showAcceptCheckmark();
                    // read post.score
                    postScore = post.getScore();
                    // read post.acceptedAnswer
                    postIsAcceptedAnswer = post.isAcceptedAnswer();
                    // read post.downvoted
                    postIsDownvoted = post.isDownvoted();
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
                if(postShowAcceptCheckmark) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(postIsAcceptedAnswer) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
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

                // read (post.upvoted) ? (@color/vote_arrow_pressed) : (@color/vote_arrow_normal)
                voteUpColorAndroidColorStringPostVoteArrowNormal = postIsUpvoted ? getColorFromResource(answerViewItemVoteUp, R.color.vote_arrow_pressed) : getColorFromResource(answerViewItemVoteUp, R.color.vote_arrow_normal);
                // read (post.showAcceptCheckmark) ? (View.VISIBLE) : (View.GONE)
                postShowAcceptCheckmarkViewVISIBLEViewGONE = postShowAcceptCheckmark ? View.VISIBLE : View.GONE;
                // read (post.acceptedAnswer) ? (@drawable/ic_accepted_answer) : (@drawable/ic_accept_answer)
                postIsAcceptedAnswerAnswerViewItemAcceptedAndroidDrawableIcAcceptedAnswerAnswerViewItemAcceptedAndroidDrawableIcAcceptAnswer = postIsAcceptedAnswer ? getDrawableFromResource(answerViewItemAccepted, R.drawable.ic_accepted_answer) : getDrawableFromResource(answerViewItemAccepted, R.drawable.ic_accept_answer);
                // read (post.downvoted) ? (@color/vote_arrow_pressed) : (@color/vote_arrow_normal)
                voteDownColorAndroidColorStringPostVoteArrowNormal = postIsDownvoted ? getColorFromResource(answerViewItemVoteDown, R.color.vote_arrow_pressed) : getColorFromResource(answerViewItemVoteDown, R.color.vote_arrow_normal);
        }

        // For example, a post that is upvoted but not downvoted tints the up arrow
        // vote_arrow_pressed and the down arrow vote_arrow_normal.
        if ((dirtyFlags & 0x5L) != 0) {

            // The drawable follows isAcceptedAnswer, but visibility follows showAcceptCheckmark.
            // So an accepted answer can still have its checkmark hidden, and a non-accepted answer
            // can show the empty accept icon.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.answerViewItemAccepted, postIsAcceptedAnswerAnswerViewItemAcceptedAndroidDrawableIcAcceptedAnswerAnswerViewItemAcceptedAndroidDrawableIcAcceptAnswer);
            this.answerViewItemAccepted.setVisibility(postShowAcceptCheckmarkViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.answerViewItemVoteCount, postScore);
            this.answerViewItemVoteDown.setTint(voteDownColorAndroidColorStringPostVoteArrowNormal);
            this.answerViewItemVoteUp.setTint(voteUpColorAndroidColorStringPostVoteArrowNormal);
        }
        // Listeners are set only on full invalidation because the callback objects are final and
        // never change, so a post or presenter change does not need to reattach them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.answerViewItemAccepted.setOnClickListener(mCallback21);
            this.answerViewItemVoteDown.setOnClickListener(mCallback20);
            this.answerViewItemVoteUp.setOnClickListener(mCallback19);
        }
    }
    /**
     * sourceId is the number given to each callback in the constructor. mPresenter and mPost are
     * read at click time, not taken from the last binding pass. A click with no presenter does
     * nothing, and a null post is passed on as is.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // presenter
                com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
                // post
                com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onUpvote(post);
                }
                break;
            }
            case 2: {
                // presenter
                com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
                // post
                com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onDownvote(post);
                }
                break;
            }
            case 3: {
                // presenter
                com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
                // post
                com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onAcceptAnswer(post);
                }
                break;
            }
        }
    }
    /**
     * Overloads without a component argument use DataBindingUtil's default component.
     */
    public static AnswerViewItemHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AnswerViewItemHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil, which honours root and attachToRoot and returns
        // the binding attached to the new view.
        return android.databinding.DataBindingUtil.<AnswerViewItemHeaderBinding>inflate(inflater, com.dorratia.stackoverflow.R.layout.answer_view_item_header, root, attachToRoot, bindingComponent);
    }
    public static AnswerViewItemHeaderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AnswerViewItemHeaderBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check below still
        // applies.
        return bind(inflater.inflate(com.dorratia.stackoverflow.R.layout.answer_view_item_header, null, false), bindingComponent);
    }
    public static AnswerViewItemHeaderBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AnswerViewItemHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. A view from any other layout, or one with no
        // tag, fails here, and calling equals on the literal keeps a null tag from throwing
        // NullPointerException.
        if (!"layout/answer_view_item_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AnswerViewItemHeaderBinding(bindingComponent, view);
    }
}
