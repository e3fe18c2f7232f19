/*
 * Calls deleteSpokenLanguageResult1 with both id and language left null.
 */
package circlet.client.api.compat.impl

internal suspend fun TeamDirectoryCompatProxy.deleteSpokenLanguage1(): Unit = deleteSpokenLanguageResult1(
  id = null,
  language = null
)
