/*
 * Stateless singleton function returning a fixed text that queue processing started.
 */
package androidx.compose.foundation.text2.input.internal

import kotlin.jvm.internal.Lambda

internal object ProcessQueueStartedMessage : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = "processQueue has started"
}
