/*
 * Builds reactive issue-field settings for trackers and projects. A tracker's visibility and order
 * records are resolved or fetched in one batch, turned into properties, and combined into one
 * derived settings property. A project uses its default tracker. The loading variant starts that
 * suspend chain at once and flattens the nested loading result, and an always-loaded empty
 * settings value is also exposed.
 */
@file:JvmName("IssueFieldSettingsKt")

package circlet.planning.issue.editing

import circlet.client.api.PR_Project
import circlet.planning.IssueTracker
import circlet.planning.TrackerIssueFieldOrder
import circlet.planning.TrackerIssueFieldVisibility
import circlet.planning.issues.defaultIssueTracker
import circlet.platform.api.Ref
import circlet.platform.client.refProperty
import circlet.platform.client.resolveRefsOrFetch
import circlet.platform.client.throwUnresolvable
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import runtime.reactive.ImmutableLoadingProperty
import runtime.reactive.LoadingPropertyImpl
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.flattenLoading
import runtime.reactive.immutableLoaded
import runtime.reactive.loadValue

public val emptySettings: ImmutableLoadingProperty<IssueFieldSettings> = immutableLoaded(EmptyIssueFieldSettings)

public suspend fun Ref<IssueTracker>.trackerIssueFieldSettings(lifetime: Lifetime): Property<TrackerIssueFieldSettings> {
    // A ref without a resolver takes the unresolvable path before anything is fetched.
    val resolver = this.resolver ?: throwUnresolvable(this)
    // Both records are requested inside one resolve block and come back as a pair, visibility
    // first and order second.
    val (visibilitySettings, orderSettings) = resolver.resolveRefsOrFetch(false) {
        resolve(this@trackerIssueFieldSettings, TrackerIssueFieldVisibility::class) to
            resolve(this@trackerIssueFieldSettings, TrackerIssueFieldOrder::class)
    }

    val visibilityProperty = visibilitySettings.refProperty()
    val orderProperty = orderSettings.refProperty()

    return derived(lifetime, false) {
        TrackerIssueFieldSettings(read(visibilityProperty), read(orderProperty))
    }
}

public suspend fun Ref<PR_Project>.issueFieldSettings(lifetime: Lifetime): Property<IssueFieldSettings> {
    val trackerRef = defaultIssueTracker()
    return trackerRef.trackerIssueFieldSettings(lifetime)
}

public fun Ref<PR_Project>.issueFieldSettingsLoading(lt: Lifetime): LoadingPropertyImpl<IssueFieldSettings> {
    // UNDISPATCHED runs the loader in the caller's thread until its first suspension, and
    // flattenLoading merges the loaded settings property into the returned loading property.
    return lt.loadValue(CoroutineStart.UNDISPATCHED) { issueFieldSettings(lt) }.flattenLoading(lt)
}
