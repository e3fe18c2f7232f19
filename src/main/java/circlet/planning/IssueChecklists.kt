/*
 * Holds the checklist references attached to one issue as an Issue extension record, keeping its
 * project id and arena id exactly as constructed.
 */
package circlet.planning

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class IssueChecklists(override val id: String,
                                  @NotHttpApi
                                  public val projectId: String,
                                  public val checklists: List<Ref<Checklist>>,
                                  override val arenaId: String
) : ExtRecord<Issue> {
    /**
     * No parent id and never deleted, whatever the record holds.
     */
    override val parentId: String? get() = null
    override val isDeleted: Boolean get() = false
}
