/*
 * Single-line text field whose keyboard shows a search action. Pressing that action or Enter hides
 * the soft keyboard and reports the trimmed text through KeyboardListener: blank text goes to
 * onEmptyInput, anything else to onSearch. Separately, every edit that leaves the field empty
 * calls onSearchCleared. All three constructors run the same init, so the behaviour holds whether
 * the view is built in code or inflated from XML.
 */
package com.bridenix.library.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 搜索输入框：软键盘的“搜索”键（或回车）提交搜索，输入被清空时通知监听者。
 */
public class ZSLSearchView extends EditText {

    /**
     * May be null. In that case submit still hides the keyboard but reports nothing, and emptying
     * the text notifies no one.
     */
    private KeyboardListener keyboardListener;

    public ZSLSearchView(Context context) {
        super(context);
        init();
    }

    public ZSLSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZSLSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware or IME Enter key arrives as a key event even when actionId is not the
                // search action, so it is accepted here as well.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    // 回车会先后送来按下和抬起，只在按下时提交一次
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        submit();
                    }
                    // Both the key-down and the key-up of Enter are consumed, so the key-up never
                    // reaches other handlers.
                    return true;
                }
                return false;
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for any change that ends empty, including a programmatic setText of an
                // empty string, not only user deletions.
                if (s.length() == 0 && keyboardListener != null) {
                    keyboardListener.onSearchCleared();
                }
            }
        });
    }

    /**
     * 提交搜索：收起软键盘，去掉首尾空格后为空则回调onEmptyInput，否则回调onSearch。
     */
    private void submit() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (keyboardListener == null) {
            return;
        }
        // Trimming means "  tea " is reported as "tea", and input made only of spaces counts as
        // empty.
        String key = getText().toString().trim();
        if (key.length() == 0) {
            keyboardListener.onEmptyInput();
        } else {
            keyboardListener.onSearch(key);
        }
    }

    public void setKeybordListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public interface KeyboardListener {
        /**
         * 提交了非空的搜索词
         */
        void onSearch(String key);

        /**
         * 提交时输入框为空
         */
        default void onEmptyInput() {
        }

        /**
         * 输入框内容被删空
         */
        default void onSearchCleared() {
        }
    }
}
