/*
 * Maps a member location to a MapItem; the parameter is not val, so no property holds it.
 */
package circlet.teams

import circlet.client.api.TD_MemberLocation

class UnmarkedMapItem(memberLocation: TD_MemberLocation) : MapItem
