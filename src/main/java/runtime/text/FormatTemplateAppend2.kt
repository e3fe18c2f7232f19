/*
 * A function object that appends the text, as is, to the builder.
 */
package runtime.text

class FormatTemplateAppend2 : (StringBuilder, String) -> Unit{

    override fun invoke(builder: StringBuilder, text: String) {
        builder.append(text)
    }
}
