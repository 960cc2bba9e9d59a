/*
 * One step of held-key deletion, run through the keyboard's handler: it removes the last shown
 * character and, when input is encrypted, the matching stored character too.
 */
package cn.dalrelia;

final class RepeatDeleteTask implements Runnable {

    /**
     * Repeat delete thread.
     */
    private RepeatDeleteThread thread;

    RepeatDeleteTask(final RepeatDeleteThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        if ((Boolean) this.thread.listener.keyboard.getConfig(ConfigKey.IS_ENCRYPT)) {
            DalreLiaKeyboard.deleteLast(this.thread.listener.keyboard);
        }
        this.thread.listener.keyboard.input.delete();
    }
}
