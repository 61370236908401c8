/*
 * Exposes a main-looper Handler built as asynchronous where possible, so its messages are not held
 * back by synchronization barriers.
 */
@file:JvmName("MainHandler")

package handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import java.lang.reflect.Constructor

@Volatile
private var choreographer: Choreographer? = null

/**
 * This is null if creating the handler throws.
 */
val mainHandler: Handler? = runCatching { Looper.getMainLooper().createHandler() }.getOrNull()

/**
 * Creates an asynchronous [Handler] for this looper, falling back to a plain one when none can be made.
 */
fun Looper.createHandler(): Handler {
    // API 28 and up reach createAsync by reflection. Older versions try the hidden constructor
    // with async set to true.
    if (Build.VERSION.SDK_INT >= 28) {
        val handler = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, this)
        return handler as Handler
    }
    val constructor: Constructor<Handler>
    try {
        constructor = Handler::class.java.getDeclaredConstructor(
            Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
        )
    } catch (ignored: NoSuchMethodException) {
        // Without that constructor, an ordinary synchronous Handler is returned.
        return Handler(this)
    }
    return constructor.newInstance(this, null, true)
}
