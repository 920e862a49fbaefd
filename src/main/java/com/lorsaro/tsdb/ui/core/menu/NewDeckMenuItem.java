/*
 * Menu item bound to Ctrl+N that adds an empty deck builder tab through App.tabbedPane and marks
 * it unmodified at once, so the fresh deck closes without a save prompt if it is left unchanged.
 */
package com.lorsaro.tsdb.ui.core.menu;

import com.lorsaro.tsdb.App;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class NewDeckMenuItem extends JMenuItem {
    public NewDeckMenuItem() {
        super("New Deck");
        this.setToolTipText("Create a new deck");
        this.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
        this.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                App.log.debug("Menu: File->New Deck");
                App.tabbedPane.addDeckBuilderTab().unmodify();
            }
        });
    }
}
