/*
 * Title-cases only a lowercase first character in the given locale, so "émile" becomes "Émile".
 */
package circlet.android.runtime.utils

import java.util.Locale

fun String.capitalize(locale: Locale): String {
    return replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
}
