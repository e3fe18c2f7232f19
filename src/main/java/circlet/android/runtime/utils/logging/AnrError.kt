/*
 * Models a main-thread hang as an error that carries no stack frames of its own. Its cause holds
 * the frames captured from the blocked thread, so reports point at where that thread was stuck.
 */
package circlet.android.runtime.utils.logging

class AnrError(
        timeMs : Long,
        cause : AnrError.Cause
    ) : Error("ANR error for $timeMs ms", cause) {

    override fun fillInStackTrace(): Throwable {
        setStackTrace(emptyArray())
        return this
    }

    override fun getStackTrace(): Array<out StackTraceElement> = emptyArray()

    class Cause(
            name : String,
            private val stackTrace : Array<StackTraceElement>?,
        ) : Throwable(name, /* cause = */ null, /* enableSuppression = */ false, /* writableStackTrace = */ true) {

        // Throwable's constructor calls fillInStackTrace before the stackTrace field is assigned,
        // so the frames must be applied again here.
        init {
            setStackTrace(stackTrace ?: emptyArray())
        }

        override fun fillInStackTrace(): Throwable {
            if (stackTrace != null) {
                setStackTrace(stackTrace)
            }
            return this
        }

        override fun getStackTrace(): Array<out StackTraceElement> = stackTrace ?: emptyArray()
    }
}
