package circlet.planning

import circlet.platform.api.annotations.HttpApiUrlParam

/**
 * URL parameter form of an issue tracker identifier; a tracker is addressed by its id.
 */
@HttpApiUrlParam
sealed class IssueTrackerIdentifier {
    @HttpApiUrlParam.Var
    data class Id(val id: String) : IssueTrackerIdentifier() {
        override fun toString(): String = "id:$id"
    }
}
