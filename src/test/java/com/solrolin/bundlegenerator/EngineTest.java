/*
 * Checks the properties that Engine.generateProperties returns for the SHOPFORM.java sample on the
 * test classpath, and that Engine.main prints that same set. Every expected key is the sample's
 * qualified class name, then a field name, then a suffix such as text, tooltip, a tab or column
 * index, or sequence.
 */
package com.solrolin.bundlegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class EngineTest {

    /**
     * Each test fails after 60 seconds instead of hanging.
     */
    @Rule
    public final Timeout timeout = Timeout.seconds(60);
    /**
     * Keys are built as PREFIX plus field plus suffix, e.g. PREFIX + "jLabel1.text"; a string
     * constant is keyed by its name alone, as MSG_ID_SAVED.
     */
    private static final String PREFIX = "com.example.shop.ui.SHOPFORM.";

    /**
     * Public so that BundleGeneratorTest copies the same file into its projects; new File(URI)
     * needs a file: URI, so the resource must sit in a directory, not inside a jar.
     */
    public static File sample() throws Exception {
        return new File(EngineTest.class.getResource("/SHOPFORM.java").toURI());
    }

    private static Properties generate() throws Exception {
        return Engine.generateProperties(sample());
    }

    @Test
    public void generatesPropertiesOfOneSource() throws Exception {
        Properties properties = generate();
        assertEquals("Name", properties.getProperty(PREFIX + "jLabel1.text"));
        assertEquals("Customer name", properties.getProperty(PREFIX + "jLabel1.tooltip"));
        assertEquals("Look", properties.getProperty(PREFIX + "lookButton.text"));
        assertEquals("General", properties.getProperty(PREFIX + "jTabbedPane1.0.text"));
        assertEquals("Items", properties.getProperty(PREFIX + "jTabbedPane1.1.text"));
        assertEquals("Code", properties.getProperty(PREFIX + "itemTable.0.text"));
        assertEquals("Qty", properties.getProperty(PREFIX + "itemTable.1.text"));
        // The sequence lists the column indexes in the order the binding adds them,
        // comma-separated.
        assertEquals("0,1", properties.getProperty(PREFIX + "itemTable.sequence"));
        assertEquals("Order saved", properties.getProperty(PREFIX + "MSG_ID_SAVED"));
    }

    @Test
    public void readsEachFieldUnderItsOwnName() throws Exception {
        Properties properties = generate();
        // jLabel10's line must not reach jLabel1, nor lookButton's a declared-later okButton.
        assertEquals("Name", properties.getProperty(PREFIX + "jLabel1.text"));
        // jLabel10 starts with "jLabel1", so each field's lines must be matched by the whole name.
        assertEquals("Remark", properties.getProperty(PREFIX + "jLabel10.text"));
        // okButton is declared with "=", after a generic JComboBox and a JToolBar.Separator.
        assertEquals("OK", properties.getProperty(PREFIX + "okButton.text"));
    }

    @Test
    public void keysFollowTheTextAndTableRules() throws Exception {
        Properties properties = generate();
        // The sample sets "Draft" and then "Save", so the later call is expected to win.
        assertEquals("Save", properties.getProperty(PREFIX + "saveButton.text"));
        // An empty text gives no key, and no tooltip key is expected for jPanel1 or kindComboBox
        // though the sample sets both, while jLabel1's is kept; itemTable has two columns, so
        // index 2 is absent.
        assertFalse(properties.containsKey(PREFIX + "emptyField.text"));
        assertFalse(properties.containsKey(PREFIX + "jPanel1.tooltip"));
        assertFalse(properties.containsKey(PREFIX + "kindComboBox.tooltip"));
        assertFalse(properties.containsKey(PREFIX + "itemTable.2.text"));
        assertEquals("Note", properties.getProperty(PREFIX + "noteTable.0.text"));
        // noteTable's scan stops at noteTable2's binding, though that line holds "noteTable" too.
        assertEquals("0", properties.getProperty(PREFIX + "noteTable.sequence"));
        assertFalse(properties.containsKey(PREFIX + "noteTable.1.text"));
        assertEquals("Author", properties.getProperty(PREFIX + "noteTable2.0.text"));
    }

    @Test
    public void mainPrintsThePropertiesOfTheGivenSource() throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The real stream is restored in finally so that later tests still print normally.
        PrintStream standardOutput = System.out;
        System.setOut(new PrintStream(output, true));
        try {
            // main takes the source path as its first argument.
            Engine.main(new String[]{sample().getPath()});
        } finally {
            System.setOut(standardOutput);
        }
        // The expected text is Properties.toString, the {key=value, ...} form; trim drops any
        // trailing line separator.
        assertEquals(generate().toString(), output.toString().trim());
    }
}
