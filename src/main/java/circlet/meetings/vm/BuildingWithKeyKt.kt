package circlet.meetings.vm
