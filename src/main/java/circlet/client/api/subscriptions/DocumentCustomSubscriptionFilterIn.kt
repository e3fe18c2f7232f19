/*
 * String-based input form of the document filter: project and folders are nullable, while
 * documents must be supplied.
 */
package circlet.client.api.subscriptions

import circlet.client.api.SubscriptionFilterIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class DocumentCustomSubscriptionFilterIn(public val project: String?, public val folders: List<String>?, public val documents: List<String>) :
    SubscriptionFilterIn
