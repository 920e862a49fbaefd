package com.lorsaro.tsdb.ui.deckbuilder;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.error.TsdbException;
import com.lorsaro.tsdb.io.ImageFile;
import com.lorsaro.tsdb.util.Zoom;

import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * Reads and writes a deck as a java.util.Properties file. Each grid cell is stored under the key
 * "x_y" as an absolute image path, or the literal "null" when the cell is empty.
 */
public class DeckConfigIO {
    public static Deck loadDeck(File f) throws TsdbException {
        // Appends ".tsdb" unless the path already ends with it, ignoring case, so "deck" becomes
        // "deck.tsdb" and "deck.TSDB" is kept. saveDeck applies the same rule, so a deck loads
        // from the name it was saved under.
        if (!f.getAbsolutePath().toLowerCase().endsWith(".tsdb")) {
            f = new File(f.getAbsolutePath() + ".tsdb");
        }

        App.setStatus(String.format("Loading %s...", f.getAbsolutePath()));
        App.log.infoF("Loading deck %s", f.getAbsolutePath());

        Properties prop = new Properties();
    
        try {
            try (FileInputStream in = new FileInputStream(f)) {
                prop.load(in);
            }
        }
        catch (FileNotFoundException ex) {
            App.log.warning(ex);
            throw new TsdbException("Could not load deck.");
        }
        catch (IOException ex) {
            App.log.error(ex);
            throw new TsdbException("Could not load deck.");
        }
        finally {
            App.setStatus("Ready");
        }
    
        try {
            // A missing key yields null, and Integer.parseInt(null) throws NumberFormatException.
            // Missing and malformed numbers therefore both end in the "probably corrupt" error.
            // new Color(int) ignores the alpha byte that getRGB wrote.
            Color background_color = new Color(Integer.parseInt(prop.getProperty("background-color")));
            int card_width = Integer.parseInt(prop.getProperty("card-width"));
            int card_height = Integer.parseInt(prop.getProperty("card-height"));
            Deck d = new Deck();
            d.setBackgroundColor(background_color);
            d.setCardWidth(card_width);
            d.setCardHeight(card_height);
            for (int x = 0; x < Deck.CARDS_HORIZONTAL; ++x) {
                for (int y = 0; y < Deck.CARDS_VERTICAL; ++y) {
                    // A missing cell key defaults to "null", the same marker saveDeck writes for
                    // empty cells, so both leave the cell empty.
                    String path = prop.getProperty(String.format("%d_%d", x, y), "null");
                    if (!path.equals("null")) {
                        try {
                            File pathFile = new File(path);
                            // An unreadable image is only logged. Its cell stays empty and the
                            // rest of the deck still loads.
                            Image image = ImageIO.read(pathFile);
                            ImageFile imageFile = new ImageFile(image, pathFile);
                            d.setCard(x, y, imageFile);
                        }
                        catch (FileNotFoundException ex) {
                            App.log.warning(ex);
                        }
                        catch (IOException ex) {
                            App.log.error(ex);
                        }
                    }
                }
            }
            // Runs only after every cell has been set.
            d.recount();
            d.rescaleAll(Zoom.X100);
            App.log.info("Deck loaded");
            return d;
        }
        catch (NumberFormatException | NullPointerException ex) {
            App.log.warning(ex);
            throw new TsdbException("Could not load deck (file is probably corrupt).");
        }
        finally {
            App.setStatus("Ready");
        }
    }

    public static void saveDeck(Deck d, File f) throws TsdbException {
        if (!f.getAbsolutePath().toLowerCase().endsWith(".tsdb")) {
            f = new File(f.getAbsolutePath() + ".tsdb");
        }

        App.setStatus(String.format("Saving %s...", f.getAbsolutePath()));
        App.log.infoF("Saving deck %s", f.getAbsolutePath());

        // getRGB packs alpha into the top byte, so opaque white is -1. loadDeck drops alpha, so
        // only opaque colors survive a save and load.
        int background_color = d.getBackgroundColor().getRGB();
        int card_width = d.getCardWidth();
        int card_height = d.getCardHeight();
        Properties prop = new Properties();
        // Written for reference. loadDeck never reads it.
        prop.setProperty("version", App.VERSION);
        prop.setProperty("background-color", String.valueOf(background_color));
        prop.setProperty("card-width", String.valueOf(card_width));
        prop.setProperty("card-height", String.valueOf(card_height));
        for (int x = 0; x < Deck.CARDS_HORIZONTAL; ++x) {
            for (int y = 0; y < Deck.CARDS_VERTICAL; ++y) {
                ImageFile imageFile = d.getCard(x, y);
                // Absolute paths keep card references independent of the working directory when
                // the deck is reopened.
                String path = imageFile == null ? "null" : imageFile.getFile().getAbsolutePath();
                prop.setProperty(String.format("%d_%d", x, y), path);
            }
        }

        try {
            try (FileOutputStream out = new FileOutputStream(f)) {
                prop.store(out, "Tabletop Simulator Deck Builder Configuration File");
            }
        }
        catch (IOException ex) {
            App.log.error(ex);
            throw new TsdbException("Could not save deck.");
        }
        finally {
            App.setStatus("Ready");
        }
    
        App.log.info("Deck saved");
    }
}
