/*
 * Serializable holder of a single version number stored as a Long.
 */
package circlet.platform.api.settings

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class VersionInfo(val version: Long)
