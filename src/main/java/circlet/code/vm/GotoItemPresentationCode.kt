/*
 * Registers, with itemPresentationTrait, one presenter factory per code-related go-to-everything
 * detail class: repositories, branches, commits, source files and reviews. Each factory wraps its
 * detail object in a GotoItemPresenter whose createGotoItem builds a GotoItem from it. That item
 * holds a string key, display text, icon, an optional parent label in mainTextDetails, secondary
 * lines, action labels and a details object that other code uses for navigation. The context's
 * advancedSearchFlag, together with the item's inExplicitContext, decides whether the parent label
 * appears, and for repositories and reviews it also picks the details, actions or icon. The
 * presenters share no state and only read the detail object and the context passed in.
 */
package circlet.code.vm

import circlet.client.api.TD_MemberProfile
import circlet.client.api.getFilePath
import circlet.client.api.getFullName
import circlet.client.api.stripBranchPrefix
import circlet.code.api.GoToEverythingBranchDetails
import circlet.code.api.GoToEverythingCommitDetails
import circlet.code.api.GoToEverythingItemRepositoryDetails
import circlet.code.api.GoToEverythingReviewDetails
import circlet.code.api.GoToEverythingSourceFileDetails
import circlet.code.api.MergeRequestRecord
import circlet.code.api.firstBranchPair
import circlet.extensions.GotoItemPresenter
import circlet.extensions.itemPresentationTrait
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemContextDetailsSerializable
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.providers.GotoContextPresentation
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolveOrThrow
import circlet.ui.CircletFontIconTypeface
import platform.client.ui.FontIcon
import runtime.batchSource.SectionModel
import runtime.date.formatRelativeTime

object GotoItemPresentationCode {

    /**
     * Kotlin runs this init block once, when the object is first accessed, so none of these
     * factories exists for itemPresentationTrait until something touches GotoItemPresentationCode.
     */
    init {
        // In advanced search a repository item carries GotoRepository and offers commits and files
        // actions; otherwise it carries a project-context presentation and a single open action.
        itemPresentationTrait.addFactoryForClass(GoToEverythingItemRepositoryDetails::class) { repoDetails ->
            object : GotoItemPresenter {
                override fun createGotoItem(
                    weight: Int,
                    context: GotoSourceContext,
                    model: SectionModel?
                ): GotoItem {
                    // The key has the form repo/<project>/<repository>, so project ABC and
                    // repository app give repo/ABC/app; the display text is the same string
                    // without the prefix.
                    val itemKey = "repo/${repoDetails.projectKey.key}/${repoDetails.repository}"
                    // The repository name is shown as the parent label only in advanced search,
                    // because the display text already contains it.
                    val parentKey = if (context.advancedSearchFlag.value) repoDetails.repository else null

                    // The second label of the pair is null outside advanced search, so no
                    // secondary action text is set there.
                    val (openShortcutDescription, fileShortcutDescription) = if (context.advancedSearchFlag.value) {
                        "Open commits" to "Open files"
                    }
                    else {
                        "Open repository" to null
                    }
                    return GotoItem(
                        itemKey,
                        weight,
                        text = "${repoDetails.projectKey.key}/${repoDetails.repository}",
                        details = if (context.advancedSearchFlag.value) {
                            GotoRepository(
                                itemKey,
                                repoDetails
                            )
                        } else {
                            GotoItemContextDetailsSerializable(
                                itemKey,
                                GotoContextPresentation.forProject(repoDetails.projectKey, null, repoDetails.repository, null),
                                repoDetails
                            )
                        },
                        icon = ChatIcon.FontIcon(CircletFontIconTypeface.repoSmall),
                        mainTextDetails = parentKey,
                        starred = repoDetails.starred,
                        secondaryText = listOf("Repository"),
                        primaryActionText = openShortcutDescription,
                        secondaryActionText = fileShortcutDescription,
                        section = model
                    )
                }
            }
        }

        // Display text is the branch name with its prefix stripped, and the secondary line names
        // the last commit's author and its relative time.
        itemPresentationTrait.addFactoryForClass(GoToEverythingBranchDetails::class) { branchDetails ->
            object : GotoItemPresenter {
                override fun createGotoItem(
                    weight: Int,
                    context: GotoSourceContext,
                    model: SectionModel?
                ): GotoItem {
                    // The key uses the unstripped branch name: file/<project>/<repository>/<name>.
                    val itemKey =
                        "file/" + branchDetails.projectKey.key + "/" + branchDetails.repository + "/" + branchDetails.name
                    // The label is hidden only when advanced search is off and the branch lies in
                    // the explicit context; flag off with inExplicitContext true gives null, and
                    // every other combination gives the repository.
                    val parentKey =
                        if (context.advancedSearchFlag.value ||
                            !branchDetails.inExplicitContext
                        ) branchDetails.repository
                        else null
                    return GotoItem(
                        itemKey,
                        weight,
                        text = branchDetails.name.stripBranchPrefix(),
                        details = GotoBranch(
                            itemKey,
                            branchDetails
                        ),
                        icon = ChatIcon.FontIcon(CircletFontIconTypeface.branchesSmall),
                        mainTextDetails = parentKey,
                        secondaryText = listOf("Branch: last commit by ${branchDetails.commit.author}, ${formatRelativeTime(branchDetails.commit.date)}"),
                        primaryActionText = "Open branch",
                        section = model
                    )
                }
            }
        }

        // A commit item shows the full sha as text, and its key has the same form as the branch
        // key, with the sha in place of the name.
        itemPresentationTrait.addFactoryForClass(GoToEverythingCommitDetails::class) { commitDetails ->
            object : GotoItemPresenter {
                override fun createGotoItem(
                    weight: Int,
                    context: GotoSourceContext,
                    model: SectionModel?
                ): GotoItem {
                    val itemKey = "file/" + commitDetails.projectKey.key + "/" + commitDetails.repository + "/" + commitDetails.sha
                    val parentKey =
                        if (context.advancedSearchFlag.value || !commitDetails.inExplicitContext) commitDetails.repository
                        else null
                    // listOfNotNull drops a null commit message, which leaves only the author and
                    // time lines.
                    return GotoItem(
                        itemKey,
                        weight,
                        text = commitDetails.sha,
                        details = GotoCommit(
                            itemKey,
                            commitDetails
                        ),
                        icon = commitDetails.authorProfile?.let {
                            // The commits font icon is used only when authorProfile is null; a
                            // present profile is always resolved and shown as a member icon.
                            val teamMember: TD_MemberProfile = it.resolveOrThrow()
                            ChatIcon.Member(teamMember)
                        } ?: ChatIcon.FontIcon(CircletFontIconTypeface.commitsSmall),
                        mainTextDetails = parentKey,
                        secondaryText = listOfNotNull(
                            "Commit by ${commitDetails.author}",
                            commitDetails.message,
                            formatRelativeTime(commitDetails.date)
                        ),
                        primaryActionText = "Open commit",
                        section = model
                    )
                }
            }
        }

        // The file key includes the commit value, so the same path at two commits gives two
        // different keys.
        itemPresentationTrait.addFactoryForClass(GoToEverythingSourceFileDetails::class) { fileDetails ->
            object : GotoItemPresenter {
                override fun createGotoItem(
                    weight: Int,
                    context: GotoSourceContext,
                    model: SectionModel?
                ): GotoItem {
                    val commitInfo = fileDetails.file.commit
                    // The key has the form file/<project>/<repository>/<commit>/<path>, so ABC,
                    // app, commit c1 and path src/Main.kt give file/ABC/app/c1/src/Main.kt.
                    val itemKey =
                        "file/" + fileDetails.projectKey.key + "/" + fileDetails.repository + "/" + commitInfo + "/" + fileDetails.file.path
                    // In advanced search the label takes repository/path up to its first slash,
                    // then keeps what follows the last slash: app and src/Main.kt give
                    // app/src/Main.kt, then app, then app. The secondary text is the last path
                    // segment, here Main.kt, or the whole path if it has no slash.
                    return GotoItem(
                        itemKey,
                        weight,
                        text = fileDetails.file.getFilePath(),
                        details = GotoFile(
                            itemKey,
                            fileDetails
                        ),
                        icon = ChatIcon.FontIcon(CircletFontIconTypeface.textCodeSmall),
                        mainTextDetails =
                            if (context.advancedSearchFlag.value) {
                                (fileDetails.repository + "/" + fileDetails.file.path)
                                    .substringBefore("/")
                                    .substringAfterLast("/")
                            } else {
                                // Outside advanced search the label is project/repository unless
                                // the file is in the explicit context.
                                if (fileDetails.inExplicitContext) {
                                    null
                                } else {
                                    "${fileDetails.projectKey.key}/${fileDetails.repository}"
                                }
                            },
                        secondaryText = listOf(fileDetails.file.path.substringAfterLast('/')),
                        primaryActionText = "Open file",
                        section = model
                    )
                }
            }
        }

        // Both the review reference and its author are resolved while the item is built, and the
        // item's details open the review by its number.
        itemPresentationTrait.addFactoryForClass(GoToEverythingReviewDetails::class) { reviewDetails ->
            object : GotoItemPresenter {
                override fun createGotoItem(
                    weight: Int,
                    context: GotoSourceContext,
                    model: SectionModel?
                ): GotoItem {
                    val review = reviewDetails.reviewRef.resolveOrThrow()
                    // The author is optional; when it is null, the "created by" line is left out
                    // of secondaryText, and so is a null matchedText.
                    val resolvedAuthor = review.author?.resolveOrThrow()
                    // The key has the form review/<projectKey>/<number>, with the projectKey
                    // object interpolated directly.
                    val itemKey = "review/${reviewDetails.projectKey}/${review.number}"
                    // Only merge requests carry branch pairs, so any other review type gives null
                    // here and every branch lookup below yields null.
                    val mergeRequest = when (review) {
                        is MergeRequestRecord -> review
                        else -> null
                    }
                    val sourceBranch = mergeRequest?.firstBranchPair?.sourceBranchInfo?.head?.stripBranchPrefix()
                    val targetBranch = mergeRequest?.firstBranchPair?.targetBranchInfo?.head?.stripBranchPrefix()

                    // Advanced search uses the outline icon and labels the item with the first
                    // branch pair's repository. It falls back to the project key when there is no
                    // merge request, no branch pair or no repository. Otherwise the item gets the
                    // filled icon and no label.
                    val (icon: FontIcon, parentKey) = if (context.advancedSearchFlag.value) {
                        CircletFontIconTypeface.codeReviewOutlineSmall to (mergeRequest?.firstBranchPair?.repository ?: reviewDetails.projectKey.key)
                    }
                    else {
                        CircletFontIconTypeface.codeReviewSmall to null
                    }
                    // GotoReview receives the project key and the review number, which it turns
                    // into the review timeline location.
                    return GotoItem(
                        key = itemKey,
                        weight = weight,
                        text = review.targetBranch,
                        details = GotoReview(
                            itemKey,
                            reviewDetails.projectKey,
                            review.number,
                            reviewDetails
                        ),
                        icon = ChatIcon.FontIcon(icon),
                        mainTextDetails = parentKey,
                        secondaryText = listOfNotNull(
                            reviewDetails.matchedText,
                            resolvedAuthor?.let {
                                "Review created by ${it.name.getFullName()}"
                            }
                        ),
                        primaryActionText = "Open review",
                        section = model
                    )
                }
            }
        }
    }
}
