/*
 * Binds a footer container that holds two copies of the user-tile layout: the first shows the
 * post's owner and the second its last editor. Setters and the observed post's change
 * notifications set dirty bits. executeBindings pushes the post, the two users and the presenter
 * into both child bindings, marks the second tile as edit mode once, and then runs each child's
 * own bindings. invalidateAll and hasPendingBindings also reach both children, so the parent and
 * the tiles stay in step.
 */
package com.dorratia.stackoverflow.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.ui.PostDetailAdapter;
import com.dorratia.stackoverflow.viewmodels.SOPostItem;
import com.dorratia.stacman.ShallowUser;

public class PostViewItemUserFooterBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    public final LinearLayout postViewItemUserFooterContainer;
    // variables
    private SOPostItem mPost;
    private final PostViewItemFooterUserTileBinding mboundView0;
    private final PostViewItemFooterUserTileBinding mboundView01;
    private PostDetailAdapter.Presenter mPresenter;
    private long mDirtyFlags = -1L;
    static {
        // Three slots: the include table is registered on slot 0, the container, and both children
        // use the tile layout at slots 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[] {"post_view_item_footer_user_tile", "post_view_item_footer_user_tile"},
                new int[] {1, 2},
                new int[] {R.layout.post_view_item_footer_user_tile, R.layout.post_view_item_footer_user_tile});
        sViewsWithIds = null;
    }
    public PostViewItemUserFooterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (PostViewItemFooterUserTileBinding) bindings[1];
        // Attaches each child to this parent so that it is rebound as part of this binding's
        // passes.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (PostViewItemFooterUserTileBinding) bindings[2];
        setContainedBinding(this.mboundView01);
        this.postViewItemUserFooterContainer = (LinearLayout) bindings[0];
        this.postViewItemUserFooterContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is full invalidation. The children are invalidated too, so a parent-wide refresh
            // also rewrites every tile view.
            mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either tile counts, because this binding runs their bindings at the end
        // of executeBindings.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 11 :
                setPresenter((PostDetailAdapter.Presenter) variable);
                break;
            case 9 :
                setPost((SOPostItem) variable);
                break;
            default:
                variableSet = false;
                break;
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
        switch (localFieldId) {
            case 0 :
                return onChangePost((SOPostItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangePost(SOPostItem Post, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PostDetailAdapter.Presenter presenter = mPresenter;
        SOPostItem post = mPost;
        ShallowUser postOwner = null;
        ShallowUser postLastEditor = null;

        // 0x5 is post or full invalidation. A null post leaves both users null, so both tiles show
        // no user.
        if ((dirtyFlags & 0x5L) != 0) {
                if (post != null) {
                    // read post.owner
                    postOwner = post.getOwner();
                    // read post.lastEditor
                    postLastEditor = post.getLastEditor();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Each child setter sets that child's own dirty bits; the children's views change only
            // when executeBindingsOn runs below.
            this.mboundView0.setPost(post);
            this.mboundView0.setUser(postOwner);
            this.mboundView01.setPost(post);
            this.mboundView01.setUser(postLastEditor);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setPresenter(presenter);
            this.mboundView01.setPresenter(presenter);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only the second tile is put in edit mode, and only on full invalidation. The first
            // keeps false and so is always visible, while the second shows only when
            // post.showEditorTile() is true.
            this.mboundView01.setIsForEdit(true);
        }
        // Runs after the values are pushed, so both tiles bind with this pass's post, users and
        // presenter.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView01);
    }
    public static PostViewItemUserFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PostViewItemUserFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PostViewItemUserFooterBinding)DataBindingUtil.<PostViewItemUserFooterBinding>inflate(inflater, R.layout.post_view_item_user_footer, root, attachToRoot, bindingComponent);
    }
    public static PostViewItemUserFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PostViewItemUserFooterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.post_view_item_user_footer, null, false), bindingComponent);
    }
    public static PostViewItemUserFooterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PostViewItemUserFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/post_view_item_user_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PostViewItemUserFooterBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): post
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
