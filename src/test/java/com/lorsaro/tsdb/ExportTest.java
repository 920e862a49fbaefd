/*
 * Tests Export Deck through its options dialog and save chooser, checking the sheet's pixel size,
 * format, quality and size checks. Each test builds a deck by adding the same card file twice,
 * then reads the exported image back with ImageIO. The helpers fill the width and height fields,
 * pick a quality and press Export, then choose a file filter and approve a file name without an
 * extension.
 */
package com.lorsaro.tsdb;

import static com.lorsaro.tsdb.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lorsaro.tsdb.ui.deckbuilder.Deck;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass public static void startApp() throws Exception { start(); }
    @Before public void clean() throws Exception { reset(); }

    /** Opens Export Options, fills the size (null keeps the default), picks the quality and presses Export. */
    private JDialog exportOptions(String width, String height, String quality) throws Exception {
        menu("File", "Export Deck...");
        JDialog options = dialog("Export Options");
        // The first text field is the width and the second is the height.
        List<JTextField> fields = all(options, JTextField.class);
        onEdt(() -> {
            if (width != null) fields.get(0).setText(width);
            if (height != null) fields.get(1).setText(height);
        });
        press(options, quality);
        press(options, "Export");
        return options;
    }

    /** Picks the file type by its filter and approves the file in the export chooser. */
    private void exportTo(String type, File file) throws Exception {
        JFileChooser chooser = chooser("Save");
        onEdt(() -> {
            // A filter is matched by the start of its description, such as JPG or PNG, and that
            // filter decides which extension is added.
            for (FileFilter filter : chooser.getChoosableFileFilters()) {
                if (filter.getDescription().startsWith(type)) chooser.setFileFilter(filter);
            }
        });
        approve(chooser, file);
    }

    private Deck deckOf(BufferedImage card) throws Exception {
        DeckBuilderTabPanel tab = newDeck();
        File file = folder.newFile("card.png");
        ImageIO.write(card, "png", file);
        menu("File", "Add Cards...");
        // Adding the same file twice gives two cards, at (0, 0) and (1, 0).
        choose("Open", file, file);
        return tab.getDeck();
    }

    @Test
    public void exportDeckWritesAPngOrJpegSheetAtTheSizeAsked() throws Exception {
        BufferedImage card = new BufferedImage(20, 30, BufferedImage.TYPE_INT_RGB);
        deckOf(card);
        JDialog options = exportOptions(null, null, "High Quality (Smooth)");
        List<JTextField> fields = all(options, JTextField.class);
        // The default sheet is the whole 10 by 7 grid at card size: 10 × 20 = 200 wide and 7 × 30
        // = 210 high.
        assertEquals("200", fields.get(0).getText());
        assertEquals("210", fields.get(1).getText());
        // "sheet" has no extension, so the JPG filter makes the file sheet.jpg.
        exportTo("JPG", new File(folder.getRoot(), "sheet"));
        BufferedImage jpeg = ImageIO.read(new File(folder.getRoot(), "sheet.jpg"));
        assertEquals(200, jpeg.getWidth());
        assertEquals(210, jpeg.getHeight());
        assertFalse(options.isShowing());

        // The asked size is used even when it does not keep the default proportions.
        exportOptions("333", "100", "High Quality (Smooth)");
        exportTo("PNG", new File(folder.getRoot(), "small"));
        BufferedImage png = ImageIO.read(new File(folder.getRoot(), "small.png"));
        assertEquals(333, png.getWidth());
        assertEquals(100, png.getHeight());
    }

    @Test
    public void lowQualityKeepsHardEdgesAndTheSizeMustBePositive() throws Exception {
        // A 4x4 card with a red left half and a blue right half gives a sharp edge to check
        // scaling against.
        BufferedImage card = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) card.setRGB(x, y, (x < 2 ? Color.RED : Color.BLUE).getRGB());
        }
        deckOf(card);
        String[] qualities = {"Low Quality (Blocky)", "High Quality (Smooth)"};
        BufferedImage[] sheets = new BufferedImage[2];
        for (int i = 0; i < 2; i++) {
            // 160x112 is 10 × 16 by 7 × 16, so each card is drawn at 16x16, four times its size.
            // The first card's red-blue edge falls between x = 7 and x = 8.
            exportOptions("160", "112", qualities[i]);
            File file = new File(folder.getRoot(), "sheet" + i + ".png");
            exportTo("PNG", file);
            sheets[i] = ImageIO.read(file);
        }
        // Low quality keeps the pure colours on both sides of the edge, while high quality blends
        // them.
        assertEquals(Color.RED.getRGB(), sheets[0].getRGB(7, 2));
        assertEquals(Color.BLUE.getRGB(), sheets[0].getRGB(8, 2));
        assertNotEquals(Color.RED.getRGB(), sheets[1].getRGB(7, 2));
        assertNotEquals(Color.BLUE.getRGB(), sheets[1].getRGB(8, 2));

        // Zero and a non-number both give the same message, and the options dialog stays open so
        // it must be cancelled.
        for (String width : new String[] {"0", "wide"}) {
            JDialog options = exportOptions(width, "112", qualities[0]);
            assertEquals("Width and height must be greater than 0.", answer("Message", "OK"));
            settle();
            assertTrue(options.isShowing());
            press(options, "Cancel");
        }
    }
}
