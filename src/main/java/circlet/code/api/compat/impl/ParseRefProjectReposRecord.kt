/*
 * Wraps parse_ProjectReposRecord in a singleton suspend function object whose invoke narrows the
 * function type's Any? result to ProjectReposRecord?, passing both arguments through unchanged.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.parse_ProjectReposRecord
import circlet.client.api.ProjectReposRecord

internal object ParseRefProjectReposRecord : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> Any? {
    final override suspend operator fun invoke(
        p0: runtime.json.JsonElement,
        p1: circlet.platform.api.CallContext
    ): circlet.client.api.ProjectReposRecord? {
        return parse_ProjectReposRecord(p0, p1)
    }

}
