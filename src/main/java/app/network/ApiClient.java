package app.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import android.os.LocaleList;
import android.text.TextUtils;

import app.callback.MultiCallbackHandler;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import bluetooth2.LocaleUtil;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;

public abstract class ApiClient
{
	/**
	 * This holds a builder rather than a built client; getService builds from it on first use.
	 */
	public final static OkHttpClient.Builder httpClient;
	public static RemoteApi service;

	static
	{
		// A builder with the settings of a default client
		final OkHttpClient okHttpClient = new OkHttpClient();
		final OkHttpClient.Builder builder = okHttpClient.newBuilder();
		final List<Interceptor> interceptors = builder.interceptors();
		// Appended after the interceptors copied from the default client, so it sits after them in
		// the list.
		interceptors.add(new TimestampInterceptor());
		httpClient = builder;
	}

	public static RemoteApi getService()
	{
		// The service is built once and cached; later calls return the same instance.
		if (service == null)
		{
			final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new MultiCallbackHandler(10));
			interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
			// This changes the shared builder, so the interceptor stays on any client built from
			// httpClient afterwards.
			httpClient.addInterceptor(interceptor);
			OkHttpClient okHttpClient = httpClient.build();
			final Retrofit.Builder builder = new Retrofit.Builder();
			builder.client(okHttpClient);
			// The relative paths in RemoteApi and ConfigApi resolve against this base.
			builder.baseUrl("https://tools.vendor.example");
			final Gson gson = new Gson();
			GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
			builder.addConverterFactory(converterFactory);
			service = (RemoteApi) builder.build().create(RemoteApi.class);
		}
		return service;
	}

	public static String getLanguage()
	{
		Locale locale = LocaleUtil.getLocale();
		// An empty language in the app locale falls back to the first system locale.
		final Locale mDefaultLocale = TextUtils.isEmpty(locale.getLanguage()) ? LocaleList.getDefault().get(0) : locale;
		// Only Chinese maps to zh; every other language, including an empty one, gives en.
		if (Locale.CHINESE.getLanguage().equals(mDefaultLocale.getLanguage())) {
			return "zh";
		}
		return "en";
	}
}
