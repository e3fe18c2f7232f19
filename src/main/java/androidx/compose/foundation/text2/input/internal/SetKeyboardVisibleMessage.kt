/*
 * Zero-argument function returning a text that names the requested keyboard visibility.
 */
package androidx.compose.foundation.text2.input.internal

import kotlin.jvm.internal.Lambda

internal class SetKeyboardVisibleMessage(
    val visible: Boolean
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = "setKeyboardVisibleImmediately(visible: $visible)"
}
