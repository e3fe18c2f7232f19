/*
 * Turns a document reference into a display title, falling back to the reference's id.
 */
@file:JvmName("DocumentCFTypeKt")

package circlet.kb.api

import circlet.client.api.Document
import circlet.platform.api.Ref
import circlet.platform.api.findRecord

/**
 * A null reference gives an empty string. The raw id is returned when there is no resolver, when
 * no record is found, or when its title is null.
 */
fun getDocumentTitle(ref: Ref<Document>?): String {
    if (ref == null) return ""
    val resolver = ref.resolver ?: return ref.id
    return (resolver.findRecord(ref) as Document?)?.title ?: ref.id
}
