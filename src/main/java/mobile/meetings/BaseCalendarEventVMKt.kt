package mobile.meetings
