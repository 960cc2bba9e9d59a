/*
 * Drives the activity's KeyboardView so that it types into an EditText, switching between a symbol
 * layout and a letter layout. The constructor binds the view and registers keyListener, whose
 * onKey edits the text at the cursor. The EditText is held in a static field, so all instances and
 * the static clearText act on whichever EditText was bound most recently.
 */
package com.zentalin.android.directbank.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.zentalin.android.directbank.R;

public class KeyboardHelper {
	// 自定义键盘类
	static EditText editText;
	private Keyboard symbolKeyboard, qwertyKeyboard;
	private KeyboardView keyboardView;
	public boolean visibleFlag = false;
	public boolean hiddenFlag = false;

	public KeyboardHelper(Activity activity,Context context,EditText editText2) {
		editText = editText2;
		// 创建自定义键盘对象，并与KeyBoardView关联
		qwertyKeyboard = new Keyboard(context, R.xml.qwerty);
		symbolKeyboard = new Keyboard(context, R.xml.symbols);
		keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(symbolKeyboard); // 初始默认为符号键盘
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false); // 关闭按键预览弹窗
		keyboardView.setFocusable(true);
		// 注册监听器，监听自定义键盘上键的敲击状况
		keyboardView.setOnKeyboardActionListener(keyListener);
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor registers it.
	 */
	private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			Editable editable = editText.getText();
			int start = editText.getSelectionStart();
			// Removes only the one character before selectionStart, and does nothing when the
			// cursor is at position 0.
			if (primaryCode == Keyboard.KEYCODE_DELETE) {
				if (editable.length() > 0 && start > 0) {
					editable.delete(start - 1, start); // 将光标位置的字符删除
				}
			} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
				// Shift toggles the layout: symbols switch to qwerty, and anything else switches
				// back to symbols.
				if (keyboardView.getKeyboard() == symbolKeyboard) {
					keyboardView.setKeyboard(qwertyKeyboard);
				} else {
					keyboardView.setKeyboard(symbolKeyboard);
				}
			} else if (primaryCode == -99) {
				clearText();
			} else {
				// Any other code is treated as a character code, so 65 inserts "A" at the cursor.
				editable.insert(start, Character.toString((char) primaryCode));
			}
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeUp() {
		}
	};

	public static void clearText() {
		if (editText != null) {
			Editable editable = editText.getText();
			int start = editText.getSelectionStart();
			// The text is cleared only when the cursor is past position 0; with the cursor at the
			// start it stays.
			if(start>0){
				editable.clear();
			}
		}
	}

	public void show(){
		keyboardView.setVisibility(View.VISIBLE);
	}
	
	public void hide(){
		keyboardView.setVisibility(View.INVISIBLE);
	}
	
}
