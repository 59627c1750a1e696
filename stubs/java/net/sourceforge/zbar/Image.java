// Stand-in for the ZBar barcode reader's net.sourceforge.zbar.Image (ZBar's Android build is served
// by no registry): a frame of 8-bit luminance ("Y800", the first plane of a camera NV21 frame).
package net.sourceforge.zbar;

public class Image {

    final int width;
    final int height;
    byte[] data;

    public Image(int width, int height, String format) {
        if (!"Y800".equals(format) && !"GREY".equals(format)) {
            throw new IllegalArgumentException("unsupported image format " + format);
        }
        this.width = width;
        this.height = height;
    }

    /** The luminance bytes, row by row; a longer buffer (a whole NV21 frame) is read from its start. */
    public void setData(byte[] data) {
        this.data = data;
    }
}
