/*
 * Keeps the application's shared state in static fields and drives its lifecycle. init builds the
 * logger, look and feel, resources and Swing components. loadState reads a properties file from
 * the data directory to restore chooser directories, the log level and previously open deck tabs,
 * and materialize then shows the frame. On exit every deck tab is asked to close, and saveState
 * writes the same properties back. Every method but execute reads fields that init assigns, so
 * init must run first.
 */
package com.lorsaro.tsdb;

import com.lorsaro.tsdb.error.TsdbException;
import com.lorsaro.tsdb.io.FileState;
import com.lorsaro.tsdb.io.resource.ResourceIO;
import com.lorsaro.tsdb.ui.core.AppClipboard;
import com.lorsaro.tsdb.ui.core.AppFrame;
import com.lorsaro.tsdb.ui.core.AppTabbedPane;
import com.lorsaro.tsdb.ui.core.TabPanel;
import com.lorsaro.tsdb.ui.deckbuilder.Deck;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderStatusBar;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;
import com.lorsaro.tsdb.ui.deckbuilder.DeckConfigIO;
import com.lorsaro.tsdb.ui.deckbuilder.menu.DeckBuilderMenuBar;
import com.lorsaro.tsdb.ui.filechooser.AddCardsFileChooser;
import com.lorsaro.tsdb.ui.filechooser.ExportDeckFileChooser;
import com.lorsaro.tsdb.ui.filechooser.FileFilterFactory;
import com.lorsaro.tsdb.ui.filechooser.OpenConfigFileChooser;
import com.lorsaro.tsdb.ui.filechooser.SaveDeckConfigFileChooser;
import com.lorsaro.tsdb.ui.logging.LoggerDialog;
import com.lorsaro.tsdb.ui.welcome.WelcomeStatusBar;
import com.lorsaro.tsdb.ui.welcome.WelcomeTabPanel;
import com.lorsaro.tsdb.ui.welcome.menu.WelcomeMenuBar;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.ExecutorService;

import javax.swing.JColorChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Holds the application-wide state shared across the application.
 */
public class App {
    
    /**
     * Data directory: the APPDATA environment variable when it is set, otherwise the user's home,
     * followed by two nested folders. It ends with a separator so names such as session.properties
     * can be appended directly.
     */
    public static final String DIRECTORY = new StringBuilder()
                    .append(System.getenv().getOrDefault("APPDATA", System.getProperty("user.home")))
                    .append(File.separator)
                    .append("DeckWorks")
                    .append(File.separator)
                    .append("TSDB")
                    .append(File.separator)
                    .toString();
    public static final String VERSION = "2.2.1";
    public static final double PHI = 1.618;
    public static final String FRAME_TITLE = "Tabletop Simulator Deck Builder - v" + VERSION; 
    public static final int DECK_ROWS = 7;    // The number of rows of cards in a sheet deck
    public static final int DECK_COLUMNS = 10; // The number of columns in a sheet deck
        
    /**
     * Not assigned in this class, so it must be set before execute is called.
     */
    public static ExecutorService executor;
    
    public static BufferedImage appIcon;
    public static BufferedImage iconArc;
    public static BufferedImage iconEllipse;
    public static BufferedImage iconGradient;
    public static BufferedImage iconImage;
    public static BufferedImage iconLine;
    public static BufferedImage iconPolygon;
    public static BufferedImage iconRectangle;
    public static BufferedImage iconText;
    
    /**
     * helpText and welcomeText hold HTML loaded in init, and remoteWelcomeUrl is where the welcome
     * page is fetched from first.
     */
    public static String helpText;
    public static String remoteWelcomeUrl;
    public static String welcomeText;
    
    /**
     * Shared UI objects built once by init and reached from anywhere through these fields.
     */
    public static AppFrame frame;
    public static AppClipboard clipboard;
    public static LoggerDialog log;
    public static AddCardsFileChooser addCardsFileChooser;
    public static ExportDeckFileChooser exportDeckFileChooser;
    public static OpenConfigFileChooser openDeckFileChooser;
    public static SaveDeckConfigFileChooser saveDeckConfigFileChooser;    
    public static WelcomeMenuBar welcomeMenuBar;
    public static DeckBuilderMenuBar deckBuilderMenuBar;
    public static WelcomeStatusBar welcomeStatusBar;
    public static DeckBuilderStatusBar deckBuilderStatusBar;
    public static JColorChooser colorChooser;
    public static AppTabbedPane tabbedPane;
    
    /**
     * Must run before the other methods here. The logger is created first because the later
     * failures in this method are reported through it.
     */
    public static void init() {
        // Tells JAI not to use its native mediaLib acceleration, and is set before any imaging
        // code runs.
        System.setProperty("com.sun.media.jai.disableMediaLib", "true");
        log = new LoggerDialog();
        try {
            // The system look and feel is installed before the remaining components are built so
            // they pick it up. The log dialog already exists, so its tree is refreshed explicitly.
            // A failure only logs a warning and keeps the default look.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            SwingUtilities.updateComponentTreeUI(log);
        }
        catch(Exception e) { log.warning(e); }
        
        // The icon is applied to the log dialog here because that dialog was created before the
        // icon was loaded.
        appIcon = ResourceIO.loadInternalImage("icon.png");
        log.setIconImage(appIcon);
        helpText = ResourceIO.loadInternalString("help.html");
        
        // Get the welcome screen HTML content from the remote server, falling back to the bundled page
        remoteWelcomeUrl = "http://tsdb-host.example/tabletop/tsdb/app/welcome.php";
        // A null result from the remote load falls back to the bundled welcome.html, while an
        // exception is only logged as a warning.
        try {
            welcomeText = ResourceIO.loadRemoteString(remoteWelcomeUrl);
            if(welcomeText == null) {
                welcomeText = ResourceIO.loadInternalString("welcome.html");
            }
        }
        catch(Exception e) {log.warning(e);}
                
        // Every shared component is assigned before the frame is built last, so they are already
        // non-null if the frame's constructor reads them.
        clipboard = new AppClipboard();        
        addCardsFileChooser = new AddCardsFileChooser();
        exportDeckFileChooser = new ExportDeckFileChooser();
        openDeckFileChooser = new OpenConfigFileChooser();
        saveDeckConfigFileChooser = new SaveDeckConfigFileChooser();     
        welcomeMenuBar = new WelcomeMenuBar();
        deckBuilderMenuBar = new DeckBuilderMenuBar();
        welcomeStatusBar = new WelcomeStatusBar();
        deckBuilderStatusBar = new DeckBuilderStatusBar();        
        colorChooser = new JColorChooser();
        tabbedPane = new AppTabbedPane();
        frame = new AppFrame();
    }
    
    /**
     * Showing the frame is queued on the Swing event dispatch thread rather than done on the
     * caller's thread.
     */
    public static void materialize() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                frame.setVisible(true);
            }
        });
    }
    
    /**
     * Logs the error at debug level, then blocks on a modal message dialog positioned relative to
     * the frame.
     */
    public static void displayError(TsdbException err) {
        log.debug(err);
        JOptionPane.showMessageDialog(frame, err.getMessage());
    }
    
    public static void displayError(String err) {
        log.debug(err);
        JOptionPane.showMessageDialog(frame, err);
    }
    
    /**
     * The whole exit is cancelled as soon as any deck tab refuses to close, and the welcome tab is
     * never asked. Each tab is selected first, so the user sees which deck a save prompt is about.
     */
    public static void exit() {
        log.info("Attempting exit");
        // Prompt the user for save confirmations on all tabs
        for(int i = 0; i < tabbedPane.getTabCount(); i++) {
            tabbedPane.gotoTab(i);
            TabPanel panel = (TabPanel) tabbedPane.getSelectedComponent();
            if(!(panel instanceof WelcomeTabPanel)) {
                if(!panel.attemptCloseTab()) return;
            }
        }
        // The process ends only when saveState returns true.
        if(saveState()) {
            log.info("Exiting...");
            frame.dispose();
            System.exit(0);
        }
        else log.info("Exit cancelled");
    }
    
    /**
     * Restores the previous session. It needs init to have built the choosers, the log and the
     * tabbed pane.
     */
    public static void loadState() {
        setStatus("Loading...");
        log.debugF("Using directory: %s", DIRECTORY);
        File directory = new File(DIRECTORY);
        directory.mkdirs();
        File propFile = new File(DIRECTORY + "session.properties");
        Properties prop = new Properties();
        // A missing file is normal on first start and is only logged at debug. Either way prop may
        // stay empty, and each lookup below then falls back to its default: the user's home for
        // the choosers, info for the log level, and no configs.
        try(FileInputStream in = new FileInputStream(propFile)) {
            prop.load(in);
        }
        catch(FileNotFoundException e) { log.debug(e); }
        catch(IOException e) { log.error(e); }
        
        String userHome = System.getProperty("user.home");
        addCardsFileChooser.setCurrentDirectory(new File(prop.getProperty("addCardsDirectory", userHome)));
        exportDeckFileChooser.setCurrentDirectory(new File(prop.getProperty("exportDeckDirectory", userHome)));
        openDeckFileChooser.setCurrentDirectory(new File(prop.getProperty("openConfigDirectory", userHome)));
        saveDeckConfigFileChooser.setCurrentDirectory(new File(prop.getProperty("saveDeckConfigDirectory", userHome)));
        log.setLevel(prop.getProperty("logLevel", "info"));        
        // The welcome tab is added before any deck tabs, so it sits first.
        tabbedPane.addWelcomeTab();
        // The ';+' pattern treats a run of separators as one, and split drops trailing empty
        // strings, so 'a;b;;' gives [a, b]. An empty property yields a single empty entry, which
        // is left to the filter below.
        String[] configs = prop.getProperty("configs", "").split(";+");
        for(String config : configs) {
            File file = new File(config);
            // Entries the filter rejects are skipped silently. A deck that fails to load shows an
            // error dialog, and the loop continues with the next entry.
            if(!FileFilterFactory.isTSDB(file)) continue;
            try {
                Deck deck = DeckConfigIO.loadDeck(file);
                // Reopened decks start unmodified and bound to their absolute path, so a later
                // save writes back to the same file.
                FileState fileState = new FileState();
                fileState.setFile(file.getAbsolutePath());
                fileState.setModified(false);
                tabbedPane.addDeckBuilderTab(deck, fileState);
            }
            catch(TsdbException e) {
                displayError(e);
            }            
        }
        // Once all tabs are added, selection returns to the first tab, which is the welcome tab.
        tabbedPane.gotoFirstTab();        
        setStatus("Ready");
    }
    
    /**
     * Writes the session properties that loadState reads back under the same keys, plus the
     * running version.
     */
    public static boolean saveState() {
        setStatus("Saving...");
        File directory = new File(DIRECTORY);
        directory.mkdirs();
        File propFile = new File(DIRECTORY + "session.properties");
        Properties prop = new Properties();
        prop.setProperty("version", VERSION);
        prop.setProperty("addCardsDirectory", addCardsFileChooser.getCurrentDirectory().getAbsolutePath());
        prop.setProperty("exportDeckDirectory", exportDeckFileChooser.getCurrentDirectory().getAbsolutePath());
        prop.setProperty("openConfigDirectory", openDeckFileChooser.getCurrentDirectory().getAbsolutePath());
        prop.setProperty("saveDeckConfigDirectory", saveDeckConfigFileChooser.getCurrentDirectory().getAbsolutePath());
        prop.setProperty("logLevel", log.getLevel());
        // Only deck tabs that have a file are listed, so unsaved decks are not reopened on the
        // next start.
        prop.setProperty("configs", listConfigFiles());
        
        try(FileOutputStream out = new FileOutputStream(propFile)) {
            prop.store(out, "Tabletop Simulator Deck Builder Session Properties");
        }
        catch(IOException e) { 
            log.error(e);
            return true;
        }
        finally {
            // Status returns to Ready whether or not the write succeeded.
            setStatus("Ready");
        }
        return true;
    }    
    
    /**
     * Appends the file path of each deck builder tab followed by ';', so two saved decks give
     * 'a;b;'. Tabs with a null file are skipped, and having no deck tabs gives an empty string.
     */
    private static String listConfigFiles() {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < tabbedPane.getTabCount(); i++) {
            TabPanel tab = (TabPanel) tabbedPane.getComponentAt(i);
            if(tab instanceof DeckBuilderTabPanel) {
                DeckBuilderTabPanel panel = (DeckBuilderTabPanel) tab;
                FileState fileState = panel.getFileState();
                String file = fileState.getFile();
                if(file != null) sb.append(file).append(";");
            }
        }
        return sb.toString();
    }
    
    public static void execute(Runnable task) {
        // Hands the task to the shared executor without waiting for it to finish.
        executor.execute(task);
    }
    
    /**
     * Both status bars get the same text, so the status is current whichever screen is showing.
     */
    public static void setStatus(String status) { 
        welcomeStatusBar.setStatus(status);
        deckBuilderStatusBar.setStatus(status);
    }
}
