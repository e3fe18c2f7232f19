/*
 * Names the two arena request kinds, matching the ArenaUpdateRequest variants by name.
 */
package circlet.platform.client.circlet.platform.client.arenas

enum class ArenaUpdateRequestType { Connect, Update }
