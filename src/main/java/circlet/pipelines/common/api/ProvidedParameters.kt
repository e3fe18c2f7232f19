/*
 * Collects run parameters for each kind of trigger into private maps keyed by RunParameterKey.
 * Each trigger builder's init block puts its trigger type's string into its own map under the
 * trigger type key before any other entry can be added. Builder and MergeRequestInfoBuilder start
 * with empty maps. The two code-review builders share one abstract base, which turns the action
 * they pass in into the matching trigger type.
 */
package circlet.pipelines.common.api

class ProvidedParameters {

    class Builder {
        private val map: MutableMap<RunParameterKey, String> = mutableMapOf()
    }

    class GitPushTriggerBuilder {
        private val map: MutableMap<RunParameterKey, String> = mutableMapOf()

        init {
            map[RunParameterKey.Trigger.Type] = TriggerType.GIT_PUSH.value
        }
    }

    class GitBranchDeletedBuilder {
        private val map: MutableMap<RunParameterKey, String> = mutableMapOf()

        init {
            map[RunParameterKey.Trigger.Type] = TriggerType.GIT_BRANCH_DELETED.value
        }
    }

    class ManualTriggerBuilder {
        private val map: MutableMap<RunParameterKey, String> = mutableMapOf()

        init {
            map[RunParameterKey.Trigger.Type] = TriggerType.MANUAL.value
        }
    }

    class SafeMergeTriggerBuilder {
        private val map: MutableMap<RunParameterKey, String> = mutableMapOf()

        init {
            map[RunParameterKey.Trigger.Type] = TriggerType.SAFE_MERGE.value
        }
    }

    class MergeRequestInfoBuilder {
        private val map: MutableMap<RunParameterKey, String> = mutableMapOf()
    }

    /**
     * Subclasses choose the action. The when is used as an expression over both enum values, so
     * adding a new action breaks compilation until a branch is added here.
     */
    abstract class CodeReviewTriggerBuilder(action: CodeReviewAction) {
        private val map: MutableMap<RunParameterKey, String> = mutableMapOf()

        init {
            map[RunParameterKey.Trigger.Type] = when (action) {
                CodeReviewAction.OPENED -> TriggerType.CODE_REVIEW_OPENED.value
                CodeReviewAction.CLOSED -> TriggerType.CODE_REVIEW_CLOSED.value
            }
        }
    }

    class CodeReviewOpenedBuilder : CodeReviewTriggerBuilder(CodeReviewAction.OPENED)
    class CodeReviewClosedBuilder : CodeReviewTriggerBuilder(CodeReviewAction.CLOSED)

    /**
     * Each value is the string stored under the trigger type key, so GIT_PUSH stores "git-push".
     */
    enum class TriggerType(val value: String) {
        MANUAL("manual"),
        SAFE_MERGE("safe-merge"),
        GIT_PUSH("git-push"),
        SCHEDULE("schedule"),
        GIT_BRANCH_DELETED("git-branch-deleted"),
        CODE_REVIEW_OPENED("code-review-opened"),
        CODE_REVIEW_CLOSED("code-review-closed");

        companion object
    }

    enum class CodeReviewAction {OPENED, CLOSED }

    companion object
}
