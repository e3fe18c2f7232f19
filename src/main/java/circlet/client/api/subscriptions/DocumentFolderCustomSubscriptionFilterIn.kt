/*
 * Input form of the folder filter, taking project and folders as nullable strings and also marked
 * with ApiFlagAnnotation.
 */
package circlet.client.api.subscriptions

import circlet.client.api.SubscriptionFilterIn
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
public class DocumentFolderCustomSubscriptionFilterIn(public val project: String?, public val folders: List<String>?) : SubscriptionFilterIn
