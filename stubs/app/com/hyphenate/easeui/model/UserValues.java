// The app's holder of the signed-in chat user, kept in the EaseUI package where the app's code names it.
package com.hyphenate.easeui.model;

public class UserValues {
    private static final UserValues INSTANCE = new UserValues();

    private UserEntity user;

    public static UserValues getInstance() {
        return INSTANCE;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
