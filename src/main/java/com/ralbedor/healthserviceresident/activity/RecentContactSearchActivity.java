/*
 * Searches the message history with one chat partner, whose account comes from the "account"
 * intent extra, and lists the matches. Every edit of the search field, and the send or enter key,
 * runs searchContactMessage, which queries the chat SDK asynchronously. requestCallback then
 * filters the results against the field's current text and hands them to SearchContactAdapter.
 * Tapping a result opens a one-to-one session for that message and closes this screen. onCreate
 * calls parseIntent, initView and initListener in that order, because the listeners need the
 * views.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbedor.healthserviceresident.widget.ClearFitedEditText;
import com.ralbedor.luan.healthserviceresident.R;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecentContactSearchActivity extends BaseCompatActivity {

    private ListView listView = null;
    private ImageView backIv = null;
    private ClearFitedEditText searchText = null;

    /**
     * Account of the peer whose history is searched. It stays null if the intent has no "account"
     * extra, and it is then passed as the only list entry as it is.
     */
    private String account = null;
    private SearchContactAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rencent_contact_search);

        parseIntent();
        initView();
        initListener();
    }

    private void parseIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            account = intent.getStringExtra("account");
        }
    }

    private void initView() {
        listView = findViewById(R.id.listView);
        backIv = findViewById(R.id.iv_back);
        searchText = findViewById(R.id.search_text);
    }

    private void initListener() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecentContactSearchActivity.this.onBackPressed();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter holds IMMessage items, so the cast matches. The message itself is
                // passed to startP2PSession along with its session id.
                IMMessage message = (IMMessage) parent.getAdapter().getItem(position);
                SessionHelper.startP2PSession(RecentContactSearchActivity.this, message.getSessionId(), message);
                RecentContactSearchActivity.this.finish();
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searching after every change means each keystroke starts a new query. Older
                // replies are not discarded; each one is filtered by the field's current text when
                // it arrives.
                searchContactMessage(s.toString());
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Handles both the IME send action and a hardware enter key. event can be null for
                // IME actions, hence the null check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String text = searchText.getText().toString();
                    searchContactMessage(text);
                    return true;
                }
                return false;
            }
        });

        // searchContactMessage and requestCallback both use adapter, which starts as null, so it
        // must exist before any text change reaches them.
        adapter = new SearchContactAdapter(RecentContactSearchActivity.this);
        listView.setAdapter(adapter);

    }

    private void searchContactMessage(String text) {
        // Empty text clears the list instead of querying, so an emptied field shows no rows.
        if (TextUtils.isEmpty(text)) {
            adapter.setItemList(null);
            return;
        } else {
            // The search is limited to the single account taken from the intent.
            List<String> accounts = new ArrayList<String>(1);
            accounts.add(account);
            // The query runs asynchronously. This method returns at once, and the result arrives
            // later in requestCallback.
            NIMClient.getService(MsgService.class).searchAllMessageHistory(text, accounts, new Date().getTime(), 100).setCallback(requestCallback);
        }
    }

    private RequestCallback requestCallback = new RequestCallback<List<IMMessage>>() {

        @Override
        public void onSuccess(List<IMMessage> messages) {
            // The field is read again because the user may have changed or cleared it while the
            // query ran. An empty field wins over whatever results came back.
            String text = searchText.getText().toString();
            if (TextUtils.isEmpty(text)) {
                adapter.setItemList(null);
            } else {
                adapter.setItemList(filterMessagetList(messages, text));
            }
        }

        @Override
        public void onFailed(int i) {
            // On failure, as on an exception below, the list is emptied rather than left showing
            // old matches.
            adapter.setItemList(null);
        }

        @Override
        public void onException(Throwable throwable) {
            adapter.setItemList(null);
        }
    };

    /**
     * Keeps only messages whose content contains text as a case-sensitive substring. For text
     * "ab", contents "abc", "xAB" and null leave just the "abc" message. For null or empty input
     * it returns null, not an empty list, and the adapter shows that as zero rows.
     */
    private List<IMMessage> filterMessagetList(List<IMMessage> messages, String text) {
        List<IMMessage> msgList = null;
        if (messages != null && !messages.isEmpty()) {
            msgList = new ArrayList<IMMessage>();
            for (IMMessage message : messages) {
                if (message.getContent() != null && message.getContent().indexOf(text) >= 0) {
                    msgList.add(message);
                }
            }
        }
        return msgList;
    }

    /**
     * List adapter over IMMessage search results. A null itemList is treated as an empty list.
     */
    public static class SearchContactAdapter extends BaseAdapter {

        private Context context = null;
        private List<IMMessage> itemList = null;

        public SearchContactAdapter(Context context) {
            this.context = context;
        }

        public SearchContactAdapter(Context context, List<IMMessage> messages) {
            this.context = context;
            this.itemList = messages;
        }

        public List<IMMessage> getItemList() {
            return itemList;
        }

        /**
         * Replacing the list notifies the ListView, so it redraws with the new count.
         */
        public void setItemList(List<IMMessage> itemList) {
            this.itemList = itemList;
            this.notifyDataSetChanged();
        }

        public int getCount() {
            if (itemList != null) {
                return itemList.size();
            } else {
                return 0;
            }
        }

        /**
         * Returns null when there is no list. getCount is then 0, so the ListView asks for no
         * rows.
         */
        public Object getItem(int position) {
            if (itemList != null) {
                return itemList.get(position);
            } else {
                return null;
            }
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflates a row and caches its three child views in a ViewHolder tag only when no
            // recycled view is given. Recycled rows reuse that tag and skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.search_recent_contact_item, null);
                viewHolder = new ViewHolder();
                viewHolder.headerView = (HeadImageView) convertView
                        .findViewById(R.id.iv_header);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            IMMessage item = (IMMessage) getItem(position);
            // The avatar is the sender's, like the name beside it.
            viewHolder.headerView.loadBuddyAvatar(item.getFromAccount());
            // Name and text come from the message itself: the sender's nickname and the message
            // content.
            viewHolder.nameView.setText(item.getFromNick());
            viewHolder.contentView.setText(item.getContent());
            return convertView;
        }

        class ViewHolder {
            HeadImageView headerView = null;
            TextView nameView = null;
            TextView contentView = null;
        }
    }
}
