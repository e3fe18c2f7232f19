/*
 * Sealed set of checks a safe merge can wait on: a job execution, identified by its execution id,
 * or an external task, identified by its task id. Each subclass compares, hashes and prints by its
 * single id, so a `when` over SafeMergeCheck needs only these two branches.
 */
package circlet.code.api

sealed class SafeMergeCheck {

    /**
     * Check backed by a job execution; two Job checks are equal when their execution ids match.
     */
    class Job(val executionId : String) : SafeMergeCheck() {
        override fun equals(other: Any?): Boolean {
            when {
                this === other -> return true
                // A Job never equals an External, even when both hold the same string.
                other !is Job -> return false
            }
            when {
                executionId != other.executionId -> return false
            }
            return true
        }

        override fun hashCode(): Int {
            return executionId.hashCode()
        }

        override fun toString(): String {
            return "Job(executionId=$executionId)"
        }
    }

    /**
     * Check backed by an external task, equal to another External only when the task ids match.
     */
    class External(val taskId : String) : SafeMergeCheck() {
        override fun equals(other: Any?): Boolean {
            when {
                this === other -> return true
                other !is External -> return false
            }
            when {
                taskId != other.taskId -> return false
            }
            return true
        }

        override fun hashCode(): Int {
            return taskId.hashCode()
        }

        override fun toString(): String {
            return "External(taskId=$taskId)"
        }
    }
}
