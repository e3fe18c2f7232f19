/*
 * Shows a block of code from one of three sources: a block handed in directly, a repository file
 * loaded through a file view model, or a code discussion message found in a chat channel.
 * onSubscribe picks the source and builds the current CodeBlock, and every change reaches the view
 * through updateViewModel, which pairs the block with display settings read from AppSettings.
 * handleAction stores display preferences, runs text search by adding background spans to each
 * line, steps between matches, builds line actions, downloads the file and opens links. Search
 * state lives in the presenter's fields and is rebuilt on each filter change; updateViewModel must
 * only run once codeBlock is set.
 */
package circlet.android.ui.codeblock

import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.profileinstaller.ProfileHelpers
import circlet.android.app.AppSettings
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.Metrics
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.FileUrlDownloader
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.chat.formatters.formatCodeDiscussionAdded
import circlet.android.ui.codeblock.CodeBlockContract.Action
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.GitFileType
import circlet.client.api.Navigator
import circlet.code.api.CodeDiscussionAddedFeedEvent
import circlet.m2.M2ChannelMode
import circlet.platform.metrics.product.events.MobileScreenEvent
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import mobile.repositories.MobileRepositoryTextFileInfo
import mobile.repositories.MobileRepositoryTextFileVMImpl
import mobile.vcs.fileLocation
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.filterNotNull
import runtime.reactive.skipFirst
import runtime.routing.Location
import kotlin.math.min

/**
 * The sources are checked in order: initialCodeBlock first, then fileInfo, and only when both are
 * null do contactQuery and channelId locate a chat message.
 */
internal class CodeBlockPresenter(
    view: CodeBlockContract.View,
    setupNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val contactQuery: String?,
    private val channelId: String?,
    private val initialCodeBlock: CodeBlock?,
    private val fileInfo: CodeBlockContract.FileInfo?,
    private val context: FragmentActivity,
    private val isHighlighted: Boolean
) : BasePresenter<CodeBlockContract.Action, CodeBlockContract.ViewModel>(
        view,
        setupNavigation,
        null
    ) {

    /**
     * Marks every search match. Keeping it a separate class from the selected-match span lets
     * getSpans remove one kind without touching the other or any other span on the line.
     */
    private class FoundResultBgSpan(context: FragmentActivity) :
        BackgroundColorSpan(ContextCompat.getColor(context, R.color.primary_25))

    /**
     * Marks only the currently selected match, drawn over the all-matches span.
     */
    private class FoundResultSelectedBgSpan(context: FragmentActivity) :
        BackgroundColorSpan(ContextCompat.getColor(context, R.color.warning_25))

    /**
     * The block as currently shown, search spans included. It is replaced through withLines and
     * never edited in place, and stays null until a source resolves.
     */
    private var codeBlock: CodeBlock? = null
    /**
     * A non-null value tells onSubscribe that the file path has subscribed before, so the content
     * already on screen is skipped and Loading is not shown again.
     */
    private var fileVm: MobileRepositoryTextFileVMImpl? = null
    /**
     * Points at the file with the selected line range.
     */
    private var fileUrl: String? = null
    /**
     * Points at the directory that holds the file.
     */
    private var fileUrlWithPath: String? = null

    /**
     * Matches in line order and, within a line, in match order; currentResultIndex is -1 while
     * nothing is selected.
     */
    private var foundResults: List<CodeBlockContract.FoundResult> = emptyList()
    private var currentResultIndex = -1

    /**
     * The last filter applied, so a repeated UpdateFilter with the same text and case option does
     * nothing.
     */
    private var filterText: String? = null
    private var filterIgnoreCase: Boolean? = null

    override suspend fun onSubscribe(lifetime: LifetimeSource, t: UserSession, target: PropertyImpl<ActiveWorkspaceAccess?>, l: Navigation) {
        val wa = t.workspace

        // Loading is only shown the first time, so a resubscription keeps the existing content
        // visible.
        if (fileVm == null) {
            registerViewModel(CodeBlockContract.ViewModel.Loading)
        }

        if (initialCodeBlock != null) {
            codeBlock = initialCodeBlock
            updateViewModel()
            Metrics.reportOpenScreen(t, MobileScreenEvent.CodeBlock)
        } else if (fileInfo != null) {
            val fi = fileInfo.file
            val path = fi.path
            // A branch is preferred; a null or empty branch falls back to the commit.
            val commitOrBranch = fi.branch?.takeIf { it.isNotEmpty() } ?: fi.commit

            // An empty path ends with Error before any metric is reported or any loading starts.
            if (path.isEmpty()) {
                registerViewModel(CodeBlockContract.ViewModel.Error)
                return
            }

            Metrics.reportOpenScreen(t, MobileScreenEvent.RepositoryFileViewer)

            val fileVm = MobileRepositoryTextFileVMImpl(
                lifetime, wa, MobileRepositoryTextFileInfo(
                    fi.projectKey,
                    fi.repository,
                    fi.path,
                    fi.branch,
                    fi.commit,
                    fi.selectedLine,
                    fi.selectionLength
                )
            )

            fileUrl = Navigator.projects
                .getProjectLocation(fi.projectKey)
                .filesLocation(fi.repository, commitOrBranch, fi.path, fi.selectedLine, fi.selectionLength)
                .let { Location.absoluteHref(it, t.workspace.workspaceKey) }

            // substringBeforeLast with "/" as fallback: "src/app/Main.kt" gives "src/app", while a
            // top-level "README" with no slash gives "/".
            fileUrlWithPath = Navigator.projects
                .getProjectLocation(fi.projectKey)
                .filesLocation(fi.repository, commitOrBranch, fi.path.substringBeforeLast('/', "/"))
                .let { Location.absoluteHref(it, t.workspace.workspaceKey) }

            // A repeated subscription skips the content value that is already shown
            val contentSource = if (this.fileVm != null) {
                fileVm.content.filterNotNull().skipFirst()
            } else {
                fileVm.content.filterNotNull()
            }
            // Each non-null content value rebuilds the block. A file with more than
            // MAX_LINES_FOR_DISPLAY lines is built from an empty list, so the large text is never
            // laid out or highlighted.
            contentSource.forEach({ content ->
                codeBlock = CodeBlockFactory.createFromFileContent(
                    title = fileVm.fileName.value,
                    code = content.lines
                        .takeUnless { it.size > MAX_LINES_FOR_DISPLAY }.orEmpty(),
                    selectedLine = fi.selectedLine,
                    selectedLineLength = fi.selectionLength,
                    context = context,
                    enableHighlighting = isHighlighted
                )

                // The Code state is registered first so that a normal text file stays in it; every
                // other file type, and empty or oversized text, replaces it with its own state
                // just below.
                updateViewModel(selectedLine = fi.selectedLine)

                when (content.fileType) {
                    GitFileType.TEXT -> {
                        when {
                            // For example, 0 lines gives EmptyFile, 2500 lines gives LargeFile,
                            // and 40 lines leaves the Code state in place.
                            content.lines.isEmpty() ->
                                registerViewModel(CodeBlockContract.ViewModel.EmptyFile(fileVm.fileName.value))
                            content.lines.size > MAX_LINES_FOR_DISPLAY ->
                                registerViewModel(CodeBlockContract.ViewModel.LargeFile(fileVm.fileName.value))
                        }
                    }
                    GitFileType.LARGE -> {
                        registerViewModel(CodeBlockContract.ViewModel.LargeFile(fileVm.fileName.value))
                    }
                    GitFileType.LINK -> {
                        registerViewModel(CodeBlockContract.ViewModel.LinkFile(fileVm.fileName.value))
                    }
                    GitFileType.IMAGE -> {
                        // The image URL is built from the commit alone, not the branch, and is
                        // URI-decoded before it reaches the view.
                        val imageUrl = Uri.decode(
                            Navigator.fileLocation(fi.projectKey, fi.repository, null, fi.commit, fi.path)
                                .let { Location.absoluteHref(it, wa.workspaceKey) }
                        )
                        registerViewModel(CodeBlockContract.ViewModel.Image(imageUrl, fileVm.fileName.value))
                    }
                    GitFileType.BINARY_OTHER -> {
                        registerViewModel(CodeBlockContract.ViewModel.BinaryFile(fileVm.fileName.value))
                    }
                }
            }, lifetime)

            // The field is set only after the collector is started, so the check above sees null
            // on the first subscription and non-null on later ones.
            this.fileVm = fileVm
        } else {
            Metrics.reportOpenScreen(t, MobileScreenEvent.CodeBlock)

            val contact = wa.chat.selectedContactVm
                .findContactByKey(contactQuery ?: "", null)
            // A contact that cannot be found ends with Error before any channel is opened.
            if (contact == null) {
                registerViewModel(CodeBlockContract.ViewModel.Error)
                return
            }

            val channelsVm = wa.chat.channelsVm
            val vm = channelsVm.channel(
                lifetime,
                contact,
                M2ChannelMode.Messenger(20, 30),
                channelId
            )

            // Reads the messages loaded at this moment once; if the message is not among them yet,
            // the screen shows Error and does not wait for later updates.
            val messageVm = vm.messagesVm
                .value
                .messages
                .find { it.message.id == channelId }
            if (messageVm == null) {
                registerViewModel(CodeBlockContract.ViewModel.Error)
                return
            }

            // Only a CodeDiscussionAddedFeedEvent detail yields a block; any other detail type
            // ends with Error.
            val added = (messageVm.message.details as? CodeDiscussionAddedFeedEvent)?.let {
                formatCodeDiscussionAdded(null, it, null, lifetime, t.imageLoader, context, isHighlighted)
            }
            if (added == null) {
                registerViewModel(CodeBlockContract.ViewModel.Error)
                return
            }

            codeBlock = added.codeBlock
            updateViewModel()
        }
    }

    override suspend fun handleAction(
        lifetime: Lifetime,
        t: UserSession,
        l: Navigation,
        action: CodeBlockContract.Action
    ) {
        // The three preference actions write to shared preferences and re-register with
        // forceReset, because updateViewModel reads the settings back from AppSettings on every
        // call.
        when (action) {
            is Action.OnWrapEnabled -> {
                ProfileHelpers.putBooleanPref(AppSettings.sharedPrefs, "wrapLines", action.enabled)
                updateViewModel(forceReset = true)
            }
            is Action.OnShowLines -> {
                ProfileHelpers.putBooleanPref(AppSettings.sharedPrefs, "showLines", action.enabled)
                updateViewModel(forceReset = true)
            }
            is Action.OverrideFont -> {
                ProfileHelpers.putBooleanPref(AppSettings.sharedPrefs, "overrideFont", action.enabled)
                // The font size is written with apply, which saves in the background.
                AppSettings.sharedPrefs.edit().putInt("fontSize", action.fontSize).apply()
                updateViewModel(forceReset = true)
            }
            is Action.UpdateFilter -> {
                // The fields start as null, so the first UpdateFilter always passes this check.
                if (filterText == action.filter && filterIgnoreCase == action.ignoreCase) return

                val options = if (action.ignoreCase) setOf(RegexOption.IGNORE_CASE) else emptySet()

                filterText = action.filter
                filterIgnoreCase = action.ignoreCase

                // An empty filter clears the counter and strips both span kinds from every line,
                // leaving all other spans in place.
                if (action.filter.isEmpty()) {
                    registerViewModel(
                        CodeBlockContract.ViewModel.FoundResults(
                            number = null,
                            total = null,
                            firstResult = null
                        )
                    )

                    val codeBlock = codeBlock ?: return
                    val lines = codeBlock.lines
                    // A block with no lines has nothing to strip, so the block and the search
                    // fields are left as they are.
                    if (lines == null || lines.isEmpty()) return
                    val newLines = lines.mapIndexed { index, codeLine ->
                        val spannable = SpannableString.valueOf(codeLine.body.text)
                        spannable.getSpans(0, spannable.length, FoundResultBgSpan::class.java)
                            .forEach { spannable.removeSpan(it) }
                        spannable.getSpans(0, spannable.length, FoundResultSelectedBgSpan::class.java)
                            .forEach { spannable.removeSpan(it) }
                        codeLine.withBody(codeLine.body.withText(spannable))
                    }
                    this.codeBlock = codeBlock.withLines(newLines)
                    this.foundResults = emptyList()
                    currentResultIndex = -1
                    updateViewModel()
                } else {
                    val codeBlock = codeBlock ?: return
                    val foundResults = mutableListOf<CodeBlockContract.FoundResult>()
                    // The filter text is compiled as a regular expression, not as a literal
                    // string. Characters such as '.' or '(' keep their regex meaning, and a
                    // malformed pattern is matched as literal text.
                    val pattern = runCatching { Regex(action.filter, options) }
                        .getOrElse { Regex(Regex.escape(action.filter), options) }
                    // Each line drops its old all-matches spans and gets one per new match. A
                    // match range's last index is inclusive, so a match over 4..6 is spanned from
                    // 4 to 7. Selected spans are handled afterwards by highlightSelectedResult.
                    val newLines = codeBlock.lines
                        .mapIndexed { index, codeLine ->
                            val foundLineResults = pattern.findAll(codeLine.body.text)
                            val spannable = SpannableString.valueOf(codeLine.body.text)
                            spannable.getSpans(0, spannable.length, FoundResultBgSpan::class.java)
                                .forEach { spannable.removeSpan(it) }
                            foundLineResults.forEach {
                                foundResults.add(CodeBlockContract.FoundResult(index, it.range))
                                spannable.setSpan(
                                    FoundResultBgSpan(context),
                                    it.range.first,
                                    it.range.last + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            codeLine.withBody(codeLine.body.withText(spannable))
                        }
                    this.codeBlock = codeBlock.withLines(newLines)
                    this.foundResults = foundResults
                    // Called before currentResultIndex is set; with no matches it only strips the
                    // old selected span. It also pushes the Code state, so the next call pushes it
                    // once more.
                    highlightSelectedResult(0)
                    currentResultIndex = 0
                    updateViewModel()

                    // min keeps the counter valid when nothing matched: 0 matches shows 0 of 0,
                    // any other count shows 1 of n.
                    registerViewModel(
                        CodeBlockContract.ViewModel.FoundResults(
                            number = min(currentResultIndex + 1, foundResults.size),
                            total = foundResults.size,
                            firstResult = foundResults.firstOrNull()
                        )
                    )
                }
            }
            is Action.OnLineSelected -> {
                val codeBlock = codeBlock ?: return
                // Line actions are only offered for repository files, since the URL needs the
                // project, repository and path.
                val fi = fileInfo ?: return

                val commitOrBranch = fi.file.branch?.takeIf { it.isNotEmpty() } ?: fi.file.commit

                val url = Location.absoluteHref(
                    Navigator.projects
                        .getProjectLocation(fi.file.projectKey)
                        .filesLocation(
                            repository = fi.file.repository,
                            commitish = commitOrBranch,
                            path = fi.file.path,
                            line = action.lineIndex,
                            lineCount = 1
                        ),
                    t.workspace.workspaceKey
                )

                // fileName is the last path segment, so "app/src/Main.kt" gives "Main.kt";
                // lineIndex serves both as the URL line and as the index into the block's lines.
                val fileActions = CodeBlockContract.ViewModel.LineActions(
                    fileName = fi.file.path.split('/').last(),
                    branchUrl = url,
                    content = codeBlock.lines[action.lineIndex].body.text,
                    projectKey = fi.file.projectKey.key,
                    lineNumber = action.lineIndex
                )
                registerViewModel(fileActions)
            }
            Action.NextResult -> {
                // Wraps from the last result back to the first. With no results the action does
                // nothing.
                if (foundResults.isEmpty()) return
                // Steps forward with wrap-around: at index 4 of 5 matches the next index is 0.
                val newIndex = (currentResultIndex + 1) % foundResults.size
                highlightSelectedResult(newIndex)
                currentResultIndex = newIndex

                registerViewModel(
                    CodeBlockContract.ViewModel.FoundResults(
                        number = newIndex + 1,
                        total = foundResults.size,
                        firstResult = foundResults[newIndex]
                    )
                )
            }
            Action.PrevResult -> {
                if (foundResults.isEmpty()) return
                // Adding the size before the modulo keeps the index non-negative: at index 0 of 5
                // matches, (0 - 1 + 5) % 5 = 4.
                val newIndex = (currentResultIndex - 1 + foundResults.size) % foundResults.size
                highlightSelectedResult(newIndex)
                currentResultIndex = newIndex

                registerViewModel(
                    CodeBlockContract.ViewModel.FoundResults(
                        number = newIndex + 1,
                        total = foundResults.size,
                        firstResult = foundResults[newIndex]
                    )
                )
            }
            // The download URL uses the commit, not the branch, and a download only starts once
            // fileVm exists, that is after a repository file was loaded.
            Action.DownloadFile -> {
                val fi = fileInfo ?: return
                val file = fi.file ?: return

                val fileUrl = Location.absoluteHref(
                    Navigator.fileLocation(file.projectKey, file.repository, null, file.commit, file.path),
                    t.workspace.workspaceKey
                )

                // The map ties the file path to its URL, and the same path is then passed to
                // download along with the file name from the view model.
                fileVm?.let { vm ->
                    FileUrlDownloader(
                        lifetime,
                        t.endpoint,
                        t.workspace.client,
                        context,
                        mapOf(file.path to fileUrl)
                    ).download(
                        file.path,
                        vm.fileName.value,
                        openAfterDownload = true
                    )
                }
            }
            is Action.OpenDeeplink -> {
                // The link is handed to navigation unchanged.
                l.openUrl(action.url)
            }
        }
    }

    /**
     * Strips the selected span from every line and adds one only on the line holding the chosen
     * match; the all-matches spans stay, so the selected colour is drawn over them. When
     * foundResults is not empty, index must lie inside it.
     */
    private fun highlightSelectedResult(index: Int) {
        val codeBlock = codeBlock ?: return

        val newLines = codeBlock.lines.mapIndexed { lineIndex, codeLine ->
            val spannable = SpannableString.valueOf(codeLine.body.text)
            spannable.getSpans(0, spannable.length, FoundResultSelectedBgSpan::class.java)
                .forEach { spannable.removeSpan(it) }
            if (foundResults.isNotEmpty() && foundResults[index].line == lineIndex) {
                val range = foundResults[index].range
                spannable.setSpan(
                    FoundResultSelectedBgSpan(context),
                    range.first,
                    range.last + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            codeLine.withBody(codeLine.body.withText(spannable))
        }

        this.codeBlock = codeBlock.withLines(newLines)

        updateViewModel()
    }

    /**
     * Throws if called before codeBlock is set. The display settings are read again on every call,
     * and selectedLine is only passed in by the repository file path.
     */
    private fun updateViewModel(forceReset: Boolean = false, selectedLine: Int? = null) {
        registerViewModel(
            CodeBlockContract.ViewModel.Code(
                codeBlock = codeBlock!!,
                wrapLines = AppSettings.isWrapLines(),
                showLines = AppSettings.isShowLines(),
                fontSize = AppSettings.getFontSize(),
                fileUrl = fileUrl,
                fileUrlWithPath = fileUrlWithPath,
                forceReset = forceReset,
                selectedLine = selectedLine
            )
        )
    }

    companion object {
        // Text files with more lines than this are shown as large files
        private const val MAX_LINES_FOR_DISPLAY = 2000
    }
}
