/*
 * Shows log text in a hideable dialog, filtering each message by a single level string and
 * appending it in that level's color to a read-only styled text pane. The four levels form a
 * ladder: debug admits everything, info drops debug, warning drops info and debug, and error keeps
 * only errors; the can* checks encode this. Each String method inserts at the document end and
 * scrolls to the bottom-left so the newest line stays visible. The F variants format first, and
 * the Exception variants emit one header line plus one line per stack frame. The Logger menu's
 * radio items and setLevel keep the field and the selection in step.
 */
package com.lorsaro.tsdb.ui.logging;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.error.TsdbRuntimeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class LoggerDialog extends JDialog {
  public static final String ERROR = "error";
  public static final String WARNING = "warning";
  public static final String INFO = "info";
  public static final String DEBUG = "debug";

  /**
   * Current filter; it must always be one of the four constants, which setLevel enforces and the
   * can* checks rely on through equals.
   */
  private String level = DEBUG;

  private final JScrollPane scrollPane;
  private final JTextPane textPane;
  private final StyledDocument doc;

  /**
   * Kept as fields so setLevel can mark the matching item; the shared ButtonGroup clears the
   * others.
   */
  private final JRadioButtonMenuItem errorItem;
  private final JRadioButtonMenuItem warningItem;
  private final JRadioButtonMenuItem infoItem;
  private final JRadioButtonMenuItem debugItem;


  public LoggerDialog() {
    // Closing only hides the dialog, so the document keeps its text and shows it again when the
    // dialog is reopened.
    setDefaultCloseOperation(HIDE_ON_CLOSE);
    setIconImage(App.appIcon);
    setTitle("Logger");
    setSize(new Dimension(700, 400));
    setResizable(true);

    setLayout(new BorderLayout());

    // menu bar
    JMenuBar menuBar = new JMenuBar();
    JMenu menu = new JMenu("Logger");


    // Grouping makes the four level items mutually exclusive, mirroring the single level field.
    ButtonGroup group = new ButtonGroup();

    debugItem = new JRadioButtonMenuItem("Debug");
    debugItem.setToolTipText("Log debug, info, warning, and error messages");
    debugItem.addActionListener(new ActionListener() {
      @Override public void actionPerformed(ActionEvent e) {
          App.log.debug("Menu: Logger->Debug");
          // Goes through setLevel rather than assigning the field, so validation and menu
          // selection stay consistent.
          LoggerDialog.this.setLevel(DEBUG);
      }
    });
    group.add(debugItem);
    menu.add(debugItem);


    infoItem = new JRadioButtonMenuItem("Info");
    infoItem.setToolTipText("Log info, warning, and error messages");
    infoItem.addActionListener(new ActionListener() {
      @Override public void actionPerformed(ActionEvent e) {
          App.log.debug("Menu: Logger->Info");
          LoggerDialog.this.setLevel(INFO);
      }
    });
    group.add(infoItem);
    menu.add(infoItem);


    warningItem = new JRadioButtonMenuItem("Warning");
    warningItem.setToolTipText("Log warning and error messages");
    warningItem.addActionListener(new ActionListener() {
      @Override public void actionPerformed(ActionEvent e) {
          App.log.debug("Menu: Logger->Warning");
          LoggerDialog.this.setLevel(WARNING);
      }
    });
    group.add(warningItem);
    menu.add(warningItem);


    errorItem = new JRadioButtonMenuItem("Error");
    errorItem.setToolTipText("Log error messages");
    errorItem.addActionListener(new ActionListener() {
      @Override public void actionPerformed(ActionEvent e) {
          App.log.debug("Menu: Logger->Error");
          LoggerDialog.this.setLevel(ERROR);
      }
    });
    group.add(errorItem);
    menu.add(errorItem);


    menu.addSeparator();

    JMenuItem closeItem = new JMenuItem("Close");
    closeItem.addActionListener(new ActionListener() {
      @Override public void actionPerformed(ActionEvent e) {
          App.log.debug("Menu: Logger->Close");
          LoggerDialog.this.setVisible(false);
      }
    });
    menu.add(closeItem);

    menuBar.add(menu);
    setJMenuBar(menuBar);
    // This must come after all four radio items exist, because setLevel dereferences them; with
    // the initial debug value it selects the Debug item. It runs before textPane is built, which
    // works because setLevel touches only the menu.
    setLevel(level);

    // documents
    textPane = new JTextPane();
    textPane.setMargin(new Insets(4, 4, 4, 4));
    textPane.setEditable(false);
    textPane.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    textPane.setBackground(Color.BLACK);
    doc = textPane.getStyledDocument();


    // styles
    Style style;
    // Styles are registered under the level names themselves, so the append methods fetch them
    // with doc.getStyle and the matching constant.
    style = doc.addStyle(ERROR, null);
    StyleConstants.setForeground(style, new Color(255, 0, 0));

    style = doc.addStyle(WARNING, null);
    StyleConstants.setForeground(style, new Color(255, 182, 0));

    style = doc.addStyle(INFO, null);
    StyleConstants.setForeground(style, new Color(240, 240, 240));

    style = doc.addStyle(DEBUG, null);
    StyleConstants.setForeground(style, new Color(100, 190, 255));

    scrollPane = new JScrollPane(textPane);
    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    // Scrolls 16 pixels per wheel notch or arrow click instead of the small default.
    scrollPane.getVerticalScrollBar().setUnitIncrement(16);
    scrollPane.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        super.componentResized(e);
        // Sizes the text pane to the currently visible viewport area whenever the scroll pane is
        // resized.
        textPane.setPreferredSize(scrollPane.getViewport().getViewRect().getSize());

        // scroll back to bottom-left
        JScrollBar hbar = scrollPane.getHorizontalScrollBar();
        hbar.setValue(hbar.getMinimum());
        JScrollBar vbar = scrollPane.getVerticalScrollBar();
        // Re-pins the view to the newest line after a resize, the same way each append does.
        vbar.setValue(vbar.getMaximum());
      }
    });

    add(scrollPane, BorderLayout.CENTER);

    setLocationRelativeTo(App.frame);
  }

  /**
   * Returns true for every level the field can hold, since setLevel rejects anything else, so
   * error messages are always written.
   */
  public boolean canError() {
    if (level.equals(ERROR) || level.equals(WARNING) || level.equals(INFO) || level.equals(DEBUG)) {
      return true;
    }
    return false;
  }

  public void error(Exception e) {
    // Mimics the JVM's uncaught-exception header, e.g. Exception in thread "main"
    // java.io.IOException: msg, then one indented line per stack frame. Each line goes through
    // errorF separately and so gets its own newline. A frame with no file name prints null in that
    // slot.
    errorF("Exception in thread \"%s\" %s: %s", Thread.currentThread().getName(), e.getClass().getCanonicalName(), e.getMessage());
    for (StackTraceElement ste : e.getStackTrace()) {
      errorF("    at %s.%s(%s:%d)", ste.getClassName(), ste.getMethodName(), ste.getFileName(), ste.getLineNumber());
    }
  }

  public void errorF(String line, Object... args) {
    // String.format throws if the pattern and arguments don't match, before anything is appended.
    error(String.format(line, args));
  }

  public void error(String line) {
    if (canError()) {
      try {
        // Inserting at getLength() always appends at the end, and the trailing newline makes each
        // call exactly one line.
        doc.insertString(doc.getLength(), line + "\n", doc.getStyle(ERROR));

        // scroll back to bottom-left
        JScrollBar hbar = scrollPane.getHorizontalScrollBar();
        hbar.setValue(hbar.getMinimum());
        JScrollBar vbar = scrollPane.getVerticalScrollBar();
        // Setting the vertical bar to its maximum and the horizontal bar to its minimum keeps the
        // newest line in view from the left edge.
        vbar.setValue(vbar.getMaximum());
      } catch (BadLocationException e) {
        error(e);
      }
    }
  }

  public void uncaughtError(String line) {
    if (canError()) {
      try {
        // Unlike error(String), no newline is added, so the text arrives exactly as given and
        // consecutive calls join on one line unless the caller supplies line breaks.
        doc.insertString(doc.getLength(), line, doc.getStyle(ERROR));

        // scroll back to bottom-left
        JScrollBar hbar = scrollPane.getHorizontalScrollBar();
        hbar.setValue(hbar.getMinimum());
        JScrollBar vbar = scrollPane.getVerticalScrollBar();
        vbar.setValue(vbar.getMaximum());
      } catch (BadLocationException e) {
        error(e);
      }
    }
  }

  public boolean canWarning() {
    // Example: with level warning, canWarning is true but canInfo is false, so warning("x")
    // appends an amber line while info("x") is silently dropped.
    if (level.equals(WARNING) || level.equals(INFO) || level.equals(DEBUG)) {
      return true;
    }
    return false;
  }

  public void warning(Exception e) {
    warningF("Exception in thread \"%s\" %s: %s", Thread.currentThread().getName(), e.getClass().getCanonicalName(), e.getMessage());
    for (StackTraceElement ste : e.getStackTrace()) {
      warningF("    at %s.%s(%s:%d)", ste.getClassName(), ste.getMethodName(), ste.getFileName(), ste.getLineNumber());
    }
  }

  public void warningF(String line, Object... args) {
    warning(String.format(line, args));
  }

  public void warning(String line) {
    if (canWarning()) {
      try {
        doc.insertString(doc.getLength(), line + "\n", doc.getStyle(WARNING));

        // scroll back to bottom-left
        JScrollBar hbar = scrollPane.getHorizontalScrollBar();
        hbar.setValue(hbar.getMinimum());
        JScrollBar vbar = scrollPane.getVerticalScrollBar();
        vbar.setValue(vbar.getMaximum());
      } catch (BadLocationException e) {
        // Insert failures are reported at error level, which canError always admits.
        error(e);
      }
    }
  }

  public boolean canInfo() {
    if (level.equals(INFO) || level.equals(DEBUG)) {
      return true;
    }
    return false;
  }

  public void info(Exception e) {
    infoF("Exception in thread \"%s\" %s: %s", Thread.currentThread().getName(), e.getClass().getCanonicalName(), e.getMessage());
    for (StackTraceElement ste : e.getStackTrace()) {
      infoF("    at %s.%s(%s:%d)", ste.getClassName(), ste.getMethodName(), ste.getFileName(), ste.getLineNumber());
    }
  }

  public void infoF(String line, Object... args) {
    info(String.format(line, args));
  }

  public void info(String line) {
    if (canInfo()) {
      try {
        doc.insertString(doc.getLength(), line + "\n", doc.getStyle(INFO));

        // scroll back to bottom-left
        JScrollBar hbar = scrollPane.getHorizontalScrollBar();
        hbar.setValue(hbar.getMinimum());
        JScrollBar vbar = scrollPane.getVerticalScrollBar();
        vbar.setValue(vbar.getMaximum());
      } catch (BadLocationException e) {
        error(e);
      }
    }
  }

  public boolean canDebug() {
    // Only the most verbose level shows debug messages.
    return level.equals(DEBUG);
  }

  public void debug(Exception e) {
    debugF("Exception in thread \"%s\" %s: %s", Thread.currentThread().getName(), e.getClass().getCanonicalName(), e.getMessage());
    for (StackTraceElement ste : e.getStackTrace()) {
      debugF("    at %s.%s(%s:%d)", ste.getClassName(), ste.getMethodName(), ste.getFileName(), ste.getLineNumber());
    }
  }

  public void debugF(String line, Object... args) {
    debug(String.format(line, args));
  }

  public void debug(String line) {
    if (canDebug()) {
      try {
        doc.insertString(doc.getLength(), line + "\n", doc.getStyle(DEBUG));

        // scroll back to bottom-left
        JScrollBar hbar = scrollPane.getHorizontalScrollBar();
        hbar.setValue(hbar.getMinimum());
        JScrollBar vbar = scrollPane.getVerticalScrollBar();
        vbar.setValue(vbar.getMaximum());
      } catch (BadLocationException e) {
        error(e);
      }
    }
  }

  public String getLevel() {
    return level;
  }

  public void setLevel(String level) {
    // Any other string is rejected with TsdbRuntimeException before state changes, so the field
    // never holds an unknown level; a null argument throws NullPointerException from equals.
    if (!level.equals(ERROR) && !level.equals(WARNING) && !level.equals(INFO) && !level.equals(DEBUG)) {
      throw new TsdbRuntimeException("Invalid Log Level");
    }
    this.level = level;
    // Selecting one item in the ButtonGroup deselects the rest. Programmatic setSelected does not
    // fire the items' action listeners, so this does not loop back into setLevel.
    switch (level) {
    case ERROR:
      errorItem.setSelected(true);
      break;
    case WARNING:
      warningItem.setSelected(true);
      break;
    case INFO:
      infoItem.setSelected(true);
      break;
    case DEBUG:
      debugItem.setSelected(true);
      break;
    }
  }
}
