/*
 * Fetches an issue's custom-fields property by deriving the custom-fields reference from the
 * stored issue reference and fetching it.
 */
package circlet.planning.issueEditor

import circlet.planning.Issue
import circlet.planning.issueCustomFields
import circlet.platform.api.Ref
import circlet.platform.client.fetchProperty
import libraries.coroutines.extra.Lifetimed

internal class CustomFieldsPropFetch(private val issueRef: Ref<Issue>) : suspend (Lifetimed) -> Any? {
    override suspend fun invoke(it: Lifetimed): Any? {
        // The reference is derived on every invocation rather than once at construction.
        val ref = issueRef.issueCustomFields()
        return fetchProperty(ref)
    }
}
