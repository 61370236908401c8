/*
 * Coroutine body that logs the byte count and a hex dump of one received chunk; the manager's
 * reader thread launches one per read, so logging does not block reading.
 */
package bluetooth2;

import kotlinx.coroutines.CoroutineScope;

import app.fileio.Logger;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ReceivedDataLogger extends SuspendLambda implements Function2<Object, Object, Object> {
	public final byte[] bytes;

	public ReceivedDataLogger(byte[] data, Continuation continuation) {
		super(2, continuation);
		// Keeps the array reference; the reader allocates a fresh array for every chunk, so later
		// reads do not change it.
		this.bytes = data;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new ReceivedDataLogger(bytes, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		ReceivedDataLogger logger = (ReceivedDataLogger) create((CoroutineScope) obj, (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		logger.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		kotlin.ResultKt.throwOnFailure(obj);
		StringBuilder message = new StringBuilder();
		message.append(this.bytes.length);
		message.append(" Spp\u5e95\u5c42\u63a5\u6536\u6570\u636e\uff1a");
		message.append(Logger.toHex(this.bytes, false));
		Logger.error(BluetoothSppManager.TAG, message.toString(), null);
		return Unit.INSTANCE;
	}
}
