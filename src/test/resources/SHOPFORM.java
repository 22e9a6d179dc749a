/*
 * Sample form source that the Engine and window tests read: its initComponents body sets texts,
 * tooltips, tabs and table column names, and its variables block declares fields in varied shapes,
 * each line standing for one case the tests check.
 */
package com.example.shop.ui;

public class SHOPFORM extends javax.swing.JPanel {

    /**
     * Expected under the key MSG_ID_SAVED with this string as its value.
     */
    public static final String MSG_ID_SAVED = "Order saved";

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        jLabel1.setText("Name");
        jLabel1.setToolTipText("Customer name");
        // Its name starts with "jLabel1", so the jLabel1 lookup must not pick up this line.
        jLabel10.setText("Remark");
        saveButton.setText("Draft");
        saveButton.setText("Save");
        okButton.setText("OK");
        lookButton.setText("Look");
        // An empty text is expected to give no key.
        emptyField.setText("");
        // Neither of these tooltips is expected in the output.
        jPanel1.setToolTipText("Not translated");
        kindComboBox.setToolTipText("Kind");
        // Tabs are numbered 0 and 1 in the order they are added.
        jTabbedPane1.addTab("General", jPanel1);
        jTabbedPane1.addTab("Items", jPanel1);

        // The two column names that follow become itemTable.0 and itemTable.1, with sequence
        // "0,1".
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, itemList, itemTable);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${code}"));
        columnBinding.setColumnName("Code");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${qty}"));
        columnBinding.setColumnName("Qty");
        bindingGroup.addBinding(jTableBinding);
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, noteList, noteTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${note}"));
        columnBinding.setColumnName("Note");
        // This line also contains "noteTable", yet it must end noteTable's columns, leaving
        // noteTable one column while "Author" goes to noteTable2.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, noteList, noteTable2);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${author}"));
        columnBinding.setColumnName("Author");
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField emptyField;
    /**
     * Field declarations differ in shape: a qualified third-party type, a generic type, a nested
     * type, and initializers with "="; okButton, after all of these, must still be read.
     */
    private org.jdesktop.swingx.JXTable itemTable;
    private java.util.List<Object> itemList = new java.util.ArrayList<Object>();
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JComboBox<String> kindComboBox;
    private javax.swing.JButton lookButton;
    private org.jdesktop.swingx.JXTable noteTable;
    private org.jdesktop.swingx.JXTable noteTable2;
    private javax.swing.JButton okButton = new javax.swing.JButton();
    private javax.swing.JButton saveButton;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
