// Stand-in for the Java Advanced Imaging 1.1.3 codecs (com.sun.media.jai.codec), which no registry here serves:
// a JPEG encoder that writes through ImageIO at the quality asked.
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * In JAI, ImageEncoder is an interface; this stub is a concrete class that writes JPEG through
 * ImageIO.
 */
public class ImageEncoder {
    private final OutputStream output;
    private final JPEGEncodeParam param;

    ImageEncoder(OutputStream output, JPEGEncodeParam param) {
        this.output = output;
        this.param = param;
    }

    public void encode(RenderedImage image) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam writeParam = writer.getDefaultWriteParam();
        writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        writeParam.setCompressionQuality(param.quality);
        try (ImageOutputStream stream = ImageIO.createImageOutputStream(output)) {
            writer.setOutput(stream);
            writer.write(null, new IIOImage(image, null, null), writeParam);
        }
        finally {
            writer.dispose();
        }
        output.flush();
    }
}
