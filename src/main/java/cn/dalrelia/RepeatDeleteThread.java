/*
 * Background loop behind held-key deletion: while the long-press flag stays set, it posts a delete
 * step to the keyboard's handler every 100 ms, so the delete runs through the handler rather than
 * on this thread.
 */
package cn.dalrelia;

final class RepeatDeleteThread extends Thread {

    /**
     * KeyLongClickListener.
     */
    KeyLongClickListener listener;

    RepeatDeleteThread(final KeyLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            while (this.listener.keyboard.longPressing) {
                this.listener.keyboard.handler.post(new RepeatDeleteTask(this));
                sleep(100);
            }
        } catch (InterruptedException e) {

            e.printStackTrace();
        }
    }
}
