// The app's chat-user record, kept in the EaseUI package where the app's code names it (EaseUI is not served).
package com.hyphenate.easeui.model;

public class UserEntity {
    private final String hx_id;
    private String name;
    private String pic;

    public UserEntity(String hx_id, String name, String pic) {
        this.hx_id = hx_id;
        this.name = name;
        this.pic = pic;
    }

    public String getHx_id() {
        return hx_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
