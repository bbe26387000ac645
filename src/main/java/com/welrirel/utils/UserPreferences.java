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

    public void setUserId(String str){
        editor.putString("userId",str);
        editor.commit();
    }
    public String getUserId(){
        return prefs.getString("userId","");
    }

    public void setUserNick(String str){
        editor.putString("userNick",str);
        editor.commit();
    }

    public void setUserMobile(String str){
        editor.putString("userMobile",str);
        editor.commit();
    }
    public String getUserMobile(){
        return prefs.getString("userMobile","");
    }

    public void setInvitationCode(String str){
        editor.putString("invitationCode",str);
        editor.commit();
    }

    public String getPortrait(){
        return prefs.getString("portrait","");
    }

    public void setPortrait(String str){
        editor.putString("portrait",str);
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

    public void setAppVersion(String str){
        editor.putString("app_version",str);
        editor.commit();
    }

    private static class SingletonHolder{
        private static final UserPreferences INSTANCE = new UserPreferences();
    }
}
