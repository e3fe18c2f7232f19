package circlet.planning

import java.util.regex.Pattern
import kotlin.text.E0

/**
 * Quotes one value for regex use, so its characters match literally.
 */
private class PlanningUrlsJoinedMapper : (String) -> String {
    override fun invoke(v: String): String = Pattern.quote(v.E0('/'))
}
