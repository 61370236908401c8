package app.network;

import okhttp3.Interceptor;
import okhttp3.Response;


/**
 * ApiClient's static initializer appends this to the shared builder's interceptor list.
 */
public final class TimestampInterceptor implements Interceptor
{
	@Override
	public final Response intercept(Interceptor.Chain chain) throws java.io.IOException
	{
		System.currentTimeMillis();
		// Passes a rebuilt copy of the request on down the chain
		return chain.proceed(chain.request().newBuilder().build());
	}
}
