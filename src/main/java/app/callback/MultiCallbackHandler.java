/*
 * Serves many callback interfaces from one object whose fixed kind, chosen at construction,
 * decides what the switching methods do. Each switch has a default branch that covers every kind
 * it does not list, and methods without a switch ignore kind. PlayerController, for example,
 * builds kind 22 and passes it into the DismissCallback its upgrade methods use. Casting methods
 * throw ClassCastException when given an argument of the wrong type.
 */
package app.callback;

import android.bluetooth.BluetoothDevice;

import androidx.activity.result.ActivityResult;

import app.convert.Converter;
import app.data.BodyHolder;
import app.fileio.Logger;
import app.media.core.EventCallback;
import app.media.core.FlagSet;
import app.player.PlayerListener;
import app.model.MappedValue;
import app.notify.EventDispatcher;
import app.notify.EventInfo;
import app.notify.EventListener;

import com.jieli.bluetooth.impl.BluetoothOperationImpl;
import com.jieli.bluetooth.interfaces.JieLiLibLoader;
import com.jieli.bluetooth.interfaces.bluetooth.OnWriteDataCallback;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.filebrowse.interfaces.FileObserver;
import com.jieli.filebrowse.interfaces.lrc.LrcReadObserver;

import java.util.UUID;

/**
 * Shared implementation of several callback interfaces; {@code kind} selects
 * the behaviour where a method has more than one.
 */
public final class MultiCallbackHandler implements CbBasicHelper.ICallbackHandler, OnWriteDataCallback, JieLiLibLoader, com.jieli.jl_bt_ota.interfaces.JieLiLibLoader, EventCallback, EventDispatcher, Converter, androidx.activity.result.ActivityResultCallback, okhttp3.logging.HttpLoggingInterceptor.Logger {
   public final int kind;

   public MultiCallbackHandler(int kind) {
      this.kind = kind;
   }

   @Override
   public void dispatch(EventListener listener, EventInfo info) {
      // Kinds 14 to 17 map to add, change, remove and clear. Every other kind, including 0, ends
      // in onReset.
      switch(this.kind) {
      case 14:
         listener.onAdded(info);
         return;
      case 15:
         listener.onChanged(info);
         return;
      case 16:
         listener.onRemoved(info);
         return;
      case 17:
         listener.onCleared();
         return;
      default:
         listener.onReset();
      }
   }

   @Override
   public Object apply(Object value) {
      // This is an identity cast. Null passes through, and any value that is not a MappedValue
      // throws ClassCastException.
      return (MappedValue) value;
   }

   @Override
   public void onActivityResult(Object result) {
      int resultCode = ((ActivityResult) result).getResultCode();
   }

   @Override
   public void loadLibrary(String libraryName) {
      int kind = this.kind;
      System.loadLibrary(libraryName);
   }

   @Override
   public void log(String message) {
      // The kind only picks the log tag. The message is passed on unchanged.
      switch(this.kind) {
      case 9:
         Logger.log("DeviceWebApi", message);
         break;
      default:
         Logger.log("AudioApi", message);
      }

   }

   @Override
   public void onBleResult(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, boolean result, byte[] data) {
      // Delegates every argument unchanged, whatever the kind.
      BluetoothOperationImpl.a(device, serviceUuid, characteristicUuid, result, data);
   }

   @Override
   public void onCallback(Object callback) {
      // Kind 0 expects a FileObserver and every other kind expects a LrcReadObserver. A mismatched
      // object throws ClassCastException.
      switch(this.kind) {
      case 0:
         ((FileObserver) callback).onFileReadStart();
         return;
      default:
         ((LrcReadObserver) callback).onLrcReadStart();
      }
   }

   @Override
   public void onEventAvailable(PlayerListener listener, FlagSet flags) {
      switch(this.kind) {
      case 6:
         // getClass is called only so that a null listener throws NullPointerException. The flags
         // are not read.
         listener.getClass();
         return;
      default:
         if (listener != null) {
            throw new ClassCastException();
         }
      }
   }

   /**
    * Kind 22, the scheduler of the GAIA upgrade client (app.upgrade.RetrofitBuilder): runs task after delayMillis on
    * the GAIA client's scheduler thread.
    */
   public void schedule(Runnable task, long delayMillis) {
      // Posts through the LinkFlags instance whatever the kind, with the delay passed straight on.
      app.link.LinkFlags.getInstance().postDelayed(task, delayMillis);
   }

   /**
    * Throws ClassCastException if holder is not a BodyHolder, and NullPointerException if its body
    * is null.
    */
   public void touchBody(Object holder) {
      ((BodyHolder) holder).body.getClass();
   }
}
