package libraries.klogging

/**
 * True in a debugging session: failures that are otherwise warnings are then logged as errors.
 */
@Volatile
var isDebugged: Boolean = false
