package com.lorsaro.tsdb;

import com.lorsaro.tsdb.io.ImageFile;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program once, as Main does, and drives it as a user does: menus, dialogs and their buttons.
 */
public class TestSupport {

    /**
     * This is synchronized and does nothing once the frame shows, so every test class shares one
     * App. The session file is deleted first so that loadState starts from nothing.
     */
    public static synchronized void start() throws Exception {
        if (App.frame != null && App.frame.isShowing()) return;
        new File(App.DIRECTORY + "session.properties").delete();
        App.init();
        App.loadState();
        App.materialize();
        // The wait gives up after 10 seconds without failing, and callers then find the frame not
        // showing.
        long end = System.currentTimeMillis() + 10000;
        while (!App.frame.isShowing() && System.currentTimeMillis() < end) Thread.sleep(50);
    }

    /** Leaves the Welcome tab alone, with no dialog open. */
    public static void reset() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && ((JDialog) w).isModal()) w.dispose();
            }
            while (App.tabbedPane.getTabCount() > 1) App.tabbedPane.remove(1);
            App.tabbedPane.gotoFirstTab();
        });
        settle();
    }

    /** File->New Deck, then these cards laid in as the deck holds them, at the first card's size. */
    public static DeckBuilderTabPanel newDeck(ImageFile... cards) throws Exception {
        menu("File", "New Deck");
        DeckBuilderTabPanel tab = tab();
        onEdt(() -> {
            // With no cards the loop does not run, so cards[0] is read only when at least one card
            // exists.
            for (ImageFile card : cards) {
                tab.getDeck().addCard(card);
                tab.getDeck().setCardDimension(cards[0].getImage().getWidth(null), cards[0].getImage().getHeight(null));
            }
            tab.getDeck().recount();
            tab.getDeck().rescaleAll(tab.getZoom());
            tab.modifyView();
        });
        return tab;
    }

    public static DeckBuilderTabPanel tab() {
        return (DeckBuilderTabPanel) App.tabbedPane.getSelectedComponent();
    }

    public static String title() {
        return App.tabbedPane.getTitleAt(App.tabbedPane.getSelectedIndex());
    }

    /** The deck status bar's texts, joined. */
    public static String status() {
        return all(App.deckBuilderStatusBar, JLabel.class).stream().map(JLabel::getText).collect(Collectors.joining(" | "));
    }

    /** Writes a one-color image, PNG or JPEG by the file's extension. */
    public static File image(File file, Color color, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, width, height);
        // Any other name, ".PNG" among them, is written as JPEG, because endsWith is
        // case-sensitive.
        ImageIO.write(image, file.getName().endsWith(".png") ? "png" : "jpg", file);
        return file;
    }

    /** A card of one color, from a new PNG file in this folder. */
    public static ImageFile card(File folder, Color color, int width, int height) throws Exception {
        // createTempFile gives each card a unique name, so cards made in one folder never
        // overwrite each other.
        File file = image(File.createTempFile("card", ".png", folder), color, width, height);
        return new ImageFile(ImageIO.read(file), file);
    }

    /** Answers the option dialog of this title with a button, and gives its message. */
    public static String answer(String title, String button) throws Exception {
        JDialog dialog = dialog(title);
        // The message is read before pressing, while the dialog still holds its option pane.
        String message = String.valueOf(all(dialog, JOptionPane.class).get(0).getMessage());
        press(dialog, button);
        return message;
    }

    public static JFileChooser chooser(String title) throws Exception {
        return all(dialog(title), JFileChooser.class).get(0);
    }

    /** Picks these files in the file chooser and approves them. */
    public static void approve(JFileChooser chooser, File... files) throws Exception {
        onEdt(() -> {
            // Twice, as the chooser's own Open button does: its file list may clear a selection it doesn't show
            for (int i = 0; i < 2; i++) {
                // Single selection takes only the first file. files must not be empty.
                if (chooser.isMultiSelectionEnabled()) chooser.setSelectedFiles(files);
                else chooser.setSelectedFile(files[0]);
            }
            chooser.approveSelection();
        });
        settle();
    }

    public static void choose(String title, File... files) throws Exception {
        approve(chooser(title), files);
    }

    /** Runs a task on the event thread and waits for it. */
    public static void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    /** Waits until the event thread has handled what is queued. */
    public static void settle() throws Exception {
        // The first empty task waits for what is queued, and the second for the events those tasks
        // posted.
        onEdt(() -> { });
        onEdt(() -> { });
    }

    /** Clicks the menu item found by its path of texts on the frame's menu bar; a dialog it opens stays open. */
    public static void menu(String... path) throws Exception {
        settle();
        JMenuItem item = item(App.frame.getJMenuBar(), path);
        // Queued instead of waited for, because a modal dialog opened by the click would block
        // invokeAndWait until it closed.
        SwingUtilities.invokeLater(item::doClick);
        settle();
    }

    /** The menu item found by its path of texts in a menu bar or menu. */
    public static JMenuItem item(Container menus, String... path) {
        // A JMenu keeps its items in its popup, so getComponents would find none.
        for (Component c : menus instanceof JMenu ? ((JMenu) menus).getMenuComponents() : menus.getComponents()) {
            if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(path[0])) {
                if (path.length == 1) return (JMenuItem) c;
                String[] rest = new String[path.length - 1];
                System.arraycopy(path, 1, rest, 0, rest.length);
                return item((Container) c, rest);
            }
        }
        throw new AssertionError("No menu item " + String.join("->", path));
    }

    /** Waits for the showing modal dialog of this title. */
    public static JDialog dialog(String title) throws Exception {
        // Polls every 50 ms for up to 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                // Only a showing modal dialog with exactly this title matches.
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()
                        && title.equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No dialog " + title);
    }

    /** All components of a type in a container, in their order. */
    public static <T> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth-first in component order. A match's own children are searched too, so nested
        // matches are included.
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(all((Container) c, type));
        }
        return found;
    }

    /** Clicks the button of this text in a dialog; a dialog it opens stays open. */
    public static void press(JDialog dialog, String text) throws Exception {
        for (AbstractButton button : all(dialog, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                // The first button with this text is clicked, and it is queued for the same reason
                // as in menu.
                SwingUtilities.invokeLater(button::doClick);
                settle();
                return;
            }
        }
        throw new AssertionError("No button " + text);
    }
}
