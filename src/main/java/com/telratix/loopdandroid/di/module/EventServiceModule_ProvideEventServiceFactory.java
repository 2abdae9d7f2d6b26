/*
 * Wraps EventServiceModule.provideEventService as a Provider, resolving its API dependency through
 * another provider at request time.
 */
package com.telratix.loopdandroid.di.module;

import com.telratix.loopdandroid.api.EventApiService;
import com.telratix.loopdandroid.service.EventService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventServiceModule_ProvideEventServiceFactory implements Factory<EventService> {
  private final EventServiceModule module;
  private final Provider<EventApiService> eventApiServiceProvider;

  /**
   * These asserts run only when assertions are enabled, so a null argument may otherwise pass
   * silently and fail later in get().
   */
  public EventServiceModule_ProvideEventServiceFactory(EventServiceModule module, Provider<EventApiService> eventApiServiceProvider) {  
    assert module != null;
    this.module = module;
    assert eventApiServiceProvider != null;
    this.eventApiServiceProvider = eventApiServiceProvider;
  }

  /**
   * Asks the API provider at each call before invoking the module. A scoped provider yields the
   * same API instance every time, while an unscoped one builds a new client per EventService.
   */
  @Override public EventService get() {  
    return Preconditions.checkNotNull(
        module.provideEventService(eventApiServiceProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventService> create(EventServiceModule module, Provider<EventApiService> eventApiServiceProvider) {  
    return new EventServiceModule_ProvideEventServiceFactory(module, eventApiServiceProvider);
  }
}
