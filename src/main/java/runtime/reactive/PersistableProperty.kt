/*
 * Connects a property to stored data: it can load a value into the property, then runs a save
 * callback after each change. The general form takes any loader and saver. The string overload
 * builds both from a Persistence key with caller-given parse and format functions, and the Boolean
 * and enum variants fix those functions.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.dispatch
import runtime.persistence.Persistence

suspend fun <T> wrapToPersistableProperty(
    lifetimed: Lifetimed,
    impl: PropertyImpl<T>,
    loader: suspend () -> T?,
    onChange: suspend (T) -> Unit,
    restore: Boolean
): MutableProperty<T> =
    (impl as MutableProperty<T>).apply {
        // Restoring runs before the subscription below is set up. A null loader result leaves the
        // property's current value in place.
        if (restore) {
            loader.invoke()?.let { persistedValue ->
                value = persistedValue
            }
        }

        // Each new value is saved in its own coroutine, launched in the lifetime passed to the
        // callback, so the callback returns without waiting for onChange.
        forEachLifetime(
            lifetimed.lifetime
        ) { lt, newValue ->
            lt.launch(dispatch()) {
                onChange.invoke(newValue)
            }
        }
    }

suspend fun <T> wrapToPersistableProperty(
    lifetimed: Lifetimed,
    impl: PropertyImpl<T>,
    persistence: Persistence,
    key: String,
    deserialize: (String) -> T,
    serialize: (T) -> String,
    restore: Boolean
): MutableProperty<T> = wrapToPersistableProperty(
    lifetimed = lifetimed,
    impl = impl,
    loader = {
        persistence.getString(key)?.let { string ->
            // a stored value that cannot be parsed is treated as absent
            try {
                deserialize.invoke(string)
            } catch (thr: Throwable) {
                null
            }
        }
    },
    onChange = { data ->
        persistence.putString(key, serialize.invoke(data))
    },
    restore = restore
)

/**
 * String.toBoolean gives true only for "true" in any letter case, so any other stored text
 * restores false.
 */
suspend fun wrapToPersistableBooleanProperty(
    lifetimed: Lifetimed,
    impl: PropertyImpl<Boolean>,
    persistence: Persistence,
    key: String,
    restore: Boolean
): MutableProperty<Boolean> = wrapToPersistableProperty(
    lifetimed = lifetimed,
    impl = impl,
    persistence = persistence,
    key = key,
    deserialize = { it.toBoolean() },
    serialize = { it.toString() },
    restore = restore
)

/**
 * enumValueOf throws for a name with no matching constant, such as a stored "X" when T has no X.
 * The loader's catch turns that into no restore.
 */
suspend inline fun <reified T : Enum<T>> wrapToPersistableEnumProperty(
    lifetimed: Lifetimed,
    impl: PropertyImpl<T>,
    persistence: Persistence,
    key: String,
    restore: Boolean
): MutableProperty<T> = wrapToPersistableProperty(
    lifetimed = lifetimed,
    impl = impl,
    persistence = persistence,
    key = key,
    deserialize = { enumValueOf<T>(it) },
    serialize = { it.name },
    restore = restore
)

/** As [wrapToPersistableProperty] with a persistence key. */
suspend fun <T> wrapToPersistableStoredProperty(
    lifetimed: Lifetimed,
    impl: PropertyImpl<T>,
    persistence: Persistence,
    key: String,
    deserialize: (String) -> T,
    serialize: (T) -> String,
    restore: Boolean
): MutableProperty<T> = wrapToPersistableProperty(lifetimed, impl, persistence, key, deserialize, serialize, restore)
