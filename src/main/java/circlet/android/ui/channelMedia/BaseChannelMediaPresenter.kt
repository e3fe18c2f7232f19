/*
 * Shows a channel's links, images, files or videos as a grid or list, with share and copy-link
 * actions. onSubscribe builds the loader, gives it and its cache and network sub-loaders the
 * workspace client and server URL, publishes screen settings, then requests the first page. Each
 * page request starts a background network fetch and, once per presenter, reads the cache after a
 * short delay. The cacheRequested and networkLoaded flags keep a late cache result from replacing
 * network data. Before display, results get month dividers and, when more pages remain, a trailing
 * loading item.
 */
package circlet.android.ui.channelMedia

import android.app.Activity
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.R
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.ImageDownloader
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.backgroundContext
import circlet.android.ui.channelMedia.ChannelMediaContract.Action
import circlet.android.ui.channelMedia.ChannelMediaContract.ViewModel
import circlet.android.ui.common.navigation.Navigation
import circlet.m2.getMessageLocation
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch
import org.joda.time.DateTime
import org.joda.time.Months
import org.joda.time.MutableDateTime
import org.joda.time.format.DateTimeFormat
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import java.util.Locale

open class BaseChannelMediaPresenter<Item : ChannelMediaContract.Item>(
    private val groupId: String,
    private val itemSpacing: Int,
    private val gridWidth: Int,
    view: ChannelMediaContract.View,
    type: ChannelMediaContract.Type,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    activity: FragmentActivity,
    fragment: Fragment
) : BasePresenter<Action, ViewModel>(view, createNavigation), ChannelMediaContract.Presenter {

    private val activity: Activity = activity
    private val loadDelayMillis = 300

    /**
     * The mapper is picked once from the type and then supplies the screen title, the empty-state
     * text and the view model built from the items.
     */
    private val mapper: ChannelMediaMapper = when (type) {
        ChannelMediaContract.Type.Link -> ChannelMediaMapper.Link
        ChannelMediaContract.Type.Image -> ChannelMediaMapper.Image
        ChannelMediaContract.Type.File -> ChannelMediaMapper.File
        ChannelMediaContract.Type.Video -> ChannelMediaMapper.Video
    }

    /**
     * Assigned only in onSubscribe, so an action handled before subscription would fail with an
     * uninitialized-property error.
     */
    internal lateinit var loader: ChannelMediaLoader<Item>
    protected var cacheRequested : Boolean = false
    protected var networkLoaded : Boolean = false

    override suspend fun handleAction(
        applicationLifetime: Lifetime,
        session: UserSession,
        router: Navigation,
        action: Action
    ) {
        // Actions other than these three are ignored.
        when (action) {
            is Action.LoadPage -> loadPage(applicationLifetime)
            is Action.ShareItem -> {
                makeLink(R.string.may_be_few_secs, action.item.source) { ViewModel.ShowSharingLink(it) }
            }
            is Action.CopyMessageLink -> {
                makeLink(R.string.creating_link, action.item.source) { ViewModel.ShowMessageLink(it) }
            }
            else -> Unit
        }
    }

    override suspend fun onSubscribe(
        uiLifetime: LifetimeSource,
        workspace: UserSession,
        propertyContainer: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // The span count is worked out before the loader is built, because the loader takes it as
        // an argument.
        val gridSpanCount = computeSpanCount(itemSpacing, gridWidth, activity)
        // Keeps the text after "group/", or the whole id when it has no such prefix (a channel's own id).
        val translatedGroupId = groupId.substringAfter("group/")

        loader = ChannelMediaLoader(
            uiLifetime,
            gridSpanCount,
            translatedGroupId,
            mapper
        )

        val wks = workspace.workspace
        val client = wks.client

        val serverUrl = workspace.endpoint.baseUrl
        // The sub-loaders below copy loader.client, so this assignment must run first.
        loader.apply {
            this.workspace = wks
            this.client = wks.client
        }

        loader.cacheLoader.apply {
            this.serverUrl = serverUrl
            this.client = this@BaseChannelMediaPresenter.loader.client
        }

        loader.networkLoader.apply {
            this.serverUrl = serverUrl
            lifetime = uiLifetime
            this.workspace = wks
            this.client = this@BaseChannelMediaPresenter.loader.client
        }

        registerViewModel(
            ViewModel.ScreenSettings(
                uiLifetime,
                workspace.imageLoader,
                ImageDownloader(uiLifetime, workspace.endpoint, client, activity),
                navigation,
                gridSpanCount
            )
        )

        // Fetches the first page with the UI lifetime, so the work ends when the screen goes away.
        loadPage(uiLifetime)
    }

    private suspend fun loadFromNetwork() {
        // The full loading state is shown only while neither source has items, so fetching a later
        // page does not blank a list already on screen.
        if (loader.cacheLoader.items.isEmpty() && loader.networkLoader.items.isEmpty()) {
            registerViewModel(ViewModel.Loading)
        }

        val result = loader.loadNextBatch()
        // This is set before the result is published, so a cache read that completes afterwards
        // returns without overwriting it.
        networkLoaded = true

        registerViewModel(ViewModel.FinishedLoading)
        registerViewModel(
            when (result) {
                is ChannelMediaLoader.Result.Data -> {
                    if (result.data.isEmpty()) ViewModel.NoData(mapper.getTitle(activity))
                    else {
                        val dataWithDivider = addDateDividers(result.data)
                        // The trailing loading item appears only while the network loader reports
                        // more pages.
                        if (loader.networkLoader.hasMore) dataWithDivider.add(ChannelMediaContract.Item.Loading(LifetimeSource()))
                        mapper.createViewModel(dataWithDivider)
                    }
                }
                else -> ViewModel.ErrorLoading
            }
        )
    }

    private suspend fun loadFromCache() {
        cacheRequested = true

        val result = loader.loadCached()
        // When the network fetch has already finished, the cache result is dropped and network
        // data stays on screen.
        if (networkLoaded) {
            return
        }

        when (result) {
            is ChannelMediaLoader.Result.Data -> {
                if (result.data.isNotEmpty()) {
                    // Cached data always gets a trailing loading item because the network fetch is
                    // still in progress.
                    val dataWithDivider = addDateDividers(result.data).apply { add(ChannelMediaContract.Item.Loading(LifetimeSource())) }
                    registerViewModel(mapper.createViewModel(dataWithDivider))
                }
            }
            else -> Unit
        }
    }

    private suspend fun loadPage(applicationLifetime: Lifetime) {
        // A request while a fetch is running, or after the last page, does nothing. This keeps
        // repeated LoadPage actions from starting parallel fetches.
        if (loader.networkLoader.loading || !loader.networkLoader.hasMore) return

        // The network fetch runs on its own coroutine, and this method waits 300 ms before reading
        // the cache. For example, if the network answers in 200 ms, networkLoaded is already true
        // and loadFromCache discards its result.
        applicationLifetime.launch(backgroundContext) { loadFromNetwork() }
        delayFor(loadDelayMillis)

        if (!cacheRequested) {
            loadFromCache()
        }
    }

    private suspend fun makeLink(
        @StringRes progressMessageRes: Int,
        itemSource: ChannelMediaContract.Item.Source,
        viewModel: (String) -> ViewModel
    ) {
        val progressMessage = activity.getString(progressMessageRes)
        registerViewModel(ViewModel.ShowMakingLinkProgress(progressMessage))

        // Waits half a second after the progress message is shown before building the link.
        delayFor(500)

        // Online items get their link from the network loader. Offline items get it from the
        // cached record's message location, resolved against the cache loader's server URL.
        val link = when (itemSource) {
            is ChannelMediaContract.Item.Source.Online -> {
                loader.networkLoader.makeItemLink(itemSource)
            }
            is ChannelMediaContract.Item.Source.Offline -> {
                val offlineLoader = loader.cacheLoader
                val location = getMessageLocation(offlineLoader.channelId, itemSource.record, offlineLoader.client.arenaManager)
                location.absoluteHref(offlineLoader.serverUrl)
            }
            else -> null
        }

        registerViewModel(
            when (link) {
                null -> {
                    // Reached for a source that is neither Online nor Offline, or when the network
                    // loader returns no link.
                    ViewModel.ShowErrorMakingLink(activity.getString(R.string.channel_media_making_link_error))
                }
                else -> viewModel(link)
            }
        )
    }

    open fun computeSpanCount(itemSpacing: Int, gridWidth: Int, activity: Activity): Int {
        // Integer division rounds down. For example, a 1000-pixel width with a 360-pixel image
        // dimension gives 2 spans. Subclasses can override this.
        return gridWidth / activity.resources.getDimension(R.dimen.media_grid_image_size).toInt()
    }

    companion object {}

    private fun addDateDividers(data: List<ChannelMediaContract.Item>): ArrayList<ChannelMediaContract.Item> {
        // Today's date at midnight, the reference point for the month difference.
        val now = MutableDateTime().apply { setMillisOfDay(0) }

        val dataWithDivider = arrayListOf<ChannelMediaContract.Item>()
        var previousMonth = -1
        var previousKey = ""
        data.forEach {
            val currentDate = DateTime(it.time)
            val monthsBetween = Months.monthsBetween(now, currentDate).months

            // The label uses English month names whatever the device locale, so divider text and
            // comparisons do not vary with language.
            val key = DateTimeFormat.forPattern("MMMM yyyy").withLocale(Locale.ENGLISH).print(it.time)
            // A divider is added only when the "MMMM yyyy" label differs from the previous
            // item's, so consecutive items in the same month share
            // one divider. The check compares only against the previous item, so if the data is
            // not ordered by time, the same month can get more than one divider.
            if (previousKey != key) {
                dataWithDivider.add(ChannelMediaContract.Item.Divider(key, LifetimeSource(), key))
                previousKey = key
                previousMonth = monthsBetween
            }

            dataWithDivider.add(it)
        }
        // Returns a mutable list so that callers can append the trailing loading item.
        return dataWithDivider
    }
}
