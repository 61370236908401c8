package bluetooth2;

import dispatch.t_2;

import app.fileio.Logger;

import mb.i;

import sb.g_2;

import yb.p_2;

/**
 * Coroutine block that logs one received chunk as its length plus a hex dump, at error level.
 */
public final class ReceivedDataLogger extends g_2 implements p_2 {
	public final byte[] bytes;

	public ReceivedDataLogger(byte[] data, qb.d_2 continuation) {
		super(2, continuation);
		this.bytes = data;
	}

	@Override
	public final qb.d_2 c(Object obj, qb.d_2 continuation) {
		return new ReceivedDataLogger(bytes, continuation);
	}

	@Override
	public final Object h(Object obj, Object obj2) {
		ReceivedDataLogger logger = (ReceivedDataLogger) c((t_2) obj, (qb.d_2) obj2);
		i unit = i.a;
		logger.k(unit);
		return unit;
	}

	@Override
	public final Object k(Object obj) {
		com.bumptech.glide.d_2.N(obj);
		StringBuilder message = new StringBuilder();
		message.append(this.bytes.length);
		message.append(" Spp\u5e95\u5c42\u63a5\u6536\u6570\u636e\uff1a");
		message.append(Logger.toHex(this.bytes, false));
		Logger.error(BluetoothSppManager.TAG, message.toString(), null);
		return i.a;
	}
}
