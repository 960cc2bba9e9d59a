/*
 * Starts repeated deletion when a key is held: it sets the keyboard's long-press flag and launches
 * a thread that deletes until the flag clears.
 */
package cn.dalrelia;

import android.view.View;

final class KeyLongClickListener implements View.OnLongClickListener {

    /**
     * Keyboard.
     */
    DalreLiaKeyboard keyboard;

    KeyLongClickListener(final DalreLiaKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final boolean onLongClick(final View v) {
        this.keyboard.longPressing = true;
        new RepeatDeleteThread(this).start();
        return false;
    }

}
