/*
 * Maps an optional PublicationDetailsRecord reference to PublicationInfo; it gives null when the
 * ref is null or refProperty returns null, otherwise it calls publicationInfo on that property,
 * and it ignores lifetimed.
 */
package circlet.blogs.draft

import circlet.draft.PublicationInfo
import circlet.platform.api.Ref
import circlet.platform.client.refProperty
import libraries.coroutines.extra.Lifetimed

object InfoProp : (Lifetimed, Ref<PublicationDetailsRecord>?) -> PublicationInfo? {
    override fun invoke(lifetimed: Lifetimed, ref: Ref<PublicationDetailsRecord>?): PublicationInfo? {
        return ref?.let { publicationDetailsRecordRef ->
            publicationDetailsRecordRef.refProperty()?.let { property ->
                publicationInfo(property)
            }
        }
    }
}
