/*
 * Zero-argument function returning a text naming one command as applied to state.
 */
package androidx.compose.foundation.text2.input.internal

import kotlin.jvm.internal.Lambda

internal class CommandAppliedMessage(
    val command: TextInputCommand
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = "command: $command applied to state"
}
