/*
 * Wraps UserServiceModule.provideUserService as a Provider, pulling the API interface and the
 * database handler from their own providers whenever a UserService is requested.
 */
package com.telratix.loopdandroid.di.module;

import com.telratix.loopdandroid.api.UserApiService;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.service.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserServiceModule_ProvideUserServiceFactory implements Factory<UserService> {
  private final UserServiceModule module;
  private final Provider<UserApiService> userApiServiceProvider;
  private final Provider<DbHandler> dbHandlerProvider;

  /**
   * The asserts take effect only when assertions are enabled. Without them, a null provider
   * surfaces as a NullPointerException on the first get().
   */
  public UserServiceModule_ProvideUserServiceFactory(UserServiceModule module, Provider<UserApiService> userApiServiceProvider, Provider<DbHandler> dbHandlerProvider) {  
    assert module != null;
    this.module = module;
    assert userApiServiceProvider != null;
    this.userApiServiceProvider = userApiServiceProvider;
    assert dbHandlerProvider != null;
    this.dbHandlerProvider = dbHandlerProvider;
  }

  /**
   * Resolves the API provider first and the database provider second, on every call. Scoped
   * providers return the same instances, so repeated calls differ only if this factory itself is
   * left unscoped.
   */
  @Override public UserService get() {  
    return Preconditions.checkNotNull(
        module.provideUserService(userApiServiceProvider.get(), dbHandlerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserService> create(UserServiceModule module, Provider<UserApiService> userApiServiceProvider, Provider<DbHandler> dbHandlerProvider) {  
    return new UserServiceModule_ProvideUserServiceFactory(module, userApiServiceProvider, dbHandlerProvider);
  }
}
