/*
 * Maps a throwable to Skip when its class is in the list, and to Continue otherwise.
 */
package runtime.async

import kotlin.reflect.KClass

internal class SkipExceptionStrategy(
        val exceptions: List<KClass<*>>
    ) : ExceptionHandleStrategy {
        override fun handle(t: Throwable): ExceptionHandleStrategy.Action = when {
            // Compares exact runtime classes, so a subclass of a listed type gets Continue.
            exceptions.contains(t::class) -> ExceptionHandleStrategy.Action.Skip
            else -> ExceptionHandleStrategy.Action.Continue
        }
    }
