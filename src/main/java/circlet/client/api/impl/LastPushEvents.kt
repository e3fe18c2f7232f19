/*
 * Calls lastPushEventsResult with a null device id and platform through the decorator.
 */
package circlet.client.api.impl

internal suspend fun SettingsProxy.lastPushEvents(): List<*> = decorator.decorate { lastPushEventsResult(this@lastPushEvents, null, null) } as List<*>
