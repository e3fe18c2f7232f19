/*
 * Builds a reactive loader for the external issue tracker projects linked to a Space project. A
 * connection flag controls it. When the flag reads true, it fetches the project's tracker list as
 * a live property and maps each update into resolved tracker projects. When the flag is false, it
 * yields a fixed empty list.
 */
package circlet.planning.externalIssues

import circlet.client.api.PR_Project
import circlet.planning.EitProjectsForSpaceProject
import circlet.planning.ExternalIssueTrackerProject
import circlet.platform.api.Ref
import circlet.platform.client.fetchProperty
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.toExtRef
import kotlinx.coroutines.CoroutineStart
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimedLoading
import runtime.reactive.immutable
import runtime.reactive.property.map

private fun getConnectedExternalIssueTrackersProjects(
    projectRef: Ref<PR_Project>,
    isConnected: Property<Boolean>
): XTrackableLifetimedLoading.() -> Property<List<ExternalIssueTrackerProject>> =
    {
        if (read(isConnected)) {
            // UNDISPATCHED runs the block at once in the caller's thread until its first
            // suspension, rather than waiting for a dispatcher.
            launchLoading(CoroutineStart.UNDISPATCHED) {
                val projectDetailsProperty = projectRef.toExtRef(EitProjectsForSpaceProject::class).fetchProperty()

                // The mapping is bound to the loader's lifetime and recomputes on each new value
                // of the fetched details.
                projectDetailsProperty.map(lifetime) {
                    // Each reference is resolved with resolveOrThrow, so one unresolvable
                    // reference fails the whole mapping. The resolved projects are then filtered
                    // on their enabled flag.
                    it.externalIssueTrackerProjects
                        .map { externalIssueTrackerProjRef ->
                            externalIssueTrackerProjRef.resolveOrThrow()
                        }.filter { externalIssueTrackerProj ->
                            externalIssueTrackerProj.enabled.not()
                        }
                }
            }
        } else {
            immutable(emptyList())
        }
    }
