package com.garmerex.writingtool.service;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileService {

    private Context context;

    public FileService(Context context){
        this.context = context;
    }

    /**
     *保存文件到SD卡的"我的小说"目录
     * @param filename
     * @param content
     * @return false when the file could not be written
     */
    public boolean saveToSDCard(String filename,String  content) {
        // Files go into a "我的小说" folder under the external storage root. mkdirs creates any
        // missing parent folders first.
        File sddir = Environment.getExternalStorageDirectory();
        String path = sddir.getPath() + "/我的小说";
        File file = new File(path);
        if(!file.exists()) {
            file.mkdirs();
        }
        String allpath = path + "/" + filename;
        file = new File(allpath);
        FileOutputStream outStream = null;
        try {
            // FileOutputStream opens without append, so a file of the same name is overwritten.
            outStream = new FileOutputStream(file);
            // getBytes uses the platform default charset, and read decodes with the same default.
            outStream.write(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally{
            if (outStream != null) {
                try{
                    outStream.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Loads the whole file at the given path into memory, 1024 bytes per read. Returns null when
     * the file can't be read.
     */
    public String read(String resource){
        byte[] db = null;
        try {
            FileInputStream inStream = new FileInputStream(resource);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while( (len = inStream.read(buffer)) != -1 ){
                outStream.write(buffer, 0, len);
            }
            inStream.close();
            db = outStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return db == null ? null : new String(db);
    }

}
