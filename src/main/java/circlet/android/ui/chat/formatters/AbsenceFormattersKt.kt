/*
 * Joins the names from teamPath() with " / ", so path [A, B] gives "A / B".
 */
package circlet.android.ui.chat.formatters

import circlet.client.api.TD_Team
import circlet.teams.teamPath

fun TD_Team.slashSeparatedPath(): String = teamPath().joinToString(" / ") { it.name }
