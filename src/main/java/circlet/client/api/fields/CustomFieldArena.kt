/*
 * Arena that holds CustomField records under keys that start with cf-.
 */
package circlet.client.api.fields

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.customFields.ExtendedTypeScope

object CustomFieldArena : Arena<CustomField> {
    override val prefix: String = "cf-"

    /**
     * For example, extendedTypeKey "issue" gives cf-issue, and in a Container scope with
     * containerId 42 it gives cf-issue_42. Any other scope, or a null containerId, keeps the bare
     * key.
     */
    fun createKey(extendedTypeKey: String, scope: ExtendedTypeScope): String {
        val key = prefix + extendedTypeKey
        val containerId = (scope as? ExtendedTypeScope.Container)?.containerId
        return if (containerId != null) "${key}_$containerId" else key
    }
}
