/*
 * The constructor accepts team, role and location pairs but stores none as properties.
 */
package circlet.client.api

class TD_Stats(teams: Array<Pair<*, *>>, roles: Array<Pair<TD_Role, Int>>, locations: Array<Pair<TD_LocationMapPoint, Int>>)
