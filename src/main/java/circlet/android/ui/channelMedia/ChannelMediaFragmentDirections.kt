/*
 * Offers no navigation actions: the constructor is private and the companion object is empty.
 */
package circlet.android.ui.channelMedia

class ChannelMediaFragmentDirections private constructor() {
  companion object
}
