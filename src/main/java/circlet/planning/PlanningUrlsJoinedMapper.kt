package circlet.planning

import java.util.regex.Pattern

/**
 * Quotes one value, less its trailing slashes, for regex use, so its characters match literally.
 */
private class PlanningUrlsJoinedMapper : (String) -> String {
    override fun invoke(v: String): String = Pattern.quote(v.trimEnd('/'))
}
