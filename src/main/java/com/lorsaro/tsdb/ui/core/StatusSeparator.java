/*
 * Vertical separator with a preferred size of 1 by 8 pixels, for dividing status bar items.
 */
package com.lorsaro.tsdb.ui.core;

import java.awt.Dimension;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class StatusSeparator extends JSeparator {

    public StatusSeparator() {
        super(SwingConstants.VERTICAL);

        // ----- Properties -----

        setPreferredSize(new Dimension(1, 8));
    }
}
