/*
 * Wraps UserServiceModule.provideDbHandler as a Provider for the graph.
 */
package com.telratix.loopdandroid.di.module;

import com.telratix.loopdandroid.db.DbHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserServiceModule_ProvideDbHandlerFactory implements Factory<DbHandler> {
  private final UserServiceModule module;

  public UserServiceModule_ProvideDbHandlerFactory(UserServiceModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Delegates to the module's static accessor on each call. If that accessor returns null, get()
   * throws NullPointerException with the message below.
   */
  @Override public DbHandler get() {  
    return Preconditions.checkNotNull(
        module.provideDbHandler(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DbHandler> create(UserServiceModule module) {  
    return new UserServiceModule_ProvideDbHandlerFactory(module);
  }
}
