// Stand-in for Java Advanced Imaging 1.1.3 (javax.media.jai), which no registry here serves:
// the result of JAI.create, computed at once.
package javax.media.jai;

import java.awt.image.BufferedImage;

public class RenderedOp extends PlanarImage {

    RenderedOp(BufferedImage image) {
        super(image);
    }
}
