/*
 * Runs findDslLineNumber through the decorator with null arguments, casting to DslCoords.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.DslCoords

internal suspend fun JobServiceProxy.`findDslLineNumber`(): DslCoords? = this.`decorator`.call(
    JobServiceProxyFindDslLineNumberResult1(this, null, null, null)) as DslCoords?
