/*
 * Validates and submits a decision on one form. check stores accept as type 1 or refuse as type 2.
 * process checks that a type was chosen and that content has at least five characters, then sends
 * type, form id and content through FormApi.handleForm. On status 1 the activity is finished and a
 * broadcast carries the form id; any other status only shows the server message.
 */
package com.garlatro.worknamecard.viewmodel;

import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.form.FormProcessActivity;
import com.garlatro.worknamecard.broadcast.FormBroadcast;
import com.garlatro.worknamecard.https.ObservableBuilder;
import com.garlatro.worknamecard.https.api.FormApi;

import io.reactivex.internal.functions.Functions;

public class FormProcessViewModel {
    private FormProcessActivity mActivity;
    private int mFormId;

    public ObservableField<String> content = new ObservableField<>();

    /**
     * Minimum reason length: a 4-character reason is rejected and a 5-character one passes.
     */
    private static final int processReasonLimitNumber = 5;

    /**
     * 0 means no choice has been made yet, and it blocks submission.
     */
    private int type = 0;

    public FormProcessViewModel(FormProcessActivity activity, int formId) {
        this.mActivity = activity;
        mFormId = formId;
    }


    public void process() {
        if (!haveBeenProcessed())
            return;
        ObservableBuilder.create(FormApi.handleForm(type, mFormId, content.get())).build()
                .subscribe(model -> {

                    // The server message is shown whatever the status.
                    Toast.makeText(mActivity, model.getMsg(), Toast.LENGTH_SHORT)
                            .show();

                    if (model.getStatus() == 1) {

                        mActivity.finish();
                        FormBroadcast.sendFormProcessedBroadcast(mActivity, mFormId);
                    }
                }, Functions.emptyConsumer(), Functions.EMPTY_ACTION,
                        disposable -> mActivity.addDisposable(disposable));
    }

    /**
     * Returns true only when submission may go ahead; it stops at the first failed rule and shows
     * that rule's toast.
     */
    private boolean haveBeenProcessed() {
        if (type == 0) {
            Toast.makeText(mActivity, "请选择处理状态", Toast.LENGTH_SHORT)
            .show();
            return false;
        }

        if (TextUtils.isEmpty(content.get()) || content.get().length() < processReasonLimitNumber) {
            Toast.makeText(mActivity, mActivity.getString(R.string.form_process_reason_error),
                    Toast.LENGTH_SHORT)
                    .show();
            return false;
        }

        return true;
    }

    /**
     * A click on any view other than the two given ones leaves type and both checked states
     * unchanged.
     */
    public void check(View view, CheckedTextView accept, CheckedTextView refuse) {
        if (view.equals(accept)) {
            accept.setChecked(true);
            refuse.setChecked(false);
            type = 1;
        } else if (view.equals(refuse)) {
            accept.setChecked(false);
            refuse.setChecked(true);
            type = 2;
        }
    }
}
