package libraries.klogging

/**
 * True in a debugging session: failures that are otherwise warnings are then logged as errors.
 */
@Volatile
var isDebugged: Boolean = false

/** The debugging-session flag, as callers of the logging helpers name it. */
fun isDebugMode(): Boolean = isDebugged

fun isTraceEnabled(): Boolean = isDebugged

val isTraceEnabled: Boolean
    @JvmName("traceEnabled") get() = isDebugged

val isVerbose: Boolean
    get() = isDebugged

/** Outside a debugging session failures are logged as warnings. */
fun reportExceptionsAsWarnings(): Boolean = !isDebugged

fun isStrictErrorLogging(): Boolean = isDebugged

/**
 * True while tests run, which set it: failures they provoke on purpose are then logged as warnings.
 */
@Volatile
var testMode: Boolean = false

fun isTestMode(): Boolean = testMode
