/*
 * Single-field editor. initContent fills the edit box from the "content" extra and titles the
 * header with the field's display name from fieldName(key). It also adds a confirm button that
 * calls save. save sends the trimmed text as a one-entry map {key: value} to updateUserInfo. A
 * reply code of 0 closes the screen; any other code, or an error, shows a toast and leaves the
 * text in place for another try.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits one text field of the personal info (extra "key": the field's server name, extra
 * "content": its current value) and saves it to the server; the info screen reloads on return.
 */
public class UpdatePersonMessageActivity extends BaseActivity {

    private EditText contentView;
    /**
     * Server name of the field being edited, used as the only key of the map that save sends.
     */
    private String key;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_person_message;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        key = getIntent().getStringExtra("key");
        contentView = findViewById(R.id.et_content);
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            contentView.setText(content);
            // Moves the cursor to the end of the existing text.
            contentView.setSelection(content.length());
        }
        SimpleHeaders header = findViewById(R.id.simple_header);
        header.setBackOnActivity(this);
        // A string resource id, used both as the header title and inside the hint.
        int field = fieldName(key);
        header.setCenterText(field);
        contentView.setHint(getString(R.string.update_person_message_hint, getString(field)));
        header.setRightButton(0, getString(R.string.btn_confirms), v -> save());
    }

    /** The name of the field being edited, as the personal info screen shows it. */
    private static int fieldName(String key) {
        // Null becomes "" because a switch on a null String throws. It then falls, like any
        // unknown key, to the generic personal info title.
        switch (key == null ? "" : key) {
            case "screenName":
                return R.string.personal_info_screen_name;
            case "mobile":
                return R.string.personal_info_phone;
            case "workUnit":
                return R.string.personal_info_work_unit;
            case "identityCard":
                return R.string.personal_info_id_card;
            case "title":
                return R.string.personal_info_job_title;
            case "duty":
                return R.string.personal_info_post;
            case "department":
                return R.string.personal_info_department;
            default:
                return R.string.mine_personal_info;
        }
    }

    private void save() {
        String value = contentView.getText().toString().trim();
        // Input that is only whitespace trims to empty and is refused, so a field can't be cleared
        // from here.
        if (TextUtils.isEmpty(value)) {
            showToastRes(R.string.please_fill_outs);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        bindLifecycle(getPresenter().getUserApi().updateUserInfo(params)).subscribe(
                entry -> {
                    // Code 0 means saved. Any other code, such as 1 with a message, keeps the
                    // screen open and shows the server's message.
                    if (entry.getCode() == 0) {
                        finish();
                    } else {
                        showToast(entry.getMessage());
                    }
                },
                throwable -> showToast(throwable.getMessage()));
    }
}
