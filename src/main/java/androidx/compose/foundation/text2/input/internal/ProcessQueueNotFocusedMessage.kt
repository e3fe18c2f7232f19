/*
 * Stateless singleton function returning a fixed text about the queue stopping early while
 * unfocused.
 */
package androidx.compose.foundation.text2.input.internal

import kotlin.jvm.internal.Lambda

internal object ProcessQueueNotFocusedMessage : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any =
        "processing queue returning early because the view is not focused"
}
