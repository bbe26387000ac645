/*
 * Stores user fields and app settings in the private shared preferences file aojushared. One
 * instance is created lazily through the holder class on the first getInstance call, which needs
 * AppContext already set. Setters share one editor and commit each write at once. Getters return
 * an empty string, the text 0 for the app version, or false when a key is missing.
 */
package com.welrirel.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferences {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public static UserPreferences getInstance(){
        return SingletonHolder.INSTANCE;
    }


    public UserPreferences(){
        prefs = AppContext.getContext().getSharedPreferences("aojushared",Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setUserId(String userId){
        editor.putString("userId",userId);
        // commit writes synchronously on the calling thread and returns whether it succeeded; the
        // result is ignored here.
        editor.commit();
    }
    public String getUserId(){
        return prefs.getString("userId","");
    }

    public void setUserNick(String userNick){
        editor.putString("userNick",userNick);
        editor.commit();
    }

    public void setUserMobile(String userMobile){
        editor.putString("userMobile",userMobile);
        editor.commit();
    }
    public String getUserMobile(){
        return prefs.getString("userMobile","");
    }

    public void setInvitationCode(String invitationCode){
        editor.putString("invitationCode",invitationCode);
        editor.commit();
    }

    public String getPortrait(){
        return prefs.getString("portrait","");
    }

    public void setPortrait(String portrait){
        editor.putString("portrait",portrait);
        editor.commit();
    }
    public String getAppVersion(){
        return prefs.getString("app_version","0");
    }

    public boolean isCellularData()
    {
        return prefs.getBoolean("cellular_data", false);
    }

    public void setCellularData(boolean value)
    {
        editor.putBoolean("cellular_data", value);
        editor.commit();
    }

    public void setAppVersion(String appVersion){
        editor.putString("app_version",appVersion);
        editor.commit();
    }

    /**
     * The holder class is loaded only when getInstance first touches it, and class initialization
     * makes that creation run once across threads.
     */
    private static class SingletonHolder{
        private static final UserPreferences INSTANCE = new UserPreferences();
    }
}
