/*
 * Shows a post's duplicate information in a container that is visible only when the post has
 * duplicates. setPost registers the SOPostItem for change events, so a new post and a change
 * notification from the current post both set dirty bit 0x1; invalidateAll sets 0x2.
 * executeBindings copies and clears the bits under the lock, then asks the post for hasDuplicates
 * and for the info text built with the root's context. It writes the container's visibility and
 * the body text. The static inflate and bind methods create instances for the
 * question_view_duplicates layout.
 */
package com.dorratia.stackoverflow.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.dorratia.stackoverflow.R;

public class QuestionViewDuplicatesBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The header is found by its view id into slot 2 rather than by tag, so its tag is never
     * cleared and this binding never writes to it.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.question_view_duplicates_header, 2);
    }
    // views
    private final android.widget.LinearLayout duplicatesContainer;
    public final android.widget.TextView questionViewDuplicatesBody;
    public final android.widget.TextView questionViewDuplicatesHeader;
    private com.dorratia.stackoverflow.viewmodels.SOPostItem mPost;
    // runtime
    private long mDirtyFlags = -1;

    public QuestionViewDuplicatesBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, index 0, which setPost uses for the post.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.duplicatesContainer = (android.widget.LinearLayout) bindings[0];
        this.duplicatesContainer.setTag(null);
        this.questionViewDuplicatesBody = (android.widget.TextView) bindings[1];
        this.questionViewDuplicatesBody.setTag(null);
        this.questionViewDuplicatesHeader = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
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
        switch(variableId) {
            case 9 :
                setPost((com.dorratia.stackoverflow.viewmodels.SOPostItem) variable);
                return true;
        }
        return false;
    }

    public void setPost(com.dorratia.stackoverflow.viewmodels.SOPostItem Post) {
        // Registering in slot 0 swaps the listened-to object to the new post. Its change events
        // then reach onFieldChange with localFieldId 0.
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
        // Slot 0 is the only registered field, so events from any other slot return false.
        switch (localFieldId) {
            case 0 :
                return onChangePost((com.dorratia.stackoverflow.viewmodels.SOPostItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangePost(com.dorratia.stackoverflow.viewmodels.SOPostItem Post, int fieldId) {
        // Only field id 0 from the post marks the binding dirty and returns true; any other field
        // id causes no rebind.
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
        boolean postHasDuplicates = false;
        java.lang.CharSequence postDuplicatesInfoText = null;
        com.dorratia.stackoverflow.viewmodels.SOPostItem post = mPost;
        int postHasDuplicatesVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null post leaves hasDuplicates false and the text null, so the container
                // becomes GONE.
                if (post != null) {
                    // read
                    postHasDuplicates = post.hasDuplicates();
                    postDuplicatesInfoText = post.getDuplicatesInfoText(getRoot().getContext());
                }

            // Bits 0x4 and 0x8 are set only on the local copy, and nothing later in this pass
            // reads them.
            if((dirtyFlags & 0x3L) != 0) {
                if(postHasDuplicates) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read post.hasDuplicates ? View.VISIBLE : View.GONE
            postHasDuplicatesVisibility = ((postHasDuplicates) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a post with duplicates gets VISIBLE and one without gets GONE. This hides
            // the header and body too, because the container is the layout's root.
            this.duplicatesContainer.setVisibility(postHasDuplicatesVisibility);
            // The text goes to the Bindings helper even when it is null and even while the
            // container is hidden.
            com.dorratia.stackoverflow.ui.Bindings.setTextWIthLinks(this.questionViewDuplicatesBody, postDuplicatesInfoText);
        }
    }
    public static QuestionViewDuplicatesBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuestionViewDuplicatesBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<QuestionViewDuplicatesBinding>inflate(inflater, com.dorratia.stackoverflow.R.layout.question_view_duplicates, root, attachToRoot, bindingComponent);
    }
    public static QuestionViewDuplicatesBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuestionViewDuplicatesBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dorratia.stackoverflow.R.layout.question_view_duplicates, null, false), bindingComponent);
    }
    public static QuestionViewDuplicatesBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuestionViewDuplicatesBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted; any other view raises a RuntimeException
        // that shows the tag found.
        if (!"layout/question_view_duplicates_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuestionViewDuplicatesBinding(bindingComponent, view);
    }
}
