/*
 * Menu item bound to Ctrl+L that shows the shared App.log; the same object receives the debug
 * entry and is then made visible, so the entry is written before the window appears.
 */
package com.lorsaro.tsdb.ui.core.menu;

import com.lorsaro.tsdb.App;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class LoggerMenuItem extends JMenuItem {
    public LoggerMenuItem() {
        super("Logger");
        this.setToolTipText("Logger");
        this.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));
        this.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                App.log.debug("Menu: Help->Logger");
                App.log.setVisible(true);
            }
        });
    }
}
