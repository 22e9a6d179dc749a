/*
 * Builds a Swing window that scans chosen folders for Java sources, groups them by the project
 * they sit under, and writes one sorted .properties bundle per project through Engine. The Open
 * action runs makeList on each chosen folder, which fills the observable informationBeanList that
 * the table displays through a binding. The Generate action then walks that list in order, merges
 * the Properties that Engine returns for each file, and hands each finished group to writeToFile.
 * Handlers report failures to the logger, a message dialog and the log area through appendLog, and
 * the log area can be copied to the clipboard or cleared. The frame is a lazily created single
 * instance that main shows.
 */
package com.solrolin.bundlegenerator.ui;

import com.solrolin.bundlegenerator.Engine;
import com.solrolin.bundlegenerator.InformationBean;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;
import org.jdesktop.swingx.JXTable;

public class BundleGenerator extends JFrame
implements ClipboardOwner{
    /**
     * Static, so the next Open dialog starts here for the life of the JVM; it holds the parent of
     * the first folder picked in the previous Open, not that folder itself.
     */
    private static File lastOpeningDirectory = null;
    private static File lastSavingDirectory = null;
    /**
     * Unlike lastOpeningDirectory, this keeps the chosen output folder itself, so the next
     * Generate dialog opens inside it.
     */
    private static File lastBatchGeneratingDirectory = null;
    //<editor-fold defaultstate="collapsed" desc=" ClipboardOwner Members ">

    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Logging Output Methods ">
    /**
     * Appends throwable information into the log area.
     *
     * @param log the throwable of which information is appended
     */
    public void appendLog(Throwable log) {
        // Errors raised while writing to the log are not sent back to appendLog, which keeps a
        // failing log area from recursing into itself; they go only to the logger and a dialog.
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter, true);

            // The trace goes into an in-memory writer first, so the whole trace lands in the text
            // area as one append followed by a blank line.
            log.printStackTrace(printWriter);
            stringWriter.append('\n');
            logTextArea.append(stringWriter.toString());
            // Moves the caret to the end so the scroll pane follows new output; for an empty
            // document the caret goes to 0, because length minus one would be -1 and
            // setCaretPosition rejects a negative position.
            logTextArea.setCaretPosition(logTextArea.getDocument().getLength() == 0 ? 0 : logTextArea.getDocument().getLength() - 1);

            printWriter.close();
            stringWriter.close();
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Appends string information into the log area.
     *
     * @param log the string of which information is appended
     */
    public void appendLog(String log) {
        // Each message becomes one line; the caret logic matches the Throwable overload so the
        // view keeps scrolling to the newest entry.
        try {
            logTextArea.append(log + "\n");
            logTextArea.setCaretPosition(logTextArea.getDocument().getLength() == 0 ? 0 : logTextArea.getDocument().getLength() - 1);
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Singleton Relative ">
    private static BundleGenerator instance;

    //<editor-fold defaultstate="collapsed" desc="Constructors">
    private BundleGenerator() {
        // initComponents must run first, because it creates informationBeanList and logTextArea,
        // which makeList and appendLog use.
        initComponents();
        postInit();
    }
    //</editor-fold>

    /**
     * Returns the single instance.
     *
     * @return the only instance
     */
    public static BundleGenerator getInstance() {
        // The frame and its components are built on the first call only; later calls return the
        // same frame with its list and log intact.
        if (instance == null) {
            instance = new BundleGenerator();
        }
        return instance;
    }

    private void postInit() {
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Custom Logic ">
    private void makeList(File directory, String projectName) {
        try {
            if (projectName == null) {
                // The project name is found only while none is known: a folder holding exactly one
                // file whose lowercase name contains "build.xml" names the project after that
                // folder. Once set, the name is passed to every subfolder, so a nested folder with
                // its own build.xml still belongs to the outer project.
                File[] files = directory.listFiles(new FilenameFilter() {

                    public boolean accept(File dir, String name) {
                        return  name.toLowerCase().contains("build.xml");
                    }
                });
                if (files.length == 1) {
                    projectName = directory.getName();
                }
            }
            // Subfolders are walked before this folder's own files are added, so deeper files come
            // first in the list, and all files under one named project stay adjacent, which the
            // grouping in doGenerateButtonActionPerformed relies on.
            for (File file : directory.listFiles()) {
                if (file.isDirectory()) {
                    makeList(file, projectName);
                }
            }

            System.out.println(directory.getPath());
            appendLog(directory.getPath());

            // The test check runs after the recursion, so a folder ending in "test" contributes
            // none of its own files, yet its subfolders are still scanned, for example
            // src/test/java.
            if (directory.getPath().endsWith("test")) {
                return;
            }
            // Matches any name containing ".java" in lowercase; the folders reached here already
            // had their subfolders handled above, so only direct entries count.
            File[] files = directory.listFiles(new FilenameFilter() {

                public boolean accept(File dir, String name) {
                    return name.toLowerCase().contains(".java");
                }
            });
            // A folder without matching files is skipped silently, before the missing-project
            // warning, so only folders that actually hold sources produce that message.
            if (files.length == 0) {
                return;
            }
            if (projectName == null) {
                String message = "No entry file found under this path: " + "\"" + directory.getPath() + "\"";
                System.out.println(message);
                appendLog(message);
                return;
            }
            for (File file : files) {
                InformationBean informationBean = new InformationBean();
                // The code is stored trimmed and upper-cased for the table, for example folder
                // "MyApp" shows as "MYAPP"; generation later lower-cases it again for the file
                // name.
                informationBean.setAppCode(projectName.trim().toUpperCase());
                informationBean.setFilePath(file.getPath());
                informationBeanList.add(informationBean);
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            appendLog(throwable);
        }
    }

    private void doOpenButtonActionPerformed() {
        try {
            // A null lastOpeningDirectory makes the chooser open in its default location on the
            // first use.
            JFileChooser fileChooser = new JFileChooser(lastOpeningDirectory);
            int result;

            fileChooser.setMultiSelectionEnabled(false);
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // Multi-selection ends up enabled, because this later call overrides the earlier
            // false, so several project folders can be scanned in one go.
            fileChooser.setMultiSelectionEnabled(true);
            fileChooser.setDialogTitle("Choose Project UI Folders");
            result = fileChooser.showOpenDialog(null);
            if (result != JFileChooser.APPROVE_OPTION) {
                return;
            }
            if (fileChooser.getSelectedFiles() == null ||
                    fileChooser.getSelectedFiles().length == 0) {
                EpbSimpleMessenger.showSimpleMessage("Invalid directory");
                return;
            }
            // The whole selection is checked before anything changes, so one bad entry leaves the
            // current list and path field untouched.
            for (File directory : fileChooser.getSelectedFiles()) {
                if (directory == null ||
                        !directory.isDirectory()) {
                    EpbSimpleMessenger.showSimpleMessage("Invalid directory");
                    return;
                }
            }

            // Only the first selected folder decides the remembered directory and the path shown;
            // the text field's tooltip follows it through the binding made in initComponents.
            lastOpeningDirectory = fileChooser.getSelectedFiles()[0].getParentFile();
            pathTextField.setText(lastOpeningDirectory.getPath());
            // Clearing happens once before the scan loop, so files from every folder chosen in
            // this dialog are kept, while results from a previous Open are dropped; the bound
            // table updates as the list changes.
            informationBeanList.clear();
            for (File directory : fileChooser.getSelectedFiles()) {
                makeList(directory, null);
            }
            // Column widths are recalculated after all rows are in, so the file path column fits
            // the longest path.
            informationBeanTable.packAll();
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            appendLog(throwable);
        }
    }

    private void doCopyLogButtonActionPerformed() {
        try {
            // The frame passes itself as clipboard owner; its lostOwnership does nothing, so
            // losing the clipboard to another program has no effect here.
            StringSelection stringSelection = new StringSelection(logTextArea.getText() == null ? "" : logTextArea.getText());
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            clipboard.setContents(stringSelection, this);
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            appendLog(throwable);
        }
    }

    private void doGenerateButtonActionPerformed() {
        try {
            // Stops before asking for an output folder when nothing has been scanned, so an empty
            // list never creates files.
            if (informationBeanList.size() == 0) {
                EpbSimpleMessenger.showSimpleMessage("No files found");
                return;
            }
            JFileChooser fileChooser = new JFileChooser(lastBatchGeneratingDirectory);
            int result;

            fileChooser.setMultiSelectionEnabled(false);
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fileChooser.setDialogTitle("Choose Output Folder");
            result = fileChooser.showOpenDialog(null);
            if (result != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File outputFolder = fileChooser.getSelectedFile();
            lastBatchGeneratingDirectory = outputFolder;
            String lastProcessedFileName = null;
            String lastProcessedAppCode = null;
            // Accumulates keys for the current group of consecutive beans that share one output
            // file; it is flushed and replaced whenever the file name changes.
            Properties bufferingProperties = new Properties();
            for (int i = 0; i < informationBeanList.size(); i++) {
                InformationBean informationBean = informationBeanList.get(i);
                String appCode = informationBean.getAppCode();
                // A null app code becomes an empty string, which gives the output name
                // ".properties".
                appCode = appCode == null ? "" : appCode.trim().toLowerCase();
                File file = new File(informationBean.getFilePath());
                String outputFileName = appCode + ".properties";
                String message = "---------- " + informationBean.getFilePath() + " ----------";
                System.out.println(message);
                appendLog(message);

                // write the bufferingProperties to the output file unless it is the first
                if (lastProcessedFileName != null &&
                        !lastProcessedFileName.equals(outputFileName)) {
                    // Worked trace for beans with codes A, A, B: at i=0 and i=1 the name stays
                    // "a.properties" and keys merge; at i=2 the name becomes "b.properties", so
                    // the A buffer is written here and a new buffer starts. If a code reappears
                    // after another code, its file is opened again without append and holds only
                    // that later run's keys, so beans of one code need to be adjacent.
                    writeToFile(outputFolder, lastProcessedFileName, bufferingProperties, lastProcessedAppCode);
                    bufferingProperties = new Properties();
                }
                // Keys from later files of the same group overwrite equal keys taken from earlier
                // files.
                Properties properties = Engine.generateProperties(file);
                for (String key : properties.stringPropertyNames()) {
                    bufferingProperties.setProperty(key, properties.getProperty(key));
                }
                lastProcessedFileName = outputFileName;
                lastProcessedAppCode = appCode;

                // write the last bufferingProperties to the output file
                if (i == informationBeanList.size() - 1) {
                    // The final group has no following bean to trigger a flush, so it is written
                    // here; with a single bean, i=0 is also the last index and this is the only
                    // write.
                    writeToFile(outputFolder, outputFileName, bufferingProperties, appCode);
                }
            }
            // Shown even when a single write failed, because writeToFile reports its own errors
            // and does not rethrow them.
            EpbSimpleMessenger.showSimpleMessage("Done");
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            appendLog(throwable);
        }
    }

    private void writeToFile(File outputFolder, String fileName, Properties properties, String appCode) {
        FileOutputStream fileOutputStream = null;

        try {
            // Returns the keys, and the entries, in sorted order, so that store() writes them
            // alphabetically whether it walks keys() (Java 8) or entrySet() (Java 9 and newer).
            // The sort is case-sensitive, so "Zeta" comes before "alpha".
            Properties sortedProperties = new Properties() {

                @Override
                public synchronized Enumeration keys() {
                    Enumeration keysEnum = super.keys();
                    Vector<String> keyList = new Vector<String>();
                    while (keysEnum.hasMoreElements()) {
                        keyList.add((String) keysEnum.nextElement());
                    }
                    // Natural String order sorts by UTF-16 code, which is why uppercase keys come
                    // before lowercase ones.
                    Collections.sort(keyList);
                    return keyList.elements();
                }

                @Override
                public Set<Map.Entry<Object, Object>> entrySet() {
                    // TreeMap orders keys by their natural order, so all keys must be mutually
                    // comparable; here they are all Strings copied from stringPropertyNames.
                    Map<Object, Object> sortedMap = new TreeMap<Object, Object>();
                    for (Map.Entry<Object, Object> entry : super.entrySet()) {
                        sortedMap.put(entry.getKey(), entry.getValue());
                    }
                    return sortedMap.entrySet();
                }
            };

            // Only String keys with String values are copied, since stringPropertyNames skips
            // other entries.
            for (String key : properties.stringPropertyNames()) {
                sortedProperties.setProperty(key, properties.getProperty(key));
            }
            // Becomes the header comment line of the file; Properties.store also writes a
            // timestamp comment after it.
            String comments = "Property Resource Bundle For \"" + appCode + "\"";
            File outputFile = new File(outputFolder, fileName);
            // Opened with append false, so an existing file of the same name is replaced rather
            // than extended.
            fileOutputStream = new FileOutputStream(outputFile, false);
            sortedProperties.store(fileOutputStream, comments);
            fileOutputStream.close();
            // Nulling the stream after a successful close keeps the finally block from closing it
            // a second time; the finally close only runs when an error left it open.
            fileOutputStream = null;
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            appendLog(throwable);
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Throwable throwable) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
                EpbExceptionMessenger.showExceptionMessage(throwable);
                appendLog(throwable);
            }
        }
    }

    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Bindings For Components ">
    @SuppressWarnings("unchecked")
    private BindingGroup bindingGroup;
    private JButton clearLogButton;
    private JButton copyLogButton;
    private JPanel filesPanel;
    private JButton generateButton;
    /**
     * Observable so the JTableBinding sees adds and clears; makeList fills it,
     * doGenerateButtonActionPerformed reads it in index order.
     */
    private List<InformationBean> informationBeanList;
    private JXTable informationBeanTable;
    private JPanel logPanel;
    private JTextArea logTextArea;
    private JPanel mainPanel;
    private JButton openButton;
    private JTextField pathTextField;
    private JScrollPane scrollPane;
    private JScrollPane logScrollPane;
    private JPanel upperPanel;
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Painting Components ">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time an empty immutable list is used, so the form builder can render the table
        // without real data.
        informationBeanList = ObservableCollections.observableList(Beans.isDesignTime() ? Collections.emptyList() : new ArrayList<InformationBean>());
        mainPanel = new JPanel();
        upperPanel = new JPanel();
        pathTextField = new JTextField();
        openButton = new JButton();
        filesPanel = new JPanel();
        scrollPane = new JScrollPane();
        informationBeanTable = new JXTable();
        generateButton = new JButton();
        logPanel = new JPanel();
        logScrollPane = new JScrollPane();
        logTextArea = new JTextArea();
        copyLogButton = new JButton();
        clearLogButton = new JButton();

        // main later replaces this with DISPOSE_ON_CLOSE, so this setting only applies when the
        // frame is shown some other way.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setTitle("Bundle Generator");

        upperPanel.setBorder(BorderFactory.createTitledBorder("Folder"));

        pathTextField.setEditable(false);
        // Binds the field's text to its own tooltip, so a path too long for the field can still be
        // read by hovering.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, pathTextField, ELProperty.create("${text}"), pathTextField, BeanProperty.create("toolTipText"));
        bindingGroup.addBinding(binding);

        openButton.setText("Open");
        openButton.setFocusable(false);
        openButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                openButtonActionPerformed(evt);
            }
        });

        GroupLayout upperPanelLayout = new GroupLayout(upperPanel);
        upperPanel.setLayout(upperPanelLayout);
        upperPanelLayout.setHorizontalGroup(
                upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(upperPanelLayout.createSequentialGroup().
                addContainerGap().
                addComponent(pathTextField, GroupLayout.DEFAULT_SIZE, 503, Short.MAX_VALUE).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(openButton).
                addContainerGap()));
        upperPanelLayout.setVerticalGroup(
                upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(upperPanelLayout.createSequentialGroup().
                addContainerGap().
                addGroup(upperPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).
                addComponent(openButton).
                addComponent(pathTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addContainerGap()));

        filesPanel.setBorder(BorderFactory.createTitledBorder("Applications"));

        informationBeanTable.setHorizontalScrollEnabled(true);

        // Each InformationBean becomes a row; the two column bindings read appCode and filePath
        // through EL, and their order fixes which one is column 0.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, informationBeanList, informationBeanTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${appCode}"));
        columnBinding.setColumnName("App Code");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${filePath}"));
        columnBinding.setColumnName("File Path");
        columnBinding.setColumnClass(String.class);
        bindingGroup.addBinding(jTableBinding);
        // The table columns only exist once this binding is bound, so this call must come before
        // the column width settings below, which would otherwise find no column 0.
        jTableBinding.bind();

        scrollPane.setViewportView(informationBeanTable);
        // Column 0 (App Code) is locked at 150 pixels, so resizing the window only widens the File
        // Path column.
        informationBeanTable.getColumnModel().getColumn(0).setMinWidth(150);
        informationBeanTable.getColumnModel().getColumn(0).setPreferredWidth(150);
        informationBeanTable.getColumnModel().getColumn(0).setMaxWidth(150);

        generateButton.setText("Generate Property Resource Bundle Files");
        generateButton.setFocusable(false);
        generateButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                generateButtonActionPerformed(evt);
            }
        });

        GroupLayout filesPanelLayout = new GroupLayout(filesPanel);
        filesPanel.setLayout(filesPanelLayout);
        filesPanelLayout.setHorizontalGroup(
                filesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(GroupLayout.Alignment.TRAILING, filesPanelLayout.createSequentialGroup().
                addContainerGap().
                addGroup(filesPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).
                addComponent(scrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 568, Short.MAX_VALUE).
                addComponent(generateButton)).
                addContainerGap()));
        filesPanelLayout.setVerticalGroup(
                filesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(GroupLayout.Alignment.TRAILING, filesPanelLayout.createSequentialGroup().
                addContainerGap().
                addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE).
                addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).
                addComponent(generateButton).
                addContainerGap()));

        logPanel.setBorder(BorderFactory.createTitledBorder("Logs"));
        // This preferred size, together with the gaps and sizes in the layouts below, decides the
        // window size that pack computes at the end.
        logPanel.setPreferredSize(new Dimension(600, 200));

        logTextArea.setColumns(20);
        logTextArea.setEditable(false);
        logTextArea.setFont(new Font("Verdana", Font.PLAIN, 10));
        logTextArea.setRows(5);

        logScrollPane.setViewportView(logTextArea);

        copyLogButton.setText("Copy To Clipboard");
        copyLogButton.setFocusable(false);
        copyLogButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                copyLogButtonActionPerformed(evt);
            }
        });

        clearLogButton.setText("Clear Log");
        clearLogButton.setFocusable(false);
        clearLogButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                clearLogButtonActionPerformed(evt);
            }
        });

        GroupLayout logPanelLayout = new GroupLayout(logPanel);
        logPanel.setLayout(logPanelLayout);
        logPanelLayout.setHorizontalGroup(
                logPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(logPanelLayout.createSequentialGroup().
                addContainerGap().
                addGroup(logPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(logScrollPane, GroupLayout.DEFAULT_SIZE, 568, Short.MAX_VALUE).
                addGroup(GroupLayout.Alignment.TRAILING, logPanelLayout.createSequentialGroup().
                addComponent(copyLogButton).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(clearLogButton))).
                addContainerGap()));
        logPanelLayout.setVerticalGroup(
                logPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(GroupLayout.Alignment.TRAILING, logPanelLayout.createSequentialGroup().
                addContainerGap().
                addComponent(logScrollPane, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE).
                addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).
                addGroup(logPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).
                addComponent(clearLogButton).
                addComponent(copyLogButton)).
                addContainerGap()));

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(logPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addComponent(filesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addComponent(upperPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(mainPanelLayout.createSequentialGroup().
                addComponent(upperPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(filesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(logPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // Activates the bindings added to the group, including the tooltip binding; it runs after
        // all components are configured so they start in sync.
        bindingGroup.bind();

        // Sizes the frame from the preferred sizes of its parts; it is needed because no explicit
        // frame size is set.
        pack();
    }

    private void openButtonActionPerformed(ActionEvent evt) {
        doOpenButtonActionPerformed();
    }

    private void generateButtonActionPerformed(ActionEvent evt) {
        doGenerateButtonActionPerformed();
    }

    private void clearLogButtonActionPerformed(ActionEvent evt) {
        // Only clears the log display; the scanned file list and table are left unchanged.
        logTextArea.setText("");
    }

    private void copyLogButtonActionPerformed(ActionEvent evt) {
        doCopyLogButtonActionPerformed();
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc="Main Entrance">
    public static void main(String[] args) {
        try {
            // The look and feel is set before getInstance builds the components, so they pick up
            // the system style from the start.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            BundleGenerator bundleGenerator = BundleGenerator.getInstance();
            bundleGenerator.setLocationRelativeTo(null);
            // With dispose instead of exit, closing the window releases the frame and lets the JVM
            // end once no other non-daemon threads remain.
            bundleGenerator.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            bundleGenerator.setVisible(true);
        } catch (Throwable throwable) {
            Logger.getLogger(BundleGenerator.class.getName()).log(Level.SEVERE, throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    //</editor-fold>
}
