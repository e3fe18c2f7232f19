/*
 * Pairs team references and location references, each with an integer, in two separate arrays.
 */
package circlet.blogs.api

import circlet.client.api.TD_Location
import circlet.client.api.TD_Team
import circlet.platform.api.Ref
import kotlin.Pair

class BG_Stats(val teams: Array<Pair<Ref<TD_Team>, Int>>, val locations: Array<Pair<Ref<TD_Location>, Int>>)
