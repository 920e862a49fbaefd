package com.lorsaro.tsdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorsaro.tsdb.ui.welcome.WelcomeTabPanel;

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
}
