package circlet.meetings.api.impl
