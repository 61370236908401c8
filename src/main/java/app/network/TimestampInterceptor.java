package app.network;

import pc.a0_2;
import pc.p_2;

import uc.f_2;

/**
 * ApiClient's static initializer appends this to the shared builder's interceptor list.
 */
public final class TimestampInterceptor implements p_2
{
	@Override
	public final a0_2 a(f_2 chain)
	{
		System.currentTimeMillis();
		// Passes a rebuilt copy of the request on down the chain
		return chain.b(chain.e.q().f());
	}
}
