/*
 * Binds nine views of the login screen to fields of a LoginActivity and later clears them. Lookups
 * start from the given root view, or from the window's decor view when only the activity is
 * passed. Each lookup throws if the id is missing or the view has the wrong type. unbind may be
 * called once.
 */
package com.dorratia.stackoverflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.common.SignInButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view only holds these views after the activity's content view is set, so this
    // constructor has to run after setContentView or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The two wrappers are bound as plain Views, so only their presence is checked, not their
    // type.
    target.mMainWrapper = Utils.findRequiredView(source, R.id.login_main_wrapper, "field 'mMainWrapper'");
    target.mLoadingWrapper = Utils.findRequiredView(source, R.id.login_loading_wrapper, "field 'mLoadingWrapper'");
    target.mGoogleButton = Utils.findRequiredViewAsType(source, R.id.login_google, "field 'mGoogleButton'", SignInButton.class);
    target.mFacebookButton = Utils.findRequiredViewAsType(source, R.id.login_facebook, "field 'mFacebookButton'", Button.class);
    target.mOpenIDButton = Utils.findRequiredViewAsType(source, R.id.login_openid, "field 'mOpenIDButton'", Button.class);
    target.mSEButton = Utils.findRequiredViewAsType(source, R.id.login_manual, "field 'mSEButton'", Button.class);
    target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'mEditEmail'", EditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mEditPassword'", EditText.class);
    target.mNoAccountButton = Utils.findRequiredViewAsType(source, R.id.login_no_account, "field 'mNoAccountButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared on the first call, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainWrapper = null;
    target.mLoadingWrapper = null;
    target.mGoogleButton = null;
    target.mFacebookButton = null;
    target.mOpenIDButton = null;
    target.mSEButton = null;
    target.mEditEmail = null;
    target.mEditPassword = null;
    target.mNoAccountButton = null;
  }
}
