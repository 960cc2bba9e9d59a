/*
 * A password field whose characters come only from its own DalreLiaKeyboard, never from the system
 * input method. The edit and the keyboard share one EnumMap of ConfigKey settings. The setters
 * write into that map. The keyboard reads the layout and sound entries once, when
 * initDalreLiaKeyBoard builds it, but looks up the show and hide actions each time they run.
 * getOutput1 reads the cipher key on each call. Focus loss, detaching from the window and taps
 * hide or re-show the keyboard. getPassLevel and getOutput1 read the typed characters back from
 * the keyboard, and give empty results if it was never built.
 */
package cn.bqd.dalrelia;

import java.security.MessageDigest;
import java.util.EnumMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.dalrelia.ConfigKey;
import cn.dalrelia.DalreLiaKeyboard;

/**
 * @ClassName: DalreLiaEdit
 * @Description: 密码安全输入框. Typed only through its DalreLiaKeyboard: the field shows one '*' per
 *               character, the characters themselves stay in the keyboard.
 *               <p>
 *               Setup (before initDalreLiaKeyBoard): useNumberPad, setMaxLength, setButtonPress. Then
 *               StartDalreLiaKeyBoard/StopDalreLiaKeyBoard show and hide the keyboard; it also
 *               hides when the field loses focus or leaves its window.
 *               <p>
 *               getOutput1 scheme (the server decodes it the same way): the typed text as UTF-8
 *               bytes, encrypted with AES/ECB/PKCS5Padding under the 16-byte key MD5(cipherKey as
 *               UTF-8 bytes), written as lowercase hex. cipherKey is the server's random, given by
 *               setCipherKey; a null key counts as "". Nothing typed gives "".
 */
public class DalreLiaEdit extends EditText {

    /**
     * Key value type of the released keyboard.
     */
    public static final int KEYTYPE_RELEASE = 0;

    /**
     * Settings, shared with the keyboard.
     */
    private Map<ConfigKey, Object> config = new EnumMap<ConfigKey, Object>(ConfigKey.class);

    /**
     * The keyboard, made by initDalreLiaKeyBoard.
     */
    private DalreLiaKeyboard keyboard;

    /**
     * The defaults give a full letter keyboard, dismissal on outside touches, a length limit of
     * the largest int, and key sounds. They must all be present before initDalreLiaKeyBoard,
     * because the keyboard unboxes some of them without null checks.
     */
    public DalreLiaEdit(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.config.put(ConfigKey.IS_ENCRYPT, true);
        this.config.put(ConfigKey.IS_NUMPAD, false);
        this.config.put(ConfigKey.IS_WATCH_OUTSIDE, true);
        this.config.put(ConfigKey.MAX_LENGTH, Integer.MAX_VALUE);
        this.config.put(ConfigKey.IS_BUTTON_NEED_PRESS, true);
        this.config.put(ConfigKey.KEY_TYPE, KEYTYPE_RELEASE);
        // Only the DalreLia keyboard types here; the cursor shows once the field has focus.
        setShowSoftInputOnFocus(false);
        setCursorVisible(false);
    }

    /**
     * The keyboard reads IS_NUMPAD only while building its layout, so this has an effect only when
     * called before initDalreLiaKeyBoard.
     */
    public void useNumberPad(final boolean numPad) {
        this.config.put(ConfigKey.IS_NUMPAD, numPad);
    }

    public void setMaxLength(final int maxLength) {
        this.config.put(ConfigKey.MAX_LENGTH, maxLength);
    }

    /**
     * The keyboard reads this once per key while building the keys, so a change after
     * initDalreLiaKeyBoard leaves the existing keys as they are.
     */
    public void setButtonPress(final boolean press) {
        this.config.put(ConfigKey.IS_BUTTON_NEED_PRESS, press);
    }

    /**
     * The keyboard keeps a reference to this same map, not a snapshot, so actions and the cipher
     * key set later are still seen. Calling this again builds a new keyboard with an empty buffer,
     * and typed() then reads only that new buffer.
     */
    public void initDalreLiaKeyBoard() {
        this.keyboard = new DalreLiaKeyboard(this, this.config);
    }

    public void StartDalreLiaKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The system keyboard is closed before the custom one opens, so only one keyboard is on
        // screen. initDalreLiaKeyBoard must have run first, because keyboard is used here without
        // a null check.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        this.keyboard.show();
    }

    public void StopDalreLiaKeyBoard() {
        // The null check lets focus loss or detaching before initDalreLiaKeyBoard pass without
        // effect.
        if (this.keyboard != null) {
            this.keyboard.hide();
        }
    }

    public void setKeyBoardShowAction(final doAction action) {
        // The keyboard looks the action up each time it opens, so this can be set before or after
        // initDalreLiaKeyBoard.
        this.config.put(ConfigKey.KEYBOARD_SHOW_ACTION, action);
    }

    public void setKeyBoardHideAction(final doAction action) {
        this.config.put(ConfigKey.KEYBOARD_HIDE_ACTION, action);
    }

    public void setCipherKey(final String cipherKey) {
        // The key is read again on every getOutput1 call, so a new server random changes the next
        // output without rebuilding anything.
        this.config.put(ConfigKey.CIPHER_KEY, cipherKey);
    }

    public void setKeyType(final int keyType) {
        this.config.put(ConfigKey.KEY_TYPE, keyType);
    }

    private String typed() {
        // Before initDalreLiaKeyBoard this is "", so getPassLevel gives {0, 0} and getOutput1
        // gives "".
        return this.keyboard == null ? "" : this.keyboard.getTyped();
    }

    /**
     * Strength of the typed password: [0] is how many of the classes digit, letter and other it
     * holds (0 when empty); [1] is 1 when it is all one character or one run of consecutive
     * characters (111111, 123456, 654321), else 0.
     */
    public int[] getPassLevel() {
        String typed = typed();
        int digit = 0, letter = 0, other = 0;
        boolean same = true, up = true, down = true;
        for (int i = 0; i < typed.length(); i++) {
            char c = typed.charAt(i);
            // Each class counts once, however many characters fall in it. For example, "aB3!"
            // gives 1+1+1 = 3, and "123456" gives 1.
            if (Character.isDigit(c)) {
                digit = 1;
            } else if (Character.isLetter(c)) {
                letter = 1;
            } else {
                other = 1;
            }
            if (i > 0) {
                char last = typed.charAt(i - 1);
                same &= c == last;
                // This compares character codes, so "abc" and "89:" count as rising runs just as
                // "123" does. For "654321", every step is last - 1, so only down stays true.
                up &= c == last + 1;
                down &= c == last - 1;
            }
        }
        // The length test is needed because an empty string never clears the three flags. A single
        // character is reported as simple, because no pair exists to clear them.
        int simple = typed.length() > 0 && (same || up || down) ? 1 : 0;
        return new int[] {digit + letter + other, simple};
    }

    /**
     * The typed password encoded as the class comment says. May be called from any thread.
     */
    public String getOutput1() {
        String typed = typed();
        if (typed.length() == 0) {
            return "";
        }
        String cipherKey = (String) this.config.get(ConfigKey.CIPHER_KEY);
        try {
            // MD5 always gives 16 bytes, so the AES key is 128 bits whatever the length of
            // cipherKey.
            byte[] key = MessageDigest.getInstance("MD5").digest(
                    (cipherKey == null ? "" : cipherKey).getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            StringBuilder hex = new StringBuilder();
            // PKCS5 padding rounds up to the next whole 16-byte block. So 6 UTF-8 bytes become 16
            // cipher bytes (32 hex characters), and exactly 16 bytes become 32 cipher bytes (64
            // hex characters).
            for (byte b : cipher.doFinal(typed.getBytes("UTF-8"))) {
                // The mask turns a negative byte into 0 to 255 before formatting. For example,
                // byte -1 becomes 255 and is written "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Checked failures from the digest, cipher or encoding are rethrown unchecked. A
            // caller never gets a partial string.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Empties the field and the typed characters.
     */
    public void clear() {
        if (this.keyboard != null) {
            // The keyboard's buffer is emptied as well as the shown text, so getOutput1 and
            // getPassLevel also return empty results afterwards.
            this.keyboard.clear();
        }
        setText("");
    }

    /**
     * Removes the last shown character, if any.
     */
    public void delete() {
        int length = getText().length();
        // This changes only the shown text, always at its end whatever the cursor position, and
        // leaves the keyboard's buffer as it is.
        if (length > 0) {
            getText().delete(length - 1, length);
        }
    }

    public void moveLeft() {
        int position = getSelectionStart();
        // The cursor is kept within 0 to the text length. At position 0, moveLeft does nothing.
        if (position > 0) {
            setSelection(position - 1);
        }
    }

    public void moveRight() {
        int position = getSelectionStart();
        // At the end of the text, moveRight does nothing.
        if (position < getText().length()) {
            setSelection(position + 1);
        }
    }

    @Override
    protected void onFocusChanged(final boolean focused, final int direction,
            final Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // super runs first so normal focus handling is kept. Any loss of focus then closes the
        // custom keyboard.
        if (!focused) {
            StopDalreLiaKeyBoard();
        }
    }

    @Override
    public boolean performClick() {
        // A tap on the focused field opens the keyboard again after "done".
        if (hasFocus() && this.keyboard != null) {
            // show() does nothing while the popup is already up, so repeated taps only close the
            // system keyboard again.
            StartDalreLiaKeyBoard();
        }
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        // This runs before super, so the popup is dismissed and the hide action runs while the
        // field is still attached.
        StopDalreLiaKeyBoard();
        super.onDetachedFromWindow();
    }
}
