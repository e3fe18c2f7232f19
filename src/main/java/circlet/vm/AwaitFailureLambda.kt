/*
 * Declares a function object that takes a Throwable and returns Unit.
 */
package circlet.vm

internal class AwaitFailureLambda : Function1<Throwable, Unit> {
    init {
        throw NullPointerException()
    }

public operator override fun invoke(e: Throwable) {
            Result.failure<Any?>(Exception(e))
            throw NullPointerException()
}
}
