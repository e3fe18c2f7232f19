/*
 * Returns the nullable version text from serverVersionResult.
 */
package circlet.client.api.compat.impl

internal suspend fun TestServicesProxy.serverVersion(): String? = serverVersionResult()
