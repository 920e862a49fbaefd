/*
 * Checks startup. TestSupport.start must show the frame on a selected Welcome tab, with the
 * welcome menu bar, status bar and text, and App.init must log a look-and-feel class it cannot
 * load instead of throwing.
 */
package com.lorsaro.tsdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorsaro.tsdb.ui.welcome.WelcomeTabPanel;

import javax.swing.JTextPane;

import org.junit.Test;

public class StartTest {

    @Test
    public void startOpensTheWindowOnTheWelcomeTab() throws Exception {
        TestSupport.start();
        TestSupport.settle();
        assertTrue(App.frame.isShowing());
        assertEquals("Welcome", App.tabbedPane.getTitleAt(0));
        assertTrue(App.tabbedPane.getSelectedComponent() instanceof WelcomeTabPanel);
        assertSame(App.welcomeMenuBar, App.frame.getJMenuBar());
        assertSame(App.welcomeStatusBar, App.frame.getStatusBar());
        assertEquals("File", App.welcomeMenuBar.getMenu(0).getText());
        assertEquals("Help", App.welcomeMenuBar.getMenu(1).getText());
        assertTrue(App.welcomeText.contains("Tabletop Simulator Deck Builder"));
    }

    @Test
    public void aLookAndFeelThatCannotBeSetIsLogged() throws Exception {
        // Swing reads swing.systemlaf as the class of the system look and feel, so init's attempt
        // fails to find the class; the property is cleared afterwards so other tests are
        // unaffected.
        System.setProperty("swing.systemlaf", "no.such.LookAndFeel");
        try {
            App.init();
        } finally {
            System.clearProperty("swing.systemlaf");
        }
        // The log window's first text pane holds the logged text.
        String log = TestSupport.all(App.log, JTextPane.class).get(0).getText();
        assertTrue(log, log.contains("java.lang.ClassNotFoundException: no.such.LookAndFeel"));
    }
}
