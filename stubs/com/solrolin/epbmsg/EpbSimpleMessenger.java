// Stand-in for the maker's message library (com.solrolin.epbmsg), which no registry serves:
// only the member Bundle Generator calls, showing the message in a plain dialog.
package com.solrolin.epbmsg;

import javax.swing.JOptionPane;

public class EpbSimpleMessenger {

    public static void showSimpleMessage(String message) {
        JOptionPane.showMessageDialog(null, message);
    }
}
