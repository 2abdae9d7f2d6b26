/*
 * Provides the user service and what it needs: a REST API interface built on an HTTP client that
 * adds an authorization interceptor and trusts the bundled keystore, plus the shared database
 * handler. UserService is built from those two, and each binding is singleton-scoped within the
 * component.
 */
package com.telratix.loopdandroid.di.module;

import com.telratix.loopdandroid.Constant;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.api.UserApiService;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.service.UserService;
import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

@dagger.Module
public class UserServiceModule {

    @Provides
    @Singleton
    UserService provideUserService(UserApiService userApiService, DbHandler dbHandler) {
        return new UserService(userApiService, dbHandler);
    }

    @Provides
    @Singleton
    UserApiService provideUserApiService() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.interceptors().add(new UserService.AuthorizationInterceptor());
        // Sets the keystore-based socket factory on the same client the adapter wraps, after the
        // interceptor is added.
        GeneralUtil.setOkHttpClientSSLSocketFactory(TelratixApplication.getAppContext(), R.raw.ssl_keystore, "telratix123", okHttpClient);

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setConverter(new GsonConverter(TelratixApplication.GSON))
                .setClient(new OkClient(okHttpClient))
                .setEndpoint(Constant.SERVER_API_URL);

        RestAdapter adapter = builder.build();
        return adapter.create(UserApiService.class);
    }

    @Provides
    @Singleton
    DbHandler provideDbHandler() {
        // Routes the static DbHandler instance into the graph so it can be injected like any other
        // dependency.
        return DbHandler.getInstance();
    }

}
