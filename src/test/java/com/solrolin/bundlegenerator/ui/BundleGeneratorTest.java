/*
 * Opens the application window once for the class and drives it as a user would: buttons are found
 * by their text and clicked on the event thread, while the test thread polls for the file chooser
 * or message dialog that the click opens, answers it, and then reads the Applications table and
 * the log area. Projects are built in a temporary folder as a directory holding build.xml and a
 * copy of the sample source. The frame, its table and its log are shared by every test and are not
 * reset between them, so log checks use contains.
 */
package com.solrolin.bundlegenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solrolin.bundlegenerator.Engine;
import com.solrolin.bundlegenerator.EngineTest;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * Drives the frame that BundleGenerator.main opens: buttons are clicked, and the file choosers and
 * message dialogs are answered from the test thread.
 */
public class BundleGeneratorTest {

    /**
     * A fresh folder is made for each test and deleted after it.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public final Timeout timeout = Timeout.seconds(60);
    private static BundleGenerator frame;

    @BeforeClass
    public static void openWindow() throws Exception {
        // invokeAndWait returns only once main has run on the event thread, so getInstance can
        // then return the frame it built.
        SwingUtilities.invokeAndWait(() -> BundleGenerator.main(new String[0]));
        frame = BundleGenerator.getInstance();
    }

    @Test
    public void opensTheWindowWithItsPanels() {
        assertTrue(frame.isShowing());
        assertEquals("Bundle Generator", frame.getTitle());
        for (String title : new String[]{"Folder", "Applications", "Logs"}) {
            // Panels are told apart only by the title of their TitledBorder.
            assertNotNull(title, find(frame, JComponent.class, c -> c.getBorder() instanceof TitledBorder
                    && title.equals(((TitledBorder) c.getBorder()).getTitle())));
        }
    }

    @Test
    public void openListsTheSourcesOfProjectRoots() throws Exception {
        File shop = project("shop", "src/com/example/shop/ui");
        // This source is expected to be logged rather than listed, and the loose folder, having no
        // build.xml, to produce a "No entry file found" line.
        source(new File(shop, "src/com/example/test"), "SKIPPED");
        File loose = folder.newFolder("loose");
        source(loose, "LOOSE");
        click("Open");
        choose(shop, loose);
        // After the chooser closes, the rest of the Open action still runs on the event thread;
        // flush waits for it before the table is read.
        flush();
        assertEquals(1, table().getRowCount());
        // The table shows the project folder name in upper case, "SHOP", while bundle files below
        // are named in lower case, as "other" for folder "Other".
        assertEquals("SHOP", table().getValueAt(0, 0));
        assertEquals(new File(shop, "src/com/example/shop/ui/SHOPFORM.java").getPath(), table().getValueAt(0, 1));
        assertTrue(log().contains(new File(shop, "src/com/example/test").getPath() + "\n"));
        assertTrue(log().contains("No entry file found under this path: \"" + loose.getPath() + "\""));
        JTextField path = find(frame, JTextField.class, c -> true);
        // With two folders chosen, the path field and its tooltip show their common parent, the
        // temporary root.
        assertEquals(folder.getRoot().getPath(), path.getText());
        assertEquals(folder.getRoot().getPath(), path.getToolTipText());

        click("Open");
        // Choosing a file instead of a directory must be refused with "Invalid directory" and
        // leave the earlier row in place.
        choose(new File(shop, "build.xml"));
        assertEquals("Invalid directory", answer());
        assertEquals(1, table().getRowCount());
    }

    @Test
    public void generateWritesOneSortedBundlePerProject() throws Exception {
        click("Open");
        choose(folder.newFolder("empty"));
        // With no sources listed, Generate answers "No files found" before any output chooser
        // opens.
        click("Generate Property Resource Bundle Files");
        assertEquals("No files found", answer());

        File shop = project("shop", "src/com/example/shop/ui");
        File other = project("Other", "src");
        File out = folder.newFolder("out");
        click("Open");
        choose(shop, other);
        click("Generate Property Resource Bundle Files");
        // The second chooser picks the directory the bundles are written to.
        choose(out);
        assertEquals("Done", answer());
        for (File source : new File[]{new File(shop, "src/com/example/shop/ui/SHOPFORM.java"), new File(other, "src/SHOPFORM.java")}) {
            assertTrue(log().contains("---------- " + source.getPath() + " ----------"));
        }
        for (String appCode : new String[]{"shop", "other"}) {
            File bundle = new File(out, appCode + ".properties");
            List<String> lines = Files.readAllLines(bundle.toPath());
            assertEquals("#Property Resource Bundle For \"" + appCode + "\"", lines.get(0));
            List<String> keys = new ArrayList<String>();
            // The first two lines are comments, the first being the header checked above, so keys
            // are read from the third line on.
            for (String line : lines.subList(2, lines.size())) {
                keys.add(line.substring(0, line.indexOf('=')));
            }
            List<String> sortedKeys = new ArrayList<String>(keys);
            Collections.sort(sortedKeys);
            assertEquals(sortedKeys, keys);
            // Both projects hold a copy of the same sample, so each bundle must equal the
            // properties of that one source.
            assertEquals(Engine.generateProperties(new File(shop, "src/com/example/shop/ui/SHOPFORM.java")), load(bundle));
        }
    }

    @Test
    public void aFailureShowsAnErrorAndLogsItsTrace() throws Exception {
        File broken = project("broken", "src");
        File source = new File(broken, "src/SHOPFORM.java");
        // jLabel10's type is renamed to a class that does not exist, so that field's lookup fails.
        Files.write(source.toPath(), new String(Files.readAllBytes(source.toPath()), "UTF-8")
                .replace("javax.swing.JLabel jLabel10", "com.example.Missing jLabel10").getBytes("UTF-8"));
        click("Open");
        choose(broken);
        click("Generate Property Resource Bundle Files");
        File out = folder.newFolder("out");
        choose(out);
        // The error dialog appears first and "Done" after it; answer closes dialogs one at a time
        // in that order.
        assertTrue(answer().contains("ClassNotFoundException: com.example.Missing"));
        assertEquals("Done", answer());
        assertTrue(log().contains("java.lang.ClassNotFoundException: com.example.Missing\n\tat "));
        // Only the field of the missing type loses its keys.
        Properties written = load(new File(out, "broken.properties"));
        assertEquals("Name", written.getProperty("com.example.shop.ui.SHOPFORM.jLabel1.text"));
        assertEquals("Save", written.getProperty("com.example.shop.ui.SHOPFORM.saveButton.text"));
    }

    @Test
    public void copyPutsTheLogOnTheClipboard() throws Exception {
        // appendLog touches Swing components, so it runs on the event thread.
        SwingUtilities.invokeAndWait(() -> frame.appendLog("a line to copy"));
        click("Copy To Clipboard");
        flush();
        assertEquals(log(), Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

    @Test
    public void clearEmptiesTheLog() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.appendLog("a line to clear"));
        click("Clear Log");
        flush();
        assertEquals("", log());
    }

    /** A folder holding build.xml and, in the given subfolder, a copy of the sample source. */
    private File project(String name, String sourceFolder) throws Exception {
        File root = folder.newFolder(name);
        // build.xml marks the folder as a project root; a folder without it, as loose above,
        // yields no rows.
        new File(root, "build.xml").createNewFile();
        source(new File(root, sourceFolder), "SHOPFORM");
        return root;
    }

    private static void source(File directory, String name) throws Exception {
        directory.mkdirs();
        Files.copy(EngineTest.sample().toPath(), new File(directory, name + ".java").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static Properties load(File bundle) throws Exception {
        Properties properties = new Properties();
        try (InputStream input = new FileInputStream(bundle)) {
            properties.load(input);
        }
        return properties;
    }

    private static void click(String text) {
        AbstractButton button = find(frame, AbstractButton.class, b -> text.equals(b.getText()));
        // invokeLater rather than invokeAndWait, since the click may open a modal dialog that
        // blocks until answered, and the test thread must stay free to answer it.
        SwingUtilities.invokeLater(button::doClick);
    }

    private static void choose(File... files) throws Exception {
        JFileChooser chooser = waitForDialogHolding(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            // approveSelection closes the chooser as if its approve button were pressed, with
            // these files selected.
            chooser.setSelectedFiles(files);
            chooser.approveSelection();
        });
    }

    /** Closes the next message dialog and returns its message. */
    private static String answer() throws Exception {
        JOptionPane pane = waitForDialogHolding(JOptionPane.class);
        // Setting the value closes the dialog that showMessageDialog opened and lets the click's
        // action go on.
        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
        return String.valueOf(pane.getMessage());
    }

    /** Waits until the button's action, queued before, has run. */
    private static void flush() throws Exception {
        // The event thread runs tasks in order, so once this empty task has run, every task queued
        // before it has finished.
        SwingUtilities.invokeAndWait(() -> {
        });
    }

    private static <T extends Component> T waitForDialogHolding(Class<T> type) throws Exception {
        // Polls every 50 ms with no limit of its own; the Timeout rule ends a test whose dialog
        // never shows. Only showing JDialogs are searched, and the first match in
        // Window.getWindows order is returned.
        while (true) {
            for (Window window : Window.getWindows()) {
                T found = window instanceof JDialog && window.isShowing() ? find(window, type, c -> true) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(50);
        }
    }

    private static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test) {
        // Depth-first over the children, never the container itself; returns the first match in
        // component order, or null if none.
        for (Component component : container.getComponents()) {
            if (type.isInstance(component) && test.test(type.cast(component))) {
                return type.cast(component);
            }
            T found = component instanceof Container ? find((Container) component, type, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JTable table() {
        // The frame holds a single table, log area and path field, so the first of each type is
        // taken.
        return find(frame, JTable.class, c -> true);
    }

    private static String log() {
        return find(frame, JTextArea.class, c -> true).getText();
    }
}
