/*
 * Holds one entry of an ActionSheetDialog: its label, its text color, its click listener and the
 * owning dialog, in package-private fields that code in this package reads directly.
 */
package com.zentalin.android.directbank.common;

public class SheetItem {
    final ActionSheetDialog dialog;
    String name;
    ActionSheetDialog.OnSheetItemClickListener listener;
    ActionSheetDialog.SheetItemColor color;

    public SheetItem(ActionSheetDialog dialog, String name, ActionSheetDialog.SheetItemColor color,
                     ActionSheetDialog.OnSheetItemClickListener listener) {
        this.dialog = dialog;
        this.name = name;
        this.color = color;
        this.listener = listener;
    }
}
