/*
 * Extracts user-visible strings from a Swing form's Java source and returns them as Properties
 * keyed by the form's fully qualified class name. The file is read once to keep trimmed lines from
 * the generated init block that set text, titles, tooltips, column names, tabs or bindings, plus
 * every line of the generated variable block and every MSG_ID constant line. Field declarations
 * are then parsed into name-to-class and name-to-code-lines maps. Finally each supported component
 * type is turned into .text, .tooltip, per-column, per-tab or .sequence keys. The stages must run
 * in that order, since each reads the collections the earlier ones filled.
 */
package com.solrolin.bundlegenerator;

import com.solrolin.bundlegenerator.ui.BundleGenerator;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTitledPanel;

/**
 * Instances are single-use and can only be built through generateProperties, so the collections
 * below start empty for every file.
 */
public class Engine {

    /**
     * The init-block markers bound the lines kept in codeLines; an end marker seen while the block
     * is not open is ignored.
     */
    private static final String INIT_START = "private void initComponents() {";
    private static final String INIT_END = "// </editor-fold>";
    private static final String VAR_START = "// Variables declaration - do not modify";
    private static final String VAR_END = "// End of variables declaration";
    private static final String SET_TEXT_TOKEN = ".setText(";
    private static final String SET_TITLE_TOKEN = ".setTitle(";
    private static final String SET_TOOLTIP_TOKEN = ".setToolTipText(";
    private static final String SET_COLUMN_NAME_TOKEN = ".setColumnName(";
    private static final String ADD_TAB_TOKEN = ".addTab(";
    private static final String CREATE_TABLE_BINDING_TOKEN = ".createJTableBinding(";
    private static final String ADD_COLUMN_BINDING_TOKEN = ".addColumnBinding(";
    private static final String BINDING_DECLARATION_TOKEN = "binding = ";
    private static final String COLUMN_BINDING_DECLARATION_TOKEN = "columnBinding = ";
    /**
     * Matched on every line of the file, not only inside the generated blocks.
     */
    private static final String MSG_TOKEN = "public static final String MSG_ID";
    private final File file;
    /**
     * Kept in file order, which the column and tab numbering depends on.
     */
    private final List<String> codeLines = new ArrayList<String>();
    /**
     * Holds every line from the variable-block start marker up to, but not including, the end
     * marker, so the start marker line itself is stored and later skipped because it has no ';'.
     */
    private final List<String> fieldLines = new ArrayList<String>();
    private final Map<String, Class> fieldNameToFieldClassMapping = new HashMap<String, Class>();
    private final Map<String, List<String>> fieldNameToCodeLinesMapping = new HashMap<String, List<String>>();
    /**
     * Every parsed field name is a key; the value stays null until a name that contains, or is
     * contained in, another one is found.
     */
    private final Map<String, List<String>> similarFieldNamesMapping = new HashMap<String, List<String>>();
    private final Properties properties = new Properties();
    private final List<String> msgDeclarations = new ArrayList<String>();
    /**
     * Stays null when the file has no line starting with "package ", and every key then begins
     * with "null.".
     */
    private String className;
    private static final String PACKAGE_DEFINE = "package ";

    private Engine(File file) {
        this.file = file;
    }

    /**
     * Each stage catches and reports its own failures, so the returned Properties may hold only
     * what the stages got through before a failure.
     */
    public static Properties generateProperties(File file) {
        try {
            Engine engine = new Engine(file);
            engine.prepareLinesOfCode();
            engine.makeMapping();
            engine.generateProperties();
            return engine.properties;
        } catch (Throwable throwable) {
            Logger.getLogger(Engine.class.getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            BundleGenerator.getInstance().appendLog(throwable);
        }
        return null;
    }

    private void prepareLinesOfCode() {
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try {
            boolean generatedCodesSnifferOn = false;
            boolean generatedFieldsSnifferOn = false;
            String line;

            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);

            line = bufferedReader.readLine();
            while (line != null) {
                if (line.startsWith(PACKAGE_DEFINE)) {
                    // Takes the text between "package " and the first ';', so "package a.b;" gives
                    // "a.b".
                    String packageName = line.substring(PACKAGE_DEFINE.length(), line.indexOf(";")).trim();
                    // Cuts the file name at its first dot, so "Form.java" gives "Form" and
                    // "Form.old.java" also gives "Form".
                    String classSimpleName = file.getName().substring(0, file.getName().indexOf("."));
                    this.className = packageName + "." + classSimpleName;
                }
                // Turn the sniffer on/off

                if (line.contains(INIT_START)) {
                    // The else-if chain lets one line change at most one state. The opening line
                    // is then checked for tokens like any other, while a closing line is not
                    // recorded because the state is cleared first.
                    generatedCodesSnifferOn = true;
                } else if (line.contains(INIT_END) && generatedCodesSnifferOn) {
                    generatedCodesSnifferOn = false;
                } else if (line.contains(VAR_START)) {
                    generatedFieldsSnifferOn = true;
                } else if (line.contains(VAR_END) && generatedFieldsSnifferOn) {
                    generatedFieldsSnifferOn = false;
                }
                // Record the lines of code

                if (generatedCodesSnifferOn) {
                    if (line.contains(SET_TEXT_TOKEN)
                            || line.contains(SET_TITLE_TOKEN)
                            || line.contains(SET_TOOLTIP_TOKEN)
                            || line.contains(SET_COLUMN_NAME_TOKEN)
                            || line.contains(ADD_TAB_TOKEN)
                            || line.contains(CREATE_TABLE_BINDING_TOKEN)
                            || line.contains(ADD_COLUMN_BINDING_TOKEN)
                            || line.contains(BINDING_DECLARATION_TOKEN)
                            || line.contains(COLUMN_BINDING_DECLARATION_TOKEN)) {
                        codeLines.add(line.trim());
                    }
                }
                // Record the lines of field declarations

                if (generatedFieldsSnifferOn) {
                    fieldLines.add(line.trim());
                }
                //record msgs
                if (line.contains(MSG_TOKEN)) {
                    // Stored untrimmed; generateProperties locates the id and the message by
                    // searching within the line.
                    msgDeclarations.add(line);
                }
                line = bufferedReader.readLine();
            }
        } catch (Throwable throwable) {
            Logger.getLogger(Engine.class.getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            BundleGenerator.getInstance().appendLog(throwable);
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Throwable throwable) {
                Logger.getLogger(Engine.class.getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
                EpbExceptionMessenger.showExceptionMessage(throwable);
                BundleGenerator.getInstance().appendLog(throwable);
            }
        }
    }

    private void makeMapping() {
        try {
            Throwable loadFailure = null;
            for (String fieldLine : fieldLines) {
                int eIndex, bIndex;
                if (fieldLine.contains("=")) {
                    // For "private javax.swing.JButton okButton = new javax.swing.JButton();" this
                    // finds '=', steps back over spaces to the 'n' of okButton, takes the last
                    // space before it as bIndex, and the post-increment makes eIndex an exclusive
                    // end, giving "okButton".
                    eIndex = fieldLine.indexOf("=");
                    for (int i = eIndex - 1; i >= 0; i--) {
                        if (fieldLine.charAt(i) != ' ') {
                            eIndex = i;
                            break;
                        }
                    }
                    bIndex = fieldLine.lastIndexOf(' ', eIndex++);
                } else {
                    // For "private javax.swing.JLabel jLabel1;" eIndex is the ';' and bIndex the
                    // space before jLabel1, giving "jLabel1".
                    eIndex = fieldLine.indexOf(';');
                    bIndex = fieldLine.lastIndexOf(' ', eIndex);
                }
                // Lines without '=' or ';', such as the stored start marker, or without a space
                // before the name end up here and yield no field.
                if (eIndex == -1 || bIndex == -1) {
                    continue;
                }
                String fieldName = fieldLine.substring(bIndex, eIndex).trim();
                // A name declared twice has its similar-name list reset to null here before the
                // linking loop runs again.
                similarFieldNamesMapping.put(fieldName, null);

                // A newly read name that contains an earlier one, or is contained in it, is linked
                // to it both ways, so "jLabel1" and "jLabel10" each list the other, as do
                // "lookButton" and a later "okButton". The equals check keeps a name from being
                // linked to itself.
                for (String name : similarFieldNamesMapping.keySet()) {
                    if ((fieldName.contains(name) || name.contains(fieldName)) && !fieldName.equals(name)) {
                        List<String> similarNames = similarFieldNamesMapping.get(name) == null ? new ArrayList<String>() : similarFieldNamesMapping.get(name);
                        similarNames.add(fieldName);
                        similarFieldNamesMapping.put(name, similarNames);

                        similarNames = similarFieldNamesMapping.get(fieldName) == null ? new ArrayList<String>() : similarFieldNamesMapping.get(fieldName);
                        similarNames.add(name);
                        similarFieldNamesMapping.put(fieldName, similarNames);
                    }
                }

                // Reads the word before the name as the type: with bIndex at the space before
                // "jLabel1", the previous word is "javax.swing.JLabel"; generic arguments are then
                // cut, so "javax.swing.JComboBox<String>" becomes "javax.swing.JComboBox".
                eIndex = bIndex - 1;
                bIndex = fieldLine.lastIndexOf(' ', eIndex);
                String fieldClassString = fieldLine.substring(bIndex, eIndex + 1).trim();
                fieldClassString = fieldClassString.contains("<") ? fieldClassString.substring(0, fieldClassString.indexOf("<")) : fieldClassString;

                // This nested class name has a dot where Class.forName expects '$', so it would
                // throw and be reported as a failure.
                if ("javax.swing.JToolBar.Separator".equals(fieldClassString)) {
                    continue;
                }
                // This needs the fully qualified type name as written in the declaration. A type
                // that cannot be loaded skips only its own field; the first such failure is thrown
                // once the code lines are mapped, so it is still reported.
                Class fieldClass;
                try {
                    fieldClass = Class.forName(fieldClassString);
                } catch (Throwable throwable) {
                    loadFailure = loadFailure == null ? throwable : loadFailure;
                    continue;
                }
                fieldNameToFieldClassMapping.put(fieldName, fieldClass);
            }
            // Only fields whose type loaded get code lines, and each field's lines keep file
            // order.
            for (String fieldName : fieldNameToFieldClassMapping.keySet()) {
                for (String codeLine : codeLines) {
                    if (codeLineStrictlyContainsFieldName(codeLine, fieldName)) {
                        List<String> lines = fieldNameToCodeLinesMapping.get(fieldName);
                        if (lines == null) {
                            lines = new ArrayList<String>();
                        }
                        lines.add(codeLine);
                        fieldNameToCodeLinesMapping.put(fieldName, lines);
                    }
                }
            }
            // Thrown only after both maps are complete, so the failure is reported while the
            // mappings stay usable for generateProperties.
            if (loadFailure != null) {
                throw loadFailure;
            }
        } catch (Throwable throwable) {
            Logger.getLogger(Engine.class.getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            BundleGenerator.getInstance().appendLog(throwable);
        }
    }

    private void generateProperties() {
        try {
            // Fields are processed in alphabetical order of name.
            TreeSet<String> sortedFieldNameSet = new TreeSet<String>(fieldNameToFieldClassMapping.keySet());
            for (String fieldName : sortedFieldNameSet) {
                Class fieldClass = fieldNameToFieldClassMapping.get(fieldName);
                // Check the field type

                if (JLabel.class.isAssignableFrom(fieldClass)
                        || JXTaskPane.class.isAssignableFrom(fieldClass)
                        || AbstractButton.class.isAssignableFrom(fieldClass)
                        || JXTable.class.isAssignableFrom(fieldClass)
                        || JTabbedPane.class.isAssignableFrom(fieldClass)
                        || JXTitledPanel.class.isAssignableFrom(fieldClass)
                        || JTextComponent.class.isAssignableFrom(fieldClass)
                        || Translatable.class.isAssignableFrom(fieldClass)) {
                    // Tabbed panes and tables get indexed keys instead of .text/.tooltip; the
                    // other accepted types fall through to the text and tooltip lookup below.
                    if (JTabbedPane.class.isAssignableFrom(fieldClass)) {
                        generateTabProperties(fieldName);
                        continue;
                    } else if (JXTable.class.isAssignableFrom(fieldClass)) {
                        generateColumnProperties(fieldName);
                        // Stores the column order as a comma list, e.g. "0,1,2" for three column
                        // bindings, under className.fieldName.sequence.
                        String sequence = getDefaultIndexSeqForTable(fieldName);
                        String sequenceKey = className + "." + fieldName + ".sequence";
                        properties.setProperty(sequenceKey, sequence);
                        continue;
                    }
                } else {
                    continue;
                }
                String[] textAndTooltip = getTextAndTooltipForField(fieldName);
                String text = textAndTooltip[0];
                String tooltip = textAndTooltip[1];

                // Empty text or tooltip gives no key, so a component with no string literal lines
                // adds nothing.
                if (text != null && text.length() != 0) {
                    String textKey = className + "." + fieldName + ".text";
                    properties.setProperty(textKey, text);
                }
                if (tooltip != null && tooltip.length() != 0) {
                    String tooltipKey = className + "." + fieldName + ".tooltip";
                    properties.setProperty(tooltipKey, tooltip);
                }
            }
            // A declaration lacking " = " or a pair of quotes throws inside this loop; the catch
            // below then ends the method, so later declarations get no keys.
            for (String declaration : msgDeclarations) {
                // The id is the word just before " = ", and the message is the text between the
                // first two quotes. For example, `MSG_ID_1 = "Saved";` gives key className +
                // ".MSG_ID_1" with value "Saved".
                String msgId = declaration.substring(declaration.lastIndexOf(' ', declaration.indexOf(" = ") - 1) + 1, declaration.indexOf(" = "));
                String msg = declaration.substring(declaration.indexOf('"') + 1, declaration.indexOf('"', declaration.indexOf('"') + 1));
                String msgKey = className + "." + msgId;
                properties.setProperty(msgKey, msg);
            }
        } catch (Throwable throwable) {
            Logger.getLogger(Engine.class.getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            BundleGenerator.getInstance().appendLog(throwable);
        }
    }

    /**
     * Works from the lines mapped to the pane, so only addTab lines that name this pane count. For
     * example, tabs.addTab("General", p1) then tabs.addTab("Detail", p2) give
     * className.tabs.0.text=General and className.tabs.1.text=Detail.
     */
    private void generateTabProperties(String fieldName) {
        try {
            List<String> lines = fieldNameToCodeLinesMapping.get(fieldName);
            if (lines == null) {
                return;
            }
            // The index counts only the addTab lines, so a tooltip line for the pane shifts no tab.
            int tabIndex = 0;
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);
                int bIndex, eIndex;
                String text = "";
                // The tab title is the text between the first two quotes of the line.
                if (line.contains(ADD_TAB_TOKEN)) {
                    bIndex = line.indexOf('"');
                    eIndex = line.indexOf('"', bIndex + 1);
                    text = line.substring(bIndex + 1, eIndex);
                    String textKey = className + "." + fieldName + "." + tabIndex++ + ".text";
                    properties.setProperty(textKey, text);
                }
            }
        } catch (Throwable throwable) {
            Logger.getLogger(Engine.class.getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            BundleGenerator.getInstance().appendLog(throwable);
        }
    }

    /**
     * Scans all code lines rather than the field's mapped lines, because setColumnName lines name
     * the column-binding variable, not the table. Headers are collected from the
     * createJTableBinding line naming this table up to the next createJTableBinding line for
     * another table.
     */
    private void generateColumnProperties(String fieldName) {
        try {
            boolean snifferOn = false;
            List<String> headerTexts = new ArrayList<String>();
            for (String codeLine : codeLines) {
                if (codeLine.contains(CREATE_TABLE_BINDING_TOKEN)) {
                    if (codeLineStrictlyContainsFieldName(codeLine, fieldName)) {
                        snifferOn = true;
                    } else if (snifferOn) {
                        break;
                    }
                }
                if (snifferOn && codeLine.contains(SET_COLUMN_NAME_TOKEN)) {
                    int bIndex = codeLine.indexOf('"');
                    int eIndex = codeLine.indexOf('"', bIndex + 1);
                    String columnName = codeLine.substring(bIndex + 1, eIndex);
                    headerTexts.add(columnName);
                }
            }
            // Headers are numbered in order from 0, e.g. "Code" and "Name" give
            // className.table.0.text=Code and className.table.1.text=Name.
            for (int i = 0; i < headerTexts.size(); i++) {
                String text = headerTexts.get(i);
                String textKey = className + "." + fieldName + "." + i + ".text";
                properties.setProperty(textKey, text);
            }
        } catch (Throwable throwable) {
            Logger.getLogger(Engine.class.getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            BundleGenerator.getInstance().appendLog(throwable);
        }
    }

    /**
     * Uses the same window as generateColumnProperties but counts addColumnBinding lines, so the
     * sequence length follows the bindings rather than the header names; a table with no binding
     * lines gets "".
     */
    private String getDefaultIndexSeqForTable(String fieldName) {
        try {
            String indexSeq = "";
            int counter = 0;
            boolean snifferOn = false;
            for (String codeLine : codeLines) {
                if (codeLine.contains(CREATE_TABLE_BINDING_TOKEN)) {
                    if (codeLineStrictlyContainsFieldName(codeLine, fieldName)) {
                        snifferOn = true;
                    } else if (snifferOn) {
                        return indexSeq;
                    }
                }
                if (snifferOn && codeLine.contains(ADD_COLUMN_BINDING_TOKEN)) {
                    // The comma is added only once the sequence is non-empty, so two bindings give
                    // "0,1" with no leading comma.
                    indexSeq += (indexSeq.length() == 0 ? "" : ",");
                    indexSeq += (counter++);
                }
            }
            return indexSeq;
        } catch (Throwable throwable) {
            Logger.getLogger(Engine.class.getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            BundleGenerator.getInstance().appendLog(throwable);
            return "";
        }
    }

    /**
     * Returns {text, tooltip}, each taken from the text between the first two quotes. If several
     * lines set the same thing, the last one wins, and both are empty when the field has no mapped
     * lines.
     */
    private String[] getTextAndTooltipForField(String fieldName) {
        try {
            String text = "";
            String tooltip = "";
            List<String> lines = fieldNameToCodeLinesMapping.get(fieldName);
            if (lines != null) {
                for (String line : lines) {
                    int bIndex, eIndex;
                    // A line without a string literal, such as setText(name), holds no text.
                    if (line.indexOf('"') == -1) {
                        continue;
                    }

                    // setTitle is treated as text, so task pane and titled panel titles go into
                    // the .text key.
                    if (line.contains(SET_TEXT_TOKEN) || line.contains(SET_TITLE_TOKEN)) {
                        bIndex = line.indexOf('"');
                        eIndex = line.indexOf('"', bIndex + 1);
                        text = line.substring(bIndex + 1, eIndex);
                    } else if (line.contains(SET_TOOLTIP_TOKEN)) {
                        bIndex = line.indexOf('"');
                        eIndex = line.indexOf('"', bIndex + 1);
                        tooltip = line.substring(bIndex + 1, eIndex);
                    }
                }
            }
            return new String[]{text, tooltip};
        } catch (Throwable throwable) {
            Logger.getLogger(Engine.class.getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            BundleGenerator.getInstance().appendLog(throwable);
            return new String[]{"", ""};
        }
    }

    /**
     * Decides whether a line really refers to fieldName rather than only to a longer name
     * containing it. For example, with fields jLabel1 and jLabel10, "jLabel10.setText(...)"
     * contains "jLabel1" but is rejected for it because it also contains jLabel10.
     */
    private boolean codeLineStrictlyContainsFieldName(String codeLine, String fieldName) {
        try {
            if (!codeLine.contains(fieldName)) {
                return false;
            }
            List<String> similarNames = similarFieldNamesMapping.get(fieldName);
            if (similarNames == null || similarNames.size() == 0) {
                return true;
            }
            for (String similarName : similarNames) {
                // Shorter similar names are skipped, since every line naming this field also
                // contains them and would otherwise always be rejected.
                if (similarName.length() <= fieldName.length()) {
                    continue;
                }
                if (codeLine.contains(similarName)) {
                    // A line that names both this field and a longer similar one is rejected for
                    // this field too.
                    return false;
                }
            }
            return true;
        } catch (Throwable throwable) {
            Logger.getLogger(Engine.class.getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            // Unlike the other methods, a failure here is not appended to the BundleGenerator log;
            // the line is treated as not matching.
            return false;
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Uses the first argument as the source path, or a fixed default path if none is given,
        // and prints the Properties, or "null" if generateProperties returned null.
        System.out.println(generateProperties(new File(args.length > 0 ? args[0] : "C:\\LOCAL_SOURCE\\Client\\AP\\shoptrnt\\src\\com\\solrolin\\app\\shoptrnt\\ui\\SHOPTRNT.java")));
    }

}
