/*
 * Configures how one kind of chat view loads and shows messages. Each variant sets the first page
 * size and the size of further pages. It also sets sender visibility, the input mode, header and
 * footer presence and an optional scroll mode. Feed, CodeDiscussion and ThreadFullScreenParent
 * take their input mode from InputMode, while Messenger and ThreadPanel use NORMAL.
 */
package circlet.m2

import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.ChatScrollableMode
import circlet.m2.threads.M2ThreadPreviewVm

sealed class M2ChannelMode(
    val initialSize: Int,
    val loadMoreSize: Int,
    val senderVisible: Boolean,
    val inputMode: InputMode,
    val forceShowSender: (ChannelItemModel) -> Boolean,
    val hasHeader: Boolean = false,
    val hasFooter: Boolean = false,
    val scrollableMode: ChatScrollableMode? = null
) {
    /**
     * Empty by default; Feed is the only variant shown that overrides it.
     */
    internal open val placeholder: String = ""

    /** Sizes of the first page read from the server and from the local store. */
    val serverBatchSize: Int get() = initialSize
    /**
     * Both batch sizes simply mirror initialSize, so a default Messenger reads 10 items from each
     * source.
     */
    val arenaBatchSize: Int get() = initialSize

    class Messenger constructor(
        initialSize: Int = 10,
        loadMoreSize: Int = 20
    ) : M2ChannelMode(
        initialSize = initialSize,
        loadMoreSize = loadMoreSize,
        senderVisible = true, forceShowSender = { false },
        inputMode = InputMode.NORMAL,
        hasHeader = true, hasFooter = true,
    )

    class Feed constructor(
        internal val optimalSize: Int = 5
    ) : M2ChannelMode(
        initialSize = optimalSize, loadMoreSize = optimalSize,
        senderVisible = false, forceShowSender = { true },
        inputMode = InputMode.EMBEDDED,
        hasFooter = false,
    ) {
        // With the default optimalSize of 5, this reads {initial=5,loadMoreSize=5}.
        override val placeholder: String = "{initial=$initialSize,loadMoreSize=$loadMoreSize}"
    }

    class CodeDiscussion(
        initialSize: Int = 30,
        loadMoreSize: Int = 30,
    ) : M2ChannelMode(
        initialSize = initialSize, loadMoreSize = loadMoreSize,
        senderVisible = false, forceShowSender = { false },
        inputMode = InputMode.EMBEDDED,
        hasFooter = false, hasHeader = false
    )

    /**
     * Uses 20 for both the first page and later pages and always shows the sender.
     */
    class ThreadPanel(val preview: M2ThreadPreviewVm) : M2ChannelMode(
        initialSize = 20, loadMoreSize = 20,
        senderVisible = true, forceShowSender = { true },
        inputMode = InputMode.NORMAL,
        hasFooter = true,
    )

    /**
     * Loads a single item and never pages further because loadMoreSize is 0. It has no input,
     * header or footer.
     */
    class ThreadFullScreenParent() : M2ChannelMode(
        initialSize = 1, loadMoreSize = 0,
        senderVisible = false, forceShowSender = { false },
        inputMode = InputMode.NONE,
        hasFooter = false
    )
}
