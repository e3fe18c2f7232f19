package circlet.android.ui.issue

import circlet.client.api.ProjectIdentifier

/**
 * Returns the id or the key held by this project identifier.
 */
fun ProjectIdentifier.toIdString(): String {

    // The when is exhaustive over the two shown subtypes, so a new ProjectIdentifier subtype stops
    // this from compiling until it is handled here.
    val id = when (this) {
        is ProjectIdentifier.Id -> id
        is ProjectIdentifier.Key -> this.key
    }

    return id
}
