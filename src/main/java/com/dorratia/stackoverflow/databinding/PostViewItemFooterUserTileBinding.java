/*
 * Binds one user tile (avatar image, name label, reputation text and relative-time text) from a
 * post, a user, an edit flag and a presenter held in fields. Each setter stores its value, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the lock and refreshes only the views whose inputs changed. The post is also observed, so
 * its own change notifications set the post bit. Clicks on the image or the name go through
 * _internalCallbackOnClick to the presenter, and instances come from the static inflate and bind
 * factories.
 */
package com.dorratia.stackoverflow.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.ui.Bindings;
import com.dorratia.stackoverflow.ui.PostDetailAdapter;
import com.dorratia.stackoverflow.viewmodels.SOPostItem;
import com.dorratia.stacman.BadgeCount;
import com.dorratia.stacman.ShallowUser;

public class PostViewItemFooterUserTileBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final RelativeLayout postViewItemFooterUserTileContainer;
    public final ImageView questionViewItemAuthorContainerImg;
    public final TextView questionViewItemAuthorContainerName;
    public final TextView questionViewItemAuthorContainerReputation;
    /**
     * Root linear layout (slot 0) and the relative-time text (slot 1); neither has an id, so they
     * are reached only through these fields.
     */
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    // variables
    private SOPostItem mPost;
    private ShallowUser mUser;
    private boolean mIsForEdit;
    private PostDetailAdapter.Presenter mPresenter;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback26;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x10, the
     * full-invalidation bit.
     */
    private long mDirtyFlags = -1L;

    public PostViewItemFooterUserTileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Collects the six views of the layout into slots 0 to 5; each tag is cleared afterwards
        // because the root tag is the one bind checks.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.postViewItemFooterUserTileContainer = (RelativeLayout) bindings[2];
        this.postViewItemFooterUserTileContainer.setTag(null);
        this.questionViewItemAuthorContainerImg = (ImageView) bindings[3];
        this.questionViewItemAuthorContainerImg.setTag(null);
        this.questionViewItemAuthorContainerName = (TextView) bindings[4];
        this.questionViewItemAuthorContainerName.setTag(null);
        this.questionViewItemAuthorContainerReputation = (TextView) bindings[5];
        this.questionViewItemAuthorContainerReputation.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 1);
        mCallback26 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every mask tested in executeBindings includes 0x10, so the first pass after this
            // writes all views.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, because it contains no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids route to the matching setter; an unknown id returns false and leaves all state
        // unchanged.
        switch (variableId) {
            case 11 :
                setPresenter((PostDetailAdapter.Presenter) variable);
                break;
            case 16 :
                setUser((ShallowUser) variable);
                break;
            case 5 :
                // The cast unboxes to boolean, so passing null for id 5 throws
                // NullPointerException.
                setIsForEdit((Boolean) variable);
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
        // The bit is set under the same lock that executeBindings uses to swap the flags out, so a
        // concurrent pass cannot lose it.
        synchronized(this) {
            // No view write tests this bit. The click handlers read mPresenter at click time, so a
            // new presenter takes effect without a rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public PostDetailAdapter.Presenter getPresenter() {
        return mPresenter;
    }
    public void setIsForEdit(boolean isForEdit) {
        this.mIsForEdit = isForEdit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public boolean getIsForEdit() {
        return mIsForEdit;
    }
    public void setUser(ShallowUser user) {
        this.mUser = user;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public ShallowUser getUser() {
        return mUser;
    }
    public void setPost(SOPostItem post) {
        // Registers the new post under local id 0, which is how its change notifications arrive at
        // onFieldChange below.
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
            // Only field id 0 marks the post dirty; returning true asks the base class to rebind,
            // while other ids return false and change nothing.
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
        // Copy-and-clear is atomic, so a setter running during this pass sets fresh bits for the
        // next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PostDetailAdapter.Presenter presenter = mPresenter;
        int postViewItemFooterUserTileContainerVisibility = 0;
        boolean notForEdit = false;
        BadgeCount userBadgeCounts = null;
        boolean isForEdit = mIsForEdit;
        Drawable postViewItemFooterUserTileContainerBackground = null;
        Integer userReputation = null;
        boolean postIsQuestion = false;
        boolean postShowEditorTile = false;
        ShallowUser user = mUser;
        SOPostItem post = mPost;
        String userProfileImage = null;
        CharSequence postDisplayRelativeTime = null;

        // 0x15 is post, isForEdit or full invalidation; these inputs drive both the time text and
        // the tile visibility. Bits 0x100 and 0x80 record which branch of the visibility
        // expression applies.
        if ((dirtyFlags & 0x15L) != 0) {
            // read !isForEdit
            notForEdit = !isForEdit;
            if((dirtyFlags & 0x15L) != 0) {
                if(notForEdit) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // 0x18 is user or full invalidation. With a null user, the image URL, reputation and badge
        // counts stay null and are still passed to Bindings at the end.
        if ((dirtyFlags & 0x19L) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                if (user != null) {
                    // read user.getBadgeCounts()
                    userBadgeCounts = user.getBadgeCounts();
                    // read user.getReputation()
                    userReputation = user.getReputation();
                    // read user.getProfileImage()
                    userProfileImage = user.getProfileImage();
                }
            }
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // 0x11 is post or full invalidation. A null post leaves postIsQuestion false, which
            // selects post_view_author_background.
            if ((dirtyFlags & 0x11L) != 0) {
                if (post != null) {
                    // read post.isQuestion()
                    postIsQuestion = post.isQuestion();
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(postIsQuestion) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // read post.isQuestion() ? @drawable/question_view_author_background : @drawable/post_view_author_background
                postViewItemFooterUserTileContainerBackground = postIsQuestion ? getDrawableFromResource(postViewItemFooterUserTileContainer, R.drawable.question_view_author_background) : getDrawableFromResource(postViewItemFooterUserTileContainer, R.drawable.post_view_author_background);
            }
            if ((dirtyFlags & 0x15L) != 0) {
                // The time text depends on both the post and the edit flag; a null post leaves it
                // null, which clears the text.
                if (post != null) {
                    // read post.getDisplayRelativeTime(context, isForEdit)
                    postDisplayRelativeTime = post.getDisplayRelativeTime(getRoot().getContext(), isForEdit);
                }
            }
        }
        // 0x80 is set only when isForEdit is true, so showEditorTile is queried only in edit mode.
        if ((dirtyFlags & 0x80L) != 0) {
            if (post != null) {
                // read post.showEditorTile()
                postShowEditorTile = post.showEditorTile();
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // read !isForEdit ? true : post.showEditorTile()
            boolean showUserTile = notForEdit ? true : postShowEditorTile;
            if((dirtyFlags & 0x15L) != 0) {
                if(showUserTile) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            postViewItemFooterUserTileContainerVisibility = showUserTile ? View.VISIBLE : View.GONE;
        }

        // View writes reuse the same masks as the reads above, so each view is touched only when
        // an input it depends on is dirty.
        if ((dirtyFlags & 0x15L) != 0) {
            this.mboundView1.setText(postDisplayRelativeTime);
            this.postViewItemFooterUserTileContainer.setVisibility(postViewItemFooterUserTileContainerVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            ViewBindingAdapter.setBackground(this.postViewItemFooterUserTileContainer, postViewItemFooterUserTileContainerBackground);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.questionViewItemAuthorContainerImg.setOnClickListener(mCallback25);
            this.questionViewItemAuthorContainerName.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            Bindings.setImageFromUrl(this.questionViewItemAuthorContainerImg, userProfileImage);
            Bindings.setUserReputationAndBadge(this.questionViewItemAuthorContainerReputation, userReputation, userBadgeCounts);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The label needs both the post and the user, so it uses 0x19, which is post, user or
            // full invalidation.
            Bindings.setPostLabel(this.questionViewItemAuthorContainerName, post, user);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Fields are copied into locals at click time. Both sources report the current user
        // (possibly null), and a click is dropped while the presenter is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                ShallowUser user = mUser;
                PostDetailAdapter.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onUserClick(user);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                PostDetailAdapter.Presenter presenter = mPresenter;
                ShallowUser user = mUser;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onUserClick(user);
                }
                break;
            }
        }
    }
    /**
     * Inflating with a parent goes through DataBindingUtil; the overloads without one inflate
     * detached and go through bind.
     */
    public static PostViewItemFooterUserTileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PostViewItemFooterUserTileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PostViewItemFooterUserTileBinding)DataBindingUtil.<PostViewItemFooterUserTileBinding>inflate(inflater, R.layout.post_view_item_footer_user_tile, root, attachToRoot, bindingComponent);
    }
    public static PostViewItemFooterUserTileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PostViewItemFooterUserTileBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.post_view_item_footer_user_tile, null, false), bindingComponent);
    }
    public static PostViewItemFooterUserTileBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PostViewItemFooterUserTileBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag proves the view came from this layout; any other tag, including null,
        // throws RuntimeException.
        if (!"layout/post_view_item_footer_user_tile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PostViewItemFooterUserTileBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): post
        flag 1 (0x2L): presenter
        flag 2 (0x4L): isForEdit
        flag 3 (0x8L): user
        flag 4 (0x10L): null
        flag 5 (0x20L): !isForEdit ? true : post.showEditorTile() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): !isForEdit ? true : post.showEditorTile() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): !isForEdit ? true : post.showEditorTile()
        flag 8 (0x100L): !isForEdit ? true : post.showEditorTile()
        flag 9 (0x200L): post.isQuestion() ? @drawable/question_view_author_background : @drawable/post_view_author_background
        flag 10 (0x400L): post.isQuestion() ? @drawable/question_view_author_background : @drawable/post_view_author_background
    flag mapping end*/
}
