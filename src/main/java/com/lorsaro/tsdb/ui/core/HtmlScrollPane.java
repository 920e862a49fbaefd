/*
 * Read-only HTML viewer. create builds a text/html JTextPane with the caret at the start and wraps
 * it in a scroll pane. The vertical scroll bar is always shown, and scrolling moves 16 pixels per
 * unit step. A resize listener keeps the text pane's preferred size equal to the visible viewport
 * area.
 */
package com.lorsaro.tsdb.ui.core;

import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class HtmlScrollPane extends JScrollPane {
    private final JTextPane textPane;

    private HtmlScrollPane(final JTextPane textPane) {
        super(textPane);
        this.textPane = textPane;

        // ----- Listeners -----

        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                super.componentResized(e);
                // Whenever the scroll pane is resized, the text pane's preferred size is matched
                // to the area currently visible.
                textPane.setPreferredSize(getViewport().getViewRect().getSize());
            }
        });
    }

    public String getText() {
        return textPane.getText();
    }

    public void setText(final String text) {
        textPane.setText(text);
        // Collapses the selection to offset 0, which puts the caret at the start of the document.
        textPane.setSelectionStart(0);
        textPane.setSelectionEnd(0);
    }

    public static HtmlScrollPane create(final String text) {
        // ----- Create -----

        JTextPane textPane = new JTextPane();
        textPane.setMargin(new Insets(4,4,4,4));
        textPane.setEditable(false);
        // The content type must be set before setText, so the text is parsed as HTML and not as
        // plain text.
        textPane.setContentType("text/html");
        textPane.setText(text);
        textPane.setSelectionStart(0);
        textPane.setSelectionEnd(0);

        HtmlScrollPane htmlScrollPane = new HtmlScrollPane(textPane);

        // ----- Properties -----

        htmlScrollPane.setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_AS_NEEDED);
        htmlScrollPane.setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_ALWAYS);
        // Moves 16 pixels per arrow click or wheel unit.
        htmlScrollPane.getVerticalScrollBar().setUnitIncrement(16);

        return htmlScrollPane;
    }
}
