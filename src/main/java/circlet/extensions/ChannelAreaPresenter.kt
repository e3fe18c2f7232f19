/*
 * Declares a read-only channels property typed as a plain List<Any>.
 */
package circlet.extensions

interface ChannelAreaPresenter {
    val channels: List<Any>
}
