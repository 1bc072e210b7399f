/*
 * Keeps one string setting under the key "geshi" in the private SharedPreferences file "cube";
 * save writes it and getPreferences reads it back into a new map.
 */
package com.garmerex.writingtool.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PreferenceService {
    private Context context;

    public PreferenceService(Context context){
        this.context = context;
    }

    /**
     * 在SharedPreferences中存入需要保存的数据
     * @param geshi
     */
    public void save(String geshi) {
        // Both methods must use the same file name "cube" and mode, or a saved value would not be
        // read back.
        SharedPreferences sp = context.getSharedPreferences("cube", Context.MODE_PRIVATE); //私有数据
        SharedPreferences.Editor editor = sp.edit();//获取编辑器
        editor.putString("geshi", geshi);

        //提交修改
        editor.commit();
    }

    /**
     *在SharedPreferences中读取
     * @return
     */
    public Map<String,String> getPreferences() {

        // A new map on each call, so changing it does not change the stored preferences.
        Map<String,String> params = new HashMap<String,String>();
        SharedPreferences sp = context.getSharedPreferences("cube", Context.MODE_PRIVATE); //私有数据
        // When nothing has been saved yet the map still holds "geshi", with the value "".
        params.put("geshi", sp.getString("geshi", ""));
        return params;
    }


}
