/*
 * Runs getDeclaredJobParameters through the decorator with five null arguments.
 */
package circlet.pipelines.api.impl

internal suspend fun JobServiceProxy.`getDeclaredJobParameters`(): List<*>? = this.`decorator`.call(
    JobServiceProxyGetDeclaredJobParametersResult1(this, null, null, null, null, null)) as List<*>?
