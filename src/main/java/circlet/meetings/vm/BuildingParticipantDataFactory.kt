/*
 * Packs the building-picker inputs into one MeetingVM.BuildingParticipantData value. The building
 * and room arrays are turned into lists, while profiles, teams and the equipment filter are passed
 * through as given.
 */
package circlet.meetings.vm

import circlet.meetings.BuildingIdWithKey
import libraries.coroutines.extra.Lifetimed

class BuildingParticipantDataFactory: Function6<Lifetimed, Array<BuildingIdWithKey>, List<BuildingsSelectorVM.ProfileEntry>, List<Team>, Array<String>, Set<String>, MeetingVM.BuildingParticipantData> {
    override fun invoke(
        lifetimed: Lifetimed,
        buildings: Array<BuildingIdWithKey>,
        profiles: List<BuildingsSelectorVM.ProfileEntry>,
        teams: List<Team>,
        rooms: Array<String>,
        equipmentFilter: Set<String>
    ): MeetingVM.BuildingParticipantData {
        // The lifetimed argument is not read, so the result depends only on the other five inputs.
        return MeetingVM.BuildingParticipantData(
            buildings.toList(),
            profiles,
            teams,
            rooms.toList(),
            equipmentFilter
        )
    }
}
