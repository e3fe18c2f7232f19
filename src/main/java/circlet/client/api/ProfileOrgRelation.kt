package circlet.client.api

/**
 * Which profiles a filter selects; ANY takes both members and guests.
 */
enum class ProfileOrgRelation {

    /**
     * Organisation member profiles
     */
    MEMBER,

    /**
     * Guest profiles in organisation
     */
    GUEST,

    /**
     * Both member and guest profiles in organisation
     */
    ANY
}
