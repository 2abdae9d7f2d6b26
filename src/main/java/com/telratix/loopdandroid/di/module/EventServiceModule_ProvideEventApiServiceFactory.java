/*
 * Wraps EventServiceModule.provideEventApiService as a Provider, so the graph can hand out the
 * event API interface on request.
 */
package com.telratix.loopdandroid.di.module;

import com.telratix.loopdandroid.api.EventApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventServiceModule_ProvideEventApiServiceFactory implements Factory<EventApiService> {
  private final EventServiceModule module;

  public EventServiceModule_ProvideEventApiServiceFactory(EventServiceModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Builds a new client and adapter on every call, and any reuse depends on a scoping wrapper
   * around this factory. A null result throws NullPointerException with the message below.
   */
  @Override public EventApiService get() {  
    return Preconditions.checkNotNull(
        module.provideEventApiService(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventApiService> create(EventServiceModule module) {  
    return new EventServiceModule_ProvideEventApiServiceFactory(module);
  }
}
