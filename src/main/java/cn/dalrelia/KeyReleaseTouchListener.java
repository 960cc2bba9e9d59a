/*
 * Ends a held-key repeat by clearing the keyboard's long-press flag when the finger lifts, which
 * stops the repeat-delete loop. It returns false, so the view still handles the touch as usual,
 * clicks included.
 */
package cn.dalrelia;

import android.view.MotionEvent;
import android.view.View;

final class KeyReleaseTouchListener implements View.OnTouchListener {

    /**
     * Keyboard.
     */
    private DalreLiaKeyboard keyboard;

    KeyReleaseTouchListener(final DalreLiaKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            this.keyboard.longPressing = false;
            break;
        default:
            break;
        }
        return false;
    }

}
