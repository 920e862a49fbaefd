/*
 * Tests the logger window and the help page, both reached from the Help menu. The logger's level
 * filters messages: each level shows its own messages and the more severe ones, and an unknown
 * level is refused. The app is started and reset once for the class, and the logger is set back to
 * INFO and hidden after each test so its state does not carry over.
 */
package com.lorsaro.tsdb;

import static com.lorsaro.tsdb.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorsaro.tsdb.error.TsdbRuntimeException;
import com.lorsaro.tsdb.ui.core.HtmlDialog;
import com.lorsaro.tsdb.ui.logging.LoggerDialog;

import java.awt.Window;

import javax.swing.JTextPane;
import javax.swing.text.Document;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoggerHelpTest {

    @BeforeClass public static void startApp() throws Exception {
        start();
        // Reset runs only once here because these tests open no deck tabs.
        reset();
    }

    @After public void restoreLevel() throws Exception {
        onEdt(() -> {
            // Puts the level back to INFO and hides the window, since the tests change both and
            // App.log is shared.
            App.log.setLevel(LoggerDialog.INFO);
            App.log.setVisible(false);
        });
    }

    @Test
    public void loggerShowsItsWindowSetsItsLevelAndHelpShowsThePage() throws Exception {
        menu("Help", "Logger");
        assertTrue(App.log.isShowing());
        // The logger has its own menu bar, so its items are looked up there rather than in the
        // main menu bar.
        onEdt(() -> item(App.log.getJMenuBar(), "Logger", "Warning").doClick());
        assertEquals(LoggerDialog.WARNING, App.log.getLevel());
        onEdt(() -> item(App.log.getJMenuBar(), "Logger", "Close").doClick());
        assertFalse(App.log.isShowing());

        menu("Help", "Help");
        HtmlDialog help = null;
        // The help dialog is found by searching every window for a showing HtmlDialog.
        for (Window w : Window.getWindows()) {
            if (w instanceof HtmlDialog && w.isShowing()) help = (HtmlDialog) w;
        }
        assertEquals("Help", help.getTitle());
        assertTrue(all(help, JTextPane.class).get(0).getText().contains("Clear Cards 1-69"));
        onEdt(help::dispose);
    }

    /**
     * Notes the log pane's length, logs one message at each level, and returns only the text added
     * after that point.
     */
    private String logged(String level) throws Exception {
        Document doc = all(App.log, JTextPane.class).get(0).getDocument();
        int start = doc.getLength();
        App.log.setLevel(level);
        App.log.debug("debug message");
        App.log.info("info message");
        App.log.warning("warning message");
        App.log.error("error message");
        return doc.getText(start, doc.getLength() - start);
    }

    @Test
    public void eachLevelShowsItsOwnAndMoreSevereMessages() throws Exception {
        assertEquals("debug message\ninfo message\nwarning message\nerror message\n", logged(LoggerDialog.DEBUG));
        assertEquals("info message\nwarning message\nerror message\n", logged(LoggerDialog.INFO));
        assertEquals("warning message\nerror message\n", logged(LoggerDialog.WARNING));
        assertEquals("error message\n", logged(LoggerDialog.ERROR));
        try {
            // An unknown level name throws, and the level stays ERROR, the last one set before.
            App.log.setLevel("verbose");
            fail();
        } catch (TsdbRuntimeException e) {
            assertEquals(LoggerDialog.ERROR, App.log.getLevel());
        }
    }
}
