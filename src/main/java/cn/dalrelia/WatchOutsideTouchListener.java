/*
 * Hides the keyboard when a touch lands outside it, but only if the IS_WATCH_OUTSIDE setting is
 * true; all other touch actions are ignored. It returns false each time, so the event is never
 * consumed here.
 */
package cn.dalrelia;

import android.view.MotionEvent;
import android.view.View;

final class WatchOutsideTouchListener implements View.OnTouchListener {

    /**
     * The keyboard.
     */
    private DalreLiaKeyboard keyboard;

    WatchOutsideTouchListener(final DalreLiaKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_OUTSIDE:
            if ((Boolean) this.keyboard.getConfig(ConfigKey.IS_WATCH_OUTSIDE)) {
                this.keyboard.hide();
            }
            break;
        default:
            break;
        }
        return false;
    }
}
