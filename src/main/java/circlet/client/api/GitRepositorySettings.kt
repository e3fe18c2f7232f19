/*
 * Holds per-repository Git configuration as immutable data. A top-level settings record groups
 * optional sections: mirroring, push restrictions, protected branches, a pre-receive hook, bundle
 * and subtrees. Each section is a nested data class. There is no logic here, and every section
 * defaults to null, so an absent section is null rather than an empty object.
 */
package circlet.client.api

import platform.common.ApiFlagAnnotation

/**
 * Only version has a non-null default ("1.1"). As a data class, equals and copy() cover all eight
 * constructor fields.
 */
@ApiFlagAnnotation
data class GitRepositorySettings(
        val version: String = "1.1",
        val mirror: MirrorSettings? = null,
        val encoding: String? = null,
        val pushRestrictions: PushRestrictions? = null,
        val protectedBranches: List<ProtectedBranch>? = null,
        val preReceiveHook: PreReceiveHook? = null,
        val bundle: Bundle? = null,
        val subtree: List<SubtreeSetting>? = null
) {
    /**
     * The empty companion gives the type a Companion receiver that members or extension functions
     * declared elsewhere can attach to.
     */
    companion object

    @ApiFlagAnnotation
    data class Bundle(
            val enable: Boolean
    )

    /**
     * Unlike most sections, no parameter here has a default, so callers must pass every field
     * explicitly, including the nullable ones.
     */
    data class MirrorSettings(
            val url: String,
            val refsSpec: List<String>?,

            val detachHEAD: Boolean,

            val username: String?,
            val password: String?,

            val useKeyAuth: Boolean?,
            val key: String?,
            val keyPassphrase: String?,
            val keyError: String?,
            val publicKey: String?,
            val keyFingerprints: List<String>?,

            val fetchPeriodically: Boolean,
            val fetchBeforeGitCall: Boolean,

            val allowAtomicPush: Boolean?,
            val mirrorPullRequest: Boolean?
    )

    data class PushRestrictions(
            val checkAuthenticatedCommitter: Boolean? = null,
            val requireSignature: Boolean? = null,
            val verifySignature: Boolean? = null,
            val maxFileSize: String? = null,
            val defaultForbiddenFilesList: Boolean? = null,
            val forbiddenFileNames: List<String>? = null,
            val commitMessageRegex: String? = null,
            val commitMessageNegativeRegex: String? = null,
            val windowsCompatibility: Boolean? = null
    )

    /**
     * Pattern is a required list, while the allow lists are nullable, so null and an empty list
     * stay distinguishable.
     */
    data class ProtectedBranch(
            val pattern: List<String>,
            val regex: Boolean?,
            val allowCreate: List<String>?,
            val allowPush: List<String>?,
            val allowDelete: List<String>?,
            val allowForcePush: List<String>?,
            val qualityGate: QualityGate?,
            val safeMerge: SafeMerge?,
            val linearHistory: Boolean?
    )

    data class QualityGate(
            val allowMergeFor: List<String>? = null,
            val allowBypassFor: List<String>? = null,
            val externalStatus: List<String>? = null,
            val automationJobs: List<String>? = null,
            val approvals: List<QualityGateApproval>? = null,
            val codeOwnersApproval: Boolean? = null,
            val allowSelfApproval: Boolean? = null
    )
    data class QualityGateApproval(
            val minApprovals: Int,
            val approvedBy: List<String>
    )

    data class SafeMerge(
            val configOid: String
    )

    data class PreReceiveHook(
            val serverUrl: String? = null,
            val script: String? = null,
            val scriptOid: String? = null
    )

    /**
     * Four of the five fields are required strings; only remotePath may be null.
     */
    @ApiFlagAnnotation
    data class SubtreeSetting(
            val localBranch: String,
            val localPath: String,
            val remoteRepo: String,
            val remoteBranch: String,
            val remotePath: String?
    )
}
