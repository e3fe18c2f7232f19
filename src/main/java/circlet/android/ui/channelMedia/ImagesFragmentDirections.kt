/*
 * An empty class whose only member is an empty companion object.
 */
package circlet.android.ui.channelMedia

class ImagesFragmentDirections {
    companion object
}
