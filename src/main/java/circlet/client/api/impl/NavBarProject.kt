/*
 * Calls navBarProjectResult with a null argument through the decorator and casts the result to a
 * List.
 */
package circlet.client.api.impl

internal suspend fun SettingsProxy.navBarProject(): List<*> = decorator.decorate { navBarProjectResult(this@navBarProject, null) } as List<*>
