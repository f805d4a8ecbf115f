/*
 * The logged-in user, holding only an id. LoginActivity gets it from the parsed login response.
 */
package com.zhongsou.priritor.module;

public class User {
    private String userId;

    public String userId() {
        return userId;
    }
}
