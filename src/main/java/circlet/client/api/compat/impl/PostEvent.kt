/*
 * Returns the Long from postEventResult without changing it.
 */
package circlet.client.api.compat.impl

internal suspend fun TestServicesProxy.postEvent(): Long = postEventResult()
