/*
 * Binds a horizontal bar of five post action buttons to a post and routes each button's click to
 * the matching presenter method: favorite, edit, share, flag or close. Setters and the post's
 * change notices OR bits into mDirtyFlags. executeBindings takes and clears those bits and
 * recomputes only what they cover: the favorite button's colors from isFavorited, and the
 * visibility of the edit, flag and close buttons from the post's show methods. A notice with field
 * id 4 refreshes only the favorite colors, while a whole-post change or invalidateAll refreshes
 * everything. Listeners are set on the pass after invalidateAll and read the presenter and post at
 * click time.
 */
package com.dorratia.stackoverflow.databinding;

import android.view.View;

import com.dorratia.stackoverflow.R;

/**
 * All five buttons share one click callback interface and are told apart by source id.
 */
public class QuestionViewItemInteractionBarBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.HorizontalScrollView mboundView0;
    private final com.dorratia.stackoverflow.ui.VectorDrawableButton mboundView1;
    private final com.dorratia.stackoverflow.ui.VectorDrawableButton mboundView2;
    private final com.dorratia.stackoverflow.ui.VectorDrawableButton mboundView3;
    private final com.dorratia.stackoverflow.ui.VectorDrawableButton mboundView4;
    private final com.dorratia.stackoverflow.ui.VectorDrawableButton mboundView5;
    // variables
    private com.dorratia.stackoverflow.viewmodels.SOPostItem mPost;
    private com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter mPresenter;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback18;
    // Dirty flag
    private  long mDirtyFlags = -1L;

    public QuestionViewItemInteractionBarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, used by setPost for the post as slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.HorizontalScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.dorratia.stackoverflow.ui.VectorDrawableButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.dorratia.stackoverflow.ui.VectorDrawableButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.dorratia.stackoverflow.ui.VectorDrawableButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.dorratia.stackoverflow.ui.VectorDrawableButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.dorratia.stackoverflow.ui.VectorDrawableButton) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback16 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback14 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback17 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback18 = new android.databinding.generated.callback.OnClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 alone is enough because every update mask in executeBindings (0xd,
                // 0x9, 0x8) contains it.
                mDirtyFlags = 0x8L;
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
        // Id 11 selects the presenter and 9 the post; any other id returns false without changing
        // anything.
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
            // No mask in executeBindings includes 0x2, because clicks read mPresenter directly, so
            // a presenter change needs no view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter getPresenter() {
        return mPresenter;
    }
    public void setPost(com.dorratia.stackoverflow.viewmodels.SOPostItem Post) {
        // Registers the post in observable slot 0, replacing any earlier one, so its change
        // notices arrive through onFieldChange with localFieldId 0.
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
        // Field id 0 marks the whole post (0x1), so both the visibility and the favorite blocks
        // run. Field id 4 marks only 0x4, which the 0xd mask matches but 0x9 does not, so only
        // isFavorited is re-read. Other ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 4: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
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
            // Reading and clearing the flags together under the lock keeps a bit set during this
            // pass for the next pass instead of dropping it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean postShowCloseButton = false;
        boolean postIsFavorited = false;
        int mboundView4MipmapUpVisbilityViewGONEViewVISIBLE = 0;
        int mboundView1TintPostIsFavoritedColorColorAccentColorBlack = 0;
        int postFavoriteButtonColor = 0;
        boolean postShowFlagButton = false;
        int mboundView5MipmapUpVisbilityViewGONEViewVISIBLE = 0;
        boolean postShowEditButton = false;
        com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
        com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;
        int mboundView2MipmapUpVisbilityViewGONEViewVISIBLE = 0;

        // 0xd covers a whole-post change, a field-4 change and a full invalidation; the favorite
        // colors depend on all three.
        if ((dirtyFlags & 0xdL) != 0) {
            // 0x9 leaves out the field-4 bit, so the three show methods are read only on a
            // whole-post change or an invalidation.
            if ((dirtyFlags & 0x9L) != 0) {
                // A null post leaves all three show values false, which makes the edit, flag and
                // close buttons GONE.
                if (post != null) {
                    // read post.showCloseButton
                    postShowCloseButton = post.showCloseButton();
                    // read post.showFlagButton
                    postShowFlagButton = post.showFlagButton();
                    // read post.showEditButton
                    postShowEditButton = post.showEditButton();
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(postShowFlagButton) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(postShowEditButton) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(postShowCloseButton) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                    // read post.showFlagButton ? View.VISIBLE : View.GONE
                    mboundView4MipmapUpVisbilityViewGONEViewVISIBLE = ((postShowFlagButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read post.showEditButton ? View.VISIBLE : View.GONE
                    mboundView2MipmapUpVisbilityViewGONEViewVISIBLE = ((postShowEditButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read post.showCloseButton ? View.VISIBLE : View.GONE
                    mboundView5MipmapUpVisbilityViewGONEViewVISIBLE = ((postShowCloseButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: a field-4 notice gives flags 0x4. It skips the block above and reads only
            // isFavorited here, leaving visibility and listeners untouched. A null post counts as
            // not favorited.
            if (post != null) {
                // read post.isFavorited
                postIsFavorited = post.isFavorited();
            }
        if((dirtyFlags & 0xdL) != 0) {
            if(postIsFavorited) {
                    dirtyFlags |= 0x200L | 0x800L;
            }
            else {
                    dirtyFlags |= 0x100L | 0x400L;
            }
        }


                // read post.isFavorited ? @color/colorAccent : @color/textColorPrimary
                postFavoriteButtonColor = ((postIsFavorited) ? (getColorFromResource(mboundView1, R.color.colorAccent)) : (getColorFromResource(mboundView1, R.color.textColorPrimary)));
                // read post.isFavorited ? @color/colorAccent : @color/black
                mboundView1TintPostIsFavoritedColorColorAccentColorBlack = ((postIsFavorited) ? (getColorFromResource(mboundView1, R.color.colorAccent)) : (getColorFromResource(mboundView1, R.color.black)));
        }
        // Button 1 gets two colors from the same isFavorited value: its text uses the accent or
        // the primary text color, and its tint uses the accent or black.
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView1.setTextColor(postFavoriteButtonColor);
            this.mboundView1.setTint(mboundView1TintPostIsFavoritedColorColorAccentColorBlack);
        }
        // Listeners are set only on a full invalidation; they stay valid across post changes
        // because each one reads mPost when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView1.setOnClickListener(mCallback14);
            this.mboundView2.setOnClickListener(mCallback15);
            this.mboundView3.setOnClickListener(mCallback16);
            this.mboundView4.setOnClickListener(mCallback17);
            this.mboundView5.setOnClickListener(mCallback18);
        }
        // Visibility is written under the same 0x9 mask that computed it, so it is never set from
        // the zero defaults of a skipped computation. Button 3 has no visibility binding in this
        // class.
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView2.setVisibility(mboundView2MipmapUpVisbilityViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(mboundView4MipmapUpVisbilityViewGONEViewVISIBLE);
            this.mboundView5.setVisibility(mboundView5MipmapUpVisbilityViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Favorite: mPresenter and mPost are copied into locals once, so the null check and
            // the call use the same objects. A null presenter makes the click do nothing; a null
            // post is passed on unchanged.
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter.onFavorite(post)
                com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
                // presenter.onFavorite(post)
                com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;
                // presenter != null
                boolean presenterJavaLangObjectNullboolean = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                presenterJavaLangObjectNullboolean = (presenterJavaLangObjectNull) ? (true) : (false);
                if (presenterJavaLangObjectNullboolean) {


                    presenter.onFavorite(post);
                }
                break;
            }
            // Edit: same pattern, calling onEdit.
            case 2: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter.onEdit(post)
                com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
                // presenter.onEdit(post)
                com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;
                // presenter != null
                boolean presenterJavaLangObjectNullboolean = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                presenterJavaLangObjectNullboolean = (presenterJavaLangObjectNull) ? (true) : (false);
                if (presenterJavaLangObjectNullboolean) {


                    presenter.onEdit(post);
                }
                break;
            }
            // Share: same pattern, but it also passes the context of the bound root view, looked
            // up at click time.
            case 3: {
                // localize variables for thread safety
                // presenter.onShare(getRoot().getContext(), post)
                com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
                // presenter.onShare(getRoot().getContext(), post)
                com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter != null
                boolean presenterJavaLangObjectNullboolean = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                presenterJavaLangObjectNullboolean = (presenterJavaLangObjectNull) ? (true) : (false);
                if (presenterJavaLangObjectNullboolean) {


                    presenter.onShare(getRoot().getContext(), post);
                }
                break;
            }
            // Flag: same pattern, calling onFlag.
            case 4: {
                // localize variables for thread safety
                // presenter.onFlag(post)
                com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter.onFlag(post)
                com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;
                // presenter != null
                boolean presenterJavaLangObjectNullboolean = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                presenterJavaLangObjectNullboolean = (presenterJavaLangObjectNull) ? (true) : (false);
                if (presenterJavaLangObjectNullboolean) {


                    presenter.onFlag(post);
                }
                break;
            }
            // Close: same pattern, calling onClose.
            case 5: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter.onClose(post)
                com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
                // presenter.onClose(post)
                com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;
                // presenter != null
                boolean presenterJavaLangObjectNullboolean = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                presenterJavaLangObjectNullboolean = (presenterJavaLangObjectNull) ? (true) : (false);
                if (presenterJavaLangObjectNullboolean) {


                    presenter.onClose(post);
                }
                break;
            }
        }
    }
    /**
     * Inflation with a parent goes through DataBindingUtil using the default component.
     */
    public static QuestionViewItemInteractionBarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuestionViewItemInteractionBarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (QuestionViewItemInteractionBarBinding)android.databinding.DataBindingUtil.<QuestionViewItemInteractionBarBinding>inflate(inflater, R.layout.question_view_item_interaction_bar, root, attachToRoot, bindingComponent);
    }
    public static QuestionViewItemInteractionBarBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuestionViewItemInteractionBarBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.question_view_item_interaction_bar, null, false), bindingComponent);
    }
    public static QuestionViewItemInteractionBarBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuestionViewItemInteractionBarBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag; otherwise a RuntimeException reports the tag that
        // was found, which may be null.
        if (!"layout/question_view_item_interaction_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuestionViewItemInteractionBarBinding(bindingComponent, view);
    }
}
