package com.garterix.driver.testing;

import com.garterix.baselibrary.net.ApiService;
import com.garterix.baselibrary.net.RetrofitEngine;
import com.garterix.baselibrary.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import stubserver.Accounts;
import stubserver.StubServer;

/**
 * A driver signed in through the server stand-in with the app's own sign-in service; the token is
 * kept where the app keeps it (SharedPreferences "jwt").
 */
public final class TestDriver {

    private TestDriver() {
    }

    /** Signs the mobile number in and returns the server's account of it. */
    public static Accounts.Driver signIn(String mobile) {
        ApiService login = RetrofitEngine.getInstance("login").loginAPI();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        login.getSMSCode(params).blockingFirst();
        Accounts accounts = StubServer.start().area(Accounts.class);
        params.put("sms_code", accounts.lastCode(mobile));
        String jwt = login.appLogin(params).blockingFirst().getData().getJwt();
        SharedPreferencesUtils.getInstance().put("jwt", jwt);
        return accounts.driverByMobile(mobile);
    }
}
