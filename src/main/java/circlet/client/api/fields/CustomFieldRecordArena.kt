/*
 * Names the arena of custom field records and builds record keys from a fixed prefix, an extended
 * type key and, for container scopes, the container id.
 */
package circlet.client.api.fields

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.customFields.ExtendedTypeScope

object CustomFieldRecordArena : Arena<CustomFieldsRecord> {
    val keyPrefix: String = "cfr-"
    override val prefix: String get() = keyPrefix

    // Container scopes get their id appended after an underscore
    fun buildKey(extendedTypeKey: String, scope: ExtendedTypeScope): String {
        var key = keyPrefix + extendedTypeKey
        if (scope is ExtendedTypeScope.Container) {
            // A container with a null id adds nothing; otherwise type key "issue" with container
            // "p1" gives "cfr-issue_p1".
            scope.containerId?.let { key += "_$it" }
        }
        return key
    }
}
