/*
 * Fills a chat screen with a fixed gallery of sample message-constructor messages, so their
 * rendering can be checked by eye without real chat data. When the view subscribes, onSubscribe
 * appends section-header rows and sample rows to one list, in display order. Each sample comes
 * from buildMessage or buildLegacyMessage fed with an init builder, and generateMessage wraps the
 * built message in a chat row whose reactive parts hold fixed values. A final block reuses one
 * message with many tag combinations. The finished list is then registered again once per second
 * while the coroutine runs, and actions from the view are ignored.
 */
package circlet.android.ui.internal

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import circlet.android.R
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.chats.DiscussionInfo
import circlet.android.domain.chats.DiscussionState
import circlet.android.domain.chats.MessageSenderIcon
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.AndroidUiProperty
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.formatters.getDateLabel
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.mc.MCMessage
import circlet.client.api.mc.MessageButtonStyle
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.buildLegacyMessage
import circlet.client.api.mc.buildMessage
import circlet.client.api.mc.collectMessageButtons
import circlet.m2.mc.MCButtonVM
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.makeNestedOrTerminated
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.immutable

/**
 * Presenter for the sample screen. The activity is kept so rows can resolve colour resources,
 * format their date label and give each markdown parser a context.
 */
class SandboxMcPresenter(
    view: ChatContract.View,
    selectInput: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val activity: FragmentActivity
) : BasePresenter<ChatContract.Action, ChatContract.ViewModel>(view, selectInput, null) {

    /**
     * Fixed sample strings kept as public properties of the presenter; several init builders below
     * are constructed with this presenter as their argument.
     */
    val postedAbsenceText =
        "posted an absence"
    /**
     * Deliberately long single-line text, for checking how an outline wraps or truncates.
     */
    val longOutlineText =
        "very long long long long long long long long long long long long long long long long long long long long long long long long outlinr text"
    val shortHeaderText =
        "Dictum fusce ut placerat orci"
    val footerText =
        "Dolor sit amet consectetur adipiscing"
    val loremText =
        "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua"
    val markdownSampleText =
        "Ne novi **animos**; bifores esse; dature texta viribus huius, O naides. Mensura pulsant maiusque consedere imagine Priamusque duces. Tantum solis Romulus cingentia moenia, quam visa permulsit **dedit**. Pelion sim adamante omnes tempora; suos cornua altus iam."
    /**
     * Markdown table built by concatenation: a header row of five numbered columns, a separator
     * row, then three body rows, each line ended by a newline except the last.
     */
    val tableMarkdownText =
        "| 1  | 2  | 3  | 4  | 5  |\n" +
                "|---|---|---|---|---|\n" +
                "| o  |   | o  |   |   |\n" +
                "|   |  x |   |   |  o |\n" +
                "|   |   |  x |   |   |"
    /**
     * Bold, italic and strikethrough markers placed back to back with no spaces between the three
     * runs.
     */
    val styledMarkdownText =
        "**Bold text***Italic text*~~Strikethrough text~~"

    /**
     * Five message styles. Each is used twice in onSubscribe, once per style section, giving ten
     * styled rows in total.
     */
    val messageStyles = listOf(
        MessageStyle.PRIMARY,
        MessageStyle.SECONDARY,
        MessageStyle.SUCCESS,
        MessageStyle.ERROR,
        MessageStyle.WARNING
    )

    /**
     * Four button styles, kept in this order.
     */
    val buttonStyles = listOf(
        MessageButtonStyle.PRIMARY,
        MessageButtonStyle.REGULAR,
        MessageButtonStyle.DANGER,
        MessageButtonStyle.SECONDARY
    )


    /**
     * Every action from the view is dropped, so taps on the sample rows change nothing.
     */
    override suspend fun handleAction(
        viewLifetime: Lifetime,
        userSession: UserSession,
        navigation: Navigation,
        action: ChatContract.Action
    ) {
    }

    /**
     * Builds the whole sample list once, then never returns on its own: the loop at the end
     * suspends until the coroutine is cancelled.
     */
    override suspend fun onSubscribe(
        viewLifetime: LifetimeSource,
        userSession: UserSession,
        param: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {

        // Row order in this list is the display order, so each section header must be added just
        // before the samples it introduces.
        val items = mutableListOf<ChatContract.ChatMessageViewModel>()
        // One image loader is taken from the session and shared by every row and every markdown
        // parser.
        val imageLoader = userSession.imageLoader

        // Section headers are plain string rows that separate the groups of samples;
        // generateMessage is not used for them.
        items.add(ChatContract.ChatMessageViewModel.SectionHeader("Basic message structure"))
        items.add(
            generateMessage(
                "basicMessageStructure1",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = BasicMessageStructureMessage(this)).details
            )
        )
        // The optional last argument of generateMessage is the sender name shown on the row; when
        // it is omitted the default sender name is used.
        items.add(
            generateMessage(
                "basicMessageStructure2",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = LongTextsMessage(this)).details,
                "Message with long header and footer"
            )
        )
        items.add(
            generateMessage(
                "basicMessageStructure3",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = SeveralSectionsMessage(this)).details,
                "Message with several sections"
            )
        )

        items.add(ChatContract.ChatMessageViewModel.SectionHeader("Outline variations"))
        // The outline samples go through buildLegacyMessage instead of buildMessage; the builders
        // are still constructed with the presenter.
        items.add(
            generateMessage(
                "outlineVariations1",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildLegacyMessage(init = OutlineWithIconMessage(this)).details,
                "Icon + header"
            )
        )
        items.add(
            generateMessage(
                "outlineVariations2",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildLegacyMessage(init = OutlineWithoutIconMessage(this)).details,
                "Header without icon"
            )
        )
        items.add(
            generateMessage(
                "outlineVariations3",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildLegacyMessage(init = NoOutlineMessage(this)).details,
                "No outline"
            )
        )
        items.add(
            generateMessage(
                "outlineVariations4",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildLegacyMessage(init = OutlineLongHeaderMessageLambda(this)).details,
                "Long header text"
            )
        )

        // InlineElementsMessage1 is passed as it stands, not constructed with the presenter,
        // unlike most of its neighbours.
        items.add(ChatContract.ChatMessageViewModel.SectionHeader("Inline elements"))
        items.add(
            generateMessage(
                "inlineElements1",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = InlineElementsMessage1).details,
                "Inline with different styles"
            )
        )
        items.add(
            generateMessage(
                "inlineElements2",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = InlineElementsMessage2(this)).details,
                "Inline with image accessory"
            )
        )
        items.add(
            generateMessage(
                "inlineElements3",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = InlineElementsMessage3(this)).details,
                "Inline with icon accessory"
            )
        )
        items.add(
            generateMessage(
                "inlineElements4",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = InlineElementsMessage4(this)).details,
                "Inline with tag accessory"
            )
        )
        items.add(
            generateMessage(
                "inlineElements5",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = InlineElementsMessage5(this)).details,
                "Long wrapping inline"
            )
        )
        items.add(
            generateMessage(
                "inlineElements6",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = InlineElementsMessage6).details,
                "Inline elements in fields"
            )
        )
        items.add(
            generateMessage(
                "inlineElements7",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = InlineElementsMessage7(this)).details,
                "Lines with different text sizes and image accessory"
            )
        )
        items.add(
            generateMessage(
                "inlineElements8",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = InlineElementsMessage8(this)).details,
                "Inline elements in message outline"
            )
        )
        items.add(
            generateMessage(
                "inlineElements9",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage {
                    // Inside the buildMessage lambda, plain this is the builder receiver, so the
                    // presenter must be named as this@SandboxMcPresenter.
                    outline("event", InlineElementsMessage9Outline(this@SandboxMcPresenter))
                    addSection(init = InlineElementsMessage9Section(this@SandboxMcPresenter))
                }.details,
                "Long inline in message outline"
            )
        )
        items.add(
            generateMessage(
                "inlineElements10",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = InlineElementsMessage10(this)).details,
                "Long inline in message outline without icon"
            )
        )

        items.add(ChatContract.ChatMessageViewModel.SectionHeader("Paragraphs"))
        items.add(
            generateMessage(
                "paragraphs1",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = ParagraphsSectionMessage).details,
                "Paragraph types"
            )
        )

        items.add(ChatContract.ChatMessageViewModel.SectionHeader("Message styles (plain text)"))
        // One row per entry of messageStyles. The same style goes both to buildMessage and to the
        // init builder, so a row's content can refer to the style it is shown in.
        messageStyles.forEach { style: MessageStyle ->
            items.add(
                generateMessage(
                    "messageStyles1",
                    viewLifetime,
                    userSession,
                    navigation,
                    imageLoader,
                    buildMessage(style, init = MessageStylesMessageLambda(this, style)).details
                )
            )
        }
        items.add(ChatContract.ChatMessageViewModel.SectionHeader("Message styles (markdown)"))
        // Same five styles as above, but with a different init builder; the header names this
        // section markdown.
        messageStyles.forEach { style: MessageStyle ->
            items.add(
                generateMessage(
                    "messageStyles2",
                    viewLifetime,
                    userSession,
                    navigation,
                    imageLoader,
                    buildMessage(style, init = AltMessageStylesMessageLambda(this, style)).details
                )
            )
        }

        items.add(ChatContract.ChatMessageViewModel.SectionHeader("Style propagation"))
        // The ERROR style is set on the message as a whole, while the content comes from
        // StylePropagationMessage.
        items.add(
            generateMessage(
                "stylePropagation1",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(MessageStyle.ERROR, init = StylePropagationMessage).details
            )
        )

        items.add(ChatContract.ChatMessageViewModel.SectionHeader("Markdown"))
        items.add(
            generateMessage(
                "markdown1",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = MarkdownMessageLambda(this)).details
            )
        )

        // Two image samples: one titled as a small image, one titled as an image that fails to
        // load.
        items.add(ChatContract.ChatMessageViewModel.SectionHeader("Images in MC"))
        items.add(
            generateMessage(
                "images1",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = SmallImageMessage).details,
                "Small image"
            )
        )
        items.add(
            generateMessage(
                "images2",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = FailedImageMessage).details,
                "Image that failed to load"
            )
        )

        items.add(ChatContract.ChatMessageViewModel.SectionHeader("Dividers"))
        items.add(
            generateMessage(
                "dividers1",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = DividerSectionsMessageBlock(this)).details,
                "Dividers between sections"
            )
        )
        items.add(
            generateMessage(
                "dividers2",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = DividerElementsMessageBlock(this)).details,
                "Dividers between section elements"
            )
        )

        items.add(ChatContract.ChatMessageViewModel.SectionHeader("Fields (pairs)"))
        // The fields sample is built with the SECONDARY message style instead of the default.
        items.add(
            generateMessage(
                "pairs1",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(MessageStyle.SECONDARY, init = PairsMessage(this)).details
            )
        )

        items.add(ChatContract.ChatMessageViewModel.SectionHeader("Buttons"))
        items.add(
            generateMessage(
                "buttons1",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = ButtonsSectionMessage(this)).details
            )
        )

        items.add(ChatContract.ChatMessageViewModel.SectionHeader("Text types"))
        items.add(
            generateMessage(
                "textTypes1",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = TextTypesMessage(this)).details
            )
        )

        items.add(ChatContract.ChatMessageViewModel.SectionHeader("Accessorized text"))
        items.add(
            generateMessage(
                "accessorizedText1",
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                buildMessage(init = AccessorizedTextMessage(this)).details
            )
        )

        items.add(ChatContract.ChatMessageViewModel.SectionHeader("Message tags"))
        // One message is built once and shared by every tag row below, so rows in this section
        // differ only in their tags.
        val message = buildMessage(init = TagMessage).details
        // Baseline tags passed positionally. Each row below takes a copy of it and overrides only
        // the named fields it wants to show.
        val tags = ChatContract.Tags(
            false, ChatContract.TodoTagState.NONE,
            AndroidUiSource(PropertyImpl(listOf())),
            AndroidUiSource(PropertyImpl(null)),
            false,
            AndroidUiSource(PropertyImpl(listOf()))
        )
        // Ids are made unique from items.size, which is read before add runs. By the time the tags
        // header is added the list holds 53 rows, so this row gets id message_with_tag53, the next
        // message_with_tag54, and so on.
        items.add(generateMessage("message_with_tag" + items.size, viewLifetime, userSession, navigation, imageLoader, message, tags = tags.copy(pinned = true)))
        items.add(generateMessage("message_with_tag" + items.size, viewLifetime, userSession, navigation, imageLoader, message, tags = tags.copy(draft = true)))
        items.add(generateMessage("message_with_tag" + items.size, viewLifetime, userSession, navigation, imageLoader, message, tags = tags.copy(draft = true, pinned = true)))
        items.add(generateMessage("message_with_tag" + items.size, viewLifetime, userSession, navigation, imageLoader, message, tags = tags.copy(todo = ChatContract.TodoTagState.OPEN)))
        items.add(generateMessage("message_with_tag" + items.size, viewLifetime, userSession, navigation, imageLoader, message, tags = tags.copy(todo = ChatContract.TodoTagState.DONE)))
        // The discussion rows wrap a fixed DiscussionInfo in a constant source, one row for each
        // DiscussionState shown.
        items.add(generateMessage("message_with_tag" + items.size, viewLifetime, userSession, navigation, imageLoader, message, tags = tags.copy(discussionStatus = AndroidUiSource(PropertyImpl(DiscussionInfo(true, DiscussionState.Unresolved))))))
        items.add(generateMessage("message_with_tag" + items.size, viewLifetime, userSession, navigation, imageLoader, message, tags = tags.copy(todo = ChatContract.TodoTagState.OPEN, discussionStatus = AndroidUiSource(PropertyImpl(DiscussionInfo(true, DiscussionState.Unresolved))))))
        items.add(generateMessage("message_with_tag" + items.size, viewLifetime, userSession, navigation, imageLoader, message, tags = tags.copy(discussionStatus = AndroidUiSource(PropertyImpl(DiscussionInfo(true, DiscussionState.Resolved))))))
        items.add(generateMessage("message_with_tag" + items.size, viewLifetime, userSession, navigation, imageLoader, message, tags = tags.copy(discussionStatus = AndroidUiSource(PropertyImpl(DiscussionInfo(true, DiscussionState.SuggestedEdit))))))
        items.add(generateMessage("message_with_tag" + items.size, viewLifetime, userSession, navigation, imageLoader, message, tags = tags.copy(discussionStatus = AndroidUiSource(PropertyImpl(DiscussionInfo(true, DiscussionState.AcceptedEdit))))))
        items.add(generateMessage("message_with_tag" + items.size, viewLifetime, userSession, navigation, imageLoader, message, tags = tags.copy(discussionStatus = AndroidUiSource(PropertyImpl(DiscussionInfo(true, DiscussionState.RejectedEdit))))))
        // Same SuggestedEdit state as the row before it, but with false as the first
        // DiscussionInfo argument.
        items.add(generateMessage("message_with_tag" + items.size, viewLifetime, userSession, navigation, imageLoader, message, tags = tags.copy(discussionStatus = AndroidUiSource(PropertyImpl(DiscussionInfo(false, DiscussionState.SuggestedEdit))))))

        // Saved-message tags are shown one, two and then three per row. Each tag is built with the
        // view lifetime and the same fixed colour helper.
        val savedMessageTags = listOf(
            createSavedMessageTag("id1", "Yellow", "DB507C", viewLifetime)
        )
        items.add(generateMessage("message_with_tag" + items.size, viewLifetime, userSession, navigation, imageLoader, message, tags = tags.copy(savedMessageTags = AndroidUiSource(PropertyImpl(savedMessageTags)))))


        val savedMessageTags2 = listOf(
            createSavedMessageTag("id1", "Yellow", "DB507C", viewLifetime),
            createSavedMessageTag("id2", "Pink", "DB507C", viewLifetime)
        )
        items.add(generateMessage("message_with_tag" + items.size, viewLifetime, userSession, navigation, imageLoader, message, tags = tags.copy(savedMessageTags = AndroidUiSource(PropertyImpl(savedMessageTags2)))))

        val savedMessageTags3 = listOf(
            createSavedMessageTag("id1", "Yellow", "DB507C", viewLifetime),
            createSavedMessageTag("id2", "Pink", "DB507C", viewLifetime),
            createSavedMessageTag("id3", "Blue", "167DFF", viewLifetime)
        )
        items.add(generateMessage("message_with_tag" + items.size, viewLifetime, userSession, navigation, imageLoader, message, tags = tags.copy(savedMessageTags = AndroidUiSource(PropertyImpl(savedMessageTags3)))))

        // Resource colours are resolved to packed ints through the activity's context before the
        // issue tags use them.
        val issueTagYellow = ContextCompat.getColor(activity, R.color.yellow)
        val issueTagBlue = ContextCompat.getColor(activity, R.color.blue)
        // Base issue tag: unresolved and blue. The variants below keep its id and texts and switch
        // only resolved and colour.
        val issueTag = ChatContract.IssueTag(
            id = "12345",
            stringId = "CRL-T-12345",
            title = "Test issue",
            projectId = "CRL",
            resolved = false,
            color = issueTagBlue
        )

        // Issue tags are shown one, two and then three per row; the extra tags are resolved,
        // yellow copies of the base tag.
        items.add(generateMessage("message_with_tag" + items.size, viewLifetime, userSession, navigation, imageLoader, message, tags = tags.copy(issues = AndroidUiSource(PropertyImpl(listOf(issueTag))))))


        items.add(
            generateMessage(
                "message_with_tag" + items.size,
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                message,
                tags = tags.copy(issues = AndroidUiSource(PropertyImpl(listOf(issueTag.copy(resolved = true, color = issueTagYellow)))))
            )
        )

        items.add(
            generateMessage(
                "message_with_tag" + items.size,
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                message,
                tags = tags.copy(issues = AndroidUiSource(PropertyImpl(listOf(issueTag, issueTag.copy(resolved = true, color = issueTagYellow)))))
            )
        )
        items.add(
            generateMessage("message_with_tag" + items.size,
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                message, tags = tags.copy(
                    issues = AndroidUiSource(PropertyImpl(listOf(issueTag, issueTag.copy(resolved = true, color = issueTagYellow), issueTag.copy(resolved = true, color = issueTagYellow))))
                )
            )
        )

        items.add(
            generateMessage(
                "message_with_tag" + items.size,
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                message,
                tags = tags.copy(
                    pinned = true,
                    issues = AndroidUiSource(PropertyImpl(listOf(issueTag, issueTag.copy(resolved = true, color = issueTagYellow), issueTag.copy(resolved = true, color = issueTagYellow))))
                )
            )
        )

        items.add(
            generateMessage("message_with_tag" + items.size,
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                message,
                tags = tags.copy(
                    todo = ChatContract.TodoTagState.DONE,
                    issues = AndroidUiSource(PropertyImpl(listOf(issueTag, issueTag.copy(resolved = true, color = issueTagYellow), issueTag.copy(resolved = true, color = issueTagYellow))))
                )
            )
        )

        items.add(
            generateMessage("message_with_tag" + items.size,
                viewLifetime,
                userSession,
                navigation,
                imageLoader,
                message,
                tags = tags.copy(
                    pinned = true,
                    todo = ChatContract.TodoTagState.OPEN,
                    issues = AndroidUiSource(PropertyImpl(listOf(issueTag, issueTag.copy(resolved = true, color = issueTagYellow), issueTag.copy(resolved = true, color = issueTagYellow))))
                )
            )
        )

        // Publishes the sample list again every second until the coroutine is cancelled
        while (true) {
            // The first list is registered only after this one-second wait, so nothing from this
            // method reaches the view before then. delayFor is also where cancellation ends the
            // loop.
            delayFor(1000)
            // The same list instance is registered each time; nothing in it is rebuilt between
            // ticks.
            registerViewModel(ChatContract.ViewModel.MessageList(items))
        }
    }

    /**
     * Builds a saved-message tag whose data source holds a fixed value, keeping both the parsed
     * colour and the raw hex string.
     */
    private fun createSavedMessageTag(id: String, name: String, color: String, lifetime: LifetimeSource): ChatContract.SavedMessageTag {
        // A hash sign is prepended before parsing. For example, "DB507C" becomes "#DB507C", which
        // Color.parseColor turns into the opaque ARGB int 0xFFDB507C; text that is not a valid
        // colour makes parseColor throw IllegalArgumentException.
        return ChatContract.SavedMessageTag(id, AndroidUiSource(PropertyImpl(ChatContract.SavedMessageTag.Data(id, name, Color.parseColor("#${color}"), color))), lifetime)
    }

    /**
     * Builds one chat row around an MC message. Every click listener is a no-op, all reactive
     * sources hold fixed empty or null values, and no reactions are listed, so the row only
     * displays.
     */
    private fun generateMessage(
        id: String,
        lifetime: Lifetime,
        userSession: UserSession,
        navigation: Navigation,
        imageLoader: ImageLoader,
        message: MCMessage,
        senderName: String? = "Test Testov",
        tags: ChatContract.Tags = ChatContract.Tags(
            false, ChatContract.TodoTagState.NONE, AndroidUiSource(PropertyImpl(listOf())), AndroidUiSource(
                PropertyImpl(null)
            ), false, AndroidUiSource(PropertyImpl(listOf()))
        )
    ) = ChatContract.ChatMessageViewModel.Data(
        id, null, false,
        getDateLabel(activity, 0L), ChatContract.MessageCommonContent(

            AndroidUiProperty(lifetime, immutable(mutableListOf())),
            AndroidUiProperty(lifetime, immutable(mutableListOf())),
            AndroidUiProperty(lifetime, immutable(mutableListOf())),
            AndroidUiProperty(lifetime, immutable(mutableListOf())),
            AndroidUiSource(PropertyImpl(listOf())), AndroidUiSource(
                PropertyImpl(listOf())
            ), ChatContract.SenderInfoViewModel(
                true, senderName ?: "", MessageSenderIcon.Default
            ), null, AndroidUiSource(PropertyImpl("")), tags, null,
            firstMessageAfterLimit = false, drawEditedLabel = false, drawPadding = true, drawHighlight = false,
            drawNewMessageLabel = false, imageLoader = imageLoader, clickListeners =
            ChatContract.MessageClickListeners(),
            messageDeleted = false, messageStatus = ChatContract.MessageStatus.DEFAULT
        ),
        ChatContract.MessageCustomContent.MessageConstructor.create(
            message,
            MarkdownParser(
                lifetime = lifetime,
                context = activity,
                navigation = navigation,
                imageLoader = imageLoader,
                headingMultipliers = MarkdownParser.headingMultipliers
            ),
            userSession,
            mapOf(*message.collectMessageButtons().map {
                // Each button collected from the message gets its own view model, keyed by the
                // button and built on makeNestedOrTerminated of the row's lifetime. If the same
                // button key appears twice, mapOf keeps the last pair.
                it to MCButtonVM(
                    makeNestedOrTerminated(lifetime), it, null, true, userSession.workspace.client
                )
            }.toTypedArray()),
            "123"
        ),
        AndroidUiSource(PropertyImpl(null)),
        AndroidUiSource(PropertyImpl("")),
        listOf(),
        lifetime,
        presenterContext!!
    )

    /**
     * Rebuilds an issue tag with the same id, stringId, title and projectId, taking resolved and
     * colour from the arguments. The constructor is called positionally, in the order id, colour,
     * stringId, title, projectId, resolved.
     */
    private fun ChatContract.IssueTag.copy(resolved: Boolean, color: Int) = ChatContract.IssueTag(id, color, stringId, title, projectId, resolved)
}
