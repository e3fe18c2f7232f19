package circlet.drive.files.api.generated
