/*
 * Renders a message-constructor custom message with Compose inside an Android view. setContent
 * casts the generic content and calls bindConstructor, which stores it in constructorState and
 * passes a themed composable to the private setContent. That composable is kept in contentState
 * and composed at once if attached, or else on the next attach. Content() runs it; it reads
 * constructorState and draws the outline and content sections, passing them the live
 * textViewsCache. Detaching disposes the composition, and the set flag makes each later attach
 * build it again.
 */
package circlet.android.ui.chat.messageRender.custom

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import circlet.android.runtime.utils.ExperimentalApi
import circlet.android.runtime.widgets.TextViewWithLinksFixes
import circlet.android.ui.chat.ChatContract
import circlet.android.uiLibrary.MSpacerVertical
import circlet.android.uiLibrary.core.AppTheme
import circlet.android.uiLibrary.core.MTheme
import circlet.client.api.mc.MessageStyle
import libraries.coroutines.extra.Lifetime
import kotlin.coroutines.CoroutineContext

@ExperimentalApi
class MessageConstructorComposeView(context: Context) : AbstractComposeView(context, null, 0), CustomMessageView<ChatContract.MessageCustomContent> {

    /**
     * Null until bindConstructor runs, so Content() draws nothing before then.
     */
    private val contentState: MutableState<(@Composable () -> Unit)?> = mutableStateOf(null)

    /**
     * No composition is created on attach until setContent has stored content; from then on each
     * attach creates it.
     */
    public override var shouldCreateCompositionOnAttachedToWindow: Boolean = false

    /**
     * The composition receives this same instance as a MutableMap, and LinkedHashMap keeps
     * insertion order.
     */
    private val textViewsCache = LinkedHashMap<String, TextViewWithLinksFixes>()

    // Callers get a copy; the composition works on the live cache.
    var cachedTextViews: Map<String, TextViewWithLinksFixes>
        get() = textViewsCache.toMap()
        set(value) {
            // Refills in place rather than swapping the map, so the instance handed to the
            // composition stays the one in use.
            textViewsCache.clear()
            textViewsCache.putAll(value)
        }

    /**
     * Read during composition, so a new value set here is picked up by Compose.
     */
    private val constructorState: MutableState<ChatContract.MessageCustomContent.MessageConstructor?> = mutableStateOf(null)

    override fun setContent(
        lifetime: Lifetime,
        coroutineContext: CoroutineContext,
        content: ChatContract.MessageCustomContent,
        listeners: ChatContract.MessageClickListeners?
    ) {
        // Any other content subtype makes this cast throw ClassCastException; listeners are not
        // used.
        bindConstructor(lifetime, coroutineContext, content as ChatContract.MessageCustomContent.MessageConstructor)
    }

    @Composable
    override fun Content() {
        contentState.value?.invoke()
    }

    override fun getAccessibilityClassName(): CharSequence {
        return MessageConstructorComposeView::class.java.name
    }

    fun bindConstructor(lifetime: Lifetime, coroutineContext: CoroutineContext, content: ChatContract.MessageCustomContent.MessageConstructor) {
        // Set before the composable is stored so the first composition finds it; without it the
        // check in MessageConstructorContent throws.
        constructorState.value = content
        setContent {
            AppTheme {
                MessageConstructorContent(textViewsCache)
            }
        }
    }

    @Composable
    private fun MessageConstructorComposeView.MessageConstructorContent(cachedTextViews: MutableMap<String, TextViewWithLinksFixes>) {
        // Fails if composed before bindConstructor has stored a constructor.
        val state = constructorState.value ?: throw IllegalStateException("Content should be already initialized")
        val constructor = state.details
        // A null style falls back to PRIMARY.
        val style = constructor.style ?: MessageStyle.PRIMARY

        Column(Modifier, Arrangement.Top, Alignment.Start) {
            MSpacerVertical(MTheme.dimensions.padding)

            // The outline section is drawn only when the constructor has one.
            constructor.outline?.let { outline ->
                outlineView(outline, state.buttonVMs, cachedTextViews, state.endpoint, style)
            }

            contentView(constructor.content, state.buttonVMs, cachedTextViews, state.endpoint, style)
        }
    }

    override fun onDetachedFromWindow() {
        // This pairs with the composition created in setContent or on attach; the next attach
        // creates a new one.
        disposeComposition()
        super.onDetachedFromWindow()
    }

    private fun setContent(content: @Composable () -> Unit) {
        contentState.value = content
        shouldCreateCompositionOnAttachedToWindow = true
        // While detached only the content is stored, and the composition is created on the next
        // attach.
        if (isAttachedToWindow) {
            createComposition()
        }
    }
}
