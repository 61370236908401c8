package app.network;

import a8.e_2;

import android.os.LocaleList;
import android.text.TextUtils;

import app.callback.MultiCallbackHandler;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

import bluetooth2.LocaleUtil;

import nb.o;

import pc.t_2;
import pc.u_2;

public abstract class ApiClient
{
	/**
	 * This holds a builder rather than a built client; getService builds from it on first use.
	 */
	public final static t_2 httpClient;
	public static RemoteApi service;

	static
	{
		// Copies the settings of a default client into a builder
		final u_2 okHttpClient = new u_2();
		final t_2 builder = new t_2();
		builder.a = okHttpClient.a;
		builder.b = okHttpClient.b;
		final ArrayList interceptors = builder.c;
		o.z(interceptors, okHttpClient.c);
		o.z(builder.d, okHttpClient.d);
		builder.e = okHttpClient.e;
		builder.f = okHttpClient.f;
		builder.g = okHttpClient.g;
		builder.h = okHttpClient.h;
		builder.i = okHttpClient.i_2;
		builder.j = okHttpClient.j;
		builder.k = okHttpClient.k;
		builder.l = okHttpClient.l;
		builder.m = okHttpClient.m;
		builder.n = okHttpClient.n;
		builder.o = okHttpClient.o_2;
		builder.p = okHttpClient.p;
		builder.q = okHttpClient.q;
		builder.r = okHttpClient.r;
		builder.s = okHttpClient.s;
		builder.t = okHttpClient.t;
		builder.u = okHttpClient.u;
		builder.v = okHttpClient.v;
		builder.w = okHttpClient.w;
		builder.x = okHttpClient.x;
		builder.y = okHttpClient.y;
		builder.z = okHttpClient.z;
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
			final cd.a_2 interceptor = new cd.a_2(new MultiCallbackHandler(10));
			interceptor.b = 4;
			// This changes the shared builder, so the interceptor stays on any client built from
			// httpClient afterwards.
			httpClient.c.add(interceptor);
			u_2 okHttpClient = new u_2(httpClient);
			final e_2 builder = new e_2(7);
			builder.e = okHttpClient;
			// The relative paths in RemoteApi and ConfigApi resolve against this base.
			builder.e("https://tools.vendor.example");
			final Gson gson = new Gson();
			vd.a_2 converterFactory = new vd.a_2(gson);
			((ArrayList)builder.c).add(converterFactory);
			service = (RemoteApi) builder.h().f(RemoteApi.class);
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
