package circlet.platform.client

import libraries.klogging.KLoggers


// A call is reported when any of its stats goes over its threshold.
fun ApiTracker.Call.shouldReport(): Boolean {
    // A missing stat counts as false here, so a call without resolve stats is reported only when
    // one of the other checks holds.
    val requestCountMoreThenTwo = resolveStats?.requestCount?.let {
        it.value > 2
    } ?: false

    val memoryGreaterThenTwenty = serverStatsProperty.value?.concurrentCalls?.let {
        it > 20
    } ?: false

    val hasSourceCode = serverStatsProperty.value?.let {
        // A response above 100000 bytes counts as over its threshold.
        it.responseSize > 100000
    } ?: false

    return requestCountMoreThenTwo || memoryGreaterThenTwenty || hasSourceCode
}

const val defaultCode = 0
