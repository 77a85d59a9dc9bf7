/*
 * Connects a MarkdownToolbar to its eight buttons. Each button is looked up by id under a source
 * view and given a debouncing click listener that calls target.onButtonPress with the tapped
 * button, and the view is kept so that unbind can detach the listener. Only the image button is
 * also stored in target.buttonImage. The one-argument constructor uses the toolbar itself as the
 * source view, and unbind clears the target, the buttonImage field and all eight listeners, and
 * may run only once per binding.
 */
package com.dorratia.stackoverflow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorratia.stackoverflow.R;

public class MarkdownToolbar_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MarkdownToolbar target;

  /**
   * These view references exist only so that unbind can remove their listeners.
   */
  private View buttonImageView;

  private View boldView;

  private View italicView;

  private View linkView;

  private View quoteView;

  private View codeView;

  private View ulView;

  private View olView;

  @UiThread
  public MarkdownToolbar_ViewBinding(MarkdownToolbar target) {
    this(target, target);
  }

  @UiThread
  public MarkdownToolbar_ViewBinding(final MarkdownToolbar target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source; the description string
    // names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.markdown_toolbar_image, "field 'buttonImage' and method 'onButtonPress'");
    target.buttonImage = Utils.castView(view, R.id.markdown_toolbar_image, "field 'buttonImage'", ImageButton.class);
    buttonImageView = view;
    // DebouncingOnClickListener skips clicks that follow each other in quick succession, so a
    // double tap calls onButtonPress only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All eight listeners call the same onButtonPress and pass the tapped view, so that method
        // learns which button was pressed from its argument. castParam throws if the view is not
        // an ImageButton.
        target.onButtonPress(Utils.<ImageButton>castParam(view, "doClick", 0, "onButtonPress", 0));
      }
    });
    // The remaining seven buttons are bound only for clicks; no field on the target is set for
    // them.
    view = Utils.findRequiredView(source, R.id.markdown_toolbar_bold, "method 'onButtonPress'");
    boldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onButtonPress(Utils.<ImageButton>castParam(view, "doClick", 0, "onButtonPress", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.markdown_toolbar_italic, "method 'onButtonPress'");
    italicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onButtonPress(Utils.<ImageButton>castParam(view, "doClick", 0, "onButtonPress", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.markdown_toolbar_link, "method 'onButtonPress'");
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onButtonPress(Utils.<ImageButton>castParam(view, "doClick", 0, "onButtonPress", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.markdown_toolbar_quote, "method 'onButtonPress'");
    quoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onButtonPress(Utils.<ImageButton>castParam(view, "doClick", 0, "onButtonPress", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.markdown_toolbar_code, "method 'onButtonPress'");
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onButtonPress(Utils.<ImageButton>castParam(view, "doClick", 0, "onButtonPress", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.markdown_toolbar_ul, "method 'onButtonPress'");
    ulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onButtonPress(Utils.<ImageButton>castParam(view, "doClick", 0, "onButtonPress", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.markdown_toolbar_ol, "method 'onButtonPress'");
    olView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onButtonPress(Utils.<ImageButton>castParam(view, "doClick", 0, "onButtonPress", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkdownToolbar target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonImage = null;

    // Removing each listener drops its captured reference to the toolbar, so these views no longer
    // keep the toolbar reachable.
    buttonImageView.setOnClickListener(null);
    buttonImageView = null;
    boldView.setOnClickListener(null);
    boldView = null;
    italicView.setOnClickListener(null);
    italicView = null;
    linkView.setOnClickListener(null);
    linkView = null;
    quoteView.setOnClickListener(null);
    quoteView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    ulView.setOnClickListener(null);
    ulView = null;
    olView.setOnClickListener(null);
    olView = null;
  }
}
