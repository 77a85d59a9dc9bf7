/*
 * Binds one InboxItem to the inbox row layout. The constructor locates the root and five child
 * views, and setItem or invalidateAll mark bits in mDirtyFlags and ask the data binding library
 * for a rebind. executeBindings then snapshots and clears those bits under the object lock and
 * reads the item's body, title, type label, creation date, site and unread state. It pushes
 * decoded text, relative time, the site icon and a background colour into the views. Either dirty
 * bit refreshes every view at once, so no single field is updated on its own; the static inflate
 * and bind methods produce instances from the layout.
 */
package com.dorratia.stackoverflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.R;
import com.dorratia.stacman.InboxItem;

public class InboxListItemBinding extends android.databinding.ViewDataBinding {

    /**
     * Left null, so mapBindings has no included layouts or id-based lookups to resolve and finds
     * the views through their binding tags alone.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public final TextView inboxListItemBody;
    public final ImageView inboxListItemIcon;
    public final TextView inboxListItemTime;
    public final TextView inboxListItemTitle;
    public final TextView inboxListItemType;
    private final android.support.constraint.ConstraintLayout mboundView0;
    private InboxItem mItem;
    /**
     * Starts with all bits set so the binding counts as dirty until the constructor's
     * invalidateAll narrows it to 0x2. Bit 0x1 means the item changed and 0x2 means a full
     * refresh; executeBindings tests both with the mask 0x3.
     */
    private long mDirtyFlags = -1L;

    public InboxListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class there are no observable fields to register, which is why
        // onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);

        // Collects the root plus the five bound views (6 slots) by their binding tags; each slot
        // index fixes which view is cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        this.inboxListItemBody = (TextView) bindings[5];
        // Clearing the tag once the view has been found leaves the view's tag free for other uses.
        this.inboxListItemBody.setTag(null);

        this.inboxListItemIcon = (ImageView) bindings[1];
        this.inboxListItemIcon.setTag(null);

        this.inboxListItemTime = (TextView) bindings[4];
        this.inboxListItemTime.setTag(null);

        this.inboxListItemTitle = (TextView) bindings[3];
        this.inboxListItemTitle.setTag(null);

        this.inboxListItemType = (TextView) bindings[2];
        this.inboxListItemType.setTag(null);

        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        // Stores this binding on the root so the library can later find it from the view.
        setRootTag(root);

        // Forces a first bind so the row is populated even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because setters may run on other threads while executeBindings reads and clears
        // the same flags.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit left in mDirtyFlags means a rebind was requested but executeBindings has not yet
        // consumed it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        // Lets generic code set the item by variable id; 6 is the only id this layout knows, and
        // false for any other tells the caller the variable was not applied.
        boolean variableSet = true;

        switch (variableId) {

            case 6 :
                setItem((com.dorratia.stacman.InboxItem) variable);

                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }

        return variableSet;
    }

    public void setItem(InboxItem item) {
        // Only the flag update is synchronized; executeBindings reads mItem after taking its
        // snapshot of the flags.
        this.mItem = item;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding that variable 6 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(6);

        super.requestRebind();
    }

    public InboxItem getItem() {

        return mItem;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {

        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            // Copying then zeroing under the lock means a setter running during this pass sets a
            // fresh bit that triggers another pass instead of being lost. Example: setItem leaves
            // 0x1, the copy is 0x1, mDirtyFlags becomes 0, and 0x1 & 0x3 is non-zero, so every
            // view is refreshed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String itemBody = null;
        java.lang.String itemTypeLabel = null;
        com.dorratia.stacman.InboxItem item = mItem;
        java.lang.String stringValueOfHtmlEntityDecodeInboxItemTitle = null;
        java.lang.String itemSiteIconUrl = null;
        java.lang.CharSequence stringValueOfRelativeTimeItemCreationDate = null;
        int rootViewColorId = 0;
        java.lang.String itemTitle = null;
        java.util.Date itemCreationDate = null;
        java.lang.String stringValueOfHtmlEntityDecodeInboxItemBody = null;
        boolean itemIsUnread = false;
        com.dorratia.stacman.Site itemSite = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item every local keeps its default: texts are built from null values,
            // the icon URL stays null, and itemIsUnread stays false, so the background takes
            // @color/white.
            if (item != null) {
                // read item.body
                itemBody = item.getBody();
                // read item.itemTypeLabel
                itemTypeLabel = item.getItemTypeLabel();
                // read item.creationDate
                itemCreationDate = item.getCreationDate();
                // read item.site
                itemSite = item.getSite();
                // read item.isUnread
                itemIsUnread = item.getIsUnread();
                // read item.title
                itemTitle = item.getTitle();
            }


            if ((dirtyFlags & 0x3L) != 0) {
                if (itemIsUnread) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read com.dorratia.shared.utils.SharedHelpers.htmlEntityDecode(item.body)
            stringValueOfHtmlEntityDecodeInboxItemBody = SharedHelpers.htmlEntityDecode(itemBody);
            // read com.dorratia.shared.utils.SharedHelpers.relativeTime(item.creationDate)
            stringValueOfRelativeTimeItemCreationDate = SharedHelpers.relativeTime(itemCreationDate);
            // read item.isUnread ? @color/unread_inbox_highlight : @color/white
            rootViewColorId = itemIsUnread ? getColorFromResource(mboundView0, R.color.unread_inbox_highlight) : getColorFromResource(mboundView0, R.color.white);
            // read com.dorratia.shared.utils.SharedHelpers.htmlEntityDecode(item.title)
            stringValueOfHtmlEntityDecodeInboxItemTitle = SharedHelpers.htmlEntityDecode(itemTitle);

            // The site may be null even when the item is not; the icon then receives a null URL.
            if (itemSite != null) {
                // read item.site.iconUrl
                itemSiteIconUrl = itemSite.getIconUrl();
            }
        }
        // Applies all six values together; the background is the resolved colour wrapped in a
        // drawable, which is the highlight colour for unread items and white otherwise.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.inboxListItemBody, stringValueOfHtmlEntityDecodeInboxItemBody);
            com.dorratia.stackoverflow.ui.Bindings.setImageFromUrl(this.inboxListItemIcon, itemSiteIconUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inboxListItemTime, stringValueOfRelativeTimeItemCreationDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inboxListItemTitle, stringValueOfHtmlEntityDecodeInboxItemTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inboxListItemType, itemTypeLabel);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, android.databinding.adapters.Converters.convertColorToDrawable(rootViewColorId));
        }
    }


    /**
     * Overloads without a component fall back to the library's default DataBindingComponent.
     */
    public static InboxListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static InboxListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<InboxListItemBinding>inflate(inflater, com.dorratia.stackoverflow.R.layout.inbox_list_item, root, attachToRoot, bindingComponent);
    }
    public static InboxListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static InboxListItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds directly, so the result passes through the tag
        // check in bind.
        return bind(inflater.inflate(com.dorratia.stackoverflow.R.layout.inbox_list_item, null, false), bindingComponent);
    }
    public static InboxListItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static InboxListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of inbox_list_item carries this tag; any other view fails here with a
        // RuntimeException naming the tag found, instead of yielding a binding with wrong casts.
        if (!"layout/inbox_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InboxListItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.isUnread ? @color/unread_inbox_highlight : @color/white
        flag 3 (0x8L): item.isUnread ? @color/unread_inbox_highlight : @color/white
    flag mapping end*/
}
