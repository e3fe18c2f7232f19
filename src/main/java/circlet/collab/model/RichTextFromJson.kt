/*
 * Declares an empty singleton object whose class names the logger built in RichTextFromJsonKt.
 */
package circlet.collab.model

object RichTextFromJson
