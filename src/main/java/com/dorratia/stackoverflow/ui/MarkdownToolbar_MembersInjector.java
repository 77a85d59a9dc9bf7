/*
 * Fills three fields of a MarkdownToolbar (the event bus, the auth service and the data manager),
 * each with a value taken from its stored Provider. The constructor keeps the providers, and each
 * injectMembers call asks every provider for a value in a fixed order. The static inject methods
 * set one field at a time from a provider supplied by the caller.
 */
package com.dorratia.stackoverflow.ui;

import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.api.AuthService;
import com.dorratia.stackoverflow.core.SODataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarkdownToolbar_MembersInjector implements MembersInjector<MarkdownToolbar> {
  private final Provider<Bus> busProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<SODataManager> dbManagerProvider;

  public MarkdownToolbar_MembersInjector(
      Provider<Bus> busProvider,
      Provider<AuthService> authServiceProvider,
      Provider<SODataManager> dbManagerProvider) {  
    // The null checks hold only when assertions are enabled; otherwise a null provider fails
    // later, at its first get().
    assert busProvider != null;
    this.busProvider = busProvider;  
    assert authServiceProvider != null;
    this.authServiceProvider = authServiceProvider;  
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
  }

  public static MembersInjector<MarkdownToolbar> create(
      Provider<Bus> busProvider,
      Provider<AuthService> authServiceProvider,
      Provider<SODataManager> dbManagerProvider) {    return new MarkdownToolbar_MembersInjector(busProvider, authServiceProvider, dbManagerProvider);
  }

  @Override
  public void injectMembers(MarkdownToolbar instance) {
    // A null toolbar is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
    instance.authService = authServiceProvider.get();
    instance.dbManager = dbManagerProvider.get();
  }

  /**
   * These single-field variants have no null check on the instance, so a null toolbar throws at
   * the assignment.
   */
  public static void injectBus(
      MarkdownToolbar instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }

  public static void injectAuthService(
      MarkdownToolbar instance, Provider<AuthService> authServiceProvider) {
    instance.authService = authServiceProvider.get();
  }

  public static void injectDbManager(
      MarkdownToolbar instance, Provider<SODataManager> dbManagerProvider) {
    instance.dbManager = dbManagerProvider.get();
  }
}
