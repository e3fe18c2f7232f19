/*
 * Fetches working days through WorkingDaysResult with a null id, then casts the untyped reply to
 * an array of TD_WorkingDays.
 */
package circlet.client.api.compat.impl

import circlet.client.api.td.TD_WorkingDays

internal class WorkingDaysContinuation(private val proxy: TeamDirectoryCompatProxy)  {
    public suspend fun workingDays(): Array<TD_WorkingDays> {
        val callChunk = WorkingDaysResult(proxy, null)
        val _result = callChunk.invoke()
        // The standalone cast narrows _result for the return and throws ClassCastException if the
        // parsed reply has another type.
        _result as Array<TD_WorkingDays>
        return _result
    }
}
