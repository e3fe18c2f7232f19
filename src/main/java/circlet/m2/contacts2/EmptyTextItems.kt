/*
 * Provides a shared one-element list of RichStringItem.Text, plus a file logger.
 */
package circlet.m2.contacts2

import circlet.m2.contacts.preview.RichStringItem
import libraries.klogging.KLoggers

private val logger = KLoggers.logger()

val emptyTextItems = listOf(RichStringItem.Text(""))
