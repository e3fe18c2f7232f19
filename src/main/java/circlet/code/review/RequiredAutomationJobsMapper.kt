/*
 * Collects the automation jobs of every quality gate rule in a merge request status into a set,
 * with the fourth field of each job left null.
 */
package circlet.code.review

import circlet.code.api.MergeRequestStatus
import circlet.code.api.QualityGateAutomationJob
import libraries.coroutines.extra.Lifetimed

internal object RequiredAutomationJobsMapper : (Lifetimed, MergeRequestStatus?) -> Set<QualityGateAutomationJob>? {
    override fun invoke(lifetimed: Lifetimed, status: MergeRequestStatus?): Set<QualityGateAutomationJob>? {
        // A null status, gate, settings or rule list gives null, not an empty set.
        return status
            ?.qualityGate
            ?.settings
            ?.rules
            ?.flatMap { rule -> rule.automationJobs.map { QualityGateAutomationJob(it.id, it.name, it.actual, null) } }
            ?.toSet()
    }
}
