/*
 * An eagerly created singleton that holds the activity passed from GameSdk.init and a one-time
 * initialized flag. init sets the flag only on its first call, and later calls do nothing.
 */
package com.branefen.ext;

import android.app.Activity;

import com.quavenor.BaseCallBack;

public class SdkInitManager {
    private static SdkInitManager instance=new SdkInitManager();
    boolean initialized=false;
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    Activity activity;

    public static SdkInitManager getInstance(){
        return instance;
    }

    public void init(BaseCallBack callback){
        if(!initialized){
            try
            {
             initialized=true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void release() {
    }
}
