// Stand-in for the image library's rounded-corner displayer (short name d): it carries the corner
// radius, in pixels, that loaded bitmaps are drawn with.
package o_com.nostra13.universalimageloader.core.b;

public class d {
    private final int cornerRadius;

    public d(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
