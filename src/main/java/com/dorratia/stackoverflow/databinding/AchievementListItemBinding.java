/*
 * Binds one AchievementListViewItem to an achievement row: a site icon, a reputation amount, a
 * description and a background colour. The constructor locates the four views and calls
 * invalidateAll, so the first pass writes every view even before an item is set. setItem stores
 * the item and raises a dirty bit. executeBindings later snapshots and clears the bits under a
 * lock, reads the item, decodes HTML entities in the title, chooses the unread or white
 * background, and pushes the values to the views. The static inflate and bind methods build
 * instances, and bind rejects views lacking the expected layout tag.
 */
package com.dorratia.stackoverflow.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.ui.Bindings;
import com.dorratia.stackoverflow.viewmodels.AchievementListViewItem;

public class AchievementListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because this layout has no included layouts and no views located only by
        // id; all four views are found through their tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    public final TextView achievementListItemAmount;
    public final TextView achievementListItemDescription;
    public final ImageView achievementListItemIcon;
    private AchievementListViewItem mItem;
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 means the item changed and bit 0x2 means full invalidation. The initial -1 sets
     * every bit, but the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    public AchievementListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the four tagged views into an array: index 0 is the root LinearLayout, 1 the
        // icon, 2 the amount and 3 the description.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.achievementListItemAmount = (TextView) bindings[2];
        // Clears the tag that was used to locate the view, so it no longer carries layout markers.
        this.achievementListItemAmount.setTag(null);
        this.achievementListItemDescription = (TextView) bindings[3];
        this.achievementListItemDescription.setTag(null);
        this.achievementListItemIcon = (ImageView) bindings[1];
        this.achievementListItemIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the root with this binding so DataBindingUtil can find it again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x2 alone already forces every view to be
            // rewritten.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, whether from setItem or invalidateAll, means a rebind is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 6 is routed to setItem; any other id returns false, telling the caller
            // this binding did not take it.
            case 6 :
                setItem((AchievementListViewItem) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(AchievementListViewItem item) {
        this.mItem = item;
        synchronized(this) {
            // Raising the bit under the lock keeps it from being lost if executeBindings is
            // clearing the flags on another thread at the same moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public AchievementListViewItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The item is not registered as observable here, so no field change ever requests a
        // rebind; only setItem or invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot then clear, so a setItem arriving mid-pass raises a fresh bit and triggers
            // another pass instead of being swallowed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.text.Spanned itemReputationAmountLabel = null;
        java.lang.String itemTitle = null;
        boolean itemIsUnread = false;
        java.lang.String itemSiteIconUrl = null;
        com.dorratia.stackoverflow.viewmodels.AchievementListViewItem item = mItem;
        java.lang.String sharedHelpersHtmlEntityDecodeItemTitle = null;
        int mboundView0Color = 0;

        // Mask 0x3 covers both an item change and full invalidation; with neither bit set, nothing
        // is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every value stays null or false, so the texts and icon are
                // cleared and the background falls to white.
                if (item != null) {
                    // read item.reputationAmountLabel
                    itemReputationAmountLabel = item.getReputationAmountLabel(getRoot().getContext());
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.isUnread
                    itemIsUnread = item.getIsUnread();
                    // read item.siteIconUrl
                    itemSiteIconUrl = item.getSiteIconUrl();
                }
                // The 0x8 or 0x4 bit records which colour branch is taken, only in the local copy;
                // it is never written back to mDirtyFlags.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemIsUnread) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read SharedHelpers.htmlEntityDecode(item.title)
                sharedHelpersHtmlEntityDecodeItemTitle = SharedHelpers.htmlEntityDecode(itemTitle);
            // read item.isUnread ? @color/unread_inbox_highlight : @color/white
            mboundView0Color = itemIsUnread ? getColorFromResource(mboundView0, R.color.unread_inbox_highlight) : getColorFromResource(mboundView0, R.color.white);
        }
        // Example: an unread item after setItem gives flags 0x1, so 0x1 & 0x3 is nonzero, and the
        // highlight colour plus the decoded title are written.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.achievementListItemAmount, itemReputationAmountLabel);
            TextViewBindingAdapter.setText(this.achievementListItemDescription, sharedHelpersHtmlEntityDecodeItemTitle);
            // The icon URL may be null when the item is null; loading from it is left to the
            // shared Bindings helper.
            Bindings.setImageFromUrl(this.achievementListItemIcon, itemSiteIconUrl);
            // The background expects a Drawable, so the resolved colour int is wrapped in one
            // first.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(mboundView0Color));
        }
    }
    /**
     * Uses the app-wide default binding component when the caller supplies none.
     */
    @NonNull
    public static AchievementListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AchievementListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and create the binding, honouring the parent and
        // the attach flag.
        return (AchievementListItemBinding)DataBindingUtil.<AchievementListItemBinding>inflate(inflater, com.dorratia.stackoverflow.R.layout.achievement_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AchievementListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AchievementListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then routes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(com.dorratia.stackoverflow.R.layout.achievement_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static AchievementListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AchievementListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry the layout's tag; otherwise a RuntimeException reports the tag
        // actually found.
        if (!"layout/achievement_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AchievementListItemBinding(bindingComponent, view);
    }
}
