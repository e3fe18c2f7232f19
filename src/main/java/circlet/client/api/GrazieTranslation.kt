/*
 * Serializable record of a text and its translation, with GrazieLang values for the source and
 * target languages.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class GrazieTranslation(
    val text: String,
    val translation: String,
    val fromLang: GrazieLang,
    val toLang: GrazieLang
)
