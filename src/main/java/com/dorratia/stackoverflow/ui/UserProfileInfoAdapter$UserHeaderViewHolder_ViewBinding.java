/*
 * Finds the ten views of the profile header row in one root view, assigns them to a
 * UserHeaderViewHolder, and nulls them all on unbind. The target reference is the only state, and
 * once unbind clears it, further unbind calls fail.
 */
package com.dorratia.stackoverflow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratia.stackoverflow.R;

public class UserProfileInfoAdapter$UserHeaderViewHolder_ViewBinding implements Unbinder {
  private UserProfileInfoAdapter.UserHeaderViewHolder target;

  @UiThread
  public UserProfileInfoAdapter$UserHeaderViewHolder_ViewBinding(UserProfileInfoAdapter.UserHeaderViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.fragment_user_profile_image, "field 'imageView'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.fragment_user_profile_header, "field 'headerText'", TextView.class);
    target.reputationText = Utils.findRequiredViewAsType(source, R.id.fragment_user_profile_reputation, "field 'reputationText'", TextView.class);
    // The bio is typed as SOWebView, so the layout must hold that view class at this id or binding
    // throws.
    target.bioView = Utils.findRequiredViewAsType(source, R.id.fragment_user_profile_bio, "field 'bioView'", SOWebView.class);
    target.countsContainer = Utils.findRequiredViewAsType(source, R.id.fragment_user_profile_counts_container, "field 'countsContainer'", LinearLayout.class);
    // The separator needs no cast, since the holder declares it as a plain View.
    target.countsSeparator = Utils.findRequiredView(source, R.id.fragment_user_profile_counts_separator, "field 'countsSeparator'");
    target.answerCountText = Utils.findRequiredViewAsType(source, R.id.fragment_user_profile_answer_count, "field 'answerCountText'", TextView.class);
    target.questionCountText = Utils.findRequiredViewAsType(source, R.id.fragment_user_profile_question_count, "field 'questionCountText'", TextView.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.fragment_user_profile_location, "field 'locationText'", TextView.class);
    target.websiteText = Utils.findRequiredViewAsType(source, R.id.fragment_user_profile_website, "field 'websiteText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileInfoAdapter.UserHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind on this binding throw instead of
    // touching a holder already released.
    this.target = null;

    // Nulling every view field lets the holder drop its references to the row's views.
    target.imageView = null;
    target.headerText = null;
    target.reputationText = null;
    target.bioView = null;
    target.countsContainer = null;
    target.countsSeparator = null;
    target.answerCountText = null;
    target.questionCountText = null;
    target.locationText = null;
    target.websiteText = null;
  }
}
