// Stand-in for the Java Advanced Imaging 1.1.3 codecs (com.sun.media.jai.codec), which no registry here serves:
// hands out the JPEG encoder, the only codec DeckExporter asks for.
package com.sun.media.jai.codec;

import java.io.OutputStream;

public class ImageCodec {

    public static ImageEncoder createImageEncoder(String name, OutputStream output, JPEGEncodeParam param) {
        if (!name.equalsIgnoreCase("jpeg")) {
            throw new IllegalArgumentException("Unsupported codec: " + name);
        }
        return new ImageEncoder(output, param);
    }
}
