/*
 * Builds a question detail item from four included layouts (header, duplicates, user footer and
 * interaction bar) plus a web view found by id. It forwards the post and presenter set on it to
 * those child bindings. setPost, setPresenter and invalidateAll set bits 0x1, 0x2 and 0x4, and
 * only the post is registered for change events. executeBindings pushes whichever values are dirty
 * into the children and then runs each child's own bindings, so one pass here refreshes the whole
 * item. invalidateAll and hasPendingBindings also reach into all four children.
 */
package com.dorratia.stackoverflow.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.ui.PostDetailAdapter;

public class QuestionViewItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: the four included layouts fill slots 1 to 4 under the root at slot 0. The
        // names, slot indexes and layout ids in the three arrays line up by position.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"question_view_item_header", "question_view_duplicates", "post_view_item_user_footer", "question_view_item_interaction_bar"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.question_view_item_header,
                R.layout.question_view_duplicates,
                R.layout.post_view_item_user_footer,
                R.layout.question_view_item_interaction_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The web view is found by id into slot 5, its tag is left in place, and this binding
        // never writes to it.
        sViewsWithIds.put(R.id.question_view_item_webview, 5);
    }
    // views
    private final android.widget.LinearLayout contentContainer;
    private final com.dorratia.stackoverflow.databinding.QuestionViewDuplicatesBinding duplicates;
    private final com.dorratia.stackoverflow.databinding.PostViewItemUserFooterBinding userFooter;
    public final com.dorratia.stackoverflow.ui.SOWebView questionViewItemWebview;
    private final com.dorratia.stackoverflow.databinding.QuestionViewItemHeaderBinding header;
    private final com.dorratia.stackoverflow.databinding.QuestionViewItemInteractionBarBinding interactionBar;
    private com.dorratia.stackoverflow.viewmodels.SOPostItem mPost;
    private PostDetailAdapter.Presenter mPresenter;
    // runtime
    private long mDirtyFlags = -1;

    public QuestionViewItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, index 0, for the post; the presenter is not observed.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.header = (com.dorratia.stackoverflow.databinding.QuestionViewItemHeaderBinding) bindings[1];
        // Each child is linked as contained in this binding, whose executeBindings then runs the
        // child's bindings after passing it values.
        setContainedBinding(this.header);
        this.contentContainer = (android.widget.LinearLayout) bindings[0];
        this.contentContainer.setTag(null);
        this.duplicates = (com.dorratia.stackoverflow.databinding.QuestionViewDuplicatesBinding) bindings[2];
        setContainedBinding(this.duplicates);
        this.userFooter = (com.dorratia.stackoverflow.databinding.PostViewItemUserFooterBinding) bindings[3];
        setContainedBinding(this.userFooter);
        this.interactionBar = (com.dorratia.stackoverflow.databinding.QuestionViewItemInteractionBarBinding) bindings[4];
        setContainedBinding(this.interactionBar);
        this.questionViewItemWebview = (com.dorratia.stackoverflow.ui.SOWebView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x4 matches both the post mask 0x5 and the presenter mask 0x6 below.
                // Invalidating the children too makes each rewrite all of its views when it runs.
                mDirtyFlags = 0x4L;
        }
        header.invalidateAll();
        duplicates.invalidateAll();
        userFooter.invalidateAll();
        interactionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding or any child still has dirty bits; the children are checked in
        // the order they run.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (duplicates.hasPendingBindings()) {
            return true;
        }
        if (userFooter.hasPendingBindings()) {
            return true;
        }
        if (interactionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 11 is the presenter and id 9 the post, the same id the duplicates child uses for its
        // post. Any other id returns false.
        switch(variableId) {
            case 11 :
                setPresenter((PostDetailAdapter.Presenter) variable);
                return true;
            case 9 :
                setPost((com.dorratia.stackoverflow.viewmodels.SOPostItem) variable);
                return true;
        }
        return false;
    }

    /**
     * The presenter is not registered for change events, so it reaches the children again only
     * after setPresenter or invalidateAll.
     */
    public void setPresenter(PostDetailAdapter.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public PostDetailAdapter.Presenter getPresenter() {
        return mPresenter;
    }
    public void setPost(com.dorratia.stackoverflow.viewmodels.SOPostItem Post) {
        // Listening in slot 0 lets a change notification from the post mark bit 0x1, which makes
        // the next pass hand the post to every child again.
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
        // Only field id 0 from the post is handled. Re-setting the same post on the children makes
        // the duplicates child mark itself dirty and re-read the post.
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
        com.dorratia.stackoverflow.ui.PostDetailAdapter.Presenter presenter = mPresenter;
        com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;

        // Mask 0x5 means a new post or a full refresh. Example: after only setPresenter the flags
        // are 0x2, so this block is skipped and the next one runs.
        if ((dirtyFlags & 0x5L) != 0) {
            this.header.setPost(post);
            this.duplicates.setPost(post);
            this.userFooter.setPost(post);
            this.interactionBar.setPost(post);
        }
        // Mask 0x6 means a new presenter or a full refresh. The duplicates child takes no
        // presenter, so it is left out here.
        if ((dirtyFlags & 0x6L) != 0) {
            this.header.setPresenter(presenter);
            this.userFooter.setPresenter(presenter);
            this.interactionBar.setPresenter(presenter);
        }
        // Children run on every pass whatever this binding's flags are, and only after the setters
        // above, so each child reads the new post and presenter.
        executeBindingsOn(header);
        executeBindingsOn(duplicates);
        executeBindingsOn(userFooter);
        executeBindingsOn(interactionBar);
    }
    public static QuestionViewItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a parent, inflation goes through DataBindingUtil using the layout id; overloads without
     * a component use the default one.
     */
    public static QuestionViewItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<QuestionViewItemBinding>inflate(inflater, com.dorratia.stackoverflow.R.layout.question_view_item, root, attachToRoot, bindingComponent);
    }
    public static QuestionViewItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuestionViewItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the root's tag in bind.
        return bind(inflater.inflate(com.dorratia.stackoverflow.R.layout.question_view_item, null, false), bindingComponent);
    }
    public static QuestionViewItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuestionViewItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted; any other view raises a RuntimeException
        // that shows the tag found.
        if (!"layout/question_view_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuestionViewItemBinding(bindingComponent, view);
    }
}
