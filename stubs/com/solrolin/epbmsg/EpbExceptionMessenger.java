// Stand-in for the maker's message library (com.solrolin.epbmsg), which no registry serves:
// only the member Bundle Generator calls, showing the throwable's text in an error dialog.
package com.solrolin.epbmsg;

import javax.swing.JOptionPane;

public class EpbExceptionMessenger {

    public static void showExceptionMessage(Throwable throwable) {
        JOptionPane.showMessageDialog(null, String.valueOf(throwable), "Error", JOptionPane.ERROR_MESSAGE);
    }
}
