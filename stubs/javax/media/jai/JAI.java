// Stand-in for Java Advanced Imaging 1.1.3 (javax.media.jai), which no registry here serves:
// the "scale", "format" and "filestore" operations that DeckExporter calls, done with Java2D and ImageIO.
package javax.media.jai;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public class JAI {

    public static RenderedOp create(String operation, ParameterBlock pb) {
        RenderedImage source = pb.getRenderedSource(0);
        switch (operation) {
            case "scale": {
                float xScale = pb.getFloatParameter(0);
                float yScale = pb.getFloatParameter(1);
                int width = Math.max(1, Math.round(source.getWidth() * xScale));
                int height = Math.max(1, Math.round(source.getHeight() * yScale));
                ColorModel colorModel = source.getColorModel();
                BufferedImage scaled = new BufferedImage(colorModel, colorModel.createCompatibleWritableRaster(width, height),
                        colorModel.isAlphaPremultiplied(), null);
                AffineTransform transform = new AffineTransform(xScale, 0, 0, yScale,
                        pb.getFloatParameter(2), pb.getFloatParameter(3));
                Interpolation interpolation = (Interpolation) pb.getObjectParameter(4);
                return new RenderedOp(draw(source, scaled, transform, interpolation.hint));
            }
            case "format": {
                // JAI's format operation changes the data type and keeps the bands, but this stub
                // accepts only byte data and always gives a three-band BGR image, dropping any
                // alpha.
                if (pb.getIntParameter(0) != DataBuffer.TYPE_BYTE) {
                    throw new IllegalArgumentException("Unsupported data type: " + pb.getIntParameter(0));
                }
                BufferedImage formatted = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
                return new RenderedOp(draw(source, formatted, new AffineTransform(),
                        RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR));
            }
            default:
                throw new IllegalArgumentException("Unsupported operation: " + operation);
        }
    }

    public static RenderedOp create(String operation, RenderedImage source, Object path, Object format) {
        if (!operation.equals("filestore")) {
            throw new IllegalArgumentException("Unsupported operation: " + operation);
        }
        try {
            if (!ImageIO.write(source, (String) format, new File((String) path))) {
                throw new IllegalArgumentException("Unsupported format: " + format);
            }
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // JAI's filestore takes any RenderedImage, but this stub's cast needs a BufferedImage.
        return new RenderedOp((BufferedImage) source);
    }

    private static BufferedImage draw(RenderedImage source, BufferedImage target, AffineTransform transform, Object hint) {
        Graphics2D graphics = target.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, hint);
        graphics.drawRenderedImage(source, transform);
        graphics.dispose();
        return target;
    }
}
