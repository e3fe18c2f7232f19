/*
 * Wraps parse_PR_Project as a CptReference singleton; the return type of invoke is inferred from
 * that parser call rather than declared.
 */
package circlet.planning.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.impl.parse_PR_Project
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal object PRProjectParserRef : CptReference<PR_Project, PR_Project> {
    override suspend fun invoke(element: JsonElement, context: CallContext)= parse_PR_Project(element, context)
}
