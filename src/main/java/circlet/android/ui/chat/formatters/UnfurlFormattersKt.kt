/*
 * Builds the view models that render link previews (unfurls) under a chat message, and provides
 * two helpers for meeting RSVP changes. createUnfurlMessages picks the unfurl attachments from a
 * channel item, drops those not meant to show as attachments, and switches on the details type to
 * build one UnfurlInMessage per unfurl. Reactive pieces such as meeting data, snapshot author text
 * and message button models are bound to the given lifetime, so they should not outlive the
 * rendered message. instanceDateTime turns a chosen date into a meeting instance start.
 * changeParticipationStatus uses it when sending a new RSVP in the background.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import circlet.android.R
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.toAndroidUiSource
import circlet.android.runtime.utils.isNightMode
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.formatters.unfurls.getAutomationJobExecutionUnfurl
import circlet.android.ui.chat.formatters.unfurls.getAutomationJobUnfurl
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.android.ui.chat.messageRender.common.adapters.UnfurlInMessage
import circlet.android.ui.chat.utils.MeetingInstanceViewModel
import circlet.android.ui.chat.utils.MessageUtils
import circlet.android.ui.codeblock.CodeBlockFactory
import circlet.android.ui.codeblock.CodeLines
import circlet.android.ui.codeblock.SyntaxHighlighter
import circlet.android.ui.codeblock.appendSeparator
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.common.markdown.createMarkdownPluginForUnfurls
import circlet.android.ui.common.markdown.MentionDetectorImpl
import circlet.android.ui.common.navigation.Navigation
import circlet.blogs.api.UnfurlDetailsArticle
import circlet.client.api.ChannelItemSnapshot
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.ChatRecordArena
import circlet.client.api.DocumentHistoryUnfurlDetails
import circlet.client.api.UnfurlAttachment
import circlet.client.api.UnfurlDetailsChat
import circlet.client.api.UnfurlDetailsChatLink
import circlet.client.api.UnfurlDetailsDateTime
import circlet.client.api.UnfurlDetailsDateTimeRange
import circlet.client.api.UnfurlDetailsDraft
import circlet.client.api.UnfurlDetailsFolder
import circlet.client.api.UnfurlDetailsIssueTopic
import circlet.client.api.UnfurlDetailsLocation
import circlet.client.api.UnfurlDetailsMC
import circlet.client.api.UnfurlDetailsProfile
import circlet.client.api.UnfurlDetailsProject
import circlet.client.api.UnfurlDetailsTeam
import circlet.client.api.apps.ActionExecutionDataContextUnfurl
import circlet.client.api.apps.ChatMessageUnfurlContext
import circlet.client.api.apps.UnfurlDetailsApplication
import circlet.client.api.code.UnfurlDetailsCodeSnippet
import circlet.client.api.mc.collectMessageButtons
import circlet.client.api.decorateWith
import circlet.client.api.M2ChannelRecord
import circlet.code.api.UnfurlDetailsCodeReview
import circlet.code.api.UnfurlDetailsCommit
import circlet.code.api.UnfurlDetailsRepositoryBranch
import circlet.code.api.UnfurlDetailsShortCommit
import circlet.common.calendar.instanceOnDateDefaultZone
import circlet.common.meetings.EventParticipationStatus
import circlet.m2.channel.ChannelItemModel
import circlet.m2.mc.MCButtonVM
import circlet.meetings.DTO_Meeting
import circlet.meetings.Meetings
import circlet.meetings.RecurrentModification
import circlet.meetings.UnfurlDetailsMeeting
import circlet.packages.api.unfurl.UnfurlDetailsPackageDetails
import circlet.pipelines.api.unfurls.AutomationJobExecutionUnfurlDetails
import circlet.pipelines.api.unfurls.AutomationJobUnfurlDetails
import circlet.planning.UnfurlDetailsChecklist
import circlet.planning.UnfurlDetailsIssue
import circlet.planning.UnfurlDetailsIssueStatus
import circlet.planning.UnfurlDetailsIssueTag
import circlet.planning.UnfurlDetailsSprint
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.UnfurlViewType
import circlet.platform.client.ArenaManager
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.circlet.platform.client.resolveOrLoadRefToProperty
import circlet.principals.displayName
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import runtime.date.formatRelativeTime
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime

/**
 * Builds a chat record reference whose arena key is ChatRecordArena.prefix followed by the id,
 * then returns a property that resolves or loads it within the lifetime. The snapshot branch below
 * uses it to follow the snapshot's channel.
 */
internal fun resolveRefProperty(lifetime: Lifetime, id: String, arenaManager: ArenaManager?): Property<LoadingValue<M2ChannelRecord>> {
    val ref = Ref<M2ChannelRecord>(id, ChatRecordArena.prefix + id, arenaManager)
    return lifetime.resolveOrLoadRefToProperty(ref)
}

/**
 * Produces one entry per displayable unfurl, in attachment order; unfurls that map to null are
 * left out, so the list may be shorter than the attachments or empty.
 */
internal fun ChannelItemModel.createUnfurlMessages(lifetime: Lifetime,
                                  coroutineContext: CoroutineContext, client: KCircletClient,
                                  context: Context, messageUtils: MessageUtils,
                                  navigation: Navigation, session: UserSession
): ArrayList<UnfurlInMessage> {
    // A null attachment list, or entries with a null attachment, give no unfurls rather than an
    // error; other attachment kinds are filtered out.
    val attachments = this.attachments?.mapNotNull {
        it.attachment
    }?.filterIsInstance<UnfurlAttachment>() ?: emptyList<UnfurlAttachment>()

    val workspace = session.workspace
    val icl = session.imageLoader

    return attachments.mapNotNullTo(ArrayList()) {
        val unfurl = it.unfurl
        val types = unfurl.viewTypes
        // A null viewTypes list means the unfurl is shown; a non-null list must include
        // Attachment, otherwise the unfurl is skipped here.
        if (types != null && !types.contains(UnfurlViewType.Attachment)) {
            return@mapNotNullTo null
        }

        val details = unfurl.details
        val link = unfurl.link

        when (details) {
            is UnfurlDetailsMeeting -> {
                // The model starts as null and is handed to MeetingUnfurlLambda, which runs for
                // each value of the meeting property within the lifetime. The UI source wraps that
                // same model, so the message follows whatever the lambda puts into it.
                val meetingProp = details.meeting.refProperty()
                val meetingModel = PropertyImpl<MeetingData?>(null)
                meetingProp.forEachLifetime(lifetime, MeetingUnfurlLambda(workspace, coroutineContext, meetingModel, meetingProp, lifetime, icl))
                val iuiSrc = AndroidUiSource<MeetingData>(meetingModel)

                UnfurlInMessage.Meeting(link, lifetime, iuiSrc)
            }
            is ChannelItemSnapshot -> {
                // Without a channelId there is no channel property and the text action never runs,
                // so authorText keeps the display name it starts with.
                val channelSrc = details.channelId?.let { resolveRefProperty(lifetime, it, workspace.client.arenaManager) }
                val authorText = PropertyImpl<CharSequence>(details.author.displayName(3))
                channelSrc?.forEach(ChannelItemSnapshotTextAction(context, details.author, workspace, authorText, navigation), lifetime)

                // Mentions are applied to the raw text before it is split into text blocks, so
                // those blocks can include them.
                val decoratedText = details.text.decorateWith(details.mentions)

                val snapshot = decoratedText.toTextBlocks(details.id, context,
                    messageUtils.syntaxHighlighter, messageUtils.chatTextRender, details.attachments)

                UnfurlInMessage.ChannelItemSnapshot(
                    details.id, lifetime, authorText.toAndroidUiSource(), snapshot,
                    details.time.formatRelativeTime(),
                    messageUtils.actionsListener, ChannelItemSnapshotUrlAction(navigation, unfurl.link)
                )
            }
            is UnfurlDetailsArticle -> {
                UnfurlInMessage.BlogArticle(
                    link, lifetime,
                    createBlogPreview(context, details.article.resolveOrThrow(), this, icl),
                    BlogArticleUnfurlOpenAction(navigation, unfurl.link))
            }
            is UnfurlDetailsMC -> {
                // Unlike the filtered list above, this takes every attachment of the item, not
                // only unfurls, for the markdown plugin.
                val attachments1 = this.attachments ?: emptyList()

                val mentionDetector = MentionDetectorImpl(workspace)
                val parser = mentionDetector.let { dt ->
                    MarkdownParser(lifetime, context, navigation,
                        createMarkdownPluginForUnfurls(context, workspace, attachments1, true), icl, mentionDetector = dt)
                }

                val itemId = itemId
                // With no channelId the button models get a null execution context.
                val unfurlContext = channelId?.let {
                    ActionExecutionDataContextUnfurl(
                        ChatMessageUnfurlContext(it, ChatMessageIdentifier.InternalId(itemId)), unfurl.link
                    )
                }

                // Each button gets its own nested lifetime under the message lifetime, so its view
                // model ends with the message at the latest.
                val map = details.message.collectMessageButtons().map {
                    it to MCButtonVM(lifetime.nested(), it, unfurlContext, false, client)
                }.toMap()

                val mc = ChatContract.MessageCustomContent.MessageConstructor.create(details.message, parser, session, map, itemId)

                UnfurlInMessage.Mc(link, lifetime, mc)
            }
            is UnfurlDetailsIssueTopic -> {
                val topic = details.topic.resolveOrThrow()
                UnfurlInMessage.Topic(link, topic.name, details.flag,
                    TopicUnfurlLambda(navigation, unfurl.link))
            }
            is UnfurlDetailsCodeSnippet -> {
                // Highlighting depends on the current night mode, and lineNumbers is built from
                // the same lines in the same order, so both lists line up index by index.
                val highlightedLines = details.lines.map {
                    SyntaxHighlighter.buildHighlightedText(it.syntax, it.text, context.isNightMode)
                }
                val lineNumbers = details.lines.map { it.lineNumber }

                // Part of the anchor text after the last '/', or the whole text if there is none
                val fileName = details.anchor.text?.let {
                    // For an anchor text of "src/app/Main.kt" the last slash is at index 7, so the
                    // name is the substring from 8, "Main.kt"; with no slash the index is -1 and
                    // the substring starts at 0.
                    val lastSlashIndex = it.lastIndexOf('/')
                    it.substring(startIndex = lastSlashIndex + 1, endIndex = it.length)
                }
                val filePath = appendSeparator(details.anchor.text, fileName)

                val codeBlock = CodeBlockFactory.createCodeBlock(context, CodeLines(highlightedLines), lineNumberToGoTo = null,
                    lineNumbers, startLine = details.anchor.startLine, endLine = details.anchor.endLine)

                val text = ChatMessagesTextRender.CachedText.Code(
                    title = fileName, subtitle = filePath, codeBlock = codeBlock)

                UnfurlInMessage.CodeSnippet(link, lifetime, text,
                    CodeSnippetOpenAction(navigation, unfurl.link))
            }
            is AutomationJobExecutionUnfurlDetails -> {
                getAutomationJobExecutionUnfurl(link, lifetime, context, details, session, unfurl, navigation)
            }
            is AutomationJobUnfurlDetails -> {
                getAutomationJobUnfurl(link, lifetime, context, details, session, unfurl.link, navigation)
            }
            is UnfurlDetailsProfile,
            is UnfurlDetailsDraft,
            is UnfurlDetailsTeam, is UnfurlDetailsLocation, is UnfurlDetailsCodeReview, is UnfurlDetailsIssueTag,
            is UnfurlDetailsSprint, is UnfurlDetailsIssueStatus, is UnfurlDetailsIssue, is UnfurlDetailsChatLink,
            is UnfurlDetailsCommit, is UnfurlDetailsShortCommit, is UnfurlDetailsRepositoryBranch, is DocumentHistoryUnfurlDetails,
            is UnfurlDetailsChecklist, is UnfurlDetailsDateTime, is UnfurlDetailsDateTimeRange, is UnfurlDetailsPackageDetails,
            is UnfurlDetailsProject, is UnfurlDetailsFolder, is UnfurlDetailsApplication, is UnfurlDetailsChat -> {
                // todo: someday some of these types might be supported as separate message types, or rendered differently
                null
            }
            else -> {
                // Unfurls flagged alwaysInline produce no attachment entry in this fallback.
                if (unfurl.alwaysInline == true) {
                    null
                } else {
                    // Oversized images are scaled so the longer side equals maxSize, keeping the
                    // aspect ratio. With maxSize 300, a 600 by 400 image gives 300 by (400 / 600 *
                    // 300) = 200. A 500 by 500 image takes the else branch and gives 300 by 300.
                    // An image within bounds keeps its size. If either dimension is unknown, a
                    // maxSize square is used.
                    val maxSize = context.resources.getDimensionPixelSize(R.dimen.max_attachment_size)
                    val widthFinal = unfurl.imageWidth
                    val heightFinal = unfurl.imageHeight
                    val (resultWidth, resultHeight) = if (widthFinal != null && heightFinal != null) {
                        if (widthFinal > maxSize || heightFinal > maxSize) {
                            if (widthFinal > heightFinal)
                                // The division is done in Double before scaling, and toInt
                                // truncates, so 200.7 would become 200.
                                maxSize to (heightFinal * 1.0 / widthFinal * maxSize).toInt()
                            else
                                (widthFinal * 1.0 / heightFinal * maxSize).toInt() to maxSize
                        } else widthFinal to heightFinal
                    } else maxSize to maxSize

                    UnfurlInMessage.Default(
                        link, lifetime, unfurl,
                        icl, unfurl.title, unfurl.text, unfurl.sitename,
                        favicon = unfurl.favicon, image = unfurl.image,
                        imageWidth = resultWidth, imageHeight = resultHeight)
                }
            }
        }
    }
}

fun instanceDateTime(date: KotlinXDate?, meeting: DTO_Meeting): KotlinXDateTime? {
    // A null date gives null; otherwise the start of the meeting instance that its occurrence rule
    // places on that date in the default zone.
    return date?.let { instanceOnDateDefaultZone(meeting.occurrenceRule, it).start }
}

fun changeParticipationStatus(lt: Lifetime, cc: CoroutineContext, newStatus: EventParticipationStatus,
                              modification: RecurrentModification, model: MeetingInstanceViewModel, meeting: DTO_Meeting,
                              meetings: Meetings, orgId: String): Unit? {
    // The new status is written to the model before the request, so the UI shows it at once rather
    // than after the server answers.
    model.emptyProperty.value = newStatus

    // The update runs as a coroutine in the given lifetime and context; the function returns Unit
    // right after launching, without waiting for the RSVP call.
    lt.launch(cc) {
        // targetDate is read inside the coroutine, so the date in effect when it runs is used, and
        // a null date passes a null meeting time to updateRsvp.
        val meetingTime = instanceDateTime(model.targetDate.value, meeting)
        val ref = meetings.updateRsvp(meeting.meetingId, orgId, newStatus, meetingTime, modification)

        PropertyImpl<DTO_Meeting?>(meeting).value = ref.refProperty().value
    }
    return Unit
}
