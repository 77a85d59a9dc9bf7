/*
 * Binds an answer post, an SOPostItem, and a PostDetailAdapter.Presenter to an answer layout built
 * from three included layouts (header, user footer, interaction bar) plus an SOWebView. Both
 * variables are forwarded to each child binding, and every pass runs the children's bindings after
 * the parent's own work. The post is observed: when it reports field id 0 changing, the post bit
 * is raised again so the children receive it on the next pass. The web view is only located and
 * exposed as a public field; executeBindings never writes to it.
 */
package com.dorratia.stackoverflow.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.ui.PostDetailAdapter;
import com.dorratia.stackoverflow.ui.SOWebView;
import com.dorratia.stackoverflow.viewmodels.SOPostItem;

public class AnswerViewItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for six binding slots. Slot 0, the outer LinearLayout, includes the header into
        // slot 2; slot 1, the inner LinearLayout, includes the user footer into slot 3 and the
        // interaction bar into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"answer_view_item_header"},
            new int[] {2},
            new int[] {com.dorratia.stackoverflow.R.layout.answer_view_item_header});
        sIncludes.setIncludes(1, 
            new String[] {"post_view_item_user_footer","answer_view_item_interaction_bar"},
            new int[] {3,4},
            new int[] {com.dorratia.stackoverflow.R.layout.post_view_item_user_footer,com.dorratia.stackoverflow.R.layout.answer_view_item_interaction_bar});
        // The web view has no binding tag, so it is located by its id and stored in slot 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dorratia.stackoverflow.R.id.answer_view_item_webview, 5);
    }
    public final SOWebView answerViewItemWebview;
    private final AnswerViewItemHeaderBinding mboundView0;
    private final LinearLayout mboundView01;
    private final LinearLayout mboundView1;
    private final PostViewItemUserFooterBinding mboundView11;
    private final AnswerViewItemInteractionBarBinding mboundView12;
    private SOPostItem mPost;
    private PostDetailAdapter.Presenter mPresenter;
    /**
     * Bit 0x1 means the post changed, 0x2 the presenter, and 0x4 full invalidation.
     */
    private long mDirtyFlags = -1L;
    public AnswerViewItemBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observable slot, used by the post at local id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.answerViewItemWebview = (SOWebView) bindings[5];
        this.mboundView0 = (AnswerViewItemHeaderBinding) bindings[2];
        // Registering each included binding ties it to this parent, so it is driven through the
        // parent's passes.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (PostViewItemUserFooterBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (AnswerViewItemInteractionBarBinding) bindings[4];
        setContainedBinding(this.mboundView12);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Invalidating the children too means the whole answer view, not just the parent, is
        // rewritten on the next pass.
        mboundView0.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own bits first, then each child, so pending work in any included layout
        // counts.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 11 is routed to setPresenter and id 9 to setPost; unknown ids return false.
            case 11 :
                setPresenter((PostDetailAdapter.Presenter) variable);
                break;
            case 9 :
                setPost((SOPostItem) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(PostDetailAdapter.Presenter presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public PostDetailAdapter.Presenter getPresenter() {
        return mPresenter;
    }
    public void setPost(SOPostItem post) {
        // Moves the change listener from the old post to the new one, so only the current post's
        // notifications reach onFieldChange, under local id 0.
        updateRegistration(0, post);
        this.mPost = post;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public SOPostItem getPost() {
        return mPost;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registered observable, the post; anything else reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePost((SOPostItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangePost(SOPostItem Post, int fieldId) {
        switch (fieldId) {
            // Only field id 0 raises the post bit and returns true to request a rebind; other
            // field ids return false and trigger nothing.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep this pass consistent even if a setter runs mid-pass.
        com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
        com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;

        // Mask 0x6 means a presenter change or full invalidation. Example: after only setPost the
        // flags are 0x1, so this block is skipped while the post block runs, because 0x1 & 0x5 is
        // nonzero.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setPresenter(presenter);
            this.mboundView11.setPresenter(presenter);
            this.mboundView12.setPresenter(presenter);
        }
        // Mask 0x5 means a post change or full invalidation; each child's setPost raises its own
        // dirty bits.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setPost(post);
            this.mboundView11.setPost(post);
            this.mboundView12.setPost(post);
        }
        // The children run on every pass; their own flags decide whether they actually rewrite
        // anything.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
    }
    @NonNull
    public static AnswerViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AnswerViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AnswerViewItemBinding)DataBindingUtil.<AnswerViewItemBinding>inflate(inflater, com.dorratia.stackoverflow.R.layout.answer_view_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AnswerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AnswerViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check applies.
        return bind(inflater.inflate(com.dorratia.stackoverflow.R.layout.answer_view_item, null, false), bindingComponent);
    }
    @NonNull
    public static AnswerViewItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AnswerViewItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view lacking this layout's tag, naming the tag actually found.
        if (!"layout/answer_view_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AnswerViewItemBinding(bindingComponent, view);
    }
}
