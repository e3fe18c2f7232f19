package circlet.drive.files
