/*
 * Turns each tap on a keyboard key into an action chosen by the view's string tag: hide, delete,
 * shift, layout switch, cursor move or character input. It reads and changes the keyboard's shared
 * shift and caps-lock flags, so each tap affects how the next one behaves.
 */
package cn.dalrelia;

import android.view.View;

final class KeyClickListener implements View.OnClickListener {

    /**
     * The keyboard.
     */
    private DalreLiaKeyboard keyboard;

    KeyClickListener(final DalreLiaKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(final View v) {
        String key = (String) v.getTag();

        if (key.equals("done")) {
            this.keyboard.hide();
        } else if (key.equals("")) {

        } else if (key.equals("backspace")) {
            DalreLiaKeyboard.deleteLast(this.keyboard);
            this.keyboard.input.delete();

        } else if (key.equals("shift")) {
            // Without shift enabled, a press only toggles shift; otherwise a press flips shiftOn
            // and caps lock, and leaving caps lock toggles shift again.
            if (!this.keyboard.shiftEnabled) {
                DalreLiaKeyboard.toggleShift(this.keyboard);
                this.keyboard.shiftOn = !this.keyboard.shiftOn;
            } else {
                this.keyboard.shiftOn = !this.keyboard.shiftOn;
                DalreLiaKeyboard.updateKeys(this.keyboard);
                if (this.keyboard.capsLock) {
                    DalreLiaKeyboard.toggleShift(this.keyboard);
                    this.keyboard.shiftOn = !this.keyboard.shiftOn;
                }
                this.keyboard.capsLock = !this.keyboard.capsLock;
            }
        } else if (key.equals("changeletter") || key.equals("changenumber") || key.equals("changespecial")) {
            DalreLiaKeyboard.switchKeyboard(this.keyboard, key);
        } else if (key.equals("left")) {
            this.keyboard.editor.moveLeft();
        } else if (key.equals("right")) {
            this.keyboard.editor.moveRight();
        } else {
            // A character is kept only while the text is shorter than MAX_LENGTH and the key
            // passes the keyboard's check; with a limit of 6 and 6 characters typed, nothing is
            // added.
            if (this.keyboard.editor.getText().length() < (Integer) (this.keyboard.getConfig(ConfigKey.MAX_LENGTH))) {
                if (DalreLiaKeyboard.isInputAllowed(this.keyboard, key)) {
                    if ((Boolean) (this.keyboard.getConfig(ConfigKey.IS_ENCRYPT))) {
                        DalreLiaKeyboard.addEncryptedChar(this.keyboard, key);
                        this.keyboard.input.append("*");
                    } else {
                        this.keyboard.input.append(key);
                    }
                }
            }
            // A single shift lasts for one character key, even a rejected one, and is then
            // switched off.
            if (this.keyboard.shiftOn) {
                this.keyboard.shiftOn = false;
                DalreLiaKeyboard.toggleShift(this.keyboard);
            }
        }
    }
}
