package libraries.klogging

import libraries.klogging.MDC

/**
 * Duplicate keys in the pairs collapse in toMap, so the last value given for a key wins.
 */
suspend fun <T> with(vararg dataWithKeys: Pair<String, String>, block: suspend () -> T): T {
    return with(dataWithKeys.toMap(), block)
}

suspend fun <T> with(data: Map<String, String>, block: suspend () -> T): T {
    // With no keys there is nothing to set or restore, so the block runs directly.
    if (data.isEmpty()) return block()
    // remember the current MDC values so they can be restored afterwards
    val states = data.mapValues { (key, value) -> MdcKeyState(value, MDC.get(key)) }
    data.forEach { (key, value) -> MDC.put(key, value) }
    try {
        return block()
    } finally {
        // Runs even when the block throws, so a key absent before the call is removed rather than
        // left set.
        states.forEach { (key, state) ->
            if (state.mdcValue != null) MDC.put(key, state.mdcValue) else MDC.remove(key)
        }
    }
}
