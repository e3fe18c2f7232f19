/*
 * Suspending wrapper that returns the PR_Project built by parse_PR_Project from the supplied
 * element and context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ParseRefPRProject
{
    companion object
    {
        val instance = ParseRefPRProject()
    }

    suspend operator fun invoke(element: JsonElement, context : CallContext) : circlet.client.api.PR_Project
    {
        return parse_PR_Project(element, context)
    }
}
