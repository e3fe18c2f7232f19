/*
 * Builds the RecyclerView holders for a code-review changes list. Each nested subclass inflates
 * one fixed layout with no parent, gives its root MATCH_PARENT width and WRAP_CONTENT height, then
 * resolves the child views it needs into a view binding kept in its binding field. The lookups run
 * in init, after the superclass constructor has stored rootView. A layout missing a required id
 * therefore fails at construction with a NullPointerException naming that id, and a root of an
 * unexpected view type fails with a ClassCastException. Beyond rootView, the shared base holds
 * only a nullable lifetime slot, and FilePlaceholder's companion styles single placeholder lines
 * from the app font size.
 */
package circlet.android.ui.mr.changes

import android.content.Context
import android.support.v4.media.FluxIdAndLayoutHelpers
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import circlet.android.app.AppSettings
import circlet.android.ui.chat.messageRender.common.ChatMessageView
import circlet.android.ui.codeblock.CodeViewer
import com.facebook.shimmer.ShimmerFrameLayout
import com.jetbrains.space.databinding.ChangesCodeBlockBinding
import com.jetbrains.space.databinding.ChangesDiscussionFooterBlockBinding
import com.jetbrains.space.databinding.ChangesFileHeaderBinding
import com.jetbrains.space.databinding.ChangesFilePlaceholderBlockBinding
import com.jetbrains.space.databinding.ChangesFilePlaceholderLineBinding
import com.jetbrains.space.databinding.ChangesLoadMessagesBlockBinding
import com.jetbrains.space.databinding.ChangesMessageBlockBinding
import com.jetbrains.space.databinding.ChangesWavesBlockBinding
import com.jetbrains.space.databinding.CodeReviewItemBinaryFileBinding
import com.jetbrains.space.databinding.CodeReviewWarningMsgBinding
import com.jetbrains.space.R
import libraries.coroutines.extra.LifetimeSource

/**
 * Base for every holder kind below. The inflated view is passed to RecyclerView.ViewHolder and
 * also kept as rootView, so each subclass init can look up children in it. Subclasses differ only
 * in the layout they inflate, the layout-params class they attach and the binding they build.
 */
abstract class CodeReviewViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * Starts as null, and nothing in this class assigns or reads it. It is a mutable per-holder
     * slot for whatever lifetime the code binding this holder attaches.
     */
    var lifetime: LifetimeSource? = null

    /**
     * Unlike the other holders, it sets its layout params through
     * FluxIdAndLayoutHelpers.setLayoutParams, passing the two size constants and the inflated
     * view. It builds its binding with the generated bind method rather than by hand.
     */
    class FileHeader(context: Context) :
        CodeReviewViewHolder(View.inflate(context, R.layout.changes_file_header, null)
            .apply { FluxIdAndLayoutHelpers.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, this) }) {

        // Assigned exactly once in init, so the val is non-null for every constructed FileHeader.
        val binding: ChangesFileHeaderBinding

        init {
            // The generated bind call resolves the layout's children itself, so no explicit
            // findChildViewById checks appear here.
            binding = ChangesFileHeaderBinding.bind(rootView)
        }
    }

    /**
     * Inflating with a null parent drops the layout root's XML layout params, so they are set
     * here: MATCH_PARENT width and WRAP_CONTENT height. The same holds for each holder
     * below.
     */
    class DiscussionFooter(context: Context) :
        CodeReviewViewHolder(View.inflate(context, R.layout.changes_discussion_footer_block, null)
            .apply { layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }) {

        // Holds the author icon, the LinearLayout root and the text view. childMessages is checked
        // but not kept in it.
        val binding: ChangesDiscussionFooterBlockBinding

        init {
            // Each lookup fails fast with a NullPointerException naming the missing resource, so a
            // broken layout is reported at holder creation and not later during binding.
            val authorIcon = ViewBindings.findChildViewById<ImageView>(rootView, R.id.authorIcon)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.authorIcon))
            // The result is discarded. The call only makes construction fail if childMessages is
            // absent from the layout.
            ViewBindings.findChildViewById<View>(rootView, R.id.childMessages)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.childMessages))
            val text = ViewBindings.findChildViewById<TextView>(rootView, R.id.text)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.text))
            // The cast requires the layout root to be a LinearLayout, which matches the
            // LinearLayout.LayoutParams set on it above.
            binding = ChangesDiscussionFooterBlockBinding(authorIcon, rootView as LinearLayout, text)
        }
    }

    /**
     * Inflates its layout by a raw numeric resource id and keeps no binding, so only rootView is
     * available to callers of this holder.
     */
    class LoadMore(context: Context) :
        CodeReviewViewHolder(View.inflate(context, 2131493305, null)
            .apply { layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }) {

        // The cast result is unused. Its only effect is a ClassCastException if the inflated root
        // is not a FrameLayout.
        init {
            (rootView as FrameLayout)
        }
    }

    /**
     * The title, icon and impl_content lookups only check that those views exist. The binding
     * keeps just the FrameLayout root and the message text view, so code using this holder can
     * reach other children only through rootView.
     */
    class BinaryFile(context: Context) :
        CodeReviewViewHolder(View.inflate(context, R.layout.code_review_item_binary_file, null)
            .apply { layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }) {

        // Holds the FrameLayout root and the message TextView, built in init after the presence
        // checks.
        val binding: CodeReviewItemBinaryFileBinding

        init {
            // The lookup results are discarded, so these calls act purely as presence checks that
            // throw if an id is missing.
            ViewBindings.findChildViewById<View>(rootView, R.id.title)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.title))
            ViewBindings.findChildViewById<ImageView>(rootView, R.id.icon)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.icon))
            val message = ViewBindings.findChildViewById<TextView>(rootView, R.id.message)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.message))
            ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.impl_content)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.impl_content))
            // Construction order matters: all four presence checks must pass before this line, so
            // a partial binding is never stored.
            binding = CodeReviewItemBinaryFileBinding(
                rootView as FrameLayout, message
            )
        }
    }

    /**
     * Holds a single CodeViewer child under a FrameLayout root. The diff code shown in this holder
     * is drawn by that viewer.
     */
    class CodeBlock(context: Context) :
        CodeReviewViewHolder(View.inflate(context, R.layout.changes_code_block, null)
            .apply { layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }) {

        val binding: ChangesCodeBlockBinding

        init {
            // The lookup is typed as CodeViewer, so the view with this id must be that class or a
            // subclass.
            val codeViewer = ViewBindings.findChildViewById<CodeViewer>(rootView, R.id.codeViewer)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.codeViewer))
            binding = ChangesCodeBlockBinding(rootView as FrameLayout, codeViewer)
        }

    }

    /**
     * Shares the LinearLayout.LayoutParams choice with DiscussionFooter and MessagesMore, and
     * binds the same childMessages id that DiscussionFooter only checks for.
     */
    class Message(context: Context) :
        CodeReviewViewHolder(View.inflate(context, R.layout.changes_message_block, null)
            .apply { layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }) {

        val binding: ChangesMessageBlockBinding

        init {
            // Kept as a plain View and passed to the binding as its childMessages argument.
            val kidRoot = ViewBindings.findChildViewById<View>(rootView, R.id.childMessages)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.childMessages))
            val message = ViewBindings.findChildViewById<ChatMessageView>(rootView, R.id.message)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.message))
            val answerPadding = ViewBindings.findChildViewById<View>(rootView, R.id.answerPadding)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.answerPadding))
            // The argument order must match the generated binding constructor: root,
            // childMessages, message, answerPadding. Swapping the two plain View arguments would
            // still compile but would bind the wrong views.
            binding = ChangesMessageBlockBinding(rootView as LinearLayout, kidRoot, message, answerPadding)
        }
    }

    /**
     * Binds one TextView label under a LinearLayout root.
     */
    class MessagesMore(context: Context) :
        CodeReviewViewHolder(View.inflate(context, R.layout.changes_load_messages_block, null)
            .apply { layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }) {

        val binding: ChangesLoadMessagesBlockBinding

        init {
            // This is the only child kept in the binding, and a missing label id makes
            // construction throw.
            val label = ViewBindings.findChildViewById<TextView>(rootView, R.id.label)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.label))
            binding = ChangesLoadMessagesBlockBinding(rootView as LinearLayout, label)
        }
    }

    /**
     * Like FileHeader, it uses FluxIdAndLayoutHelpers.setLayoutParams instead of assigning a
     * LayoutParams object directly. Its root must be a ConstraintLayout.
     */
    class WavesBlock(context: Context) :
        CodeReviewViewHolder(View.inflate(context, R.layout.changes_waves_block, null)
            .apply { FluxIdAndLayoutHelpers.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, this) }) {

        val binding: ChangesWavesBlockBinding

        init {
            // Six children are resolved here: avatar, name, two FrameLayout wrappers and two waves
            // views. All are required, and the first missing one aborts construction.
            val avatar = ViewBindings.findChildViewById<ImageView>(rootView, R.id.avatar)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.avatar))
            val name = ViewBindings.findChildViewById<TextView>(rootView, R.id.name)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.name))
            val topWrapper = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.topWrapper)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.topWrapper))
            val waves = ViewBindings.findChildViewById<View>(rootView, R.id.waves)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.waves))
            val botWrapper = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.botWrapper)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.botWrapper))
            val waves2 = ViewBindings.findChildViewById<View>(rootView, R.id.waves2)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.waves2))
            // The arguments follow the generated constructor's parameter order.
            // topWrapper/botWrapper and waves/waves2 share types, so swapping either pair would
            // still compile but would bind the wrong views.
            binding = ChangesWavesBlockBinding(
                rootView as ConstraintLayout, avatar,
                name, topWrapper,
                waves, botWrapper,
                waves2
            )

        }
    }

    /**
     * Binds ten placeholder code lines under a ShimmerFrameLayout root. Each line is itself bound
     * with ChangesFilePlaceholderLineBinding.
     */
    class FilePlaceholder(context: Context) :
        CodeReviewViewHolder(View.inflate(context, R.layout.changes_file_placeholder_block, null)
            .apply { layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }) {

        // Carries the root and the ten line bindings, in the field order used by the constructor
        // call below.
        val binding: ChangesFilePlaceholderBlockBinding

        // Holds styleLine, so placeholder lines can be styled without a FilePlaceholder instance.
        companion object {

            /**
             * Styles one placeholder line by setting both of its text views to the app font size
             * in scaled pixels and using preview as the divider background. It is internal, so
             * callers must be in the same module.
             */
            internal fun styleLine(b: ChangesFilePlaceholderLineBinding, preview: PlaceholderCodeLineDrawable) {
                // AppSettings.getFontSize() is read separately for each text view. If the setting
                // returns 14, textSecond and then textFirst are each set to 14f sp.
                AppSettings.getFontSize().toFloat().let { b.textSecond.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
                AppSettings.getFontSize().toFloat().let { b.textFirst.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
                // Replaces any background the divider had with the given drawable.
                b.divider.background = preview
            }
        }

        init {
            // Line ids follow the binding's alphabetical field order: line1, line10, line2 .. line9
            val line1 = ChangesFilePlaceholderLineBinding.bind(
                ViewBindings.findChildViewById<View>(rootView, R.id.line1)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.line1))
            )
            // Each line view is found first and then wrapped by bind, so a missing id throws
            // before bind runs on it.
            val line10 = ChangesFilePlaceholderLineBinding.bind(
                ViewBindings.findChildViewById<View>(rootView, R.id.line10)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.line10))
            )
            val line2 = ChangesFilePlaceholderLineBinding.bind(
                ViewBindings.findChildViewById<View>(rootView, R.id.line2)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.line2))
            )
            val line3 = ChangesFilePlaceholderLineBinding.bind(
                ViewBindings.findChildViewById<View>(rootView, R.id.line3)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.line3))
            )
            val line4 = ChangesFilePlaceholderLineBinding.bind(
                ViewBindings.findChildViewById<View>(rootView, R.id.line4)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.line4))
            )
            val line5 = ChangesFilePlaceholderLineBinding.bind(
                ViewBindings.findChildViewById<View>(rootView, R.id.line5)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.line5))
            )
            val line6 = ChangesFilePlaceholderLineBinding.bind(
                ViewBindings.findChildViewById<View>(rootView, R.id.line6)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.line6))
            )
            val line7 = ChangesFilePlaceholderLineBinding.bind(
                ViewBindings.findChildViewById<View>(rootView, R.id.line7)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.line7))
            )
            val line8 = ChangesFilePlaceholderLineBinding.bind(
                ViewBindings.findChildViewById<View>(rootView, R.id.line8)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.line8))
            )
            val line9 = ChangesFilePlaceholderLineBinding.bind(
                ViewBindings.findChildViewById<View>(rootView, R.id.line9)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.line9))
            )
            // The order of the ten line arguments must match the constructor's parameters exactly.
            // All share one type, so a misordering would compile and silently bind the wrong rows.
            binding = ChangesFilePlaceholderBlockBinding(
                rootView as ShimmerFrameLayout,
                line1,
                line10,
                line2,
                line3,
                line4,
                line5,
                line6,
                line7,
                line8,
                line9
            )
        }
    }

    /**
     * Checks the same four ids as BinaryFile and keeps the same two views. Its root must be a
     * LinearLayout rather than a FrameLayout.
     */
    class WarningMessage(context: Context) :
        CodeReviewViewHolder(View.inflate(context, R.layout.code_review_warning_msg, null)
            .apply { layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }) {

        val binding: CodeReviewWarningMsgBinding

        init {
            // The results are discarded. These lookups only make construction throw when title,
            // icon or impl_content is missing.
            ViewBindings.findChildViewById<View>(rootView, R.id.title)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.title))
            ViewBindings.findChildViewById<ImageView>(rootView, R.id.icon)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.icon))
            val message = ViewBindings.findChildViewById<TextView>(rootView, R.id.message)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.message))
            ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.impl_content)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.impl_content))
            // The cast throws a ClassCastException if the warning layout's root is not a
            // LinearLayout, which is checked after all four child lookups have passed.
            binding = CodeReviewWarningMsgBinding(rootView as LinearLayout, message)
        }
    }
}
