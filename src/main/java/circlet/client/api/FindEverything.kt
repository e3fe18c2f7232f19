/*
 * Declares a suspending search API that returns batches of profiles, teams, channels, tags and
 * emails. Each goTo* member is a default method that forwards its arguments to exactly one
 * abstract method. An implementation therefore supplies only the abstract methods and gets the
 * goTo* entry points without further code. The goTo* members declare nullable returns even though
 * every abstract target returns non-null. Several goTo* members carry ApiFlagAnnotation, and the
 * nested Flags object lists the flags involved.
 */
package circlet.client.api

import circlet.client.api.search.SearchExpression
import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface FindEverything : Api {
    /**
     * Forwards to emails with the arguments reordered, so the query comes first and the batch info
     * second; the Any? return type hides the Batch result.
     */
    suspend fun goToItem(name:String, filter:BatchInfo):Any? = emails(name, filter)

    /**
     * filter1 becomes the explicit context and filter2 the implicit context of all.
     */
    suspend fun goToBatches(types:List<GotoType>, text:String, filter1:GotoContext?, filter2: GotoContext?, batchSize:Int):List<GotoBatchWithTag>? = all(types, text, filter1, filter2, batchSize)

    /**
     * filter1 is passed as starredIfEmpty, and filter2 as the nullable exactMatch of findTeams.
     */
    suspend fun goToTeams(filter:BatchInfo, text:String, filter1:Boolean, filter2:Boolean?):Batch<GoToEverythingTeamData>? = findTeams(filter, text, filter1, filter2)

    @ApiFlagAnnotation
    suspend fun goToTags():List<GoToTagSectioned>? = optionTagsSections()

    /**
     * Forwards to chatRecentPublicChannels, which takes the query before the batch info.
     */
    suspend fun goToNamedItem(name:String, filter:BatchInfo):Any? = chatRecentPublicChannels(name, filter)

    /**
     * filter1 is passed to recents as unreadFirst.
     */
    suspend fun goToChannels(filter:BatchInfo, filter1:Boolean):Batch<GoToEverythingChannelReaderData>? = recents(filter, filter1)

    /**
     * filter1 is starredIfEmpty, filter2 the nullable exactMatch, and filter3 the org relation of
     * gotoProfiles.
     */
    suspend fun goToOrgProfiles(filter:BatchInfo, text:String, filter1:Boolean, filter2:Boolean?, filter3:ProfileOrgRelation):Batch<GoToEverythingProfileData>? = gotoProfiles(filter, text, filter1, filter2, filter3)

    @ApiFlagAnnotation
    suspend fun goToProfiles(filter:BatchInfo, text:String, filter1:SearchExpression?, filter2:Boolean, filter3:Boolean):Batch<GoToProfileData>? = profiles(filter, text, filter1, filter2, filter3)

    @ApiFlagAnnotation
    suspend fun goToProfileEmails(filter:BatchInfo, text:String, filter1:Boolean):Batch<GoToProfileEmailData>? = gotoEmails(filter, text, filter1)

    @ApiFlagAnnotation
    suspend fun goToProfilesSearch(filter:BatchInfo, text:String, filter1:SearchExpression?, filter2:Boolean, filter3:Boolean, filter4:Boolean):Batch<GoToProfileData>? = searchProfiles(filter, text, filter1, filter2, filter3, filter4)

    @ApiFlagAnnotation
    suspend fun goToEverythingProfiles(filter:BatchInfo, text:String, filter1:Boolean, filter2:Boolean, filter3:Boolean, filter4:ProfileOrgRelation):Batch<GoToEverythingProfileData>? = gotoProfile(filter, text, filter1, filter2, filter3, filter4)

    /**
     * Registers flags under the name "goto", each with a distinct number and a
     * SpaceOnPremiseVersions value.
     */
    object Flags : ApiFlags("goto") {
        object SectionedGoto : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        object ProfilesFTS : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20232)

        object SearchStabilization : ApiFlag(3, Flags, SpaceOnPremiseVersions.v20233)
    }

    suspend fun profiles(
        batchInfo: BatchInfo,
        query: String,
        expression: SearchExpression?,
        starredIfEmpty: Boolean,
        exactMatch: Boolean,
    ): Batch<GoToProfileData>

    suspend fun optionTagsSections(): List<GoToTagSectioned>

    suspend fun recents(batchInfo: BatchInfo, unreadFirst: Boolean): Batch<GoToEverythingChannelReaderData>

    suspend fun findTeams(
        batchInfo: BatchInfo,
        query: String,
        starredIfEmpty: Boolean,
        exactMatch: Boolean?,
    ): Batch<GoToEverythingTeamData>

    suspend fun searchProfiles(
        batchInfo: BatchInfo,
        query: String,
        expression: SearchExpression?,
        starredIfEmpty: Boolean,
        exactMatch: Boolean,
        withCustomFields: Boolean,
    ): Batch<GoToProfileData>

    /**
     * Takes a list of goto types and two optional contexts, and returns a list of tagged batches
     * instead of a single Batch.
     */
    suspend fun all(
        types: List<GotoType>,
        query: String,
        explicitContext: GotoContext?,
        implicitContext: GotoContext?,
        batchSize: Int,
    ): List<GotoBatchWithTag>

    suspend fun gotoProfiles(
        batchInfo: BatchInfo,
        query: String,
        starredIfEmpty: Boolean,
        exactMatch: Boolean?,
        orgRelation: ProfileOrgRelation,
    ): Batch<GoToEverythingProfileData>

    suspend fun emails(query: String, batchInfo: BatchInfo): Batch<GoToProfileEmailData>

    suspend fun gotoEmails(
        batchInfo: BatchInfo,
        query: String,
        excludeMe: Boolean,
    ): Batch<GoToProfileEmailData>

    suspend fun chatRecentPublicChannels(
        query: String,
        batchInfo: BatchInfo,
    ): Batch<GoToEverythingChannelData>

    suspend fun gotoProfile(
        batchInfo: BatchInfo,
        query: String,
        excludeMe: Boolean,
        starredIfEmpty: Boolean,
        exactMatch: Boolean,
        orgRelation: ProfileOrgRelation,
    ): Batch<GoToEverythingProfileData>
}
