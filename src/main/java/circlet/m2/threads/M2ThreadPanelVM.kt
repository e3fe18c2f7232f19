/*
 * Holds the state of a side panel that shows one message thread of a parent channel. open builds
 * the thread's content model and header on a fresh lifetime from sequentialLifetimes, which ends
 * the lifetime of the thread opened before. It then loads the thread channel in a coroutine and
 * publishes it in selectedChannel. preview and messageId are derived from selectedChannel, so they
 * change only once that load finishes. Metrics recorders are swapped through replaceRecorder,
 * which cancels the one being replaced.
 */
package circlet.m2.threads

import circlet.client.api.chat.ChatContactDetails
import circlet.m2.ChannelMetricsRecorder
import circlet.m2.ChannelsVm
import circlet.m2.M2ChannelMode
import circlet.m2.channel.ChatScrollableMode
import circlet.m2.channel.ContentInfoWrapper
import circlet.m2.channel.M2ChannelVm
import circlet.m2.headers.new_.ChannelHeaderVM
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.defaultDispatcher
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.immutable
import runtime.reactive.nullProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import libraries.coroutines.extra.onTerminate

class M2ThreadPanelVM(
    val channelsVm: ChannelsVm,
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val parentVm: M2ChannelVm
) : Lifetimed {
    /**
     * Each next() call terminates the lifetime handed out before it, so only the most recently
     * opened thread stays alive.
     */
    val sequentialLifetimes = SequentialLifetimes(lifetime)

    val selectedChannel: PropertyImpl<M2ChannelVm?> = PropertyImpl(null)

    val recorder: PropertyImpl<ChannelMetricsRecorder?> = PropertyImpl(null)

    /**
     * Null when no channel is selected or when its content is not thread content.
     */
    val preview: Property<M2ThreadPreviewVm?> = flatMap(selectedChannel) { channel ->
        map(channel?.contentInfo ?: nullProperty) { (it as? M2ChannelContentThreadVM)?.preview }
    }

    /**
     * Id of the thread's root message, read from contact details of the Thread kind; null for any
     * other details.
     */
    val messageId: Property<String?> = flatMap(selectedChannel) { channelVm ->
        map(channelVm?.contact ?: nullProperty) { (it?.details as? ChatContactDetails.Thread)?.message?.id }
    }

    val headerVm: PropertyImpl<ChannelHeaderVM?> = PropertyImpl(null)

    fun open(threadPreviewVm: M2ThreadPreviewVm, scrollToMessageId: String?, recorder: ChannelMetricsRecorder?) {
        // Cancels the previous recorder before the early-return check, so a reopen never leaves it
        // running.
        replaceRecorder(null)
        val currentPreview = preview.value
        val wasOpenedOnThisThread = currentPreview != null && currentPreview.messageRef.id == threadPreviewVm.messageRef.id
        val wasRequestedToScrollToAnotherMessage = scrollToMessageId != null
                && (selectedChannel.value?.scrollController?.mode?.value as? ChatScrollableMode.FocusMessage)?.messageId != scrollToMessageId
        var channelOpened = false
        // Same thread with scrollToMessageId null, or equal to the current focus, keeps the panel
        // and only cancels the new recorder.
        if (wasOpenedOnThisThread && !wasRequestedToScrollToAnotherMessage) {
            recorder?.cancel()
            return
        }
        val lt = sequentialLifetimes.next()

        // This content is bound to lt, so it is terminated when
        // another thread opens.
        val contentInfo = M2ChannelContentThreadVM(lt, parentVm, client, channelsVm.me, threadPreviewVm, channelsVm)
        headerVm.value = ChannelHeaderVM(
            lt, parentVm.workspace,
            record = nullProperty,
            contactInfo = nullProperty,
            contact = threadPreviewVm.parentContact.immutable(),
            contentInfo = ContentInfoWrapper(contentInfo, inActive = true).immutable(),
            settingsProperty = nullProperty,
            channelVm = null
        )

        // Runs when a later open calls next(), which happens before that open assigns its header,
        // so the newer header is not cleared.
        lt.onTerminate {
            headerVm.value = null
            recorder?.cancel()
        }

        launch(lt, defaultDispatcher) {
            val mode = M2ChannelMode.ThreadPanel(threadPreviewVm)
            val channnelVm = channelsVm.channel(
                lt,
                threadPreviewVm.parentContact,
                mode,
                scrollToMessageId,
                threadPreviewVm.createMessageListProvider(channelsVm.featureFlags)
            )
            // If another thread was opened while this one was loading, the loaded channel is
            // dropped rather than replacing the newer selection.
            if (lt.isTerminated) return@launch
            selectedChannel.value = channnelVm
            replaceRecorder(recorder)
            channelOpened = true
        }
    }

    /**
     * Passing null just cancels and clears the current recorder.
     */
    fun replaceRecorder(recorder: ChannelMetricsRecorder?) {
        this.recorder.value?.cancel()
        this.recorder.value = recorder
    }
}
