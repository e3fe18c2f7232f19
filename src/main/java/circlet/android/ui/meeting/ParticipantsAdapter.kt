/*
 * Lists meeting participants in a RecyclerView, diffing updates by participant id and content.
 * Each row shows a name, an optional status description and a status icon. The icon depends on
 * whether the participant is a team, whether they have a small avatar, and their participation
 * status. Each binding gets a lifetime nested in the participant's lifetime, which the holder's
 * next bind ends. imageLoader must be set before any row with an avatar is bound.
 */
package circlet.android.ui.meeting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.MeetingStatusIcon
import circlet.common.meetings.EventParticipationStatus
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNested
import com.jetbrains.space.R

class ParticipantsAdapter(internal val onParticipantClick: (participantId: String, isTeam: Boolean) -> Unit) : ListAdapter<MeetingContract.ViewModel.Participant, RecyclerView.ViewHolder>(
  DiffCallback()
) {
  /**
   * Must be assigned before binding any participant with a small avatar; reading it earlier
   * throws.
   */
  lateinit var imageLoader: ImageLoader

  class VH(v: View) : RecyclerView.ViewHolder(v) {
    val statusIcon = v.findViewById<MeetingStatusIcon>(R.id.meetingStatusIcon)
    val nameView = v.findViewById<TextView>(R.id.participantName)
    val statusView = v.findViewById<TextView>(R.id.participantStatus)
    /**
     * Lifetime of the current binding, ended when this holder is bound again.
     */
    var lifetime: LifetimeSource? = null
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val v = LayoutInflater.from(parent.context).inflate(R.layout.item_meeting_participant, parent, false)
    return VH(v)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    holder as VH
    // Ends the previous binding's lifetime so that work tied to the earlier participant stops
    // before the row is reused.
    holder.lifetime?.terminate()

    val participant = getItem(position)

    holder.nameView.setText(participant.name)

    holder.statusView.let {
      val statusDescription = participant.statusDescription
      if (statusDescription != null) {
        it.visibility = View.VISIBLE
        it.setText(statusDescription)
      } else {
        it.visibility = View.GONE
      }
    }

    holder.itemView.setOnClickListener { onParticipantClick(participant.id, participant.isTeam) }

    val lt = participant.lifetime.makeNested().also { holder.lifetime = it }

    // A team always gets the team icon. A non-team participant without a small avatar gets the
    // external user icon. Otherwise the participation status maps to the matching icon status, and
    // any other value gives UNDEFINED.
    val ava = participant.memberProfile?.smallAvatar
    val isTeam = participant.isTeam

    holder.statusIcon.setType(
      if (isTeam) {
        MeetingStatusIcon.Type.Team
      } else {
        if (ava != null) {
          val going = MeetingStatusIcon.Status.GOING
          val status = participant.status
          MeetingStatusIcon.Type.User(
            status = if (status == EventParticipationStatus.GOING) {
              going
            } else if (status == EventParticipationStatus.NOT_GOING) {
              MeetingStatusIcon.Status.NOT_GOING
            } else if (status == EventParticipationStatus.NOT_SURE) {
              MeetingStatusIcon.Status.NOT_SURE
            } else {
              MeetingStatusIcon.Status.UNDEFINED
            },
            avatar = ava,
            profile = participant.memberProfile,
            loader = imageLoader,
            lifetime = lt
          )
        } else {
          MeetingStatusIcon.Type.ExternalUser()
        }
      }
    )
  }

  class DiffCallback : DiffUtil.ItemCallback<MeetingContract.ViewModel.Participant>() {
    /**
     * The same id means the same row. Contents are compared with equals, so any changed field
     * rebinds the row.
     */
    override fun areItemsTheSame(
      oldItem: MeetingContract.ViewModel.Participant,
      newItem: MeetingContract.ViewModel.Participant
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
      oldItem: MeetingContract.ViewModel.Participant,
      newItem: MeetingContract.ViewModel.Participant
    ): Boolean = oldItem == newItem
  }
}
