package circlet.android.ui.contactList

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.ColorUtils
import circlet.android.runtime.utils.LifetimeVh
import circlet.android.runtime.utils.createInsetDrawable
import circlet.android.runtime.utils.createSizedLayerDrawable
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.UserMarker
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.widgets.AvatarView
import circlet.android.runtime.widgets.fonticon.createTintedDrawable
import circlet.android.ui.chat.messageRender.common.adapters.AvatarListAdapter
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.gotoScreens.base.QuickAccessListAdapter
import circlet.app.toStatusBadge
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.gotoEverything.QuickAccessIcon
import circlet.ui.CircletFontIconTypeface
import com.jetbrains.space.databinding.ListItemHeaderBinding
import com.jetbrains.space.databinding.ViewContactCompactBinding
import com.jetbrains.space.databinding.ViewContactDefaultBinding
import com.jetbrains.space.databinding.ViewContactFullBinding
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.PropertyImpl

class ContactListAdapter(
    val group: ContactListContract.Group?,
    private val imageLoader: ImageLoader,
    private val onItemClick: (id: String?, profileId: String?, item: ContactListContract.ContactListItem.Data) -> Unit,
    private val onProfileClick: ((TD_MemberProfile) -> Unit)? = null,
    private val onQuickAccessClick: ((QuickAccessIcon) -> Unit)? = null,
    internal val onContextMenuClick: ((ChatContactRecord, MenuItem.Header) -> Unit)? = null,
    private val backgroundResId: Int? = null
) : ListAdapter<ContactListContract.ContactListItem, ContactListAdapter.ContactListViewHolder>(ContactListItemDiffCallback()) {
    private var attachedObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * Mirrors the last list passed to submitList, so it can be read synchronously before the
     * asynchronous diff has committed.
     */
    private var items: List<ContactListContract.ContactListItem>? = null

    val emptyState = PropertyImpl(false)

    /**
     * Drops the last item only when it is a Loading placeholder; a list that is empty or ends in
     * data or Error is left unchanged.
     */
    @MainThread
    fun removeTrailingLoading() {
        // Copies the list so the one handed to submitList is never the same instance the differ
        // already holds.
        val list = ArrayList(items ?: emptyList())
        if (list.lastOrNull() is ContactListContract.ContactListItem.Loading) submitList(list.dropLast(1))
    }

    internal enum class ItemViewType {
        DEFAULT,
        COMPACT,
        LOADING,
        HEADER,
        QUICK_ACCESS_LIST,
        FULL
    }

    /**
     * Order of checks matters: a Data item with a thread replies counter is always FULL even when
     * it is also compact.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is ContactListContract.ContactListItem.Header -> ItemViewType.HEADER.ordinal
            is ContactListContract.ContactListItem.QuickAccessList -> ItemViewType.QUICK_ACCESS_LIST.ordinal
            is ContactListContract.ContactListItem.Loading,
            is ContactListContract.ContactListItem.Error -> ItemViewType.LOADING.ordinal
            is ContactListContract.ContactListItem.Data -> when {
                item.threadRepliesCounter != null -> ItemViewType.FULL.ordinal
                item.isCompact -> ItemViewType.COMPACT.ordinal
                else -> ItemViewType.DEFAULT.ordinal
            }
        }
    }

    /**
     * Each holder type casts the item to the type that getItemViewType mapped it from; a mismatch
     * between the two functions fails here with a ClassCastException.
     */
    override fun onBindViewHolder(holder: ContactListViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ContactListViewHolder.Full -> {
                val data = item as ContactListContract.ContactListItem.Data
                // Starts a fresh lifetime keyed by the item, so subscriptions and image loads from
                // the previously bound item end before new ones begin.
                holder.startLifetime(data.key)
                val lifetime = holder.lifetime!!
                val binding = holder.binding
                val lastMessageContainer = binding.lastMessageContainer
                bindDescriptionAndTag(
                    data,
                    lifetime,
                    lastMessageContainer.description,
                    binding.tag,
                    lastMessageContainer.root,
                    binding.paddingView,
                    lastMessageContainer.pinIcon,
                )

                val threadInfo = binding.threadInfo
                val threadRepliesCounter = data.threadRepliesCounter
                // The thread row shows only when a counter list exists and at least one reply is
                // counted; otherwise the inner list is cleared so stale avatars are not kept.
                if (
                    threadRepliesCounter != null &&
                    data.replyCount > 0
                ) {
                    // A new adapter is needed when the holder is reused for another item
                    if (threadInfo.adapter == null || holder.boundItemId != item.id) {
                        threadInfo.adapter = AvatarListAdapter { onItemClick(item.id, data.memberProfile?.id, data) }
                    } else {
                        (threadInfo.adapter as AvatarListAdapter).onClick =
                            { onItemClick(item.id, data.memberProfile?.id, data) }
                    }
                    (threadInfo.adapter as? AvatarListAdapter)?.submitList(threadRepliesCounter)
                    threadInfo.isVisible = true
                } else {
                    threadInfo.isVisible = false
                    (threadInfo.adapter as? AvatarListAdapter)?.submitList(emptyList())
                }
                // Stored after the adapter decision above, so the comparison there always sees the
                // id from the previous bind.
                holder.boundItemId = item.id
                val container = binding.container
                val titleLine = binding.titleLine
                setupCommonViewHolder(
                    holder.lifetime!!,
                    container.context,
                    container.resources,
                    data,
                    titleLine.name,
                    lastMessageContainer.description,
                    container,
                    titleLine.timestamp,
                    titleLine.badgeBig,
                    titleLine.badgeSmall,
                    titleLine.guestTag.root,
                    titleLine.mutedIcon,
                    titleLine.scheduledMessages,
                    binding.avatar,
                    binding.tag,
                )

                binding.checkbox.apply {
                    val selected = data.selected
                    // A null selection hides the checkbox; true or false shows it checked or
                    // unchecked.
                    isVisible = selected != null
                    isChecked = selected ?: false

                    setSingleClickListener {
                        onItemClick(item.id, data.memberProfile?.id, data)
                    }
                }
            }
            is ContactListViewHolder.Default -> {
                val data = item as ContactListContract.ContactListItem.Data
                holder.startLifetime(data.key)
                val binding = holder.binding
                val lastMessageContainer = binding.lastMessageContainer
                bindDescriptionAndTag(
                    data = data,
                    lifetime = holder.lifetime!!,
                    description = lastMessageContainer.description,
                    attachLabel = binding.tag,
                    messageContainer = lastMessageContainer.root,
                    viewLabel = binding.paddingView,
                    pinIcon = lastMessageContainer.pinIcon
                )
                val id = item.id
                val container = binding.container
                val titleLine = binding.titleLine
                setupCommonViewHolder(
                    lifetime = holder.lifetime!!,
                    context = container.context,
                    resources = container.resources,
                    data = data,
                    textName = titleLine.name,
                    statusText = lastMessageContainer.description,
                    container = container,
                    textDate = titleLine.timestamp,
                    badgeBig = titleLine.badgeBig,
                    badgeSmall = titleLine.badgeSmall,
                    guestTag = titleLine.guestTag.root,
                    mutedIcon = titleLine.mutedIcon,
                    scheduledMessagesGroup = titleLine.scheduledMessages,
                    avatarView = binding.avatar,
                    tag = binding.tag,
                )
            }
            is ContactListViewHolder.Compact -> {
                val data = item as ContactListContract.ContactListItem.Data
                val binding = holder.binding

                val timestamp = binding.timestamp
                // The timestamp and the unread badge share space: exactly one of them is shown.
                if (!data.showUnreadBadge) {
                    timestamp.visibility = View.VISIBLE
                } else {
                    timestamp.visibility = View.GONE
                }

                val repliesCounter = binding.threadRepliesCounter
                val replyCount = data.replyCount
                // Pluralised text, e.g. 3 gives the plural form formatted with 3; zero or negative
                // counts hide the counter.
                if (replyCount > 0) {
                    val text = holder.itemView.context.resources.getQuantityString(2131820544, replyCount, replyCount)
                    repliesCounter.text = text
                    repliesCounter.visibility = View.VISIBLE
                } else {
                    repliesCounter.visibility = View.GONE
                }

                // Unlike the other holders, the lifetime is started after the timestamp and
                // counter are set, since those need no lifetime.
                holder.startLifetime(data.key)
                val container = binding.container
                setupCommonViewHolder(
                    lifetime = holder.lifetime!!,
                    context = container.context,
                    resources = container.resources,
                    data = data,
                    textName = binding.name,
                    statusText = null,
                    container = container,
                    textDate = binding.timestamp,
                    badgeBig = binding.badgeBig,
                    badgeSmall = binding.badgeSmall,
                    guestTag = binding.guestTag.root,
                    mutedIcon = binding.mutedIcon,
                    scheduledMessagesGroup = binding.scheduledMessages,
                    avatarView = binding.avatar,
                    tag = binding.checkbox,
                )
            }
            is ContactListViewHolder.Header -> {
                val header = item as ContactListContract.ContactListItem.Header
                val textView = holder.binding.textView
                val icon = ContextCompat.getDrawable(holder.itemView.context, header.iconRes)
                textView.text = holder.itemView.context.getString(header.titleRes)
                textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            }
            is ContactListViewHolder.QuickAccessList -> {
                val quickAccessItem = item as ContactListContract.ContactListItem.QuickAccessList
                holder.quickAccessListAdapter.submitList(quickAccessItem.list)
            }
            is ContactListViewHolder.Loading -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactListViewHolder {
        // The view type is an enum ordinal, so the values order must match what getItemViewType
        // returns; reordering the enum stays consistent only because both sides use ordinal.
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.DEFAULT -> ContactListViewHolder.Default(parent.context, backgroundResId)
            ItemViewType.FULL -> ContactListViewHolder.Full(parent.context, backgroundResId)
            ItemViewType.COMPACT -> ContactListViewHolder.Compact(parent.context, backgroundResId)
            ItemViewType.LOADING -> ContactListViewHolder.Loading(parent.context, backgroundResId)
            ItemViewType.QUICK_ACCESS_LIST -> ContactListViewHolder.QuickAccessList(
                parent.context,
                backgroundResId,
                imageLoader,
                onQuickAccessClick
            )
            ItemViewType.HEADER -> ContactListViewHolder.Header(parent.context, backgroundResId)
        }
    }

    /**
     * The observer captures this recyclerView and is replaced on every attach; detaching
     * unregisters and clears it, so at most one observer is registered at a time.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Keeps the list at the top when items change at its start while the first item is visible
        attachedObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                scrollToTopIfNeeded(fromPosition)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                scrollToTopIfNeeded(positionStart)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                scrollToTopIfNeeded(positionStart)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                scrollToTopIfNeeded(positionStart)
            }

            fun scrollToTopIfNeeded(changedPosition: Int) {
                // Assumes the RecyclerView uses a LinearLayoutManager (or subclass); any other
                // layout manager makes this cast throw on the first data change.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Only reacts when the first row is on screen and the change begins at position 0;
                // otherwise the user's scroll position is left alone.
                if (layoutManager.findFirstVisibleItemPosition() == 0 && changedPosition < 1) {
                    recyclerView.scrollToPosition(0)
                }
            }
        }.also { registerAdapterDataObserver(it) }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Unregistering an observer that is not registered throws IllegalStateException; that case
        // is ignored, and the field is cleared either way.
        try {
            attachedObserver?.let { unregisterAdapterDataObserver(it) }
        } catch (ignore: IllegalStateException) {
        } finally {
            attachedObserver = null
        }
    }

    @MainThread
    override fun submitList(list: List<ContactListContract.ContactListItem>?) {
        items = list
        emptyState.value = list.isNullOrEmpty()
        emptyState.fire()
        super.submitList(list)
    }

    @MainThread
    override fun submitList(list: List<ContactListContract.ContactListItem>?, commitCallback: Runnable?) {
        items = list
        emptyState.value = list.isNullOrEmpty()
        emptyState.fire()
        super.submitList(list, commitCallback)
    }

    /**
     * Shared binding for the Full, Default and Compact rows; every visibility is set on both
     * branches, because recycled views keep state from their previous item.
     */
    private fun setupCommonViewHolder(
        lifetime: LifetimeSource,
        context: Context,
        resources: Resources,
        data: ContactListContract.ContactListItem.Data,
        textName: TextView,
        statusText: TextView?,
        container: ViewGroup,
        textDate: TextView,
        badgeBig: TextView,
        badgeSmall: View,
        guestTag: TextView,
        mutedIcon: ImageView,
        scheduledMessagesGroup: ImageView,
        avatarView: AvatarView,
        tag: TextView?
    ) {
        val isMuted = data.isMuted
        val titleColorRes = if (isMuted) 2131034880 else 2131034877
        textName.setTextColor(ContextCompat.getColor(context, titleColorRes))
        statusText?.setTextColor(ContextCompat.getColor(context, if (isMuted) 2131034825 else 2131034298))
        tag?.setTextColor(ContextCompat.getColor(context, if (isMuted) 2131034825 else 2131034298))

        // The long-click listener is installed only for items with a chat contact record and is
        // not removed otherwise, so a recycled container may keep one from an earlier item.
        if (data.chatContactRecord != null) container.setOnLongClickListener {
            onContextMenuClick?.invoke(data.chatContactRecord, MenuItem.Header(data.title, data.description, data.timestamp))
            true
        }

        // An adapter-wide background overrides the per-item choice between the menu-item and
        // regular background.
        container.background = ContextCompat.getDrawable(
            context,
            backgroundResId ?: when (data.renderAsMenuItem) {
                true -> 2131166507
                else -> 2131166498
            }
        )
        textName.text = data.title
        textDate.text = data.timestamp
        textDate.isVisible = !data.showUnreadBadge
        if (data.showUnreadBadge) {
            val badgeNumber = data.unreadBadgeNumber
            // A missing, empty or "0" count shows the small dot instead of a number.
            if (badgeNumber.isNullOrEmpty() || badgeNumber == "0") {
                badgeBig.isVisible = false
                badgeSmall.isVisible = true
            } else {
                badgeSmall.isVisible = false
                badgeBig.isVisible = true
                badgeBig.text = badgeNumber
            }
        } else {
            badgeSmall.isVisible = false
            badgeBig.isVisible = false
        }

        guestTag.isVisible = data.isGuest

        // The avatar is clickable only when there is both a profile and a profile handler;
        // otherwise clicks and ripples are turned off explicitly for recycled views.
        if (data.memberProfile != null && onProfileClick != null) {
            avatarView.showRipplesOnTouch = true
            avatarView.setSingleClickListener { onProfileClick.invoke(data.memberProfile) }
        } else {
            avatarView.showRipplesOnTouch = false
            avatarView.setOnClickListener(null)
            avatarView.apply { isClickable = false }
        }

        // Thread marker takes priority over the online badge when both could apply; an empty
        // counter list does not count as a thread.
        val imageFlag = when {
            !data.threadRepliesCounter.isNullOrEmpty() -> UserMarker.THREAD
            data.memberProfile != null -> UserMarker.ONLINE_BADGE
            else -> UserMarker.NONE
        }
        val image = ImageType.ChatIconImage(avatarView, data.icon, imageFlag, 48)
        imageLoader.loadImage(lifetime, image)

        // Muted rows dim the avatar to 30% opacity.
        avatarView.binding.root.alpha = if (isMuted) 0.3f else 1f

        val attachColor = if (isMuted) 2131034825 else 2131034298
        val tint = ContextCompat.getColor(context, attachColor)

        mutedIcon.isVisible = data.isTeam
        // Tinted with the colour resource id, while the title icons below use the resolved colour
        // value.
        mutedIcon.setImageTint(attachColor)

        data.scheduledMessages.forEach({
            scheduledMessagesGroup.isVisible = it == true
            scheduledMessagesGroup.setImageTint(2131034825)
        }, lifetime)

        // Only one trailing title icon is shown: code review first, then the generic title icon,
        // then the live status badge.
        when {
            data.isCodeReview -> {
                val iconSize = resources.getDimensionPixelSize(2131099890)
                val icon = CircletFontIconTypeface.feed
                    .createTintedDrawable(context, tint)
                    .let { createSizedLayerDrawable(it, iconSize, iconSize, Gravity.TOP) }
                    .let { createInsetDrawable(it, context.resources.getDimensionPixelSize(2131099908)) }
                textName.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
            }

            data.showTitleIcon -> {
                val iconSize = resources.getDimensionPixelSize(2131099891)
                val icon = ContextCompat.getDrawable(context, 2131166353)!!
                    .apply { setTint(tint) }
                    .let { createSizedLayerDrawable(it, iconSize, iconSize, Gravity.TOP) }
                textName.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
            }

            else -> {
                val statusBadgeSource = data.statusBadge
                if (statusBadgeSource != null) {
                    // Status is observed for the holder's lifetime, so the icon updates while the
                    // row stays bound and stops once it is rebound.
                    statusBadgeSource.forEach({ value ->
                        val statusBadge = value?.toStatusBadge()
                        val icon = statusBadge?.icon
                        // A status without an icon clears the drawable, so no stale icon remains
                        // after a change.
                        if (statusBadge == null || icon == null) {
                            textName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        } else {
                            val iconSize = resources.getDimensionPixelSize(2131099889)
                            val iconColor = ColorUtils.getStatusColorRes(statusBadge.color)

                            val drawable = icon.createTintedDrawable(context, ContextCompat.getColor(context, iconColor))
                                .let { createSizedLayerDrawable(it, iconSize, iconSize, Gravity.CENTER) }
                            textName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                        }
                    }, lifetime)
                } else {
                    textName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
        }

        // The row click is installed last and replaces any previous listener on the recycled
        // container.
        container.setSingleClickListener {
            onItemClick(data.id, data.memberProfile?.id, data)
        }
    }

    companion object {
        private fun bindDescriptionAndTag(
            data: ContactListContract.ContactListItem.Data,
            lifetime: LifetimeSource,
            description: TextView,
            attachLabel: TextView,
            messageContainer: View,
            viewLabel: View,
            pinIcon: ImageView
        ) {
            // Without a description the last-message block is hidden and the padding view shown
            // instead, keeping the row height stable.
            val descriptionValue = data.description
            description.text = descriptionValue
            val hasDescription = !descriptionValue.isNullOrEmpty()
            messageContainer.isVisible = hasDescription
            viewLabel.isVisible = !hasDescription
            pinIcon.isVisible = data.pinned

            val tagProperty = data.tag
            // A tag takes one of the description lines: two lines without a tag, one with it.
            if (tagProperty == null) {
                attachLabel.isVisible = false
                description.maxLines = 2
            } else {
                // The tag is observed for the given lifetime and updates the label and line limit
                // on every change, including back to null.
                tagProperty.forEach(lifetime, attachLabel) {
                    attachLabel.text = it
                    attachLabel.isVisible = it != null
                    description.maxLines = if (it == null) 2 else 1
                }
            }
        }
    }

    /**
     * Each holder builds its own root view in code with full width and wrapped height, so no
     * parent inflation is needed.
     */
    abstract class ContactListViewHolder(view: View) : LifetimeVh(view) {

        class Default(
            context: Context,
            backgroundResId: Int? = null,
            view: View = ContactViewDefault(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        ) : ContactListViewHolder(view) {
            val binding: ViewContactDefaultBinding = ViewContactDefaultBinding.bind(view.findViewById(2131296733))

            init {
                backgroundResId?.let { binding.root.background = ContextCompat.getDrawable(context, it) }
            }
        }

        class Full(
            context: Context,
            backgroundResId: Int? = null,
        ) : ContactListViewHolder(
            ContactViewFull(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        ) {
            var boundItemId: String? = null

            val binding: ViewContactFullBinding = ViewContactFullBinding.bind(itemView.findViewById(2131296733))

            init {
                backgroundResId?.let { binding.root.background = ContextCompat.getDrawable(context, it) }
            }
        }

        class Compact(
            context: Context,
            backgroundResId: Int? = null,
            view: ContactViewCompact = ContactViewCompact(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        ) : ContactListViewHolder(view) {
            val binding: ViewContactCompactBinding = ViewContactCompactBinding.bind(view.getChildAt(0))

            init {
                backgroundResId?.let { binding.root.background = ContextCompat.getDrawable(context, it) }
            }
        }

        class Loading(context: Context, backgroundResId: Int? = null) : ContactListViewHolder(
            ContactViewLoading(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        ) {
            init {
                backgroundResId?.let { itemView.background = ContextCompat.getDrawable(context, it) }
            }
        }

        class Header(
            context: Context,
            backgroundResId: Int? = null,
        ) : ContactListViewHolder(
            ContactHeader(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        ) {
            val binding: ListItemHeaderBinding = ListItemHeaderBinding.bind((itemView as ContactHeader).getChildAt(0))

            init {
                backgroundResId?.let { binding.root.background = ContextCompat.getDrawable(context, it) }
            }
        }

        class QuickAccessList(
            context: Context,
            backgroundResId: Int? = null,
            imageLoader: ImageLoader,
            onClick: ((QuickAccessIcon) -> Unit)?,
        ) : ContactListViewHolder(
            ContactQuickAccessList(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        ) {
            // The inner adapter is created once per holder and reused; binding only submits a new
            // list to it.
            val quickAccessListAdapter: QuickAccessListAdapter =
                QuickAccessListAdapter(imageLoader) { quickAccessIcon -> onClick?.invoke(quickAccessIcon) }

            init {
                val recyclerView =
                    ((itemView as ContactQuickAccessList).getChildAt(0) ?: throw NullPointerException("rootView")) as RecyclerView
                recyclerView.adapter = quickAccessListAdapter
                backgroundResId?.let { recyclerView.background = ContextCompat.getDrawable(context, it) }
            }
        }
    }
}
