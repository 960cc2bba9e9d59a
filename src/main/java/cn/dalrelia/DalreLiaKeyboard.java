/*
 * Builds an on-screen keyboard entirely in code and shows it in a PopupWindow docked at the bottom
 * of the edit's window. The constructor lays out either one numeric pad or three boards that can
 * be switched between, reading the shared settings once for layout, sounds and outside touches.
 * Every key carries its value as a tag and gets a click listener; backspace also gets long-press
 * and touch listeners. Typed characters build up in a StringBuilder locked on itself, so the
 * package-level static helpers and the public getters can run on different threads. Opening and
 * closing run the configured actions.
 */
package cn.dalrelia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.bqd.dalrelia.DalreLiaEdit;
import cn.bqd.dalrelia.doAction;

/**
 * @ClassName: DalreLiaKeyboard
 * @Description: 密码安全键盘. The keys are views built in code, each carrying its key value as a
 *               String tag (see KeyClickListener): "0".."9", letters and symbols are typed;
 *               "backspace", "shift", "done", "left", "right", "changeletter", "changenumber" and
 *               "changespecial" are commands. The keyboard shows in a not-focusable PopupWindow at
 *               the bottom of the edit's window. The typed characters are kept here; the edit only
 *               shows one '*' per character.
 */
public final class DalreLiaKeyboard {

    /**
     * Letter board rows.
     */
    private static final String[] LETTER_ROWS = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};

    /**
     * Special board rows.
     */
    private static final String[] SPECIAL_ROWS = {"!@#$%^&*()", "-_=+[]{};:", "'\",.<>/?~`", "\\|"};

    /**
     * The visible text sink: one '*' per typed character.
     */
    DalreLiaEdit input;

    /**
     * The field being edited (the same view as input).
     */
    DalreLiaEdit editor;

    /**
     * Runs the repeat deletes on the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True while the backspace key is held down.
     */
    volatile boolean longPressing;

    /**
     * Shift mode: false is the one-shot shift.
     */
    boolean shiftEnabled;

    /**
     * One-shot shift is active.
     */
    boolean shiftOn;

    /**
     * Caps lock is active.
     */
    boolean capsLock;

    /**
     * Settings, shared with the edit.
     */
    private Map<ConfigKey, Object> config;

    /**
     * The typed characters.
     */
    private StringBuilder typed = new StringBuilder();

    /**
     * The letter keys, whose case shift changes.
     */
    private List<Button> letterKeys = new ArrayList<Button>();

    /**
     * Holds the board shown.
     */
    private FrameLayout container;

    /**
     * Boards of the full keyboard.
     */
    private View letterBoard, numberBoard, specialBoard;

    /**
     * The keyboard window.
     */
    private PopupWindow popup;

    /**
     * IS_NUMPAD, IS_WATCH_OUTSIDE and IS_BUTTON_NEED_PRESS are read only here, so later changes do
     * not affect this instance. In numpad mode the three board fields stay null, and that layout
     * has no change keys.
     */
    public DalreLiaKeyboard(final DalreLiaEdit edit, final Map<ConfigKey, Object> config) {
        this.input = edit;
        this.editor = edit;
        this.config = config;
        Context context = edit.getContext();
        this.container = new FrameLayout(context);
        if ((Boolean) getConfig(ConfigKey.IS_NUMPAD)) {
            LinearLayout board = board(context);
            // The numeric pad is four rows of three equal keys: 1-2-3, 4-5-6, 7-8-9, then done, 0
            // and backspace.
            for (String digits : new String[] {"123", "456", "789"}) {
                keys(row(board), digits);
            }
            LinearLayout last = row(board);
            key(last, "done", "完成");
            key(last, "0", "0");
            key(last, "backspace", "删除");
            this.container.addView(board);
        } else {
            LinearLayout letters = board(context);
            keys(row(letters), LETTER_ROWS[0]);
            keys(row(letters), LETTER_ROWS[1]);
            // This row holds shift, 7 letters and backspace, so each of its 9 keys takes a ninth
            // of the width.
            LinearLayout third = row(letters);
            key(third, "shift", "⇧");
            keys(third, LETTER_ROWS[2]);
            key(third, "backspace", "删除");
            commands(letters, "changenumber", "123", "changespecial", "#+=");
            this.letterBoard = letters;

            LinearLayout numbers = board(context);
            keys(row(numbers), "12345");
            LinearLayout digits = row(numbers);
            // The second digit row holds 5 digits plus backspace, giving 6 equal keys.
            keys(digits, "67890");
            key(digits, "backspace", "删除");
            commands(numbers, "changeletter", "abc", "changespecial", "#+=");
            this.numberBoard = numbers;

            LinearLayout specials = board(context);
            for (String chars : SPECIAL_ROWS) {
                keys(row(specials), chars);
            }
            // Rows are added in order, so child SPECIAL_ROWS.length - 1 is the row holding the two
            // characters backslash and bar. That row gains backspace here, before commands appends
            // the fifth row.
            key((LinearLayout) specials.getChildAt(SPECIAL_ROWS.length - 1), "backspace", "删除");
            commands(specials, "changeletter", "abc", "changenumber", "123");
            this.specialBoard = specials;

            // Only the letter board is attached at first. The number and special boards stay
            // detached until switchKeyboard swaps them in.
            this.container.addView(letters);
        }
        // The popup is not focusable, so the edit keeps input focus while keys are pressed. Its
        // height wraps whichever board is attached.
        this.popup = new PopupWindow(this.container, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.popup.setOutsideTouchable((Boolean) getConfig(ConfigKey.IS_WATCH_OUTSIDE));
        this.popup.setTouchInterceptor(new WatchOutsideTouchListener(this));
        // Every way the window closes (hide(), or the window's own outside-touch dismiss) runs the
        // hide action once.
        this.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                runAction(ConfigKey.KEYBOARD_HIDE_ACTION);
            }
        });
    }

    private static LinearLayout board(final Context context) {
        LinearLayout board = new LinearLayout(context);
        board.setOrientation(LinearLayout.VERTICAL);
        return board;
    }

    private static LinearLayout row(final LinearLayout board) {
        LinearLayout row = new LinearLayout(board.getContext());
        // Each row is attached as soon as it is created, which keeps the child order that
        // getChildAt relies on.
        board.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void keys(final LinearLayout row, final String chars) {
        for (int i = 0; i < chars.length(); i++) {
            String c = String.valueOf(chars.charAt(i));
            // Tag and label are the same character, for example "q" and "q". Only letters are kept
            // for shift, so digits and symbols are never recased.
            Button key = key(row, c, c);
            if (Character.isLetter(chars.charAt(i))) {
                this.letterKeys.add(key);
            }
        }
    }

    private void commands(final LinearLayout board, final String change1, final String label1,
            final String change2, final String label2) {
        // Each command row has five keys: two board switches, left, right and done.
        LinearLayout row = row(board);
        key(row, change1, label1);
        key(row, change2, label2);
        key(row, "left", "←");
        key(row, "right", "→");
        key(row, "done", "完成");
    }

    private Button key(final LinearLayout row, final String tag, final String label) {
        Button key = new Button(row.getContext());
        key.setTag(tag);
        key.setText(label);
        // Labels keep their own case, so shift visibly turns "q" into "Q".
        key.setAllCaps(false);
        key.setSoundEffectsEnabled((Boolean) getConfig(ConfigKey.IS_BUTTON_NEED_PRESS));
        key.setOnClickListener(new KeyClickListener(this));
        if (tag.equals("backspace")) {
            key.setOnLongClickListener(new KeyLongClickListener(this));
            key.setOnTouchListener(new KeyReleaseTouchListener(this));
        }
        // Width 0 with weight 1 shares the row equally, so the 10 keys of "qwertyuiop" each take a
        // tenth.
        row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return key;
    }

    private void runAction(final ConfigKey key) {
        // A missing action is skipped. A present one runs on whichever thread calls show, hide or
        // the dismiss listener.
        doAction action = (doAction) getConfig(key);
        if (action != null) {
            action.doActionFunction();
        }
    }

    Object getConfig(final ConfigKey key) {
        return this.config.get(key);
    }

    /**
     * Shows the keyboard at the bottom of the edit's window; does nothing while it shows or while
     * the edit is not in a window.
     */
    public void show() {
        // With no window token, showAtLocation would have no window to attach to, so the call does
        // nothing until the edit is in a window.
        if (!this.popup.isShowing() && this.editor.getWindowToken() != null) {
            this.popup.showAtLocation(this.editor.getRootView(), Gravity.BOTTOM, 0, 0);
            // The show action runs only when the popup was actually opened, not on repeat calls
            // while it is showing.
            runAction(ConfigKey.KEYBOARD_SHOW_ACTION);
        }
    }

    /**
     * Hides the keyboard; does nothing while it is hidden.
     */
    public void hide() {
        // dismiss also fires the dismiss listener, so the isShowing check keeps the hide action to
        // once per opening.
        if (this.popup.isShowing()) {
            this.popup.dismiss();
        }
    }

    /**
     * Returns the typed characters. May be called from any thread.
     */
    public String getTyped() {
        // Reads, appends, deletes and clears all lock the same builder, so a getOutput1 call on
        // another thread never sees a half-done change.
        synchronized (this.typed) {
            return this.typed.toString();
        }
    }

    /**
     * Forgets the typed characters.
     */
    public void clear() {
        synchronized (this.typed) {
            this.typed.setLength(0);
        }
    }

    static void deleteLast(final DalreLiaKeyboard keyboard) {
        synchronized (keyboard.typed) {
            // An empty buffer is left unchanged.
            if (keyboard.typed.length() > 0) {
                keyboard.typed.setLength(keyboard.typed.length() - 1);
            }
        }
    }

    static void addEncryptedChar(final DalreLiaKeyboard keyboard, final String key) {
        synchronized (keyboard.typed) {
            // The key string is appended as given, so the buffer grows by key.length().
            keyboard.typed.append(key);
        }
    }

    static boolean isInputAllowed(final DalreLiaKeyboard keyboard, final String key) {
        String regex = (String) keyboard.getConfig(ConfigKey.INPUT_REGEX);
        // String.matches tests the whole key. For example, "[0-9]" accepts "7" but rejects "a" and
        // "77". A null regex accepts every key.
        return regex == null || key.matches(regex);
    }

    /**
     * Flips the case of every letter key, tag and label.
     */
    static void toggleShift(final DalreLiaKeyboard keyboard) {
        for (Button key : keyboard.letterKeys) {
            String c = (String) key.getTag();
            // Each key flips on its own current case: "q" becomes "Q" and "Q" becomes "q".
            setLetter(key, c.equals(c.toLowerCase()) ? c.toUpperCase() : c.toLowerCase());
        }
    }

    /**
     * Sets the letter keys to upper case while shiftOn, else lower case.
     */
    static void updateKeys(final DalreLiaKeyboard keyboard) {
        for (Button key : keyboard.letterKeys) {
            String c = (String) key.getTag();
            // Unlike toggleShift, this forces every letter key to one case, taken from shiftOn.
            setLetter(key, keyboard.shiftOn ? c.toUpperCase() : c.toLowerCase());
        }
    }

    private static void setLetter(final Button key, final String c) {
        // Tag and label change together, so the value typed always matches the letter shown.
        key.setTag(c);
        key.setText(c);
    }

    static void switchKeyboard(final DalreLiaKeyboard keyboard, final String key) {
        // Any value other than changeletter or changenumber selects the special board.
        View board = key.equals("changeletter") ? keyboard.letterBoard
                : key.equals("changenumber") ? keyboard.numberBoard : keyboard.specialBoard;
        // A view can have only one parent, so clearing first also lets the board already shown be
        // added again without an exception.
        keyboard.container.removeAllViews();
        keyboard.container.addView(board);
    }
}
