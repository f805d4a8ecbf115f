/*
 * Stores the logged-in user as JSON under the key user in a private preference file, and parses it
 * again on every read with no in-memory copy. getUserId and the login check both go through
 * getUser.
 */
package com.zhongsou.priritor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zhongsou.priritor.MainApplication;
import com.zhongsou.priritor.module.User;

public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return MainApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public User getUser() {
        // With nothing stored, getString yields null, and Gson turns that into a null user.
        return new Gson().fromJson(preferences().getString("user", null), User.class);
    }

    public String getUserId() {
        User user = getUser();
        // Null when no user is stored.
        return user == null ? null : user.userId();
    }

    public void setUser(User user) {
        // apply writes to disk in the background, but a following getUser already sees the new
        // value through the preferences object.
        preferences().edit().putString("user", new Gson().toJson(user)).apply();
    }
}
