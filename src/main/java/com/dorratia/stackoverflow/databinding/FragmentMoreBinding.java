/*
 * Binds a scrolling menu screen to a MoreFragmentViewModel for display and to a
 * MoreFragment.Presenter for clicks. setModel, setPresenter and invalidateAll each set a bit in
 * mDirtyFlags and ask for a rebind. executeBindings takes and clears those bits and writes the
 * profile image, header, label, tier text and the visibility of the user, login and tier rows.
 * Eight click listeners are attached once, and each routes through _internalCallbackOnClick with a
 * fixed source id to one presenter method, read from mPresenter at click time. The static inflate
 * and bind helpers build instances, and bind checks the fragment_more layout tag on the root.
 */
package com.dorratia.stackoverflow.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorratia.stackoverflow.MoreFragment;
import com.dorratia.stackoverflow.viewmodels.MoreFragmentViewModel;

/**
 * Implementing the callback Listener lets each click-listener object call back into
 * _internalCallbackOnClick with the source id it was built with.
 */
public class FragmentMoreBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final ImageView mainUserRowProfileImage;
    /**
     * These slots match the same indices in the bindings array. Views 1, 10, 13 and 14 follow
     * showUserRow, view 6 takes the opposite visibility, view 16 follows showTierRow, and views 4,
     * 5 and 17 take header, label and tier text.
     */
    private final ScrollView mboundView0;
    private final CardView mboundView1;
    private final CardView mboundView10;
    private final TextView mboundView11;
    private final TextView mboundView12;
    private final View mboundView13;
    private final CardView mboundView14;
    private final TextView mboundView15;
    private final CardView mboundView16;
    private final TextView mboundView17;
    private final RelativeLayout mboundView2;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final CardView mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView8;
    private final TextView mboundView9;
    // variables
    private MoreFragment.Presenter mPresenter;
    /**
     * Set only through setModel or setVariable with id 8; a null model is allowed and shows the
     * logged-out layout described in executeBindings.
     */
    private MoreFragmentViewModel mModel;
    // dirty flags
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback9;
    /**
     * The field numbers differ from the source ids: mCallback6 to mCallback13 carry ids 1 to 8, in
     * that order.
     */
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback10;

    /**
     * The views are located by index and each found view's tag is cleared; the listeners are
     * created only after setRootTag, and invalidateAll runs last.
     */
    public FragmentMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eighteen slots cover indices 0 to 17, the root ScrollView at index 0 and the profile
        // image at index 3 included.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.mainUserRowProfileImage = (android.widget.ImageView) bindings[3];
        this.mainUserRowProfileImage.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.support.v7.widget.CardView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.support.v7.widget.CardView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.support.v7.widget.CardView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.support.v7.widget.CardView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new android.databinding.generated.callback.OnClickListener(this, 4);
        // Each listener keeps its id for good: 1 user header row, 2 to 4 views 7 to 9, 5 and 6
        // views 11 and 12, 7 view 15, 8 the tier text view 17.
        mCallback13 = new android.databinding.generated.callback.OnClickListener(this, 8);
        mCallback8 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback11 = new android.databinding.generated.callback.OnClickListener(this, 6);
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback12 = new android.databinding.generated.callback.OnClickListener(this, 7);
        mCallback10 = new android.databinding.generated.callback.OnClickListener(this, 5);
        // Placed after the listener fields are set, because the first pass sees bit 0x4 and
        // attaches all eight of them.
        invalidateAll();
    }

    /**
     * Bit 0x4 is the only one that attaches click listeners, and it also falls in the 0x6 mask, so
     * one call refreshes both data and listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
     * Id 11 goes to setPresenter and id 8 to setModel; any other id returns false and changes
     * nothing.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 11 :
                setPresenter((MoreFragment.Presenter) variable);
                return true;
            case 8 :
                setModel((MoreFragmentViewModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Bit 0x1 triggers no view writes. Example: setPresenter alone leaves dirtyFlags 0x1, which
     * misses both the 0x6 and 0x4 masks, yet clicks reach the new presenter because each click
     * reads mPresenter afresh.
     */
    public void setPresenter(MoreFragment.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public MoreFragment.Presenter getPresenter() {
        return mPresenter;
    }
    /**
     * Bit 0x2 falls inside the 0x6 mask, so a new model rewrites every data-driven view on the
     * next pass.
     */
    public void setModel(MoreFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public MoreFragmentViewModel getModel() {
        return mModel;
    }

    /**
     * Nothing is observed, so changes inside the model show only after another setModel or
     * invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so bits set by a setter during this pass are
     * kept for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelUserImage = null;
        com.dorratia.stackoverflow.MoreFragment.Presenter presenter = mPresenter;
        int modelShowTierRowViewVISIBLEViewGONEInt0 = 0;
        boolean modelShowTierRow = false;
        boolean modelShowUserRow = false;
        com.dorratia.stackoverflow.viewmodels.MoreFragmentViewModel model = mModel;
        java.lang.CharSequence modelUserHeader = null;
        java.lang.CharSequence modelUserLabel = null;
        java.lang.String modelTier = null;
        int modelShowUserRowViewGONEViewVISIBLE = 0;
        int modelShowUserRowViewVISIBLEViewGONE = 0;

        // Mask 0x6 joins the model bit 0x2 and the invalidateAll bit 0x4; the presenter bit 0x1
        // alone skips this block.
        if ((dirtyFlags & 0x6L) != 0) {


                // With a null model every local keeps its default: showUserRow and showTierRow are
                // false, the image url and texts are null, so the user rows and tier row hide and
                // view 6 shows.
                if (model != null) {
                    // read model.userImage
                    modelUserImage = model.getUserImage();
                    // read model.showTierRow()
                    modelShowTierRow = model.showTierRow();
                    // read model.showUserRow()
                    modelShowUserRow = model.showUserRow();
                    // read model.userHeader
                    modelUserHeader = model.getUserHeader();
                    // read model.userLabel
                    modelUserLabel = model.getUserLabel();
                    // read model.tier
                    modelTier = model.getTier();
                }
            if ((dirtyFlags & 0x6L) != 0) {
                if(modelShowTierRow) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if(modelShowUserRow) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read model.showTierRow() ? View.VISIBLE : View.GONE
                modelShowTierRowViewVISIBLEViewGONEInt0 = ((modelShowTierRow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.showUserRow() ? View.GONE : View.VISIBLE
                modelShowUserRowViewGONEViewVISIBLE = ((modelShowUserRow) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read model.showUserRow() ? View.VISIBLE : View.GONE
                modelShowUserRowViewVISIBLEViewGONE = ((modelShowUserRow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: showUserRow true and showTierRow false make views 1, 10, 13 and 14 VISIBLE,
        // view 6 GONE and view 16 GONE.
        if ((dirtyFlags & 0x6L) != 0) {

            // The url string, null when the model is null, goes to the project's
            // Bindings.setImageFromUrl for the profile image.
            com.dorratia.stackoverflow.ui.Bindings.setImageFromUrl(this.mainUserRowProfileImage, modelUserImage);
            this.mboundView1.setVisibility(modelShowUserRowViewVISIBLEViewGONE);
            this.mboundView10.setVisibility(modelShowUserRowViewVISIBLEViewGONE);
            this.mboundView13.setVisibility(modelShowUserRowViewVISIBLEViewGONE);
            this.mboundView14.setVisibility(modelShowUserRowViewVISIBLEViewGONE);
            this.mboundView16.setVisibility(modelShowTierRowViewVISIBLEViewGONEInt0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, modelTier);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelUserHeader);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, modelUserLabel);
            // View 6 takes the inverse of the user-row visibility, so it and view 1 are never both
            // visible.
            this.mboundView6.setVisibility(modelShowUserRowViewGONEViewVISIBLE);
        }
        // Listeners are attached only on a pass that carries 0x4, in practice after invalidateAll;
        // since they read mPresenter at click time, they need no rebinding when the presenter
        // changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView11.setOnClickListener(mCallback10);
            this.mboundView12.setOnClickListener(mCallback11);
            this.mboundView15.setOnClickListener(mCallback12);
            // View 17 both shows the tier text and takes the tier-toggle click.
            this.mboundView17.setOnClickListener(mCallback13);
            this.mboundView2.setOnClickListener(mCallback6);
            this.mboundView7.setOnClickListener(mCallback7);
            this.mboundView8.setOnClickListener(mCallback8);
            this.mboundView9.setOnClickListener(mCallback9);
        }
    }
    /**
     * Called by every listener with its source id; an id outside 1 to 8 matches no case and does
     * nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.dorratia.stackoverflow.MoreFragment.Presenter presenter = mPresenter;
                // A click that arrives before any presenter is set, or after it is set to null, is
                // dropped with no call and no error.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onUserProfileClick();
                }
                break;
            }
            case 2: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.dorratia.stackoverflow.MoreFragment.Presenter presenter = mPresenter;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onLoginClick();
                }
                break;
            }
            case 3: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.dorratia.stackoverflow.MoreFragment.Presenter presenter = mPresenter;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onAskQuestionClick();
                }
                break;
            }
            case 4: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.dorratia.stackoverflow.MoreFragment.Presenter presenter = mPresenter;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onDraftsClick();
                }
                break;
            }
            case 5: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.dorratia.stackoverflow.MoreFragment.Presenter presenter = mPresenter;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onFavoriteQuestionsClick();
                }
                break;
            }
            case 6: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.dorratia.stackoverflow.MoreFragment.Presenter presenter = mPresenter;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onBrowsingHistoryClick();
                }
                break;
            }
            case 7: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.dorratia.stackoverflow.MoreFragment.Presenter presenter = mPresenter;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onSettingsClick();
                }
                break;
            }
            case 8: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.dorratia.stackoverflow.MoreFragment.Presenter presenter = mPresenter;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    // Source id 8 comes from mCallback13 on the tier text view 17.
                    presenter.onToggleTierClick();
                }
                break;
            }
        }
    }
    /**
     * Goes through DataBindingUtil with the default component, honouring root and attachToRoot.
     */
    public static FragmentMoreBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMoreBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentMoreBinding)DataBindingUtil.<FragmentMoreBinding>inflate(inflater, com.dorratia.stackoverflow.R.layout.fragment_more, root, attachToRoot, bindingComponent);
    }
    public static FragmentMoreBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and passes the view through bind, so the layout tag check still
     * runs.
     */
    public static FragmentMoreBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dorratia.stackoverflow.R.layout.fragment_more, null, false), bindingComponent);
    }
    public static FragmentMoreBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMoreBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/fragment_more_0; any other tag, or none, throws a
        // RuntimeException that shows the tag found.
        if (!"layout/fragment_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMoreBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
