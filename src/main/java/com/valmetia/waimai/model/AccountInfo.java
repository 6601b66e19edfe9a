package com.valmetia.waimai.model;

import com.orhanobut.hawk.Hawk;

/**
 * The signed-in account, kept by Hawk across restarts.
 */
public class AccountInfo {
    private static final String KEY = "account";
    private static final AccountInfo instance = new AccountInfo();

    public static AccountInfo getInstance() {
        return instance;
    }

    public boolean isExist() {
        return Hawk.contains(KEY);
    }

    /** With none stored, an account whose mobile is empty. */
    public Data loadAccount() {
        Data none = new Data();
        none.mobile = "";
        return Hawk.get(KEY, none);
    }

    public void saveAccount(Data data) {
        Hawk.put(KEY, data);
    }

    public void clearAccount() {
        Hawk.delete(KEY);
    }
}
