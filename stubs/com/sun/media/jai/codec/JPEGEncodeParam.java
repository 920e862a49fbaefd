// Stand-in for the Java Advanced Imaging 1.1.3 codecs (com.sun.media.jai.codec), which no registry here serves:
// the JPEG quality that DeckExporter sets.
package com.sun.media.jai.codec;

public class JPEGEncodeParam {
    float quality = 0.75f;

    public void setQuality(float quality) {
        this.quality = quality;
    }
}
