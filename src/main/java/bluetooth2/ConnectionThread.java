/*
 * One Thread class plays five roles, chosen by type. Type 0 opens an RFCOMM socket for a
 * BluetoothSppManager and type 1 reads that manager's connected socket. Types 2 and 4 read sockets
 * for SppConnectionState and BluetoothSppService owners, and type 3 parses framed data from a
 * plain InputStream for a ReceiverHost. The three Object fields change meaning with type, so every
 * cast in cancel() and run() must match the constructor that set them. On success type 0 hands its
 * socket to a new type 1 thread, coordinated through the manager's lock and its connectThread and
 * connectedThread fields.
 */
package bluetooth2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.bluetooth.SppConnectionState;
import com.galvozo.devicemanager.bluetooth.BluetoothSppService;
import app.dispatch2.TaggedDispatcher;
import app.link.LinkFlags;
import app.ui.listeners.ActionDispatcher;
import app.ui.listeners.GenericCallbackHandler;
import app.fileio.Logger;
import observer.LiveDataObserver;
import app.packet.Header;
import app.packet.StreamReader;
import receiver.ReceiverStateTask;
import app.events.DispatchRunnable;
import app.spp.SppClient;
import connection.ConnectionError;
import connection.ConnectionLost;
import connection.ConnectionState;
import tasks.NotifyTask;
import app.receiver.ReceiverHost;
import app.util.ConfirmationUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConnectionThread extends Thread {
	/**
	 * Role selector set once by each constructor: 0 connect, 1 manager reader, 2
	 * SppConnectionState reader, 3 framed receiver, and 4 BluetoothSppService reader, handled by
	 * the default branches.
	 */
	public final int type;
	/**
	 * The party told about results: the manager for types 0 and 1, the SppConnectionState or
	 * BluetoothSppService for 2 and 4, and a WeakReference to the ReceiverHost for type 3.
	 */
	public final Object owner;
	/**
	 * A BluetoothSocket for types 0, 1, 2 and 4 (null for type 0 if socket creation failed), and
	 * the raw InputStream being read for type 3.
	 */
	public final Closeable socket;
	/**
	 * The socket's InputStream for types 1, 2 and 4, the target BluetoothDevice for type 0, and a
	 * WeakReference to the StreamReader for type 3.
	 */
	public final Object inputStream;
	/**
	 * The socket's OutputStream for types 1, 2 and 4, the socket type label "Secure" for type 0,
	 * and the AtomicBoolean running flag for type 3.
	 */
	public final Object outputOrType;

	/**
	 * The ReceiverHost and StreamReader are held weakly, so a collected reader makes run() drop
	 * chunks rather than keeping it alive; the running flag starts false and is raised only inside
	 * run().
	 */
	public ConnectionThread(ReceiverHost common_transport, InputStream inputstream, StreamReader frame) {
		super();
		this.type = 3;
		this.outputOrType = new AtomicBoolean(false);
		// The thread id is appended so that several receiving threads get distinct names.
		setName("ReceivingThread" + getId());
		this.owner = new WeakReference<>(common_transport);
		this.inputStream = new WeakReference<>(frame);
		this.socket = inputstream;
	}

	public ConnectionThread(SppConnectionState spp_connection_state, BluetoothSocket bluetoothsocket) {
		super();
		this.type = 2;
		this.owner = spp_connection_state;
		Logger.tag("BluetoothSppService");
		GenericCallbackHandler.dispatchInfo();
		this.socket = bluetoothsocket;
		InputStream inputstream = null;
		Object obj = null;
		// If getInputStream throws, both stream fields stay null; if only getOutputStream throws,
		// the input stream is kept and the output field stays null.
		try {
			inputstream = bluetoothsocket.getInputStream();
			obj = bluetoothsocket.getOutputStream();
		} catch (IOException ioexception) {
			Logger.tag("BluetoothSppService");
			GenericCallbackHandler.dispatchDebug();
		}
		this.inputStream = inputstream;
		this.outputOrType = obj;
		// run() loops only while state equals 2, so this must happen before start(); any other
		// value set later ends reading after the current read returns.
		spp_connection_state.state = 2;
		spp_connection_state.updateState();
	}

	public ConnectionThread(BluetoothSppService bluetoothsppservice, BluetoothSocket bluetoothsocket) {
		super();
		this.type = 4;
		this.owner = bluetoothsppservice;
		Log.d("BluetoothSppService", "create ConnectedThread");
		this.socket = bluetoothsocket;
		InputStream inputstream = null;
		Object obj = null;
		try {
			inputstream = bluetoothsocket.getInputStream();
			obj = bluetoothsocket.getOutputStream();
		} catch (IOException ioexception) {
			Log.e("BluetoothSppService", "temp sockets not created", ioexception);
		}
		this.inputStream = inputstream;
		this.outputOrType = obj;
		// The default branch of run() reads only while e stays 2, so e is set here before the
		// thread starts.
		bluetoothsppservice.e = 2;
		bluetoothsppservice.a();
	}

	/**
	 * Creates the RFCOMM socket from BluetoothSppManager.sppUuid; a creation failure is logged and
	 * leaves socket null, which run() sends down the connection-failed path. The manager moves to
	 * CONNECTING here without taking its lock, which is covered because connect() holds it while
	 * constructing.
	 */
	public ConnectionThread(BluetoothSppManager bluetoothsppmanager, BluetoothDevice bluetoothdevice) {
		super();
		this.type = 0;
		Intrinsics.checkNotNullParameter(bluetoothdevice, "mmDevice");
		this.owner = bluetoothsppmanager;
		this.inputStream = bluetoothdevice;
		this.outputOrType = "Secure";
		Closeable closeable;
		try {
			closeable = bluetoothdevice.createRfcommSocketToServiceRecord(BluetoothSppManager.sppUuid);
		} catch (IOException ioexception) {
			String s = BluetoothSppManager.TAG;
			StringBuilder message = new StringBuilder();
			message.append("Socket Type: ");
			message.append((String) outputOrType);
			message.append("create() failed");
			Logger.error(s, message.toString(), ioexception);
			closeable = null;
		}
		this.socket = closeable;
		((BluetoothSppManager) this.owner).applyState(ConnectionState.CONNECTING);
	}

	/**
	 * The reader of a connected socket; the connecting thread marks the manager CONNECTED once this is stored.
	 */
	public ConnectionThread(BluetoothSppManager bluetoothsppmanager, BluetoothSocket bluetoothsocket, String s) {
		super();
		this.type = 1;
		Intrinsics.checkNotNullParameter(s, "socketType");
		this.owner = bluetoothsppmanager;
		String s1 = BluetoothSppManager.TAG;
		StringBuilder message = new StringBuilder();
		message.append("create ConnectedThread: ");
		message.append(s);
		Logger.info(s1, message.toString());
		this.socket = bluetoothsocket;
		InputStream inputstream = null;
		Object obj = null;
		try {
			Intrinsics.checkNotNull(bluetoothsocket);
			inputstream = bluetoothsocket.getInputStream();
			obj = bluetoothsocket.getOutputStream();
		} catch (IOException ioexception) {
			Logger.error(BluetoothSppManager.TAG, "temp sockets not created", ioexception);
		}
		this.inputStream = inputstream;
		this.outputOrType = obj;
	}

	/**
	 * Closing the socket makes a blocked connect() or read() in run() fail with an IOException, so
	 * the thread leaves through its error branch; close failures are only logged, and type 0
	 * accepts a socket that was never created.
	 */
	public void cancel() {
		switch (type) {
			case 0:
				try {
					BluetoothSocket bluetoothsocket = (BluetoothSocket) socket;
					if (bluetoothsocket != null) {
						bluetoothsocket.close();
					}
				} catch (IOException ioexception) {
					String s = BluetoothSppManager.TAG;
					StringBuilder message = new StringBuilder();
					message.append("close() of connect ");
					message.append((String) outputOrType);
					message.append(" socket failed");
					Logger.error(s, message.toString(), ioexception);
				}
				break;
			case 1:
				try {
					BluetoothSocket bluetoothsocket = (BluetoothSocket) socket;
					Intrinsics.checkNotNull(bluetoothsocket);
					bluetoothsocket.close();
				} catch (IOException exception) {
					Logger.error(BluetoothSppManager.TAG, "close() of connect socket failed", exception);
				}
				break;
			case 2:
				try {
					((BluetoothSocket) socket).close();
				} catch (IOException ioexception1) {
					Logger.tag("BluetoothSppService");
					GenericCallbackHandler.dispatchDebug();
				}
				break;
			default:
				try {
					BluetoothSocket bluetoothsocket = (BluetoothSocket) socket;
					bluetoothsocket.close();
				} catch (IOException exception) {
					Log.e("BluetoothSppService", "close() of connect socket failed", exception);
				}
				break;
		}
	}

	/**
	 * Dispatches on type; each branch ends the thread when it breaks out of the switch.
	 */
	@Override
	public final void run() {
		switch (type) {
			case 0: {
				String s = BluetoothSppManager.TAG;
				StringBuilder message = new StringBuilder();
				message.append("BEGIN mConnectThread SocketType:");
				message.append((String) outputOrType);
				Log.i(s, message.toString());
				message = new StringBuilder();
				message.append("ConnectThread");
				message.append((String) outputOrType);
				setName(message.toString());
				((BluetoothSppManager) this.owner).adapter.cancelDiscovery();
				try {
					BluetoothSocket bluetoothsocket = (BluetoothSocket) socket;
					if (bluetoothsocket == null) {
						// A socket that was never created goes through the same failure handling
						// as a refused connection.
						throw new IOException("socket not created");
					}
					bluetoothsocket.connect();
				} catch (IOException ioexception) {
					// On failure the socket is closed, the manager reports ConnectionError
					// followed by DISCONNECTED, and stop() cancels and clears both threads,
					// including this one, whose socket is already closed.
					try {
						BluetoothSocket bluetoothsocket = (BluetoothSocket) socket;
						if (bluetoothsocket != null) {
							bluetoothsocket.close();
						}
					} catch (IOException exception) {
						String s3 = BluetoothSppManager.TAG;
						StringBuilder closeMessage = new StringBuilder();
						closeMessage.append("unable to close() ");
						closeMessage.append((String) outputOrType);
						closeMessage.append(" socket during connection failure");
						Logger.error(s3, closeMessage.toString(), exception);
					}
					BluetoothSppManager bluetoothsppmanager = (BluetoothSppManager) this.owner;
					bluetoothsppmanager.getClass();
					Logger.error(BluetoothSppManager.TAG, "connectionFailed", null);
					bluetoothsppmanager.setState(new ConnectionError());
					bluetoothsppmanager.setState(ConnectionState.DISCONNECTED);
					bluetoothsppmanager.stop();
					break;
				}
				// This attempt has finished, so it must no longer count as a pending connect:
				// clearing connectThread first keeps the block below from cancelling this thread
				// and closing the socket that just connected.
				BluetoothSppManager bluetoothsppmanager = (BluetoothSppManager) this.owner;
				synchronized (bluetoothsppmanager) {
					bluetoothsppmanager.connectThread = null;
				}
				Object obj = this.owner;
				BluetoothSocket bluetoothsocket = (BluetoothSocket) socket;
				String s1 = (String) outputOrType;
				BluetoothDevice bluetoothdevice = (BluetoothDevice) inputStream;
				// Under the manager's lock, any other connect or reader thread is cancelled before
				// the new type 1 reader takes over this socket, so only one reader is stored at a
				// time.
				synchronized (obj) {
					Intrinsics.checkNotNullParameter(bluetoothdevice, "device");
					Intrinsics.checkNotNullParameter(s1, "socketType");
					StringBuilder connectedMessage = new StringBuilder();
					connectedMessage.append("\u5f00\u59cb\u8fde\u63a5 connected, Socket Type:");
					connectedMessage.append(s1);
					Logger.info(s, connectedMessage.toString());
					ConnectionThread previousConnect = ((BluetoothSppManager) obj).connectThread;
					if (previousConnect != null) {
						previousConnect.cancel();
						((BluetoothSppManager) obj).connectThread = null;
					}
					ConnectionThread previousConnected = ((BluetoothSppManager) obj).connectedThread;
					if (previousConnected != null) {
						previousConnected.cancel();
						((BluetoothSppManager) obj).connectedThread = null;
					}
					ConnectionThread connected = new ConnectionThread((BluetoothSppManager) obj, bluetoothsocket, s1);
					((BluetoothSppManager) obj).connectedThread = connected;
					connected.start();
					// CONNECTED only once the reader is in place, so the first write finds it.
					((BluetoothSppManager) obj).setState(ConnectionState.CONNECTED);
				}
				break;
			}
			// Reads up to 1024 bytes per call and forwards each chunk as its own copy, so later
			// reads into the shared buffer cannot change data already handed on.
			case 1: {
				BluetoothSppManager bluetoothsppmanager1 = (BluetoothSppManager) this.owner;
				Log.i(BluetoothSppManager.TAG, "\u5f00\u59cb\u5df2\u8fde\u63a5\u7ebf\u7a0b BEGIN mConnectedThread");
				byte[] arr = new byte[1024];
				while (true) {
					String s2 = BluetoothSppManager.TAG;
					StringBuilder message = new StringBuilder();
					message.append("ConnectedThread \u8fd0\u4f5c\u4e2d... ");
					message.append(Thread.currentThread().getId());
					Logger.error(s2, message.toString(), null);
					try {
						InputStream stream = (InputStream) inputStream;
						Intrinsics.checkNotNull(stream);
						int length = stream.read(arr);
						// read() returns -1 when the remote side closes; turning that into an
						// IOException sends it down the connection-lost path instead of looping on
						// empty reads.
						if (length < 0) {
							throw new IOException("end of stream");
						}
						byte[] received = new byte[length];
						System.arraycopy(arr, 0, received, 0, length);
						// Hex logging runs in its own coroutine, so it does not hold up the next
						// read.
						BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReceivedDataLogger(received, null));
						TaggedDispatcher handler = bluetoothsppmanager1.handler;
						handler.getClass();
						// The manager's handler targets the BluetoothViewModel that created it,
						// and connectionHolder's target is the SppClient; while connectionHolder
						// is null or the read returned zero bytes, the chunk is only logged.
						TaggedDispatcher callback = ((BluetoothViewModel) handler.target).connectionHolder;
						if (callback != null && length != 0) {
							SppClient iTransportContext = (SppClient) callback.target;
							TaggedDispatcher callback1 = iTransportContext.getDispatcher();
							if (callback1 != null) {
								callback1.parseVersionData(received);
							}
						}
					} catch (IOException exception) {
						// A read error or end of stream reports ConnectionLost, then DISCONNECTED,
						// and then stop() closes the socket and clears both thread fields.
						Log.i(BluetoothSppManager.TAG, "ConnectedThread disconnected", exception);
						BluetoothSppManager bluetoothsppmanager2 = bluetoothsppmanager1;
						bluetoothsppmanager2.getClass();
						Logger.warn(BluetoothSppManager.TAG, "connectionLost");
						bluetoothsppmanager2.setState(new ConnectionLost());
						bluetoothsppmanager2.setState(ConnectionState.DISCONNECTED);
						bluetoothsppmanager2.stop();
						break;
					}
				}
				break;
			}
			// Reads while the owner's state stays 2, sending each chunk as message what 2, with a
			// copy of exactly the bytes read, to the owner's Handler.
			case 2: {
				Logger.tag("BluetoothSppService");
				GenericCallbackHandler.dispatchError();
				byte[] arr2 = new byte[1024];
				while (((SppConnectionState) owner).state == 2) {
					try {
						InputStream stream1 = (InputStream) inputStream;
						int length2 = stream1.read(arr2);
						// End of stream is handled like a read error.
						if (length2 < 0) {
							throw new IOException("end of stream");
						}
						byte[] received = Arrays.copyOf(arr2, length2);
						Handler callback2 = ((SppConnectionState) owner).handler;
						Message obtainMessage = callback2.obtainMessage(2, received);
						obtainMessage.sendToTarget();
					} catch (IOException ioexception1) {
						// Setting state 0 ends the loop condition, and updateState is then called
						// with the new value.
						Logger.tag("BluetoothSppService");
						GenericCallbackHandler.dispatchDebug();
						((SppConnectionState) owner).state = 0;
						((SppConnectionState) owner).updateState();
						break;
					}
				}
				break;
			}
			// Raises the running flag and posts ReceiverStateTask with 0 to LinkFlags.dispatcher()
			// before the first read, and with 1 after the loop. It reads until the flag is
			// cleared, a read fails or the stream ends. A null stream skips all of this and posts
			// NotifyTask(1, 2, this) instead.
			case 3: {
				InputStream inputstream = (InputStream) socket;
				if (inputstream != null) {
					byte[] buffer = new byte[1024];
					AtomicBoolean atomicboolean = (AtomicBoolean) outputOrType;
					atomicboolean.set(true);
					ActionDispatcher scope = LinkFlags.dispatcher();
					ReceiverStateTask startTask = new ReceiverStateTask(this, 0);
					scope.post(startTask);
					while (atomicboolean.get()) {
						int inputLength;
						try {
							inputLength = inputstream.read(buffer);
						} catch (IOException exception) {
							Log.e("ReceivingThread", "Reception of data failed: exception occurred while reading: " + exception.toString());
							if (atomicboolean.get()) {
								ActionDispatcher errorScope = LinkFlags.dispatcher();
								NotifyTask failure = new NotifyTask(2, 2, this);
								errorScope.post(failure);
							}
							break;
						}
						// The end of the stream (the device closed the link) ends the reading too.
						if (inputLength < 0) {
							break;
						}
						if (inputLength > 0) {
							byte[] received = new byte[inputLength];
							System.arraycopy(buffer, 0, received, 0, inputLength);
							// The StreamReader is looked up again for every chunk; once it has
							// been collected, each chunk is dropped with a warning while the
							// thread keeps reading.
							StreamReader reader = (StreamReader) ((WeakReference) inputStream).get();
							if (reader == null) {
								Log.w("ReceivingThread", "[processData] analyser is null");
								continue;
							}
							// Bytes are fed one at a time into a state machine whose step is
							// reader.position, so a frame may span several reads and one read may
							// hold several frames.
							ActionDispatcher frameScope = LinkFlags.dispatcher();
							for (int index = 0; index < inputLength; index++) {
								byte b = received[index];
								int position = reader.position;
								// wait for the start byte before collecting a frame
								if ((position == 0) && (b != -1)) {
									continue;
								}
								Header header = reader.header;
								byte[] content = header.buffer;
								store:
								if (position != 0) {
									if (position == 1) {
										header.length = b;
									} else if (position == 2) {
										header.flags = b;
									} else {
										byte[] lengthBytes = reader.lengthBuf;
										// The payload length comes either from one unsigned byte
										// at position 3 when header.isValid() is false, or from
										// the bytes at positions 3 and 4 combined by
										// LocaleUtil.toUInt16.
										if (position == 3) {
											if (!header.isValid()) {
												header.offset = b & 255;
											} else {
												lengthBytes[0] = b;
											}
										} else if (position == 4 && header.isValid()) {
											lengthBytes[1] = b;
											header.offset = LocaleUtil.toUInt16(0, lengthBytes);
										} else {
											// When ConfirmationUtils.isSet(1, flags) holds, the
											// byte at position offset + 8, or offset + 9 if flag 2
											// is also set, counts toward the frame but is not
											// copied into content.
											if (ConfirmationUtils.isSet(1, header.flags)) {
												int contentLength = header.offset;
												if (position == (ConfirmationUtils.isSet(2, header.flags) ? 1 : 0) + (contentLength + 8)) {
													break store;
												}
											}
											// Content starts right after the header: with a
											// one-byte length the byte at position 4 goes to
											// content[0], with a two-byte length the byte at
											// position 5 does; indexes outside the buffer are
											// logged and dropped.
											int contentIndex = reader.position - 4 - (header.isValid() ? 1 : 0);
											if ((contentIndex >= 0) && (contentIndex < content.length)) {
												content[contentIndex] = b;
											} else {
												Log.w("Frame", String.format("[addContent] offset (%1$d) is out of range (0, %2$d)", Integer.valueOf(contentIndex), Integer.valueOf(content.length)));
											}
										}
									}
								}
								reader.position++;
								// A frame ends when position reaches offset + 8 plus one for each
								// of the two flags. Example with a one-byte length of 2 and no
								// flags: positions 0 to 9 make the frame, positions 4 to 9 fill
								// content[0..5], and all 6 = 4 + offset bytes are posted.
								if (reader.position == header.offset + 8 + (ConfirmationUtils.isSet(1, header.flags) ? 1 : 0) + (ConfirmationUtils.isSet(2, header.flags) ? 1 : 0)) {
									LiveDataObserver transport = reader.transport;
									if (transport != null) {
										// Only the first 4 + offset content bytes are delivered,
										// in a DispatchRunnable posted to the frame scope; with no
										// transport the frame is still consumed and the state
										// reset.
										int frameLength = 4 + header.offset;
										if (frameLength <= content.length) {
											byte[] argData = new byte[frameLength];
											System.arraycopy(content, 0, argData, 0, argData.length);
											DispatchRunnable runnable = new DispatchRunnable(transport, 10, argData);
											frameScope.post(runnable);
										} else {
											Log.w("Frame", String.format("[getFrame] length (%1$d) is out of range (0, %2$d)", Integer.valueOf(frameLength), Integer.valueOf(content.length)));
										}
									}
									header.length = 0;
									header.flags = 0;
									// Resetting offset to 65535 keeps the end check from matching
									// at positions 1 to 3 of the next frame, before its length
									// byte overwrites it.
									header.offset = 65535;
									reader.position = 0;
								}
							}
						}
					}
					// The flag is lowered on every way out of the loop before the stop task is
					// posted.
					atomicboolean.set(false);
					ActionDispatcher stopScope = LinkFlags.dispatcher();
					ReceiverStateTask stopTask = new ReceiverStateTask(this, 1);
					stopScope.post(stopTask);
					break;
				}
				Log.w("ReceivingThread", "Run thread failed: InputStream is null.");
				ActionDispatcher scope = LinkFlags.dispatcher();
				NotifyTask failure = new NotifyTask(1, 2, this);
				scope.post(failure);
				break;
			}
			// Reads while the service's e field stays 2, sending each chunk to service.a as
			// message what 2.
			default: {
				Log.i("BluetoothSppService", "BEGIN mConnectedThread");
				byte[] arr3 = new byte[1024];
				while (((BluetoothSppService) owner).e == 2) {
					BluetoothSppService service = (BluetoothSppService) owner;
					try {
						// At end of stream read returns -1 and Arrays.copyOf throws
						// NegativeArraySizeException; catching Exception sends that down the same
						// path as a read error, which sets e to 0 and calls a().
						byte[] received = Arrays.copyOf(arr3, ((InputStream) inputStream).read(arr3));
						service.a.obtainMessage(2, received).sendToTarget();
					} catch (Exception exception) {
						Log.e("BluetoothSppService", "disconnected", exception);
						service.e = 0;
						service.a();
						break;
					}
				}
				break;
			}
		}
	}
}
