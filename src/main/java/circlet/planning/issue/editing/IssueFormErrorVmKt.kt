package circlet.planning.issue.editing
