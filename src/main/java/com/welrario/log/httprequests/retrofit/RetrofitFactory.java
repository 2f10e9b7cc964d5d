/*
 * Builds and holds the Retrofit client for the app. After injection, setClient creates two things:
 * a Gson that parses ProfileResponse with the injected deserializer, and an OkHttp client. On its
 * first call, getNetwaInstance combines them into one Retrofit. The bean is scoped as a singleton,
 * so every caller shares the same Gson, client and Retrofit.
 */
package com.welrario.log.httprequests.retrofit;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welrario.log.httprequests.mappedobjects.feed.ProfileListDeserializer;
import com.welrario.log.httprequests.mappedobjects.feed.ProfileResponse;
import com.welrario.log.httprequests.retrofit.gson.LenientGsonConverterFactory;
import com.welrario.log.httprequests.retrofit.interceptor.ConnectivityInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

@EBean(scope = EBean.Scope.Singleton)
public class RetrofitFactory {

	@RootContext
	Context context;
	@Bean
	ProfileListDeserializer profileListDeserializer;
	private Gson gson;

	/**
	 * Stays null until the first getNetwaInstance call, and later calls return this same object.
	 */
	private Retrofit NETWA_INSTANCE;
	private OkHttpClient client;

	/**
	 * Must run after context and profileListDeserializer are injected, because both are read here.
	 * getNetwaInstance relies on gson and client being set first.
	 */
	@AfterInject
	void setClient() {
		gson = new GsonBuilder().registerTypeAdapter(ProfileResponse.class, profileListDeserializer).create();
		client = getOkHttpClient();
	}

	private OkHttpClient getOkHttpClient() {
		// In debuggable builds, BODY level logs full request and response bodies through Timber
		// under the "OkHttp" tag.
		HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(s -> Timber.tag("OkHttp").d(s));
		boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		httpLoggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
		// Application interceptors run in the order they are added, so the connectivity check runs
		// before the logger sees the request.
		return new OkHttpClient.Builder()
				.addInterceptor(new ConnectivityInterceptor(context))
				.addInterceptor(httpLoggingInterceptor)
				.readTimeout(30, TimeUnit.SECONDS)
				.build();
	}

	public Retrofit getNetwaInstance() {
		if (NETWA_INSTANCE == null) {
			// Converter factories are tried in the order they are added.
			// LenientGsonConverterFactory gets the first chance at each body, and
			// GsonConverterFactory handles only the types it declines. Requests reach their real
			// target through the @Url argument of each NetwaService method.
			NETWA_INSTANCE = new Retrofit.Builder()
					.baseUrl("http://example.com/")
					.client(client)
					.addConverterFactory(LenientGsonConverterFactory.create(gson))
					.addConverterFactory(GsonConverterFactory.create(gson))
					.build();
		}
		return NETWA_INSTANCE;
	}
}
