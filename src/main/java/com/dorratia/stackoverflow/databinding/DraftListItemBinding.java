/*
 * Binds one PostDraft to a row of three text views, showing its title preview, body preview and
 * styled tags and hiding each view whose part is absent. setItem or invalidateAll records what
 * changed as bits in mDirtyFlags and asks for a rebind. The later executeBindings pass takes and
 * clears those bits under the lock, reads the draft once and pushes text and visibility to the
 * views. The static inflate and bind helpers produce instances, and bind rejects any root view not
 * tagged for the draft_list_item layout.
 */
package com.dorratia.stackoverflow.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratia.stackoverflow.models.PostDraft;

public class DraftListItemBinding extends ViewDataBinding {
    
    /**
     * Both stay null, so mapBindings gets no included layouts and no extra id-only views; only the
     * four indexed views are bound.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mboundView0;
    /**
     * Each slot matches the same index in the bindings array: view 1 shows the title preview, view
     * 2 the body preview and view 3 the styled tags.
     */
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    // variables
    private PostDraft mItem;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * The root is expected to have passed the tag check in bind; mapBindings then locates the
     * views by index, and each found view's tag is cleared.
     */
    public DraftListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 4 covers indices 0 to 3, the root LinearLayout plus the three text views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Called last, after every view field is set, so the first binding pass has all views to
        // write to.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x2 rather than OR-ing, since 0x2 alone already falls inside
     * the 0x3 mask that refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Only variable id 6 is accepted and routed to setItem; any other id returns false and changes
     * nothing, and a value of the wrong type for id 6 fails the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 6 :
                setItem((PostDraft) variable);
                return true;
        }
        return false;
    }

    /**
     * The field is written outside the lock, but the dirty bit 0x1 is set under it, so a pass that
     * already took its snapshot runs again on the next rebind.
     */
    public void setItem(PostDraft Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public PostDraft getItem() {
        return mItem;
    }

    /**
     * No observable fields are tracked, so changes inside a PostDraft after setItem show only
     * after another setItem or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears mDirtyFlags in one locked step, so a setter called during this pass marks
     * a fresh bit for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemBodyPreview = null;
        boolean itemHasTitle = false;
        java.lang.String itemStyledTags = null;
        boolean itemHasBody = false;
        boolean itemHasTags = false;
        java.lang.String itemTitlePreview = null;
        com.dorratia.stackoverflow.models.PostDraft item = mItem;
        int itemHasTagsViewVISIBLEViewGONE = 0;
        int itemHasBodyViewVISIBLEViewGONE = 0;
        int itemHasTitleViewVISIBLEViewGONE = 0;

        // Mask 0x3 joins the item bit 0x1 and the invalidateAll bit 0x2, so either one refreshes
        // all three views.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every local keeps its default: the three has-flags stay false,
                // all three views become GONE and their text is set to null.
                if (item != null) {
                    // read item.hasTitle
                    itemHasTitle = item.hasTitle();
                    // read item.hasBody
                    itemHasBody = item.hasBody();
                    // read item.bodyPreview
                    itemBodyPreview = item.getBodyPreview();
                    // read item.styledTags
                    itemStyledTags = item.getStyledTags();
                    // read item.hasTags
                    itemHasTags = item.hasTags();
                    // read item.titlePreview
                    itemTitlePreview = item.getTitlePreview();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemHasTitle) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemHasBody) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemHasTags) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read item.hasTags() ? View.VISIBLE : View.GONE
                itemHasTagsViewVISIBLEViewGONE = ((itemHasTags) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read item.hasBody() ? View.VISIBLE : View.GONE
                itemHasBodyViewVISIBLEViewGONE = ((itemHasBody) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read item.hasTitle() ? View.VISIBLE : View.GONE
                itemHasTitleViewVISIBLEViewGONE = ((itemHasTitle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a draft with a title and tags but no body leaves view 1 and view 3 VISIBLE with
        // their text, and view 2 GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setVisibility(itemHasTitleViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(itemHasBodyViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(itemHasTagsViewVISIBLEViewGONE);
            // The text is set even when its view is GONE, so each view always holds the current
            // draft's value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitlePreview);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemBodyPreview);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemStyledTags);
        }
    }
    /**
     * Goes through DataBindingUtil with the default component, honouring root and attachToRoot.
     */
    public static DraftListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DraftListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DraftListItemBinding)DataBindingUtil.<DraftListItemBinding>inflate(inflater, com.dorratia.stackoverflow.R.layout.draft_list_item, root, attachToRoot, bindingComponent);
    }
    public static DraftListItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and passes the view through bind, so the layout tag check still
     * runs.
     */
    public static DraftListItemBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dorratia.stackoverflow.R.layout.draft_list_item, null, false), bindingComponent);
    }
    public static DraftListItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DraftListItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/draft_list_item_0; any other tag, or none, throws a
        // RuntimeException that shows the tag found.
        if (!"layout/draft_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DraftListItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
