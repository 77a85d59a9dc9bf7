/*
 * Binds MainActivity's views with Butter Knife. The constructor looks up the floating action
 * button and four footer menu views under a root view, and gives each footer view a debouncing
 * click listener that calls onFooterToolbarItemSelected. The footer views are kept in fields so
 * that unbind can detach their listeners and drop every reference, including the target.
 */
package com.dorratia.stackoverflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorratia.stackoverflow.ui.FooterMenuButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so that unbind can clear this view's click listener.
   */
  private View view2131689736;

  private View view2131689737;

  private View view2131689738;

  private View view2131689739;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so each lookup searches the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field or
    // method that needed it.
    target.mMainFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mMainFab'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.menu_footer_questions, "method 'onFooterToolbarItemSelected'");
    view2131689736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to FooterMenuButton, so each footer view must be that
        // type or the click throws.
        target.onFooterToolbarItemSelected(Utils.<FooterMenuButton>castParam(p0, "doClick", 0, "onFooterToolbarItemSelected", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_footer_inbox, "method 'onFooterToolbarItemSelected'");
    view2131689737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFooterToolbarItemSelected(Utils.<FooterMenuButton>castParam(p0, "doClick", 0, "onFooterToolbarItemSelected", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_footer_achievements, "method 'onFooterToolbarItemSelected'");
    view2131689738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFooterToolbarItemSelected(Utils.<FooterMenuButton>castParam(p0, "doClick", 0, "onFooterToolbarItemSelected", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_footer_more, "method 'onFooterToolbarItemSelected'");
    view2131689739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFooterToolbarItemSelected(Utils.<FooterMenuButton>castParam(p0, "doClick", 0, "onFooterToolbarItemSelected", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes unbind work only once; a second call throws instead of touching
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainFab = null;

    view2131689736.setOnClickListener(null);
    view2131689736 = null;
    view2131689737.setOnClickListener(null);
    view2131689737 = null;
    view2131689738.setOnClickListener(null);
    view2131689738 = null;
    view2131689739.setOnClickListener(null);
    view2131689739 = null;
  }
}
