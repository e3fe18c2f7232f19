package circlet.blogs.calendars
