/*
 * Wraps UserServiceModule.provideUserApiService as a Provider for the graph.
 */
package com.telratix.loopdandroid.di.module;

import com.telratix.loopdandroid.api.UserApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserServiceModule_ProvideUserApiServiceFactory implements Factory<UserApiService> {
  private final UserServiceModule module;

  public UserServiceModule_ProvideUserApiServiceFactory(UserServiceModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Builds a new client and adapter on every call unless scoped by the component. A null result
   * throws NullPointerException.
   */
  @Override public UserApiService get() {  
    return Preconditions.checkNotNull(
        module.provideUserApiService(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserApiService> create(UserServiceModule module) {  
    return new UserServiceModule_ProvideUserApiServiceFactory(module);
  }
}
