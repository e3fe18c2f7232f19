/*
 * Runs findJobInProject through the decorator with null arguments, casting to JobDTO.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.JobDTO

internal suspend fun JobServiceProxy.`findJobInProject`(): JobDTO? = this.`decorator`.call(
    JobServiceProxyFindJobInProjectResult1(this, null, null)) as JobDTO?
