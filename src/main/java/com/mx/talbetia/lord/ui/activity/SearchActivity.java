/*
 * Builds the search screen, restores the stored history into AppState.searchHistory, and turns a
 * query into a results screen. onCreate hands this activity to the helper listeners for the list,
 * the text field, the layout and the clear button. It decodes the stored JSON only while the
 * shared field is still null, so a history already held in memory wins over the stored copy.
 * onResume redraws the list from that shared field, and search() rewrites both the field and the
 * preference before it starts the results activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import app.config.AppState;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PreferenceUtil;
import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page: a keyword, goods or stores in the spinner, and the search history (preference
 * "search", a JSON list, kept in AppState.searchHistory); a search opens CommonGoodsListActivity
 * with "wd" and "from" (1 goods, 2 stores). From the home voice button ("from" "B") it shows the voice
 * dialog, whose words SearchVoiceListener searches for.
 */
public class SearchActivity extends BaseActivity {
    String keyword;
    Spinner typeSpinner;
    EditText searchEditText;
    /**
     * Backing list of historyAdapter; showHistory clears and refills it in place, so the adapter
     * built in onCreate keeps seeing the same list object.
     */
    List<String> suggestions = new ArrayList<String>();
    View historyLayout;
    View clearHistoryButton;
    View contentView;
    private ArrayAdapter<String> historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        contentView = findViewById(R.id.search_layout);
        typeSpinner = (Spinner) findViewById(R.id.spinner_type);
        searchEditText = (EditText) findViewById(R.id.search_edit);
        ListView historyList = (ListView) findViewById(R.id.search_listview);
        // historyLayout is the ListView itself, so hiding it hides the whole list.
        historyLayout = historyList;
        clearHistoryButton = findViewById(R.id.clean_word);
        historyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, suggestions);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new SearchItemClickListener(this));
        historyList.setOnScrollListener(new SearchScrollListener(this));
        clearHistoryButton.setOnClickListener(new SearchClearHistoryListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new SearchLayoutListener(this));
        findViewById(R.id.left_return_btn).setOnClickListener(v -> finish());
        findViewById(R.id.search_btn).setOnClickListener(v -> search());

        String saved = PreferenceUtil.getInstance().getPreferences().getString("search", "");
        // Decoded only when nothing is in memory and the stored string is non-empty; an empty
        // preference never reaches JsonUtil and leaves the field null.
        if (AppState.searchHistory == null && saved.length() != 0) {
            AppState.searchHistory = JsonUtil.fromJson(saved, new SearchHistoryTypeToken(this));
        }
        // The constant is the receiver, so a missing "from" extra gives false instead of a
        // NullPointerException.
        if ("B".equals(getIntent().getStringExtra("from"))) {
            BaiduASRDigitalDialog voiceDialog = new BaiduASRDigitalDialog(this);
            voiceDialog.setDialogRecognitionListener(new SearchVoiceListener(this));
            voiceDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this page, so a word searched before leaving is listed on coming
        // back.
        showHistory();
    }

    /**
     * Shows AppState.searchHistory as the history list, or hides the list and its clear button.
     */
    private void showHistory() {
        suggestions.clear();
        if (AppState.searchHistory != null) {
            suggestions.addAll(AppState.searchHistory);
        }
        historyAdapter.notifyDataSetChanged();
        // A null or empty history hides both the list and its clear button.
        int visibility = suggestions.size() == 0 ? View.GONE : View.VISIBLE;
        historyLayout.setVisibility(visibility);
        clearHistoryButton.setVisibility(visibility);
    }

    /**
     * Puts the typed keyword at the head of the history, saves it and opens the results.
     */
    private void search() {
        keyword = searchEditText.getText().toString().trim();
        if (keyword.length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.please_enter_text), Toast.LENGTH_SHORT).show();
            return;
        }
        // A new list replaces the shared one: the keyword first, then the old words in order with
        // any equal copy dropped, so no word appears twice; history [shoes, hat] and keyword "hat"
        // give [hat, shoes].
        List<String> history = new ArrayList<String>();
        history.add(keyword);
        if (AppState.searchHistory != null) {
            for (String word : AppState.searchHistory) {
                if (!word.equals(keyword)) {
                    history.add(word);
                }
            }
        }
        AppState.searchHistory = history;
        // commit() writes the preference synchronously, before the results screen starts.
        PreferenceUtil.getInstance().getEditor().putString("search", JsonUtil.toJson(history)).commit();
        Intent intent = new Intent(this, CommonGoodsListActivity.class);
        intent.putExtra("wd", keyword);
        // The type is chosen by comparing the spinner's shown text with the type_store string; any
        // other entry counts as goods. This "from" is an int, unlike the string "from" this
        // activity reads.
        if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.type_store))) {
            intent.putExtra("from", 2);
        } else {
            intent.putExtra("from", 1);
        }
        startActivity(intent);
    }
}
