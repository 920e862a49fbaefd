/*
 * Exports the deck as one PNG or JPEG image at a requested pixel size. It shows the shared export
 * file chooser, picks the format from the chosen filter and adds an extension if the name lacks
 * one. It then renders the deck unscaled, scales it with JAI and writes the file. It returns true
 * once a file is written and false if the dialog is cancelled or memory runs out; other failures
 * are logged and thrown as TsdbException. The status bar reads "Exporting deck..." during the work
 * and is always put back to "Ready".
 */
package com.lorsaro.tsdb.ui.deckbuilder;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.error.TsdbException;
import com.lorsaro.tsdb.io.ImageFile;
import com.lorsaro.tsdb.ui.filechooser.FileFilterFactory;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codec.JPEGEncodeParam;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class DeckExporter {
    // Dimension should be in px.
    public static boolean export(Deck deck, Dimension size, int scale_hint) throws TsdbException {
        int result = App.exportDeckFileChooser.showSaveDialog(App.frame);
        if (result == JFileChooser.APPROVE_OPTION) {
            App.setStatus("Exporting deck...");
            File selected = App.exportDeckFileChooser.getSelectedFile();
            String description = App.exportDeckFileChooser.getFileFilter().getDescription();
            String type;
            File file;
            // The format follows the filter's description, not the typed name: any filter whose
            // description does not start with "PNG" produces JPEG.
            if (description.startsWith("PNG")) {
                type = "PNG";
                if (FileFilterFactory.isPNG(selected)) {
                    file = selected;
                }
                else {
                    // A name the PNG check rejects gets ".png" added, so "deck" is saved as
                    // "deck.png".
                    file = new File(selected.getAbsolutePath() + ".png");
                }
            }
            else {
                type = "JPEG";
                if (FileFilterFactory.isJPG(selected)) {
                    file = selected;
                }
                else {
                    // As for PNG, a name the JPEG check rejects gets ".jpg" added.
                    file = new File(selected.getAbsolutePath() + ".jpg");
                }
            }
            
            FileOutputStream fs;
            BufferedOutputStream bos;
            ImageEncoder enc;
            RenderedOp fImage;
            PlanarImage scaled;
            RenderedOp save;

            try {
                if (type.equals("JPEG")) {
                    BufferedImage image = deck.createUnscaledImage();
                    float xScale, yScale;
                    // The factor is the requested size over the grid's native size, which is card
                    // size times the cards across or down. For example, a 1000 px target over a
                    // 2000 px wide grid gives xScale 0.5. The axes are scaled on their own, so the
                    // aspect ratio is not kept unless the caller keeps it.
                    xScale = (float)(size.getWidth() / (deck.getCardWidth() * Deck.CARDS_HORIZONTAL));
                    yScale = (float)(size.getHeight() / (deck.getCardHeight() * Deck.CARDS_VERTICAL));

                    // Create a ParameterBlock and specify the source and
                    // parameters
                    ParameterBlock pb = new ParameterBlock();
                    pb.addSource(image);
                    pb.add(xScale); // The xScale
                    pb.add(yScale); // The yScale
                    pb.add(0.0F); // The x translation
                    pb.add(0.0F); // The y translation
                    // Image.SCALE_FAST picks nearest-neighbour sampling; every other hint picks
                    // bicubic.
                    if (scale_hint == Image.SCALE_FAST) {
                        pb.add(Interpolation.getInstance(Interpolation.INTERP_NEAREST));
                    }
                    else {
                        pb.add(Interpolation.getInstance(Interpolation.INTERP_BICUBIC));
                    }
                    scaled = JAI.create("scale", pb);

                    // Create an operator to change the scaled image's data type
                    pb = new ParameterBlock();
                    pb.addSource(scaled);
                    pb.add(DataBuffer.TYPE_BYTE);
                    fImage = JAI.create("format", pb);

                    JPEGEncodeParam jparam = new JPEGEncodeParam();
                    // 1.0 is the highest JPEG quality setting, which means the least compression.
                    jparam.setQuality(1.0f);
                    fs = new FileOutputStream(file);
                    bos = new BufferedOutputStream(fs);
                    enc = ImageCodec.createImageEncoder("jpeg", bos, jparam);
                    // An encode failure becomes TsdbException. The finally block still flushes and
                    // closes the streams and disposes the JAI images and the source image.
                    try {
                        enc.encode(fImage);
                    }
                    catch (Exception ex) {
                        throw new TsdbException("Could not export deck.");
                    }
                    finally {
                        bos.flush();
                        fs.close();
                        fImage.dispose();
                        scaled.dispose();
                        image.flush();
                    }
                }
                else if (type.equals("PNG")) {
                    BufferedImage image = deck.createUnscaledImage();
                    float xScale, yScale;
                    xScale = (float)(size.getWidth() / (deck.getCardWidth() * Deck.CARDS_HORIZONTAL));
                    yScale = (float)(size.getHeight() / (deck.getCardHeight() * Deck.CARDS_VERTICAL));

                    // Create a ParameterBlock and specify the source and
                    // parameters
                    ParameterBlock pb = new ParameterBlock();
                    pb.addSource(image);
                    pb.add(xScale); // The xScale
                    pb.add(yScale); // The yScale
                    pb.add(0.0F); // The x translation
                    pb.add(0.0F); // The y translation
                    if (scale_hint == Image.SCALE_FAST) {
                        pb.add(Interpolation.getInstance(Interpolation.INTERP_NEAREST));
                    }
                    else {
                        pb.add(Interpolation.getInstance(Interpolation.INTERP_BICUBIC));
                    }
                    scaled = JAI.create("scale", pb);

                    // The "filestore" operation writes the scaled image straight to the path as
                    // PNG. It needs no format step or stream handling, unlike the JPEG branch.
                    save = JAI.create("filestore", (RenderedImage) scaled, file.getAbsolutePath(), "PNG");
                    save.dispose();
                    scaled.dispose();
                    image.flush();
                }
            }
            catch (OutOfMemoryError e) {
                JOptionPane.showMessageDialog(App.frame, "Java ran out of memory when trying to export the deck. You may be trying to save too large of an image.");
                return false;
            }
            catch (Exception ex) {
                App.log.error(ex);
                throw new TsdbException("Could not export deck.");
            }
            finally {
                // This runs after success, failure and out-of-memory alike, so the status never
                // stays at "Exporting deck...".
                App.setStatus("Ready");
            }
    
            return true;
        }
        else {
            return false;
        }
    }

    // Dimension should be in px.
    @Deprecated
    private static BufferedImage createImage(Deck d, Dimension s, int scale_hint) {
        Dimension cardSize = d.getCardDimension();
        Dimension size = d.getDeckDimension();

        BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
    
        // Fill it with the deck background color
        g.setColor(d.getBackgroundColor());
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
    
        // Place the card images on a base Buffered Image
        for (int x = 0; x < Deck.CARDS_HORIZONTAL; ++x) {
            for (int y = 0; y < Deck.CARDS_VERTICAL; ++y) {
                ImageFile imageFile = d.getCard(x, y);
                if (imageFile != null) {
                    Image img = imageFile.getImage().getScaledInstance(cardSize.width, cardSize.height, scale_hint);
                    int xx = cardSize.width * x;
                    int yy = cardSize.height * y;
                    g.drawImage(img, xx, yy, null);
                }
            }
        }
    
        Image scaledImage = image.getScaledInstance(s.width, s.height, scale_hint);
        // getScaledInstance returns a plain Image, so the result is drawn into a new RGB
        // BufferedImage of the target size to give a BufferedImage back.
        BufferedImage bufferedScaledImage = new BufferedImage(s.width, s.height, BufferedImage.TYPE_INT_RGB);
        bufferedScaledImage.getGraphics().drawImage(scaledImage, 0, 0, null);
        return bufferedScaledImage;
    }
}
