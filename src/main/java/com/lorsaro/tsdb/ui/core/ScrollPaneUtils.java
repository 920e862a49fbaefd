/*
 * Replaces a scroll pane's four unit-scroll keyboard actions with actions that do nothing, so keys
 * bound to those action names no longer move the view. The scroll bars themselves are untouched.
 */
package com.lorsaro.tsdb.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.JScrollPane;

public class ScrollPaneUtils {
    public static void disableArrowKeys(final JScrollPane scrollPane) {
        // Entries put into the scroll pane's own action map take precedence over the shared
        // defaults for the same names.
        ActionMap actionMap = scrollPane.getActionMap();

        String actionName = "unitScrollUp";
        // The empty body swallows the key press.
        actionMap.put(actionName, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        actionName = "unitScrollDown";
        actionMap.put(actionName, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        actionName = "unitScrollLeft";
        actionMap.put(actionName, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        actionName = "unitScrollRight";
        actionMap.put(actionName, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            }
        });
    }
}
