/*
 * Menu item bound to F1 with no modifier that logs the action and then builds a new HtmlDialog
 * each time it fires, showing App.helpText in a 600 by 500 window titled Help.
 */
package com.lorsaro.tsdb.ui.core.menu;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.ui.core.HtmlDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class HelpMenuItem extends JMenuItem {
    public HelpMenuItem() {
        super("Help");
        this.setToolTipText("HALP!!!");
        this.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        this.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                App.log.debug("Menu: Help->Help");

                new HtmlDialog(App.helpText,"Help", new Dimension(600, 500)).setVisible(true);
            }
        });
    }
}
