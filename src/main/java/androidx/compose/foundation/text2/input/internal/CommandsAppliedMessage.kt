/*
 * Zero-argument function returning a text with both flags' values.
 */
package androidx.compose.foundation.text2.input.internal

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class CommandsAppliedMessage(
    val startInputFlag: Ref.ObjectRef<Boolean?>,
    val showKeyboardFlag: Ref.ObjectRef<Boolean?>
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Reads the refs when invoked, so later changes appear; a null prints as null.
     */
    override fun invoke(): Any =
        "commands are applied. startInput = ${startInputFlag.element}, showKeyboard = ${showKeyboardFlag.element}"
}
