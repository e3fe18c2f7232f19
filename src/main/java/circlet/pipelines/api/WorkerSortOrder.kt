/*
 * Picks the worker sort order, by name or by access time, as a URL parameter.
 */
package circlet.pipelines.api

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
public sealed class WorkerSortOrder {
    /**
     * The sort field is a nullable Unit, so it has no value beyond being present or null.
     */
    @HttpApiUrlParam.Var
    data class Name(val sort: Unit?) : WorkerSortOrder()

    @HttpApiUrlParam.Var
    data class AccessTime(val sort: Unit?): WorkerSortOrder()
}
