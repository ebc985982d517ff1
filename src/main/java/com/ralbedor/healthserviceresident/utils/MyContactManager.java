package com.ralbedor.healthserviceresident.utils;

import com.ralbedor.healthserviceresident.vo.DoctorTeam;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户的签约医生团队（联系人）
 */
public class MyContactManager {
    private static final MyContactManager instance = new MyContactManager();
    private final List<DoctorTeam> doctorTeams = new ArrayList<>();
    private final List<ContactsCallback> callbacks = new ArrayList<>();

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
     * 加载联系人，并通知回调
     */
    public void loadRemoteContacts() {
        notifyContacts(0);
    }

    public void clearContacts() {
        doctorTeams.clear();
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
