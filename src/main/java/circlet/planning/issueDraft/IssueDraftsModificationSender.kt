package circlet.planning.issueDraft

import circlet.planning.IssueDraftIdentifier
import circlet.planning.IssueDraftModification
import circlet.platform.api.KOption
import circlet.platform.api.ofValue
import runtime.reactive.Property

fun <T, K> KOption<out List<T>>.merge(
    another: KOption<out List<T>>,
    key: (T) -> K
): KOption<List<T>> {
    // An absent receiver yields the other option unchanged, so merging two absent options stays
    // absent.
    if (!this.hasValue) {
        return another
    }
    if (!another.hasValue) {
        return this
    }
    // A present option holding null counts as an empty list here.
    val result = this.value?.toMutableList() ?: mutableListOf()
    val currentList = another.value

    // elements with an equal key replace the existing entry, others are appended
    currentList?.forEach { element ->
        val index = result.indexOfFirst { key(it) == key(element) }
        if (index >= 0) {
            result[index] = element
        } else {
            result.add(element)
        }
    }

    return ofValue(result)
}

/**
 * The argument wins whenever it has a value, so later modifications override earlier ones.
 */
fun <T> KOption<T>.chooseIfAny(another: KOption<T>): KOption<T> {
    return if (another.hasValue) {
        another
    } else {
        this
    }
}

/**
 * Sends edits of issue drafts and keeps, per draft, the edits the server has not confirmed yet, in
 * the order they were sent.
 */
interface IssueDraftsModificationSender {
    suspend fun modifyDraft(modification: IssueDraftModification)

    fun draftModifications(draft: IssueDraftIdentifier.Id): Property<List<IssueDraftModification>>
}
