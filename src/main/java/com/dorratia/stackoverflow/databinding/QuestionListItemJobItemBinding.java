/*
 * Binds a JobItem to a job card: the constructor maps the card's views, and setJob or
 * invalidateAll mark the binding dirty and request a rebind. executeBindings later reads the job
 * once and pushes its image, location, title, salary, tags and perk visibilities into the views.
 * Dirty state lives in mDirtyFlags, guarded by the object lock, and is cleared at the start of
 * each executeBindings pass. The static inflate and bind methods create an instance for the
 * question_list_item_job_item layout.
 */
package com.dorratia.stackoverflow.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class QuestionListItemJobItemBinding extends ViewDataBinding {

    /**
     * With no included layouts and no id lookup table, mapBindings finds every bound view through
     * its tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.ImageView questionListItemJobIcon;
    public final android.widget.TextView questionListItemJobLocation;
    public final android.view.View questionListItemJobPerksDivider;
    public final android.widget.TextView questionListItemJobRemote;
    public final android.widget.TextView questionListItemJobSalary;
    public final android.widget.TextView questionListItemJobTags;
    public final android.widget.TextView questionListItemJobTitle;
    public final android.widget.TextView questionListItemJobVisa;
    public final android.widget.LinearLayout questionListItemJobsPerksContainer;
    /**
     * The root card is held only so its tag can be cleared; no value is ever written to it.
     */
    private final android.support.v7.widget.CardView jobCard;
    private com.dorratia.stackoverflow.models.JobItem mJob;
    // runtime
    private long mDirtyFlags = -1;

    /**
     * Passes 0 observable fields to the superclass, because the job is never registered for change
     * events. mapBindings fills a 10-slot array, and the slot index decides which field each view
     * lands in, so every cast below must match the layout's tag order.
     */
    public QuestionListItemJobItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.jobCard = (android.support.v7.widget.CardView) bindings[0];
        // Tags are cleared once mapping is done, so the layout's tags no longer sit on these
        // views.
        this.jobCard.setTag(null);
        this.questionListItemJobIcon = (android.widget.ImageView) bindings[1];
        this.questionListItemJobIcon.setTag(null);
        this.questionListItemJobLocation = (android.widget.TextView) bindings[4];
        this.questionListItemJobLocation.setTag(null);
        this.questionListItemJobPerksDivider = (android.view.View) bindings[5];
        this.questionListItemJobPerksDivider.setTag(null);
        this.questionListItemJobRemote = (android.widget.TextView) bindings[8];
        this.questionListItemJobRemote.setTag(null);
        this.questionListItemJobSalary = (android.widget.TextView) bindings[9];
        this.questionListItemJobSalary.setTag(null);
        this.questionListItemJobTags = (android.widget.TextView) bindings[3];
        this.questionListItemJobTags.setTag(null);
        this.questionListItemJobTitle = (android.widget.TextView) bindings[2];
        this.questionListItemJobTitle.setTag(null);
        this.questionListItemJobVisa = (android.widget.TextView) bindings[7];
        this.questionListItemJobVisa.setTag(null);
        this.questionListItemJobsPerksContainer = (android.widget.LinearLayout) bindings[6];
        this.questionListItemJobsPerksContainer.setTag(null);
        setRootTag(root);
        // The binding starts dirty with 0x2, so the first executeBindings fills every view even
        // before setJob. With no job, the texts get null and the perk views get GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read or write of mDirtyFlags takes this lock, so a bit set while executeBindings
        // copies and clears the flags is not lost.
        synchronized (this) {
                // Plain assignment drops any pending 0x1 bit, which changes nothing because 0x2
                // alone already selects every view update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or invalidateAll until the next executeBindings clears
            // the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 7 is the job, and any other id returns false. A value for id 7 that is not a
        // JobItem fails the cast with a ClassCastException.
        switch(variableId) {
            case 7 :
                setJob((com.dorratia.stackoverflow.models.JobItem) variable);
                return true;
        }
        return false;
    }

    /**
     * Stores the job without registering it for change events, so a change inside the JobItem
     * shows only after setJob or invalidateAll runs again. Null is accepted and blanks the card on
     * the next pass.
     */
    public void setJob(com.dorratia.stackoverflow.models.JobItem Job) {
        this.mJob = Job;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public com.dorratia.stackoverflow.models.JobItem getJob() {
        return mJob;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field was registered to deliver events here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String jobLocation = null;
        boolean jobHasSalary = false;
        boolean jobVisaSponsor = false;
        boolean jobRemote = false;
        java.lang.String jobImage = null;
        java.lang.String jobSalary = null;
        java.lang.String jobTitle = null;
        java.lang.String[] jobTags = null;
        int jobHasSalaryVisibility = 0;
        int jobVisaSponsorVisibility = 0;
        int jobRemoteVisibility = 0;
        int jobRemoteOrSalaryVisibility = 0;
        int jobPerksVisibility = 0;
        // Reading the field once gives every step of this pass the same job reference.
        com.dorratia.stackoverflow.models.JobItem job = mJob;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null job, every local keeps its default: null texts, image and tags, and
                // false flags, which later yield GONE for every perk view.
                if (job != null) {
                    // read
                    jobLocation = job.getLocation();
                    jobVisaSponsor = job.isVisaSponsor();
                    jobRemote = job.isRemote();
                    jobImage = job.getImage();
                    jobSalary = job.getSalary();
                    jobTitle = job.getTitle();
                    jobHasSalary = job.hasSalary();
                    jobTags = job.getTags();
                }
                // read job.visaSponsor
            if((dirtyFlags & 0x3L) != 0) {
                // The bits ORed in from here on exist only in the local copy to steer later
                // blocks; they never reach mDirtyFlags. 0x10 marks a job without visa sponsorship,
                // the case where remote and salary decide the perks visibility.
                if(jobVisaSponsor) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
            }
            // read job.remote
            if((dirtyFlags & 0x3L) != 0) {
                if(jobRemote) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Within the no-visa case, 0x100 marks a job that is also not remote, the case where
            // salary alone decides the perks visibility.
            if((dirtyFlags & 0x10L) != 0) {
                if(jobRemote) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // read job.hasSalary
            if((dirtyFlags & 0x103L) != 0) {
                if(jobHasSalary) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read job.visaSponsor ? View.VISIBLE : View.GONE
            jobVisaSponsorVisibility = ((jobVisaSponsor) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read job.remote ? View.VISIBLE : View.GONE
            jobRemoteVisibility = ((jobRemote) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read job.hasSalary ? View.VISIBLE : View.GONE
            jobHasSalaryVisibility = ((jobHasSalary) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Runs only for a job with no visa that is not remote. It reads hasSalary from the same
        // job again and recomputes the salary visibility, giving the value the first block
        // produced.
        if ((dirtyFlags & 0x100L) != 0) {

                if (job != null) {
                    // read
                    jobHasSalary = job.hasSalary();
                }

            if((dirtyFlags & 0x103L) != 0) {
                if(jobHasSalary) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read job.hasSalary ? View.VISIBLE : View.GONE
            jobHasSalaryVisibility = ((jobHasSalary) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Needed only when the job has no visa. For example, remote false with hasSalary true
        // gives VISIBLE via the salary, and all false gives GONE. With a visa this local keeps its
        // default and is never read.
        if ((dirtyFlags & 0x10L) != 0) {
            // read job.remote ? View.VISIBLE : salary visibility
            jobRemoteOrSalaryVisibility = ((jobRemote) ? (android.view.View.VISIBLE) : (jobHasSalaryVisibility));
        }

        // Trace: visa false, remote true, salary false sets 0x10 and 0x200, so remoteOrSalary is
        // VISIBLE and the perks show. Visa true sets 0x20 and gives VISIBLE directly.
        if ((dirtyFlags & 0x3L) != 0) {
            // perks are shown when any of visa, remote or salary is shown
            jobPerksVisibility = ((jobVisaSponsor) ? (android.view.View.VISIBLE) : (jobRemoteOrSalaryVisibility));
        }

        // Every view write shares the 0x3 mask, so a pass started by setJob or invalidateAll
        // rewrites the whole card. The divider and the perks container share one visibility value.
        if ((dirtyFlags & 0x3L) != 0) {
            // The image URL and the tag array go to the app's Bindings helpers even when they are
            // null.
            com.dorratia.stackoverflow.ui.Bindings.setImageFromUrl(this.questionListItemJobIcon, jobImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.questionListItemJobLocation, jobLocation);
            this.questionListItemJobPerksDivider.setVisibility(jobPerksVisibility);
            this.questionListItemJobRemote.setVisibility(jobRemoteVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.questionListItemJobSalary, jobSalary);
            this.questionListItemJobSalary.setVisibility(jobHasSalaryVisibility);
            com.dorratia.stackoverflow.ui.Bindings.setTagsConcat(this.questionListItemJobTags, jobTags);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.questionListItemJobTitle, jobTitle);
            this.questionListItemJobVisa.setVisibility(jobVisaSponsorVisibility);
            this.questionListItemJobsPerksContainer.setVisibility(jobPerksVisibility);
        }
    }
    /**
     * With a parent, inflation goes through DataBindingUtil using the layout id; overloads without
     * a component use the default one.
     */
    public static QuestionListItemJobItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuestionListItemJobItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<QuestionListItemJobItemBinding>inflate(inflater, com.dorratia.stackoverflow.R.layout.question_list_item_job_item, root, attachToRoot, bindingComponent);
    }
    public static QuestionListItemJobItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, then hands the root to bind for the tag check.
     */
    public static QuestionListItemJobItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dorratia.stackoverflow.R.layout.question_list_item_job_item, null, false), bindingComponent);
    }
    public static QuestionListItemJobItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static QuestionListItemJobItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including one with no tag, is
        // rejected with a RuntimeException that shows the tag it found.
        if (!"layout/question_list_item_job_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuestionListItemJobItemBinding(bindingComponent, view);
    }
}
