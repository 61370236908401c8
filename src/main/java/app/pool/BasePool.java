/*
 * Abstract base whose single state object changes role with kind: a keyframe list for animatable
 * values, a loader source for the model-loader factory, a result listener for clear and trim
 * requests, or a deque of reusable keys. Subclasses supply the size and timing getters, doClear
 * and initialize, and the clear and trim requests finish by calling doClear.
 */
package app.pool;

import android.app.Application;
import android.os.Handler;

import app.core.ComponentContext;
import app.core.DefaultFactory;
import app.dispatch.DispatchContext;
import app.ui.listeners.ParserCallbackAdapter;
import app.events.DispatchRunnable;
import app.lazy.LazyProvider;
import app.link.LinkFlags;
import app.loader.DelegatingLoader;
import app.loader.LoaderSource;
import app.ota.Dispatcher;
import app.player.PlaybackTimeline;
import app.player.PlaybackWindow;
import app.transport.TransportError;
import app.ui.listeners.ListenerRunnable;
import app.ui.listeners.ResultListener;
import app.util.Utils;

import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.manager.r_2;
import com.ixvonia.audio.App;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

public abstract class BasePool implements ModelLoaderFactory, AnimatableValue {

 /**
  * Static, so every instance and subclass shares one value.
  */
 public static Application application;
 public final int kind;
 public final Object state;

/**
 * Kind 2 holds a playback window and kind 3 a lazy provider; every other kind gets a deque whose
 * initial capacity of 20 matches the cap in release.
 */
public BasePool(int i) { kind = i;
  switch (kind) { case 2:
    state = new PlaybackWindow();  break;
   case 3: this.state = new LazyProvider(DefaultFactory.INSTANCE);  break;
   // reading the field makes sure the utility class is initialised
   default: char[] chars = Utils.CHARS; state = new ArrayDeque(20); break;
  }
 }

public BasePool(int i, Object obj) { kind = i; state = obj;
 } 
 public abstract long getDuration();
 public abstract long getTimestamp();
 public abstract PlaybackTimeline getConfig();
 public abstract long getMaxSize();
 public abstract int getHeight();
 public abstract int getWidth();
 public abstract int getCount();
 public abstract int getLimit();
 public abstract boolean isActive();
 public abstract void doClear();
 @Override public List getKeyframes() { return ((List) state); }
 /**
  * Each call returns a new loader over the same source.
  */
 @Override public ModelLoader build(MultiModelLoaderFactory multiFactory) { return new DelegatingLoader(2, (LoaderSource) state); }
 /** Nothing to release when the loader registry drops this factory. */
 @Override public void teardown() { }
 /** The base holds keyframes only; a typed animatable value (colour, float, point ...) makes its animation. */
 @Override public com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation createAnimation() {
  throw new UnsupportedOperationException("no animation type for " + getClass().getName());
 }
 /**
  * An empty list counts as static, and a single keyframe counts as static only if that keyframe
  * is; two or more keyframes are never static.
  */
 @Override public boolean isStatic() {
  List list = ((List)state);
  return list.isEmpty() || (list.size() == 1 && ((Keyframe) list.get(0)).isStatic());
 }
 // Factories
 public static com.bumptech.glide.manager.a_2 createRequestManager(ComponentContext context) { return new com.bumptech.glide.manager.a_2(context, false, false);
  } public static r_2 createTargetTracker(ComponentContext context) { return new r_2(6, context, "", false);
 }
 @Override
 public String toString() {
  switch (kind) {
   case 4:
    StringBuilder sb = new StringBuilder();
    List l = ((List) state);
    // An empty list gives an empty string; for the values 1 and 2 the result is "values=[1, 2]".
    if (!l.isEmpty()) {
     sb.append("values=");
     sb.append(Arrays.toString(l.toArray()));
    }
    return sb.toString();
   default: return super.toString();
  }
 }
 public abstract void initialize(App appContext);
 /**
  * The deque keeps at most 20 keys; the 21st offered is simply dropped.
  */
 public void release(Poolable uiRunnable) {
  ArrayDeque<Poolable> arrayDeque = (ArrayDeque<Poolable>) state;
  if (arrayDeque.size() < 20) {
   arrayDeque.offer(uiRunnable);
  }
 }
 public void requestClear() {
   // Requires state to be a ResultListener or null. With a listener set, a runnable is posted to
   // the dispatcher's handler thread, while doClear runs on the calling thread in every case.
   if ((ResultListener) state != null) {
    DispatchContext context = LinkFlags.getInstance();
    ListenerRunnable runnable = new ListenerRunnable(this, 0);
    ((Handler)((ParserCallbackAdapter)((Dispatcher)context.target).primary).target).post(runnable);
   }
  this.doClear();
 }
public void requestTrim(TransportError error) {
 if ((ResultListener)state != null) {
  DispatchContext context = LinkFlags.getInstance();
  // Same route as requestClear, but the posted runnable also carries the transport error, with tag
  // 9.
  DispatchRunnable runnable = new DispatchRunnable(this, 9, error);
  ((Handler)((ParserCallbackAdapter)((Dispatcher)context.target).primary).target).post(runnable);
 }
 this.doClear();
}
}
