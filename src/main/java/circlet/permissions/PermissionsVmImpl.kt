/*
 * Keeps the signed-in user's global, team and profile rights in reactive properties and answers
 * rights checks from them. On start, a JVM coroutine tied to lifetime first restores each of the
 * three sets from the client's persisted JSON cache. It then subscribes to the matching server
 * flux, and each item replaces the whole set, writes it back to the cache and marks it loaded.
 * isExistingPermission reads the organisation settings through the tracker it is given, while
 * hasProjectRight reads only the project passed in. All background work runs inside lifetime.
 */
package circlet.permissions

import circlet.client.api.GlobalRights
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProfileRights
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TeamRights
import circlet.client.api.impl.asPermissionChecker
import circlet.common.permissions.ProfileRight
import circlet.common.permissions.ProjectRight
import circlet.common.permissions.Right
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableInitializedFluxSource
import circlet.platform.client.persistenceFor
import circlet.workspaces.OrgSettingsVm
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import java.util.concurrent.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import libraries.klogging.isDebugged
import runtime.dispatchJvm
import runtime.json.JsonArray
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement
import runtime.json.objectMapper
import runtime.reactive.LoadingValue
import runtime.reactive.PropertyImpl
import runtime.reactive.XTrackable
import runtime.reactive.launchForEach

/**
 * orgSettingsVm may be null, and then isExistingPermission always answers false.
 */
class PermissionsVmImpl(override val lifetime: Lifetime, name: String, client: KCircletClient, val orgSettingsVm: OrgSettingsVm?) : Lifetimed, PermissionsVm {
    private val persistence = client.persistenceFor("PermissionsVM", FeatureFlagsVmPersistenceKey)

    /**
     * Each flag is set once its set was restored from cache or received from the server; it is
     * read only to decide the start-up delay.
     */
    private val userRightsLoaded = PropertyImpl(false)
    private val teamRightsLoaded = PropertyImpl(false)
    private val profileRightsLoaded = PropertyImpl(false)
    private val changeCounter = PropertyImpl(0)

    private val globalRights = PropertyImpl<Set<String>>(emptySet())
    private val teamRights = PropertyImpl<Map<String, Set<String>>>(emptyMap())
    private val memberRights = PropertyImpl<Map<String, Set<String>>>(emptyMap())

    /**
     * No server source of this version sends rights per project or per team member: they stay
     * empty, and hasProjectRight reads the rights that the project carries.
     */
    private val projectRights = PropertyImpl<Map<String, Set<String>>>(emptyMap())
    private val teamMemberRights = PropertyImpl<Map<String, Map<String, Set<String>>>>(emptyMap())

    override fun globalRights() = globalRights
    override fun projectRights() = projectRights
    override fun memberRights() = memberRights
    /**
     * The rights held on each profile, by profile id: the same map as memberRights.
     */
    override fun profileRights() = memberRights
    override fun teamRights() = teamRights
    override fun teamMemberRights() = teamMemberRights

    /**
     * Adapts a body that also needs this instance into the tracker-taking predicate form the
     * interface returns.
     */
    private fun live(body: (XTrackable, PermissionsVmImpl) -> Boolean): (XTrackable) -> Boolean = { block -> body(block, this) }

    override fun hasProfileRight(profile: TD_MemberProfile, right: ProfileRight): (XTrackable) -> Boolean {
        return hasPermission(profile, right.code)
    }

    override fun hasProjectRight(project: PR_ProjectComplete, right: ProjectRight): Boolean {
        // The answer is a plain Boolean computed once from the project passed in: a project
        // carrying codes {A, B} answers true for a right whose code is B.
        val permissions = project.permissions.rights.map { it.code }
        return permissions.contains(right.code)
    }

    override fun hasGlobalRight(right: Right) = hasPermissionGlobally(right.code)

    override fun isExistingPermission(name: String): (XTrackable) -> Boolean = live { block: XTrackable, _: PermissionsVmImpl ->
        val rightUniqueCode = name
        val allRightsPr = orgSettingsVm?.property
        // Reading through block makes the caller track the settings property; anything other than
        // a Loaded value, such as a value still loading, gives false below.
        val list = if (allRightsPr != null) block.read(allRightsPr) as? LoadingValue.Loaded<*> else null
        // A Loaded value holding a null set answers true; otherwise name must be a member, so "X"
        // against {"X", "Y"} gives true.
        if (list == null) false
        else (list.value as Set<*>?)?.contains(rightUniqueCode) ?: true
    }

    init {
        lifetime.launch(dispatchJvm) {
            try {
                (persistence.getJson("userRights") as JsonArray?)?.let { json ->
                    val rightsTodeser = json.elements().map { it.asValue().asText2() }
                    globalRights.value = rightsTodeser.toSet()
                    userRightsLoaded.value = true
                }
            } catch (t: Throwable) {
                // Cancellation and interruption are rethrown so that ending the lifetime stops the
                // coroutine. Any other failure is logged, as an error only under a debugger, and
                // leaves that set at its default; the next block still runs.
                if (t is InterruptedException || t is CancellationException)
                    throw t
                if (isDebugged) logger.error(t) else logger.warn(t)
            }

            try {
                (persistence.getJson("teamRights") as JsonArray?)?.let { json ->
                    val rightsTodeser = json.elements().map {
                        val entry = it.asObject()
                        // A missing "team" field throws here, which the catch below turns into
                        // skipping the whole team cache; duplicate team ids keep the last entry
                        // because toMap overwrites.
                        getElement("team", entry)!!.asValue().asText2() to
                                rightsOf(entry)
                    }.toMap()

                    teamRights.value = rightsTodeser
                    teamRightsLoaded.value = true
                }
            } catch (t: Throwable) {
                if (t is InterruptedException || t is CancellationException)
                    throw t
                if (isDebugged) logger.error(t) else logger.warn(t)
            }

            try {
                (persistence.getJson("profileRights") as JsonArray?)?.let { json ->
                    val rightsTodeser = json.elements().map {
                        val entry = it.asObject()
                        // Same shape as the team cache but keyed by "profile"; it fills
                        // memberRights, which profileRights() also returns.
                        getElement("profile", entry)!!.asValue().asText2() to
                                rightsOf(entry)
                    }.toMap()

                    memberRights.value = rightsTodeser
                    profileRightsLoaded.value = true
                }
            } catch (t: Throwable) {
                if (t is InterruptedException || t is CancellationException)
                    throw t
                if (isDebugged) logger.error(t) else logger.warn(t)
            }

            // all three cached right sets were restored
            if (profileRightsLoaded.value && userRightsLoaded.value && teamRightsLoaded.value)
                // The live subscriptions are held back 5000 ms only when all three caches were
                // restored, so the restored sets serve readers first. If any cache was missing or
                // unreadable, they start at once.
                delayFor(5000)

            // Each subscription is durable and initialized: its first item carries the full
            // current set and later items replace it. The three run independently on dispatchJvm
            // within lifetime.
            durableInitializedFluxSource<GlobalRights, GlobalRights>(client) { source -> client.api.asPermissionChecker().ownGlobalPermissionsFlux(source) }
                .launchForEach(lifetime, dispatchJvm) { item ->
                    val value = item.value()
                    val rights = value.rights.toSet()
                    globalRights.value = rights
                    // The cache is rewritten on every item, so the next start restores the latest
                    // set received.
                    persistence.putJson("userRights", array { context ->
                        rights.forEach { right ->
                            context.addString(right)
                        }
                    })
                    userRightsLoaded.value = true
                    changeCounter.value++
                }

            durableInitializedFluxSource<TeamRights, TeamRights>(client) { source -> client.api.asPermissionChecker().ownTeamPermissionsFlux(source) }
                .launchForEach(lifetime, dispatchJvm) { item ->
                    val value = item.value()
                    // The local name shadows the property, hence this@PermissionsVmImpl on the
                    // next line; if the server repeats a team, the last entry wins.
                    val teamRights = value.teamToRights.map { r -> r.team to r.rights.toSet() }.toMap()
                    this@PermissionsVmImpl.teamRights.value = teamRights

                    persistence.putJson("teamRights", array { context ->
                        teamRights.entries.forEach { (team, rights) ->
                            context.addObject {
                                putString("team", team)
                                putArray("rights") { rights.forEach { r -> addString(r) } }
                            }
                        }
                    })

                    teamRightsLoaded.value = true
                    changeCounter.value++
                }

            durableInitializedFluxSource<ProfileRights, ProfileRights>(client) { source -> client.api.asPermissionChecker().ownProfilePermissionsFlux(source) }
                .launchForEach(lifetime, dispatchJvm) { item ->
                    val value = item.value()
                    val memberRights = value.profileToRights.map { r -> r.profile to r.rights.toSet() }.toMap()
                    this@PermissionsVmImpl.memberRights.value = memberRights

                    // Written in the same {profile, rights} object shape that the init block reads
                    // back.
                    persistence.putJson("profileRights", array { context ->
                        memberRights.entries.forEach { (profile, rights) ->
                            context.addObject {
                                putString("profile", profile)
                                putArray("rights") { rights.forEach { r -> addString(r) } }
                            }
                        }
                    })

                    profileRightsLoaded.value = true
                    changeCounter.value++
                }
        }
    }

    /**
     * Throws if "rights" is missing or not an array, and callers catch this and drop that cache;
     * repeated codes collapse into the set.
     */
    private fun rightsOf(entry: JsonObject): Set<String> =
        (getElement("rights", entry) as JsonArray).elements().map { it.asValue().asText2() }.toSet()

    /**
     * A JSON array built by [body], for the persisted caches.
     */
    private fun array(body: (JsonArrayBuilderContext) -> Unit): JsonArrayWrapper {
        // Builds a fresh Jackson array node, lets body fill it through the builder context, then
        // wraps it for persistence.putJson.
        val factory = JsonNodeFactory(false)
        val node = ArrayNode(factory)
        body(JsonArrayBuilderContext(node, factory, objectMapper))
        return JsonArrayWrapper(node)
    }

    /**
     * Both the first value and the later ones of a rights flux carry the whole set.
     */
    private fun <T> FluxSourceItem<T, T>.value(): T = when (this) {
        is FluxSourceItem.Init -> initial
        is FluxSourceItem.Update -> message
    }

    companion object : KLogging()
}
