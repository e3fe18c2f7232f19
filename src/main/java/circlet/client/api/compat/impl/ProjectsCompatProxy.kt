package circlet.client.api.compat.impl

import circlet.client.api.ProjectIdentifier

import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Each method builds its request object and then throws, so a caller never receives a Batch from
 * this class.
 */
public class ProjectsCompatProxy {
    public suspend fun projectMembers(
        term: String,
        meOnTop: Boolean,
        batchInfo: BatchInfo?,
        project: ProjectIdentifier,
        rightCodes: List<String>?
    ): Batch<circlet.client.api.MemberOfWithRights> {
        // Only the constructor runs; the object is not invoked, so no request is built or sent
        // before the throw.
        ProjectMembersResult(this, term, meOnTop, batchInfo, project, rightCodes)
        // the request is prepared but never sent: this proxy always fails here
        throw NullPointerException()
    }

    public suspend fun membersWithRights(
        term: String,
        meOnTop: Boolean,
        batchInfo: BatchInfo?,
        project: ProjectIdentifier?,
        rightCodes: List<String>
    ): Batch<circlet.client.api.MemberOfWithCapabilities> {
        // Only the constructor runs; invoke is never called, so the throw below is reached with
        // nothing sent.
        MembersWithRightsResult(this, term, meOnTop, batchInfo, project, rightCodes)
        // the request is prepared but never sent: this proxy always fails here
        throw NullPointerException()
    }

    public suspend fun participationMembersWithRights(
        term: String,
        meOnTop: Boolean,
        batchInfo: BatchInfo?,
        project: ProjectIdentifier?,
        rightCodes: List<String>,
        suggestedProfiles: List<circlet.client.api.ProfileIdentifier>
    ): Batch<circlet.client.api.MemberOfWithCapabilities> {
        // Only the constructor runs; the throw below follows whatever the argument values are.
        ParticipationMembersWithRightsResult(this, term, meOnTop, batchInfo, project, rightCodes, suggestedProfiles)
        // the request is prepared but never sent: this proxy always fails here
        throw NullPointerException()
    }
}
