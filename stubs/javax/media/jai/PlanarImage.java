// Stand-in for Java Advanced Imaging 1.1.3 (javax.media.jai), which no registry here serves:
// an operation's result, held as a BufferedImage so that it serves as a RenderedImage.
package javax.media.jai;

import java.awt.image.BufferedImage;

public class PlanarImage extends BufferedImage {

    PlanarImage(BufferedImage image) {
        super(image.getColorModel(), image.getRaster(), image.isAlphaPremultiplied(), null);
    }

    public void dispose() {
        flush();
    }
}
