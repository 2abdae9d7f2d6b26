/*
 * Provides an event service backed by a REST client. The API interface is built on an HTTP client
 * that adds event headers and trusts the bundled keystore, and it is then combined with the
 * database handler to form the scoped EventService.
 */
package com.telratix.loopdandroid.di.module;

import com.telratix.loopdandroid.Constant;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.api.EventApiService;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.service.EventService;
import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

@dagger.Module
public class EventServiceModule {

    @Provides
    @Singleton
    EventService provideEventService(EventApiService eventApiService) {
        // The database handler comes from its static accessor rather than from a provider in the
        // graph, so binding a different DbHandler elsewhere does not change it.
        return new EventService(eventApiService, DbHandler.getInstance());
    }

    @Provides
    @Singleton
    EventApiService provideEventApiService() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.interceptors().add(new EventService.EventHeaderInterceptor());

        // The socket factory is set on the same client that the adapter wraps below, so every
        // request made through the returned interface goes through it.
        GeneralUtil.setOkHttpClientSSLSocketFactory(TelratixApplication.getAppContext(),
                R.raw.ssl_keystore, "telratix123", okHttpClient);
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setConverter(new GsonConverter(TelratixApplication.GSON))
                .setClient(new OkClient(okHttpClient))
                .setEndpoint(Constant.SERVER_API_URL);

        RestAdapter adapter = builder.build();
        return adapter.create(EventApiService.class);
    }
}
