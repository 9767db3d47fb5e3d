/*
 * Shows field servers in lists and combo boxes as "[group] name", and any other non-null value by
 * its toString.
 */
package net.minofen.fieldserver.gui;

import java.awt.Component;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import net.minofen.fieldserver.FieldServer;

/**
 * リスト要素の表示をカスタマイズする<code>FieldServerListCellRenderer</code>.
 * フィールドサーバを「[グループ名] フィールドサーバ名」の形式で表示する。
 * グループ名はリソース<code>FieldServerSelectorResources</code>に登録されていれば
 * その名前に置き換えて表示する。
 */
public class FieldServerListCellRenderer extends BasicComboBoxRenderer {
    private static final ResourceBundle rb = 
        ResourceBundle.getBundle("net.minofen.fieldserver.resources.FieldServerSelectorResources");

    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {

        // The superclass call sets the selection colors and font; only the text is replaced
        // afterwards.
        super.getListCellRendererComponent(list, value, index, isSelected,
                cellHasFocus);

        if (value != null) {
            if (value instanceof FieldServer) {
                setText(toString((FieldServer) value));
            } else {
                setText(value.toString());
            }
        }

        return this;
    }

    /**
     * The group string is used as a resource key, and when the bundle has no entry for it the raw
     * group is kept, so an unlisted group "chiba" shows as "[chiba] name".
     */
    private String toString(FieldServer fs) {
        String group = fs.getGroup(); //施設名
        try {
            group = rb.getString(group); //施設選択メニュー名
        } catch (MissingResourceException e) {
        }

        return "[" + group + "] " + fs.getName();
    }
}
