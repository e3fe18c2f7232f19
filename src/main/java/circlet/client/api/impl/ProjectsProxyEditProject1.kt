/*
 * Runs a caller-supplied request through apiDecorator and casts the result to Ref.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref

internal suspend fun ProjectsProxy.editProjectRef(request: suspend () -> Any?): Ref<*> =
    apiDecorator.decorate(request) as Ref<*>
