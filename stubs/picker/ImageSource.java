// Stand-in for the image picker library (not served): where a picked image came from.
package picker;

public enum ImageSource {
    GALLERY, DOCUMENTS, CAMERA_IMAGE, CAMERA_VIDEO
}
