/*
 * Holds a data string and an optional picture path. getFromCamera returns that path, which stays
 * null when the one-argument constructor is used.
 */
package com.dortazo.android.events;

public class NotificationEvent {


    private String data;
    private String picPath;
    public NotificationEvent(String data) {
        this.data = data;
    }

    public NotificationEvent(String data, String pic_path) {
        this.data = data;
        this.picPath = pic_path;
    }
    public String getData() {
        return data;
    }
    public String getFromCamera(){
        return picPath;
    }

}
