/*
 * Menu item that ends the application: clicking it or pressing Alt+F4 writes a debug entry to the
 * shared App.log and then calls App.exit, which carries out whatever shutdown the application
 * defines.
 */
package com.lorsaro.tsdb.ui.core.menu;

import com.lorsaro.tsdb.App;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class ExitMenuItem extends JMenuItem {
    public ExitMenuItem() {
        super("Exit");
        this.setToolTipText("Exit Application");
        this.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
        this.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                App.log.debug("Menu: File->Exit");
                App.exit();
            }
        });
    }
}
