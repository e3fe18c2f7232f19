package circlet.planning.checklist

import circlet.planning.PlanningTag
import circlet.planning.issues.PlanningTagsVM

/**
 * The constructor is protected, so only subclasses can create instances; all three base arguments
 * are null.
 */
class ChecklistTagVM protected constructor() : PlanningTagsVM(null, null, null) {

    /**
     * Every tag id counts as suggested, so none is filtered out.
     */
    override fun isTagSuggested(tagId: String): Boolean {
        return true
    }

    override suspend fun onTagCreated(tag: PlanningTag) {
        throw NullPointerException()
    }

    companion object {
        /**
         * Zero default that TagDerivedLambda reads.
         */
        const val defaultValue: Int = 0
    }
}
