/*
 * Exposes one repository of a review as reactive properties, all derived from a referenced project
 * repos record. The record is looked up by matching each repo's externalId against repositoryId,
 * and the name and default branch follow from that match. When no repo matches, every derived
 * value becomes null and isDeleted turns true, which selectedProperty also returns.
 */
package circlet.code.review

import circlet.client.api.BranchInfo
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectReposRecord
import circlet.platform.api.Ref
import circlet.platform.client.refProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtxImpl
import runtime.reactive.derived
import runtime.reactive.immutableLoaded

class SimpleRepositoryInReviewVMImpl(
    impl: VMCtxImpl,
    private val repositoryId: String,
    private val projectReposRef: Ref<ProjectReposRecord>
) : VMBase(impl), RepositoryInReviewVM {
    /**
     * Recomputed whenever the referenced record changes; find keeps only the first repo whose
     * externalId equals repositoryId and gives null when none does.
     */
    private val repositoryInfo: Property<PR_RepositoryInfo?> = derived {
        read(projectReposRef.refProperty()).repos.find { repo -> repo.externalId == repositoryId }
    }

    override val name: Property<String?> = derived {
        read(repositoryInfo)?.name
    }

    private val defaultBranch: Property<BranchInfo?> = derived {
        read(repositoryInfo)?.branch
    }

    /**
     * True both when no repo matches and when the matched repo has a null name, e.g. a record
     * without this externalId gives null info, null name, true.
     */
    val isDeleted: Property<Boolean> = derived {
        read(name) == null
    }

    override val selectedProperty: Property<Boolean>
        get() = isDeleted

    init {
        immutableLoaded(null)
    }
}
