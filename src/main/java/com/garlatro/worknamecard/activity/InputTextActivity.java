/*
 * A text entry screen launched for a result. Callers build it through getStarter, whose start()
 * puts only the non-empty title, text and hint, plus the single-line flag, into the intent before
 * calling startActivityForResult. onCreate fills the field from those extras. The always-shown
 * finish menu item returns the edited text under INPUT_TEXT with RESULT_OK and closes the screen.
 */
package com.garlatro.worknamecard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;

/**
 * 文本输入页面
 */
public class InputTextActivity extends BaseRxActivity {
    public static final String INPUT_TEXT = "input_text";
    public static final int ITEM_FINISH = 1;
    private static final String PARAM_TITLE = "param_title";
    private static final String PARAM_TEXT = "param_text";
    private static final String PARAM_HINT = "param_hint";
    private static final String PARAM_SINGLE_LINE = "param_single_line";

    private EditText mEtInput;

    public static Starter getStarter(Activity activity, int requestCode) {
        return new Starter(activity, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_input_text);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        String title = getIntent().getStringExtra(PARAM_TITLE);
        // A missing title extra, including one the Starter skipped as empty, falls back to the
        // default title string.
        setToolbarTitle(title == null ? ResUtils.getString(R.string.public_input_layout_title) : title);

        mEtInput = (EditText) findViewById(R.id.et_input);
        mEtInput.setText(getIntent().getStringExtra(PARAM_TEXT));
        mEtInput.setHint(getIntent().getStringExtra(PARAM_HINT));

        // The flag is present only when the Starter disallowed many lines, and then it is false.
        // When it is absent it reads as true, and the enter key is left alone.
        if (!getIntent().getBooleanExtra(PARAM_SINGLE_LINE, true)) {
            // 不允许多行时拦截回车键
            mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning true consumes enter-key events so the field does not act on them.
                    // Editor actions without a key event pass through.
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        return true;
                    }
                    return false;
                }
            });
        }

        mEtInput.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, ITEM_FINISH, 0, "完成")
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the finish item returns text. Leaving by back sends no data, so the caller gets the
        // default canceled result.
        if (item.getItemId() == ITEM_FINISH) {
            Intent intent = new Intent();
            intent.putExtra(INPUT_TEXT, mEtInput.getText().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public static class Starter {
        private final Activity activity;
        private final int requestCode;
        /**
         * These are null until set, and start() skips any that are null or empty.
         */
        String text, hint, title;
        boolean allowManyLines = true;

        private Starter(Activity activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
        }

        public Starter setText(String text) {
            this.text = text;
            return this;
        }

        public Starter setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Starter setTitle(String title) {
            this.title = title;
            return this;
        }

        public Starter allowManyLines(boolean allowManyLines) {
            this.allowManyLines = allowManyLines;
            return this;
        }

        public void start() {
            Intent intent = new Intent(activity, InputTextActivity.class);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra(PARAM_TITLE, title);
            }
            if (!TextUtils.isEmpty(text)) {
                intent.putExtra(PARAM_TEXT, text);
            }
            if (!TextUtils.isEmpty(hint)) {
                intent.putExtra(PARAM_HINT, hint);
            }
            // Only the non-default value is written, which is why onCreate reads true when the
            // extra is missing.
            if (!allowManyLines) {
                intent.putExtra(PARAM_SINGLE_LINE, allowManyLines);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
