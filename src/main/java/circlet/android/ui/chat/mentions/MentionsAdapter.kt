/*
 * Shows mention suggestions in a RecyclerView, with MentionsDiffCallback deciding which rows
 * change when a new list is submitted. Each bind ends the holder's previous lifetime and nests a
 * new one under the suggestion's lifetime, so image loads and status or online observers left from
 * a recycled row stop before new ones start. The subtitle shows either a live profile status
 * through bindStatus or the text of a predefined mention. The onListChanged callback runs after a
 * submitted list differs from the previous one.
 */
package circlet.android.ui.chat.mentions

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.ColorUtils
import circlet.android.runtime.utils.createSizedLayerDrawable
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.UserMarker
import circlet.android.runtime.widgets.fonticon.createTintedDrawable
import circlet.android.ui.chat.ChatContract
import circlet.app.toStatusBadge
import circlet.client.api.UserStatusBadge
import circlet.completion.mentions.PredefinedMentionDetails
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.m2.ui.ChatIcon
import com.jetbrains.space.databinding.ViewMentionSuggestionBinding
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNested

class MentionsAdapter(
        private val onListChanged: () -> Unit
) : ListAdapter<ChatContract.MentionSuggestion, RecyclerView.ViewHolder>(MentionsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MentionViewHolder.Default(parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as MentionViewHolder

        // Stops the observers and image load started when this recycled holder showed another
        // item, so they can no longer write into its views.
        vh.lifetime?.terminate()

        val suggestion = getItem(position)

        when (vh) {
            is MentionViewHolder.Default -> {
                // Nested under the suggestion's lifetime, so ending either the suggestion or the
                // next bind of this holder cancels this row's work.
                val vhLifetime = suggestion.lifetime.makeNested()
                vh.lifetime = vhLifetime

                with(vh.binding) {
                    suggestion.imageLoader.loadImage(vhLifetime, ImageType.ChatIconImage(
                            icon,
                            suggestion.icon,
                            UserMarker.NONE,
                            48
                    ))

                    // A row whose suggestion has no icon hides the icon view entirely.
                    icon.isGone = suggestion.icon == null
                    icon.showMarker = false


                    title.text = suggestion.gotoInfo.text

                    // Text, color and left drawable are reset first because a previous bindStatus
                    // call for a profile row may have changed all three.
                    subtitle.run {
                        text = null
                        setTextColor(ContextCompat.getColor(context, 2131034825))
                        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

                        val details = suggestion.gotoInfo.details

                        if (details is GotoProfile) {
                            val status = suggestion.gotoInfo.status
                            //TODO: Touch profile every time and bind status provider as a reaction
                            (status?.property?.source as UserStatusBadge?)?.let { bindStatus(vh.binding, it) }
                            status?.forEach(vhLifetime, this) { bindStatus(vh.binding, it) }
                        } else if (details is PredefinedMentionDetails) {
                            text = suggestion.gotoInfo.mainTextDetails
                        }

                        // Hidden when neither branch set any text, for example when the details
                        // are of some other type or the status has no text.
                        isGone = text.isNullOrEmpty()
                    }

                    // The online dot is used only for member icons; a null or false observed value
                    // hides it, and a member without a userStatus source hides it too.
                    val isMember = suggestion.icon is ChatIcon.Member
                    if (isMember) {
                        with(vh) {
                            lifetime = vhLifetime
                            suggestion.userStatus
                                    ?.observe({ userStatusIconVisible ->
                                        vh.binding.online.isVisible = userStatusIconVisible == true
                                    }, vhLifetime) ?: run {
                                vh.binding.online.isGone = true
                            }
                        }
                    } else {
                        vh.binding.online.hide()
                    }

                    // Replaced on each bind, so a click always selects the suggestion now shown in
                    // this row.
                    root.setOnClickListener { suggestion.onSelected() }
                }

                Unit
            }
        }
    }

    override fun onCurrentListChanged(
            previousList: List<ChatContract.MentionSuggestion>,
            currentList: List<ChatContract.MentionSuggestion>
    ) {
        // Uses List equality, so resubmitting an equal list does not call onListChanged.
        if (previousList != currentList) onListChanged()
    }

    /**
     * A null badge clears and hides the subtitle but keeps its color and drawable as they were; a
     * badge sets the text color and a start icon tinted with that same color.
     */
    private fun bindStatus(binding: ViewMentionSuggestionBinding, badge: UserStatusBadge?) {
        val statusBadge = badge?.toStatusBadge()
        with(binding.subtitle) {
            text = statusBadge?.text
            isGone = this.text.isNullOrEmpty()

            if (statusBadge != null) {
                val color = ContextCompat.getColor(context, ColorUtils.getStatusColorRes(statusBadge.color))

                setTextColor(color)

                // The status icon is scaled to this square size and centered.
                val iconSize = resources.getDimensionPixelSize(2131099893)
                setCompoundDrawablesWithIntrinsicBounds(
                        statusBadge.icon?.let { icon ->
                            createSizedLayerDrawable(
                                    icon.createTintedDrawable(context, color),
                                    iconSize,
                                    iconSize,
                                    Gravity.CENTER
                            )
                        }, null, null, null
                )
            }
        }
    }

    abstract class MentionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Null until the first bind; afterwards it always holds the lifetime of the latest bind.
         */
        var lifetime: LifetimeSource? = null

        class Default(context: Context) : MentionViewHolder(
                View.inflate(context, 2131493326, null).also {
                    it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
        ) {
            val binding = ViewMentionSuggestionBinding.bind(itemView)
        }
    }
}
