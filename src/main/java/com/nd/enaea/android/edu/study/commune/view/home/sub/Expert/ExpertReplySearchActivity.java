/*
 * Lets the user type a question search or pick a recent keyword, then hands the keyword to
 * AnswerSearchForresultActivity in the "searchTitle" extra and closes itself. initContent wires
 * the search box once. onStart runs each time the screen shows: it sets the hint, reloads recent
 * keywords from SearchHistoryManager into the flow layout, and copies any incoming "searchTitle"
 * into the box. Only searches started from the keyboard's search action are saved to history;
 * tapped keywords are only trimmed and sent. Back, cancel and a started search each finish the
 * activity.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.commons.ui.CustomEditText;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.util.CustomFlowLayout.FlowAdapter;
import com.nd.enaea.android.edu.study.commune.view.util.CustomFlowLayout.FlowLayout;
import com.nd.enaea.android.edu.study.commune.view.util.SearchHistoryManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索问题
 */

public class ExpertReplySearchActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_cet_icon)
    View mAccountDeleteView;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ce_search)
    CustomEditText ceSearch;
    @BindView(R.id.ll_recently)
    LinearLayout llRecently;
    @BindView(R.id.tv_recently)
    TextView tvRecently;
    @BindView(R.id.flow_recently)
    FlowLayout flowRecently;
    @BindView(R.id.tv_not_available)
    TextView tvNotAvailable;
    @BindView(R.id.tv_cancel)
    TextView tvCancle;
    @BindView(R.id.iv_delete_history)
    TextView ivDeleteHistory;
    /**
     * Holds the stored entries; recentKeywords is rebuilt from it as the list of their searchName
     * strings, in the same order.
     */
    private List<SearchHistoryBean> searchHistory;
    private SearchHistoryManager historyManager = new SearchHistoryManager(this);
    private int historyCount;
    private String keyword;
    private FlowAdapter<String> flowAdapter;
    /**
     * The same list object is cleared and refilled on each reload, and the flow adapter built over
     * it reads it on item clicks.
     */
    List<String> recentKeywords = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_reply_search;
    }

    /**
     * Set in initSearchBox; dispatchKeyEvent and onClick use it, so they rely on initContent
     * having run.
     */
    private EditText searchInput;

    @Override
    protected void initContent(Bundle savedInstanceState) {

        initSearchBox();
    }


    private void setupRecentHistory(final List<String> keywords) {

        // A null or empty list hides the flow layout; a non-empty one hides the "not available"
        // text and builds a new adapter over it.
        if (null != keywords && keywords.size() > 0) {
            tvNotAvailable.setVisibility(View.GONE);
            flowRecently.setVisibility(View.VISIBLE);
            flowAdapter = new FlowAdapter<String>(keywords) {
                @Override
                public void bindView(ViewHolder2 holder, int position, String data) {
                    holder.setTextSafe(R.id.tv, data);
                }

                @Override
                public void onItemClick(int position, String data) {
                    String keyword = keywords.get(position);
                    searchKeyword(keyword);
                }

                @Override
                public int getLayoutId(int position, String data) {
                    return R.layout.item_tv;
                }

            };

            flowRecently.setAdapter(flowAdapter);
        } else {
            flowRecently.setVisibility(View.GONE);
        }


    }

    private void applySearchTitle() {
        // Runs on every onStart, so coming back to this screen resets the box to the extra's text
        // whenever the extra is non-empty.
        String title = getIntent().getStringExtra("searchTitle");

        if (null != title && !title.isEmpty()) {
            ceSearch.getEditText().setText(title);
            ceSearch.getEditText().setSelection(title.length());//将光标移至文字末尾
        }

    }

    private void loadHistory() {
        reloadHistoryList();
        setupRecentHistory(recentKeywords);
    }

    private void initSearchBox() {
        ivDeleteHistory.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        searchInput = ceSearch.getEditText();
        // Re-reads the clear icon from inside ceSearch, so the focus listener below works on that
        // view.
        mAccountDeleteView = ceSearch.findViewById(R.id.iv_cet_icon);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setSingleLine(true);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor's default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = ceSearch.getContentText();
                    performSearch();
                }
                return false;
            }
        });

        // Losing focus hides the clear icon; regaining it shows the icon again only when ceSearch
        // holds text.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mAccountDeleteView.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(ceSearch.getContentText()))
                        mAccountDeleteView.setVisibility(View.VISIBLE);
                }
            }
        });

        focusSearchInput(this, searchInput);
    }

    private void reloadHistoryList() {
        searchHistory = historyManager.getHistory();
        recentKeywords.clear();
        for (int i = 0; i < searchHistory.size(); i++) {
            recentKeywords.add(searchHistory.get(i).searchName);
        }
    }


    private void performSearch() {
        // Empty input sets keyword to null, so saveHistory skips it and the result screen receives
        // a null "searchTitle"; input such as "abc" is saved and sent as the extra.
        if (ceSearch.getEditTextInput() == null || ceSearch.getEditTextInput().length() <= 0) {
            keyword = null;
        } else {
            keyword = ceSearch.getContentText();
        }
        saveHistory();
        Intent intent = new Intent(this, AnswerSearchForresultActivity.class);
        intent.putExtra("searchTitle", keyword);
        startActivity(intent);
        finish();


    }

    private void searchKeyword(String keyword) {
        // Null or whitespace-only keywords do nothing; "  java " is sent as "java". Unlike
        // performSearch, nothing is written to history.
        if (null == keyword || keyword.trim().length() <= 0) {
            return;
        }
        keyword = keyword.trim();
        Intent intent = new Intent(this, AnswerSearchForresultActivity.class);
        intent.putExtra("searchTitle", keyword);
        startActivity(intent);
        finish();
    }

    private void focusSearchInput(final ExpertReplySearchActivity activity, EditText searchInput) {

		searchInput.requestFocus();

		// Asks for the soft keyboard to be shown when the window gets focus, so typing can start
		// at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }


    private void saveHistory() {

        if (keyword == null || keyword.isEmpty()) {
            return;
        }


        SearchHistoryBean searchHistory = new SearchHistoryBean(keyword);
        // Deleting the name before adding it keeps a repeated keyword from being stored twice.
        historyManager.deleteHistory(searchHistory.searchName);
        historyManager.addHistory(searchHistory);


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On key-up of back, the box is cleared and the activity finishes; the event still goes on
        // to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            searchInput.setText("");
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.iv_delete_history:
                // Clears the shown keyword views and the stored history together, then hides the
                // now empty flow layout.
                flowRecently.removeAllViews();
                historyManager.clearHistory();
                flowRecently.setVisibility(View.GONE);
                break;

            case R.id.tv_cancel:
                searchInput.setText("");
                finish();
                break;


        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start: sets the hint, rebuilds the recent keywords from storage, then
        // applies the incoming title.
        ceSearch.getEditText().setHint(getString(R.string.search_term));
        loadHistory();
        applySearchTitle();
    }
}
