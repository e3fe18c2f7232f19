/*
 * Builds ContextWithStatus values for an app in a permission context in one of two ways: from an
 * authorization that has already been fetched, or by granting the app's own permissions over the
 * client and then fetching the full authorization. Both paths send the rights through latest(),
 * which turns a null list into an empty one. Both then pass the app, the rights and the context to
 * the constructor.
 */
@file:JvmName("ContextWithStatusKt")

package circlet.subscriptions

import circlet.client.api.PermissionContextApi
import circlet.client.api.RightDTO
import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.client.api.impl.toApplicationContexts
import circlet.common.permissions.RightStatus
import circlet.platform.api.aDateOf
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow

/**
 * The context stored in the result comes from the authorization itself, not from a separate
 * argument.
 */
fun buildContextWithStatus(appInContext: ApplicationAuthorizationInContext): ContextWithStatus {
    val rights = appInContext.rights.latest()
    val app = appInContext.application.resolveOrThrow()
    appInContext.applicationMetadata.resolveOrThrow()
    val grantedCount = rights.count { it.status == RightStatus.GRANTED }
    val requestedCount = rights.count { it.status == RightStatus.REQUESTED }
    val rejectedCount = rights.count { it.status == RightStatus.REJECTED }
    val canRemove = "DeleteAuthorization" in appInContext.allowedOperations
    return ContextWithStatus(app, rights, appInContext.context)
}

// Rights without a timestamp are ordered as the epoch; the latest one is looked up but all rights are returned.
private fun List<RightDTO>?.latest(): List<RightDTO> {
    val latestRight = this?.maxByOrNull { it.timestamp ?: aDateOf(0L) }
    return this ?: emptyList()
}

/**
 * Unlike buildContextWithStatus, this talks to the server, and the context placed in the result is
 * the one passed in.
 */
suspend fun createContextWithStatus(
    circletClient: KCircletClient,
    app: ES_App,
    metadata: ES_AppMetadata?,
    context: PermissionContextApi,
    requiredRights: List<String>?
): ContextWithStatus {
    val apps = circletClient.apiService.toApplicationContexts()
    val id = ApplicationIdentifier.Id(app.id)

    val c = context.identifier
    // The grant is issued before the authorization is read, so the read comes after it.
    apps.grantOwnPermissions(id, c)
    val withStatus = apps.getAuthorizedContextFull(id, c)
    // A null requiredRights keeps every right, and an empty list keeps none. For example,
    // requiredRights ["A"] with rights coded A and B keeps only A. A null rights list becomes
    // empty.
    val rights = withStatus.rights?.filter { requiredRights == null || requiredRights.contains(it.rightCode) }.latest()

    val grantedCount = rights.count { it.status == RightStatus.GRANTED }
    val requestedCount = rights.count { it.status == RightStatus.REQUESTED }
    val rejectedCount = rights.count { it.status == RightStatus.REJECTED }
    val canRemove = "DeleteAuthorization" in withStatus.allowedOperations

    return ContextWithStatus(app, rights, context)
}
