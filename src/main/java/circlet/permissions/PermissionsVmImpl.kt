package circlet.permissions

import circlet.client.api.GlobalRights
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProfileRights
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.TeamRights
import circlet.client.api.impl.asPermissionChecker
import circlet.common.permissions.ProfileRight
import circlet.common.permissions.ProjectRight
import circlet.common.permissions.Right
import circlet.platform.client.KCircletClient
import circlet.platform.client.component1
import circlet.platform.client.durableInitializedFluxSource
import circlet.platform.client.persistenceFor
import circlet.workspaces.OrgSettingsVm
import java.util.concurrent.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch
import libraries.klogging.logCaughtAsError
import runtime.json.JsonArray
import runtime.json.array
import runtime.json.arrayAt
import runtime.json.getString
import runtime.json.getText
import runtime.json.map
import runtime.json.mapArray
import runtime.jvmDispatcher
import runtime.reactive.LoadingValue
import runtime.reactive.PropertyImpl
import runtime.reactive.XTrackable
import runtime.reactive.launchForEach

class PermissionsVmImpl(override val lifetime: Lifetime, name: String, client: KCircletClient, val orgSettingsVm: OrgSettingsVm?) : Lifetimed, PermissionsVm {
    private val persistence = client.persistenceFor("PermissionsVM", FeatureFlagsVmPersistenceKey.kapi)

    private val userRightsLoaded = PropertyImpl(false)
    private val teamRightsLoaded = PropertyImpl(false)
    private val profileRightsLoaded = PropertyImpl(false)
    private val changeCounter = PropertyImpl(0)

    override val globalRights = PropertyImpl<Set<String>>(emptySet())
    /**
     * These three flags are exposed under crossed names: projectRights reports team rights loaded,
     * profileRights reports global rights loaded, teamMemberRights reports profile rights loaded.
     */
    override val projectRights = teamRightsLoaded
    override val profileRights = userRightsLoaded
    override val teamMemberRights = profileRightsLoaded

    override val teamRights = PropertyImpl<Map<String, Set<String>>>(emptyMap())
    override val memberRights = PropertyImpl<Map<String, Set<String>>>(emptyMap())

    /**
     * Wraps a check as a function of XTrackable, so the caller's tracking block reads the
     * properties and is re-run when they change.
     */
    private fun live(body: (XTrackable, PermissionsVmImpl) -> Boolean): (XTrackable) -> Boolean = { block -> body(block, this) }

    override fun hasProfileRight(profile: TD_MemberProfile, right: ProfileRight): (XTrackable) -> Boolean {
        return hasPermissionUnsafe(profile, right.code)
    }

    override fun hasPermissionGloballyUnsafe(rightCode: String) = live({ trackable: XTrackable, self: PermissionsVmImpl -> hasPermissionGloballyUnsafe(trackable, self, rightCode) })

    override fun hasProjectRight(project: PR_ProjectComplete, right: ProjectRight): Boolean {
        // Checked against the rights carried on the project itself, not the cached sets; the
        // result is not reactive.
        val permissions = project.permissions.rights.map { it.code }
        return permissions.contains(right.typeName)
    }

    override fun hasGlobalRight(right: Right) = hasPermissionGloballyUnsafe(right.code)

    override fun hasPermissionUnsafe(profile: TD_MemberProfile, rightCode: String) = live({ trackable: XTrackable, self: PermissionsVmImpl -> hasPermissionUnsafe(trackable, self, profile, rightCode) })

    override fun hasPermissionUnsafe(team: TD_Team?, rightCode: String) = live({ trackable: XTrackable, self: PermissionsVmImpl -> hasTeamPermissionUnsafe(trackable, self, team, rightCode) })

    override fun isExistingPermission(rightUniqueCode: String): (XTrackable) -> Boolean = live { block: XTrackable, _: PermissionsVmImpl ->
        val allRightsPr = orgSettingsVm?.allPermissionsProperty
        // Until the permission list is loaded (no settings VM, or still loading), every code
        // counts as not existing; a loaded value whose set is null counts every code as existing.
        val list = if (allRightsPr != null) block.read(allRightsPr) as? LoadingValue.Loaded<*> else null
        if (list == null) false
        else (list.value as Set<*>?)?.contains(rightUniqueCode) ?: true
    }

    init {
        lifetime.launch(jvmDispatcher) {
            try {
                (persistence.getJson("userRights") as JsonArray?)?.let { json ->
                    val rightsTodeser = json.mapArray { getText()!! }
                    // Rights are stored as a plain JSON array of strings, e.g. ["a","b"] restores
                    // as {"a","b"}.
                    globalRights.value = rightsTodeser.toSet()
                    userRightsLoaded.value = true
                }
            } catch (t: Throwable) {
                // Interruption and cancellation are rethrown so lifetime termination still stops
                // this coroutine; any other failure only logs, and the next cache is still read.
                if (t is InterruptedException || t is CancellationException)
                    throw t
                if (logCaughtAsError()) logger.error(t) else logger.warn(t)
            }

            // Each cache is read in its own try, so a corrupt teamRights entry leaves global
            // rights already restored.
            try {
                (persistence.getJson("teamRights") as JsonArray?)?.let { json ->
                    val rightsTodeser = json.mapArray {
                        map {
                            // A team entry is stored as {"team": id, "rights": [codes]}; a
                            // repeated team id keeps only the last entry after toMap.
                            getString("team") to
                                    arrayAt("rights")
                                        .mapArray { getText()!! }
                                        .toSet()
                        }
                    }.toMap()

                    teamRights.value = rightsTodeser
                    teamRightsLoaded.value = true
                }
            } catch (t: Throwable) {
                if (t is InterruptedException || t is CancellationException)
                    throw t
                if (logCaughtAsError()) logger.error(t) else logger.warn(t)
            }

            try {
                (persistence.getJson("profileRights") as JsonArray?)?.let { json ->
                    val rightsTodeser = json.mapArray {
                        // Same layout as team rights, keyed by "profile" instead of "team".
                        val json = map {
                            getString("profile") to
                                    arrayAt("rights")
                                        .mapArray { getText()!! }
                                        .toSet()
                        }
                        json
                    }.toMap()

                    memberRights.value = rightsTodeser
                    profileRightsLoaded.value = true
                }
            } catch (t: Throwable) {
                if (t is InterruptedException || t is CancellationException)
                    throw t
                if (logCaughtAsError()) logger.error(t) else logger.warn(t)
            }

            // all three cached right sets were restored
            if (profileRightsLoaded.value && userRightsLoaded.value && teamRightsLoaded.value)
                // When all three caches were restored, the live subscriptions below start 5000 ms
                // later, so cached rights are served first; if any cache was missing, they start
                // at once.
                delayFor(5000)

            // Each subscription replaces the whole set, writes it back to the cache so the next
            // start can restore it, then marks it loaded.
            durableInitializedFluxSource<GlobalRights>(client) { source -> client.api.asPermissionChecker().globalRights(source) }
                .launchForEach(lifetime, jvmDispatcher) { (value) ->
                    val rights = value.rights.toSet()
                    globalRights.value = rights
                    persistence.putJson("userRights", array {
                        rights.forEach { right ->
                            add(right)
                        }
                    })
                    userRightsLoaded.value = true
                    // Bumped on every server update from any of the three sources, so observers of
                    // it see each change.
                    changeCounter.value++
                }

            durableInitializedFluxSource<TeamRights>(client) { source -> client.api.asPermissionChecker().teamRights(source) }
                .launchForEach(lifetime, jvmDispatcher) { (value) ->
                    val teamRights = value.teamToRights.map { r -> r.team to r.rights.toSet() }.toMap()
                    this@PermissionsVmImpl.teamRights.value = teamRights

                    // Written in the same shape the init block reads back, so the two must change
                    // together.
                    persistence.putJson("teamRights", array {
                        teamRights.entries.forEach { (team, rights) ->
                            obj {
                                put("team", team)
                                array("rights") { rights.forEach { r -> add(r) } }
                            }
                        }
                    })

                    teamRightsLoaded.value = true
                    changeCounter.value++
                }

            durableInitializedFluxSource<ProfileRights>(client) { source -> client.api.asPermissionChecker().profileRights(source) }
                .launchForEach(lifetime, jvmDispatcher) { (value) ->
                    val memberRights = value.profileToRights.map { r -> r.profile to r.rights.toSet() }.toMap()
                    this@PermissionsVmImpl.memberRights.value = memberRights

                    persistence.putJson("profileRights", array {
                        memberRights.entries.forEach { (profile, rights) ->
                            obj {
                                put("profile", profile)
                                array("rights") { rights.forEach { r -> add(r) } }
                            }
                        }
                    })

                    profileRightsLoaded.value = true
                    changeCounter.value++
                }
        }
    }
}
