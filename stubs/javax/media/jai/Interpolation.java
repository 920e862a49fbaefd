// Stand-in for Java Advanced Imaging 1.1.3 (javax.media.jai), which no registry here serves:
// only what DeckExporter calls, resampling through Java2D's rendering hints.
package javax.media.jai;

import java.awt.RenderingHints;

public class Interpolation {
    public static final int INTERP_NEAREST = 0;
    public static final int INTERP_BICUBIC = 2;

    final Object hint;

    private Interpolation(Object hint) {
        this.hint = hint;
    }

    public static Interpolation getInstance(int type) {
        switch (type) {
            case INTERP_NEAREST:
                return new Interpolation(RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
            case INTERP_BICUBIC:
                return new Interpolation(RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            // Bilinear (1) throws here, unlike JAI, which supports it.
            default:
                throw new IllegalArgumentException("Unsupported interpolation: " + type);
        }
    }
}
