/*
 * Binds an answer's horizontal bar of three buttons to an SOPostItem and a
 * PostDetailAdapter.Presenter. Setting the post or the presenter sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings then shows or hides the first and third buttons from the
 * post's showEditButton and showFlagButton, while the middle button keeps its layout visibility.
 * The numbered click callbacks route into _internalCallbackOnClick, which calls onEdit, onShare or
 * onFlag on the presenter with the current post. inflate and bind create instances from the
 * answer_view_item_interaction_bar layout.
 */
package com.dorratia.stackoverflow.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

public class AnswerViewItemInteractionBarBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Views by mapBindings index: the scroll container is 0, and buttons 1, 2 and 3 are edit,
     * share and flag in click-callback order.
     */
    private final android.widget.HorizontalScrollView mboundView0;
    private final com.dorratia.stackoverflow.ui.VectorDrawableButton mboundView1;
    private final com.dorratia.stackoverflow.ui.VectorDrawableButton mboundView2;
    private final com.dorratia.stackoverflow.ui.VectorDrawableButton mboundView3;

    // variables
    private com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter mPresenter;
    private com.dorratia.stackoverflow.viewmodels.SOPostItem mPost;
    /**
     * Bits: 0x1 post changed, 0x2 presenter changed, 0x4 full invalidation. The starting -1 is
     * replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback3;

    public AnswerViewItemInteractionBarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, slot 0, which setPost fills with the post.
        super(bindingComponent, root, 1);
        // The layout has 4 bound views, indexes 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.HorizontalScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.dorratia.stackoverflow.ui.VectorDrawableButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.dorratia.stackoverflow.ui.VectorDrawableButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.dorratia.stackoverflow.ui.VectorDrawableButton) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 3);
        // Sets 0x4 so the first pass applies the post's visibility flags and attaches all three
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone satisfies both masks used in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever a setter or an observed post change has set bits that executeBindings
            // has not yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 11 goes to the presenter and 9 to the post. An unknown id returns false, and a wrong value
     * type throws ClassCastException.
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
     * Bit 0x2 is not tested by executeBindings; the click handler reads the presenter directly
     * when a button is pressed.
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
        // Re-points observation slot 0 at the new post, so its later whole-object changes mark the
        // binding dirty.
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
        // Field id 0 is the whole-object change id. Changes reported for specific property ids are
        // ignored, so they do not refresh the button visibility.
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
        // Copying and zeroing under the lock keeps bits set by a concurrent change for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
        boolean postShowFlagButton = false;
        int postShowFlagButtonViewVISIBLEViewGONE = 0;
        int postShowEditButtonViewVISIBLEViewGONE = 0;
        boolean postShowEditButton = false;
        com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;


        // 0x5 means the post changed or everything was invalidated. With a null post both flags
        // stay false, so the edit and flag buttons are set GONE.
        if ((dirtyFlags & 0x5L) != 0) {



                if (post != null) {
                    // read post.showFlagButton
                    postShowFlagButton = post.showFlagButton();
                    // read post.showEditButton
                    postShowEditButton = post.showEditButton();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(postShowFlagButton) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(postShowEditButton) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read (post.showFlagButton) ? (View.VISIBLE) : (View.GONE)
                postShowFlagButtonViewVISIBLEViewGONE = postShowFlagButton ? View.VISIBLE : View.GONE;
                // read (post.showEditButton) ? (View.VISIBLE) : (View.GONE)
                postShowEditButtonViewVISIBLEViewGONE = postShowEditButton ? View.VISIBLE : View.GONE;
        }
        // Listeners are final and depend on no variable, so they are attached only on full
        // invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }

        // For example, showEditButton true and showFlagButton false gives button 1 VISIBLE and
        // button 3 GONE. Button 2 (share) is never touched here.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView1.setVisibility(postShowEditButtonViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(postShowFlagButtonViewVISIBLEViewGONE);
        }
    }
    /**
     * The presenter and post are read at click time. With no presenter the click is dropped; a
     * null post is passed through unchanged.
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


                    presenter.onEdit(post);
                }
                break;
            }
            // Share also needs a Context, which is taken from the root view only when a presenter
            // is present.
            case 2: {
                // post
                com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;
                // presenter
                com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
                // view .getContext()
                android.content.Context viewGetContext = null;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // view
                android.view.View view = getRoot();



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    viewGetContext = view.getContext();

                    presenter.onShare(viewGetContext, post);
                }
                break;
            }
            case 3: {
                // post
                com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;
                // presenter
                com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onFlag(post);
                }
                break;
            }
        }
    }
    /**
     * Overloads without a component use DataBindingUtil's default component.
     */
    public static AnswerViewItemInteractionBarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AnswerViewItemInteractionBarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil performs the inflation, honouring root and attachToRoot, and returns the
        // binding attached to the new root.
        return android.databinding.DataBindingUtil.<AnswerViewItemInteractionBarBinding>inflate(inflater, com.dorratia.stackoverflow.R.layout.answer_view_item_interaction_bar, root, attachToRoot, bindingComponent);
    }
    public static AnswerViewItemInteractionBarBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AnswerViewItemInteractionBarBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then binds, so the tag check below runs.
        return bind(inflater.inflate(com.dorratia.stackoverflow.R.layout.answer_view_item_interaction_bar, null, false), bindingComponent);
    }
    public static AnswerViewItemInteractionBarBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AnswerViewItemInteractionBarBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other tag, including null, throws a
        // RuntimeException that names the tag found.
        if (!"layout/answer_view_item_interaction_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AnswerViewItemInteractionBarBinding(bindingComponent, view);
    }
}
