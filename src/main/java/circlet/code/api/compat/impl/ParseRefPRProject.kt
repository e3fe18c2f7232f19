/*
 * Wraps parse_PR_Project in a singleton suspend function object, so code expecting a (JsonElement,
 * CallContext) -> Any? value can decode a PR_Project.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.parse_PR_Project
import circlet.client.api.PR_Project

internal object ParseRefPRProject : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> Any? {
    final override suspend operator fun invoke(
        p0: runtime.json.JsonElement,
        p1: circlet.platform.api.CallContext
    ): circlet.client.api.PR_Project? {
        return parse_PR_Project(p0, p1)
    }

}
