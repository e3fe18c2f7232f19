package circlet.client.api

import circlet.client.api.search.SearchExpression
import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Go-to and search lookups; methods marked with ApiFlagAnnotation depend on the flags declared in
 * Flags.
 */
interface FindEverything : Api {
    suspend fun goToItem(name:String, filter:BatchInfo):Any?

    suspend fun goToBatches(types:List<GotoType>, text:String, filter1:GotoContext?, filter2: GotoContext?, batchSize:Int):List<GotoBatchWithTag>?

    suspend fun goToTeams(filter:BatchInfo, text:String, filter1:Boolean, filter2:Boolean?):Batch<GoToEverythingTeamData>?

    @ApiFlagAnnotation
    suspend fun goToTags():List<GoToTagSectioned>?

    suspend fun goToNamedItem(name:String, filter:BatchInfo):Any?

    suspend fun goToChannels(filter:BatchInfo, filter1:Boolean):Batch<GoToEverythingChannelReaderData>?

    suspend fun goToOrgProfiles(filter:BatchInfo, text:String, filter1:Boolean, filter2:Boolean?, filter3:ProfileOrgRelation):Batch<GoToEverythingProfileData>?

    @ApiFlagAnnotation
    suspend fun goToProfiles(filter:BatchInfo, text:String, filter1:SearchExpression?, filter2:Boolean, filter3:Boolean):Batch<GoToProfileData>?

    @ApiFlagAnnotation
    suspend fun goToProfileEmails(filter:BatchInfo, text:String, filter1:Boolean):Batch<GoToProfileEmailData>?

    @ApiFlagAnnotation
    suspend fun goToProfilesSearch(filter:BatchInfo, text:String, filter1:SearchExpression?, filter2:Boolean, filter3:Boolean, filter4:Boolean):Batch<GoToProfileData>?

    @ApiFlagAnnotation
    suspend fun goToEverythingProfiles(filter:BatchInfo, text:String, filter1:Boolean, filter2:Boolean, filter3:Boolean, filter4:ProfileOrgRelation):Batch<GoToEverythingProfileData>?

    object Flags : ApiFlags("goto") {
        // Each flag has a distinct number within the "goto" group, tied to an on-premise version.
        object SectionedGoto : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        // Numbers must stay unique in this group; reusing one would merge two flags.
        object ProfilesFTS : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20232)

        // Newest flag in this group; a new flag takes the next unused number.
        object SearchStabilization : ApiFlag(3, Flags, SpaceOnPremiseVersions.v20233)
    }
}
