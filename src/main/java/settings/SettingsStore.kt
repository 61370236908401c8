package settings

import android.content.Context
import android.content.SharedPreferences
import core.ContextStore
import kotlin.reflect.KProperty

/**
 * The app's own settings in the SharedPreferences file "app_settings" (read through [ContextStore.app]).
 * Each boolean setting is a property delegated to a [BooleanFlag]; the flag's key is the property name.
 */
object SettingsStore {
    @JvmField
    val preferences: Lazy<SharedPreferences> = lazy {
        val app = ContextStore.app ?: throw IllegalStateException("ContextStore.app is not set")
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    }

    /** The flag behind [sessionActive]: written with apply (not commit), default false. */
    @JvmField
    val flagDelegate = BooleanFlag(this, false, false)

    /** Set while a session of the app runs; App clears it at every start of the main process. */
    var sessionActive: Boolean by flagDelegate

    /** The delegated properties, in declaration order (App reads the name of the first as its key). */
    @JvmField
    val delegatedProperties: Array<KProperty<*>> = arrayOf(SettingsStore::sessionActive)
}

/**
 * A boolean setting of the store [c] whose key is the property name; [a] selects a synchronous commit
 * instead of apply when it is written, and [b] is the value before the first write.
 */
class BooleanFlag(@JvmField val c: Any, @JvmField val a: Boolean, @JvmField val b: Boolean) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
        (c as SettingsStore).preferences.value.getBoolean(property.name, b)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        val editor = (c as SettingsStore).preferences.value.edit().putBoolean(property.name, value)
        if (a) {
            editor.commit()
        } else {
            editor.apply()
        }
    }
}
