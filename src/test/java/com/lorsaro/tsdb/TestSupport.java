package com.lorsaro.tsdb;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Starts the program once, as Main does, and drives it as a user does: menus, dialogs and their buttons.
 */
public class TestSupport {

    public static synchronized void start() throws Exception {
        if (App.frame != null) return;
        new File(App.DIRECTORY + "session.properties").delete();
        App.init();
        App.loadState();
        App.materialize();
        long end = System.currentTimeMillis() + 10000;
        while (!App.frame.isShowing() && System.currentTimeMillis() < end) Thread.sleep(50);
    }

    /** Runs a task on the event thread and waits for it. */
    public static void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    /** Waits until the event thread has handled what is queued. */
    public static void settle() throws Exception {
        onEdt(() -> { });
        onEdt(() -> { });
    }

    /** Clicks the menu item found by its path of texts on the frame's menu bar; a dialog it opens stays open. */
    public static void menu(String... path) throws Exception {
        settle();
        JMenuItem item = find(App.frame.getJMenuBar(), path);
        SwingUtilities.invokeLater(item::doClick);
        settle();
    }

    private static JMenuItem find(Container menus, String... path) {
        for (Component c : menus instanceof JMenu ? ((JMenu) menus).getMenuComponents() : menus.getComponents()) {
            if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(path[0])) {
                if (path.length == 1) return (JMenuItem) c;
                String[] rest = new String[path.length - 1];
                System.arraycopy(path, 1, rest, 0, rest.length);
                return find((Container) c, rest);
            }
        }
        throw new AssertionError("No menu item " + String.join("->", path));
    }

    /** Waits for the showing modal dialog of this title. */
    public static JDialog dialog(String title) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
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
                SwingUtilities.invokeLater(button::doClick);
                settle();
                return;
            }
        }
        throw new AssertionError("No button " + text);
    }
}
