/*
 * Serializable subscription filter on an optional project and optional folder refs, without a
 * document list, additionally marked with ApiFlagAnnotation.
 */
package circlet.client.api.subscriptions

import circlet.client.api.DocumentFolder
import circlet.client.api.PR_Project
import circlet.client.api.SubscriptionFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
public class DocumentFolderCustomSubscriptionFilter(public val project: Ref<PR_Project>?, public val folders: List<Ref<DocumentFolder>>?) : SubscriptionFilter
