/*
 * Builds one radio item per Zoom constant in a ButtonGroup, so only one is selected, with X100
 * selected at start. Clicking an item sets the selected tab's zoom, rescales its deck and redraws
 * the view, while select() only moves the mark.
 */
package com.lorsaro.tsdb.ui.deckbuilder.menu.view;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;
import com.lorsaro.tsdb.util.Zoom;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

@SuppressWarnings("serial")
public class ZoomMenu extends JMenu {

	/**
	 * The constructor puts an entry here for every Zoom value, so select() finds any constant.
	 */
	private final Map<Zoom, ZoomMenuItem> items;

	public ZoomMenu() {

		super("Zoom");
		setToolTipText("Change zoom level");

		// Create
		items = new HashMap<Zoom, ZoomMenuItem>();
		ButtonGroup group = new ButtonGroup();

		// For each zoom level
		for (Zoom zoom : Zoom.values()) {
			ZoomMenuItem item = new ZoomMenuItem(zoom);
			items.put(zoom, item);
			group.add(item);
			add(item);

			// Default value
			if (zoom == Zoom.X100) {
				item.setSelected(true);
			}
		}
	}

	public void select(Zoom zoom) {
		// setSelected moves the mark and the ButtonGroup clears the others, but it fires no
		// ActionEvent, so no rescale or redraw happens here.
		items.get(zoom).setSelected(true);
	}

	private static final class ZoomMenuItem extends JRadioButtonMenuItem {

		public ZoomMenuItem(final Zoom zoom) {

			super(zoom.text);
			setToolTipText("Zoom to " + zoom.text);

			// Action listener
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					App.log.debug("Menu: View->Zoom->" + zoom.text);

					// If selected
					if (isSelected()) {

						// Update tab
						DeckBuilderTabPanel tab = (DeckBuilderTabPanel) App.tabbedPane.getSelectedComponent();
						// The tab's zoom is set first, and the same zoom is then passed straight
						// to rescaleAll.
						tab.setZoom(zoom);

						// Update deck
						tab.getDeck().rescaleAll(zoom);

						// Update view
						tab.modifyView();

					}
				}
			});
		}

	}
}
