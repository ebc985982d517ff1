package com.ralbedor.healthserviceresident.utils;

import android.text.TextUtils;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.DoctorTeam;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroupMember;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 当前用户的签约医生团队（联系人）。聊天界面按 IM 号从这里取医生姓名。
 */
public class MyContactManager implements UserInfoHelper.NameProvider {
    /** 网络异常或返回无法解析时回调的错误码 */
    public static final int ERROR_NETWORK = -1;
    private static final MyContactManager instance = new MyContactManager();
    private final List<DoctorTeam> doctorTeams = new ArrayList<>();
    private final List<ContactsCallback> callbacks = new ArrayList<>();

    private MyContactManager() {
        UserInfoHelper.setNameProvider(this);
    }

    public static MyContactManager getInstance() {
        return instance;
    }

    public void addContactsCallback(ContactsCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeContactsCallback(ContactsCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * 从服务器加载签约团队及成员，并通知回调（errorCode 0 为成功，否则为服务器错误码或 ERROR_NETWORK）
     */
    public void loadRemoteContacts() {
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get().url(Contants.APIURL.GET_SIGNED_LISTDOCTORTEAM.getUrl())
                .headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<List<DoctorTeam>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        notifyContacts(ERROR_NETWORK);
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<DoctorTeam>> response, RequestCall requestCall) {
                        if (!response.isOK()) {
                            notifyContacts(response.getErrorCode());
                            return;
                        }
                        doctorTeams.clear();
                        if (response.getRstData() != null) {
                            doctorTeams.addAll(response.getRstData());
                        }
                        notifyContacts(0);
                    }
                });
    }

    /**
     * @return 已加载的签约团队
     */
    public List<DoctorTeam> getDoctorTeams() {
        return doctorTeams;
    }

    public void clearContacts() {
        doctorTeams.clear();
    }

    /**
     * @return IM 号对应的团队成员的姓名，不是联系人时为 null
     */
    @Override
    public String getName(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        for (DoctorTeam team : doctorTeams) {
            for (SignServiceGroupMember member : team.getMembers()) {
                if (account.equals(member.getImid())) {
                    return member.getName();
                }
            }
        }
        return null;
    }

    private void notifyContacts(int errorCode) {
        for (ContactsCallback callback : new ArrayList<>(callbacks)) {
            callback.contactsDataBack(errorCode, doctorTeams);
        }
    }

    public interface ContactsCallback {
        void contactsDataBack(int errorCode, List<DoctorTeam> doctorTeams);
    }
}
