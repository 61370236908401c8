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
	/**
	 * The one setting every vendor-API address comes from: the system property
	 * "ixvonia.api.baseUrl" when it is set (a run or a test points it at a server on this
	 * machine), else the vendor's address. setBaseUrl changes it later and drops the built service.
	 */
	public static volatile String baseUrl = System.getProperty("ixvonia.api.baseUrl", "https://tools.vendor.example");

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

	public static synchronized RemoteApi getService()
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
			builder.baseUrl(baseUrl);
			final Gson gson = new Gson();
			GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
			builder.addConverterFactory(converterFactory);
			// Answers reach the callbacks on the main thread, as Retrofit does on Android, on any host.
			builder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);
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

	/**
	 * Points every later call at another server; the next getService builds a new service for it.
	 */
	public static synchronized void setBaseUrl(String url)
	{
		baseUrl = url;
		// getService adds a fresh logging interceptor to the shared builder when it rebuilds.
		httpClient.interceptors().removeIf(interceptor -> interceptor instanceof HttpLoggingInterceptor);
		service = null;
	}

	/**
	 * The language code appended to the app version when a manual is requested, e.g. "1.0.0en".
	 */
	public static String getVersionSuffix()
	{
		return getLanguage();
	}

	/**
	 * A form post to a path of the vendor API, e.g. "home/index/a", sent to
	 * baseUrl + "/index.php/home/index/a" through the shared client (same interceptors as the
	 * service). The form carries appid (the app id App stores in the "ysapp" preferences), then the
	 * given fields in order, then ts (Unix seconds) and token = MD5 of appid, the given values and ts
	 * joined in that order with the app key from the same preferences. Enqueue the returned call.
	 */
	public static okhttp3.Call newFormCall(String path, List<String> names, List<String> values)
	{
		final com.blankj.utilcode.util.SPUtils ysapp = com.blankj.utilcode.util.SPUtils.getInstance("ysapp");
		final String appId = ysapp.getString("appId", "");
		final String ts = helper.ActivityUtils.getTimestamp();
		final okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
		final StringBuilder signed = new StringBuilder(appId);
		form.add("appid", appId);
		for (int i = 0; i < names.size() && i < values.size(); i++)
		{
			form.add(names.get(i), values.get(i));
			signed.append(values.get(i));
		}
		form.add("ts", ts);
		form.add("token", com.bumptech.glide.e_2.s(signed.append(ts).append(ysapp.getString("appKey", "")).toString()));
		String base = baseUrl;
		if (base.endsWith("/"))
		{
			base = base.substring(0, base.length() - 1);
		}
		final okhttp3.Request request = new okhttp3.Request.Builder().url(base + "/index.php/" + path).post(form.build()).build();
		return formClient().newCall(request);
	}

	private static OkHttpClient formClient;

	private static synchronized OkHttpClient formClient()
	{
		if (formClient == null)
		{
			formClient = httpClient.build();
		}
		return formClient;
	}
}
