/*
 * Declares the code-browsing API for project repositories, covering branch lookup, creation and
 * deletion, file listing and content, commit and diff queries, syntax highlighting, cherry-picks
 * and merge previews. Callers hold a CodeViewService and call its suspend methods; the interface
 * itself carries the HttpApi and OldHttpApi annotations. Several members have default bodies that
 * only forward to another member, renaming or reordering parameters on the way, so an
 * implementation has to supply only the abstract members. Methods returning a Batch take a
 * BatchInfo, and the nested Flags object numbers the ApiFlag values the service declares.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.OldHttpApi

import java.io.Serializable

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.code.SyntaxMarkup

@HttpApi
@OldHttpApi
interface CodeViewService : Api {
    /**
     * Takes only a project and a pattern, with no repository argument, and declares a nullable
     * BranchInfo result.
     */
    suspend fun getBranch(projectKey: ProjectKey, branchPattern: String): BranchInfo?

    @ApiFlagAnnotation
    suspend fun getBranches(
        project: ProjectKey,
        @RepositoryName
        repository: String,
        revisions: List<String>,
        limit: Int?
    ): List<BranchInfo>

    /**
     * The default body forwards to the batch overload of getBranches, so includeMerged arrives
     * there as query and filter as kind. The non-null Batch comes back through a nullable type.
     */
    suspend fun getBranchDetails(batch: BatchInfo, projectKey: ProjectKey, repository: String, includeMerged: String?, filter: BranchType?): Batch<BranchDetails>? =
        getBranches(batch, projectKey, repository, includeMerged, filter)

    /**
     * This batch overload is told apart from the list overload of getBranches by its leading
     * BatchInfo. getBranchDetails has no logic of its own and ends here.
     */
    suspend fun getBranches(batchInfo: BatchInfo, projectKey: ProjectKey, repository: String, query: String?, kind: BranchType?): Batch<BranchDetails>

    suspend fun getFileContent(
        project: ProjectKey,
        repository: String,
        revision: String,
        path: String
    ): FileContent?

    suspend fun getFileMeta(
        project: ProjectKey,
        repository: String,
        revision: String
    ): FileMeta?

    suspend fun getHighlightedFile(
        revision: String,
        path: String?,
        markups: List<SyntaxMarkup>?
    ): FileContent? = highlightCodeSnippet(revision, path, markups)

    /**
     * The default body passes all four arguments unchanged and in order to getFileContentRaw, and
     * widens that method's non-null result to RawFileContent?.
     */
    suspend fun getRawFile(
        projectKey: ProjectKey,
        repository: String,
        revision: String,
        path: String
    ): RawFileContent? = getFileContentRaw(projectKey, repository, revision, path)

    /**
     * The default body delegates to cherryPickCommit, passing targetCommitId as commit and branch
     * as targetBranch. cherryPickCommit2 is a separate entry point with nullable arguments.
     */
    @ApiFlagAnnotation
    suspend fun cherryPick(
        project: ProjectKey,
        @RepositoryName repo: String,
        targetCommitId: String,
        branch: String
    ): GitCherryPickResult = cherryPickCommit(project, repo, targetCommitId, branch)

    /**
     * Unlike most members, this takes a ProjectIdentifier.Key and is explicitly annotated as an
     * HTTP POST with default parameter values.
     */
    @DefaultParameterValues
    @Http.Post
    @ApiFlagAnnotation
    suspend fun createBranch(
        project: ProjectIdentifier.Key,
        @RepositoryName repository: String,
        branch: String
    ): Unit

    suspend fun deleteBranch(
        project: ProjectKey,
        @RepositoryName repo: String,
        branch: String
    ): Unit

    /**
     * The default body calls getInlineDiff positionally, so ignoreEol becomes squashSimpleChanges
     * and contextType becomes selectedRevision. Reordering either signature would silently shift
     * what these arguments mean.
     */
    suspend fun getCommitDiff(
        projectKey: ProjectKey,
        repository: String,
        commitInfo: GitCommitChange,
        ignoreWhitespaces: Boolean,
        ignoreEol: Boolean,
        contextType: List<String>?
    ): InlineDiff? = getInlineDiff(projectKey, repository, commitInfo, ignoreWhitespaces, ignoreEol, contextType)

    /**
     * revision, path, query and limit are nullable, while depth is a required list of
     * ListFilesOptions.
     */
    suspend fun listFiles(
        projectKey: ProjectKey,
        repository: String,
        revision: String?,
        path: String?,
        query: String?,
        depth: List<ListFilesOptions>,
        limit: Int?
    ): List<GitFile>?

    suspend fun findFiles(
        projectKey: ProjectKey,
        branch: String,
        ext: String,
        glob: List<String>
    ): List<String>

    /**
     * A batch form covering several commit ids at once; unlike getCommitBranches, it takes no
     * repository and returns a nullable Batch.
     */
    suspend fun getCommitBranchesBatch(
        batchInfo: BatchInfo,
        projectKey: ProjectKey,
        commitIds: List<String>
    ): Batch<CommitBranches>?

    suspend fun getChangedFilesBatch(
        projectKey: ProjectKey,
        @RepositoryName
        repository: String,
        revisionFrom: String?,
        revisionTo: String?,
        batchInfo: BatchInfo
    ): Batch<GitCommitChange>

    /**
     * Returns branch names as plain strings inside a Batch, with commits optional.
     * getFilteredHeads has the same parameter shape but yields BranchInfo.
     */
    @ApiFlagAnnotation
    suspend fun findBranchesBatch(
        projectKey: ProjectKey,
        repositoryName: String,
        commits: List<String>?,
        query: String,
        batchInfo: BatchInfo
    ): Batch<String>

    /**
     * The declared result is only Serializable, so this signature gives callers no typed shape for
     * the history.
     */
    suspend fun getFileHistory(
        project: ProjectKey,
        branch: String,
        path: String
    ): Serializable

    /**
     * Takes a ProjectIdentifier.Id where most members take a ProjectKey, and is annotated as an
     * HTTP GET with default parameter values.
     */
    @DefaultParameterValues
    @Http.Get
    @ApiFlagAnnotation
    suspend fun getFileInfo(
        project: ProjectIdentifier.Id,
        @RepositoryName repo: String,
        name: String,
        branch: String?,
        unresolvedCommitsLimit: Int?
    ): Batch<Any>

    /**
     * The default body forwards to getMergeInlineDiff, mapping ignoreEol onto squashSimpleChanges
     * in the same way getCommitDiff does for getInlineDiff.
     */
    suspend fun getMergedDiff(
        projectKey: ProjectKey,
        repository: String,
        commitInfo: GitMergedFile,
        ignoreWhitespaces: Boolean,
        ignoreEol: Boolean
    ): InlineDiff? = getMergeInlineDiff(projectKey, repository, commitInfo, ignoreWhitespaces, ignoreEol)

    suspend fun getCommits(
        projectKey: ProjectKey,
        repository: String,
        revisionIds: List<String>
    ): List<GitCommitInfo>?

    @ApiFlagAnnotation
    suspend fun getCommitters(
        projectKey: ProjectKey,
        repository: String,
        revision: String?
    ): List<GitCommitterProfile> = getAuthors(projectKey, repository, revision)

    /**
     * Groups the service's ApiFlag objects under the prefix cw. Numbers 1 to 15 are each used
     * once: flags 1 to 10 are tied to firstRelease and 11 to 15 to secondRelease. Declaration
     * order here is alphabetical, not numeric.
     */
    object Flags : ApiFlags("cw") {
        object Authors : ApiFlag(9, Flags, SpaceOnPremiseVersions.firstRelease)

        object AvailableSyntaxHighlightingLanguages : ApiFlag(1, Flags, SpaceOnPremiseVersions.firstRelease)

        object BranchApi : ApiFlag(10, Flags, SpaceOnPremiseVersions.firstRelease)

        object BranchApi2 : ApiFlag(11, Flags, SpaceOnPremiseVersions.secondRelease)

        object CherryPick : ApiFlag(8, Flags, SpaceOnPremiseVersions.firstRelease)

        object FileProperties : ApiFlag(14, Flags, SpaceOnPremiseVersions.secondRelease)

        object GetCommitBranches : ApiFlag(4, Flags, SpaceOnPremiseVersions.firstRelease)

        object GetCommitChanges : ApiFlag(13, Flags, SpaceOnPremiseVersions.secondRelease)

        object GetCommitsBranches : ApiFlag(2, Flags, SpaceOnPremiseVersions.firstRelease)

        object GetCommitsCommonBranches : ApiFlag(7, Flags, SpaceOnPremiseVersions.firstRelease)

        object GetFilteredHeads : ApiFlag(5, Flags, SpaceOnPremiseVersions.firstRelease)

        object GetHeads : ApiFlag(15, Flags, SpaceOnPremiseVersions.secondRelease)

        object LimitForFileHistory : ApiFlag(6, Flags, SpaceOnPremiseVersions.firstRelease)

        object ListFilesInDirectory : ApiFlag(3, Flags, SpaceOnPremiseVersions.firstRelease)

        object PsiDiff : ApiFlag(12, Flags, SpaceOnPremiseVersions.secondRelease)
    }

    suspend fun filesExist(
        projectKey: ProjectKey,
        repository: String,
        commit: String,
        paths: List<String>,
    ): List<String>

    suspend fun getCommitsCommonBranches(
        projectKey: ProjectKey,
        repository: String,
        commitIds: List<String>,
        limit: Int?,
    ): List<BranchInfo>

    suspend fun parseHeadPrefix(
        projectKey: ProjectKey,
        repository: String,
        head: String,
    ): Pair<String, String>

    /**
     * getHighlightedFile forwards here positionally, so its revision lands in content, its path in
     * lang and its markups in extraSyntaxMarkup. This method's result is non-null, while the
     * wrapper's result is nullable.
     */
    suspend fun highlightCodeSnippet(
        content: String,
        lang: String?,
        extraSyntaxMarkup: List<SyntaxMarkup>?,
    ): FileContent

    suspend fun getDefaultHead(projectKey: ProjectKey, repository: String): BranchInfo

    suspend fun getInlineDiff(
        projectKey: ProjectKey,
        repository: String,
        change: GitCommitChange,
        ignoreWhitespaces: Boolean,
        squashSimpleChanges: Boolean,
        selectedRevision: List<String>?,
    ): InlineDiff

    suspend fun cherryPickCommit(
        projectKey: ProjectKey,
        repository: String,
        commit: String,
        targetBranch: String,
    ): GitCherryPickResult

    suspend fun getFileContentRaw(
        projectKey: ProjectKey,
        repository: String,
        commit: String,
        path: String,
    ): RawFileContent

    suspend fun availableSyntaxHighlightingLanguages(): List<String>

    /**
     * Takes a list of commits without a repository argument, in contrast to getChangedFilesBatch,
     * which takes a repository and a revision range.
     */
    suspend fun getCommitChanges(
        batchInfo: BatchInfo,
        projectKey: ProjectKey,
        commits: List<String>,
    ): Batch<GitCommitChange>

    /**
     * Both branch names may be null. It takes a BatchInfo yet returns a single GitMergeResult
     * rather than a Batch.
     */
    suspend fun mergeBranchPreview(
        projectKey: ProjectKey,
        repository: String,
        sourceBranch: String?,
        targetBranch: String?,
        batchInfo: BatchInfo,
    ): GitMergeResult

    /**
     * getCommitters forwards here, passing its revision argument as query. The wrapper carries
     * ApiFlagAnnotation, while this member does not.
     */
    suspend fun getAuthors(
        projectKey: ProjectKey,
        repository: String,
        query: String?,
    ): List<GitCommitterProfile>

    suspend fun getMergeInlineDiff(
        projectKey: ProjectKey,
        repository: String,
        merge: GitMergedFile,
        ignoreWhitespaces: Boolean,
        squashSimpleChanges: Boolean,
    ): InlineDiff

    suspend fun getFilteredHeads(
        projectKey: ProjectKey,
        repository: String,
        hashes: List<String>?,
        query: String,
        batchInfo: BatchInfo,
    ): Batch<BranchInfo>

    /**
     * Every parameter is nullable, and the project comes last as a ProjectIdentifier, so either
     * the Key or the Id form can be passed.
     */
    suspend fun cherryPickCommit2(
        repository: String?,
        commit: String?,
        targetBranch: String?,
        project: ProjectIdentifier?,
    ): GitCherryPickResult

    suspend fun getCommitBranches(
        project: ProjectIdentifier.Id,
        repository: String,
        commit: String,
        path: String?,
        limit: Int?,
    ): List<BranchInfo>

    /**
     * Has the same nullable, project-last shape as cherryPickCommit2, and returns Unit like
     * deleteBranch.
     */
    suspend fun deleteBranch2(repository: String?, branch: String?, project: ProjectIdentifier?)
}
