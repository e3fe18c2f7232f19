package circlet.planning.checklist

import circlet.planning.PlanItem
import circlet.platform.api.Ref

/**
 * One node of a plan items tree; optimistic text and done state, when set, hold local edits not
 * yet confirmed.
 */
data class PlanTreeItem(
    val ref: Ref<PlanItem>,

    // Part of equality, so an otherwise equal item can be told apart
    val selfUpdateStamp: Int? = null,
    val index: Int = 1,

    val optimisticText: String? = null,
    var optimisticDone: Boolean? = null,
)
