/*
 * Lists the doctors of the user's signed teams, one row per team member, using MyContactManager.
 * Cached teams are shown at once, then a remote reload is requested whose result comes back
 * through contactsDataBack. Teams are flattened into two parallel lists, so row i's member and
 * team share index i. Tapping a row returns the member as EXTRA_CONTACT_DATA when the page was
 * opened for a result. Otherwise the tap opens a one-to-one chat with that member's IM id.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.demo.rts.common.imageview.HeadImageView;
import com.netease.nim.demo.session.SessionHelper;
import com.ralbedor.healthserviceresident.utils.MyContactManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.DoctorTeam;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroupMember;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人：按签约团队列出我的医生。选中的医生以 extra contactData 返回给打开本页的页面；
 * 不是为取结果打开时（如主页菜单），直接打开与该医生的聊天。
 */
public class ContactsAcitivity extends BaseCompatActivity implements MyContactManager.ContactsCallback {
    public static final String EXTRA_CONTACT_DATA = "contactData";

    /**
     * rowTeams.get(i) is the team of rowMembers.get(i). A team appears once for each of its
     * members. Only showTeams changes the two lists, and it keeps them the same length.
     */
    private final List<DoctorTeam> rowTeams = new ArrayList<>();
    private final List<SignServiceGroupMember> rowMembers = new ArrayList<>();
    private TextView tvEmpty;
    private ContactAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的医生");
        tvEmpty = (TextView) findViewById(R.id.tv_contacts_empty);
        ListView listView = (ListView) findViewById(R.id.lv_contacts);
        adapter = new ContactAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes rowMembers, which is also the list the adapter counts.
                choose(rowMembers.get(position));
            }
        });

        MyContactManager manager = MyContactManager.getInstance();
        manager.addContactsCallback(this);
        // Cached teams are shown before the reload starts, so the page is not blank while it
        // waits.
        showTeams(manager.getDoctorTeams());
        manager.loadRemoteContacts();
    }

    @Override
    protected void onDestroy() {
        // Removes the callback registered in onCreate, so a reload that finishes later does not
        // touch this finished page.
        MyContactManager.getInstance().removeContactsCallback(this);
        super.onDestroy();
    }

    @Override
    public void contactsDataBack(int errorCode, List<DoctorTeam> doctorTeams) {
        // After rebuilding the rows, the empty hint is chosen by error code: 0 gives the
        // no-doctors hint, and any other code gives the load-failure hint. Its visibility was
        // already set by showTeams.
        showTeams(doctorTeams);
        if (rowMembers.isEmpty()) {
            tvEmpty.setText(errorCode == 0 ? "暂无签约医生，签约家庭医生后可在这里问诊" : "加载失败，请稍后重试");
        }
    }

    private void showTeams(List<DoctorTeam> doctorTeams) {
        rowTeams.clear();
        rowMembers.clear();
        // For example, team A with members a1 and a2 and team B with b1 gives rowTeams [A, A, B]
        // and rowMembers [a1, a2, b1]. A team with no members adds no rows.
        for (DoctorTeam team : doctorTeams) {
            for (SignServiceGroupMember member : team.getMembers()) {
                rowTeams.add(team);
                rowMembers.add(member);
            }
        }
        // The hint shows only when no team has any member.
        tvEmpty.setVisibility(rowMembers.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void choose(SignServiceGroupMember member) {
        // getCallingActivity is null when the page was started with startActivity instead of
        // startActivityForResult, for example from the main menu.
        if (getCallingActivity() == null) {
            // An empty IM id returns before finish, so the user stays on the list after the toast.
            if (TextUtils.isEmpty(member.getImid())) {
                ToastUtil.showLongToast("联系的IM号非法。");
                return;
            }
            SessionHelper.startP2PSession(this, member.getImid());
        } else {
            // The result carries only the member; the caller gets no team.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_CONTACT_DATA, member));
        }
        // Runs for both a started chat and a returned result; it is skipped only when the IM id is
        // invalid.
        finish();
    }

    private class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rowMembers.size();
        }

        @Override
        public Object getItem(int position) {
            return rowMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused, so each field below is set on every bind, including the team
            // header's visibility.
            if (convertView == null) {
                convertView = LayoutInflater.from(ContactsAcitivity.this).inflate(R.layout.item_contact_doctor, parent, false);
            }
            SignServiceGroupMember member = rowMembers.get(position);
            DoctorTeam team = rowTeams.get(position);
            TextView tvTeam = (TextView) convertView.findViewById(R.id.tv_contact_team);
            // 每个团队只在第一位成员上方显示团队名
            boolean first = position == 0 || rowTeams.get(position - 1) != team;
            // The header must be hidden explicitly, or a reused view that once showed a header
            // would keep it.
            tvTeam.setVisibility(first ? View.VISIBLE : View.GONE);
            tvTeam.setText(team.getTeamName());
            ((HeadImageView) convertView.findViewById(R.id.iv_contact_head)).loadBuddyAvatar(member.getImid());
            ((TextView) convertView.findViewById(R.id.tv_contact_name)).setText(member.getName());
            ((TextView) convertView.findViewById(R.id.tv_contact_title)).setText(member.getTitle());
            return convertView;
        }
    }
}
