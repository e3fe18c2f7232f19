/*
 * Closed set of ways to look up a service container, each variant carrying nullable identifiers
 * and compared by value.
 */
package circlet.pipelines.api

import platform.common.ApiFlagAnnotation

sealed class ServiceContainerQuery() {
    /**
     * Adds an action execution id to the service execution id and name that ComposeService uses.
     */
    @ApiFlagAnnotation
    data class ActionComposeService(
        val actionExecutionId: ActionExecutionGlobalIdentifier?,
        val serviceExecutionId: ServiceExecutionGlobalIdentifier?,
        val serviceName: String?
    ) : ServiceContainerQuery()

    data class ComposeService(
        val serviceExecutionId: ServiceExecutionGlobalIdentifier?,
        val serviceName: String?
    ) : ServiceContainerQuery()

    /**
     * Looks up a user container by the service execution id alone.
     */
    data class UserServiceContainer(
        val serviceExecutionId: ServiceExecutionGlobalIdentifier?
    ) : ServiceContainerQuery()
}
