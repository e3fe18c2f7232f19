/*
 * Adapts an IssueSystemFieldEnum value to SearchField. The key is the enum constant's name, and
 * the display name is taken from its displayName.
 */
package circlet.planning

import circlet.client.api.search.IssueSystemFieldEnum
import circlet.client.api.search.SearchField
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IssueSearchField(val field: IssueSystemFieldEnum) : SearchField {

    override val key: String
        get() = this.field.name

    override val displayName: String
        get() = this.field.displayName

    companion object
}
