/*
 * Saves a response body to a file in a folder and name fixed at construction, and reports download
 * progress as it goes. parseNetworkResponse hands the response to saveFile. saveFile streams the
 * body to disk in 2048-byte chunks. After each chunk it posts a progress update through the shared
 * OkHttpUtils delivery, so inProgress runs there rather than on the reading thread.
 */
package com.selsalio.http.okhttp.callback;

import com.selsalio.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * The type File callback.
 * 存储文件Callback回调
 */
public abstract class FileCallBack extends Callback<File> {

    /**
     * 目标文件存储的文件夹路径
     */
    private String destFileDir;

    /**
     * 目标文件存储的文件名
     */
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        return saveFile(response, id);
    }

    /**
     * @param response 用于接收返回请求的数据，并且会获取其文件大小信息
     * @param id id
     * @return file
     * @throws IOException io
     */
    public File saveFile(Response response, final int id) throws IOException
    {
        InputStream     is     = null;
        byte[]          buf    = new byte[2048];
        int             len    = 0;
        FileOutputStream fos    = null;
        try
        {
            is = response.body().byteStream();
            // total is read once and shared by every progress update; with total 4096, the first
            // 2048-byte read reports 0.5.
            final long total = response.body().contentLength();//获取文件大小
            long sum = 0;//读取的总的大小
            File dir = new File(destFileDir);
            // mkdirs also creates missing parent folders; its result is not checked, so a failure
            // surfaces when the output stream is opened.
            if (!dir.exists())
            {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            // An existing file with the same name is overwritten.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1)
            {
                sum += len;
                fos.write(buf, 0, len);
                // The running total is copied into a final local because the Runnable may run
                // later, after sum has moved on.
                final long finalSum = sum;
                //下载进度交给回调交付执行
                OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(finalSum * 1.0f / total,total,id);
                    }
                });
            }
            fos.flush();
            return file;
        } finally
        {
            // Both closes are attempted and their errors dropped, so a close failure never
            // replaces the returned file or the exception already thrown.
            try{
                response.body().close();
                if (is != null) is.close();
            } catch (IOException e) {}
            try{
                if (fos != null) fos.close();
            }catch (IOException e){}
        }

    }


}
