package com.mirono.epg.f4k_download.utils;

import android.content.Context;

import com.mirono.epg.corelib.model.proxy.IProxy;
import com.mirono.epg.corelib.model.utils.LogUtil;
import com.mirono.tvutils.NetUtil;
import com.vooleglib.MironoGLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StandardProxy implements IProxy {

    private Context context;

    private int pid = 0;

    public StandardProxy(Context context) {
        super();
        this.context = context;
    }

    @Override
    public String getProxyServer() {
        String url = "http://127.0.0.1:"
                + F4kDownResourceUtils.getProxyPort();
        return url;
    }

    private String getDir() {
        return context.getFilesDir().getAbsolutePath();
    }

    @Override
    public void startProxy() {

        String modulepath = getDir() + "/" + F4kDownResourceUtils.getPorxyName();
        File f = new File(modulepath);
        // The copy is made only when the file is absent, so a file left by an earlier run is
        // reused; deleteProxyFiles makes the next start copy it again.
        if (!f.exists()) {
            LogUtil.d("StandardProxy-->startProxy-->copy proxy file");
            try {
                InputStream is = context.getAssets().open(
                        F4kDownResourceUtils.getPorxyName());
                byte[] buffer = new byte[1024 * 8];
                int count = 0;
                FileOutputStream fos = new FileOutputStream(modulepath);
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!isProxyRunning()) {
            // Asks any instance listening on port 5655 to exit before launching a new one.
            exitProxy();

            final int connectTimes = 30;
            // Each attempt waits 300 ms first, so a start that never succeeds returns after at
            // least 9 seconds plus the time of 30 pid checks.
            for (int i = 0; i < connectTimes; i++) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Launches the copied file again on each attempt and stops as soon as /getpid
                // reports a positive pid.
                MironoGLib.execute(modulepath);
                if (isProxyRunning()) {
                    return;
                }
            }
        }
    }

    @Override
    public void exitProxy() {
        LogUtil.d("ProxyManager--->exitProxy");
        // Uses port 5655 directly, not the port from getProxyServer.
        NetUtil.connectServer("http://127.0.0.1:5655/exit", new StringBuffer(), 1, 3);
    }

    /**
     * @return int : 0或-1--获取失败;	其它--pid
     */
    private int getAgentPid() {
        try {
            StringBuffer buffer = new StringBuffer();
            // The response body is read as a decimal pid, so a body of "1234" returns 1234; a
            // failed request gives 0, and a non-numeric body or any other exception gives -1.
            if (NetUtil.connectServer(getProxyServer() + "/getpid",
                    buffer, 1, 6)) {
                String httpMessage = buffer.toString().trim();
                if (httpMessage != null) {
                    return Integer.parseInt(httpMessage.trim());
                }
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public boolean isProxyRunning() {
        // Stores the latest answer in pid; only a positive value counts as running.
        pid = getAgentPid();

        if (pid > 0)
            return true;
        return false;
    }

    @Override
    public void deleteProxyFiles() {
        String modulepath = getDir() + "/" + F4kDownResourceUtils.getPorxyName();
        File f = new File(modulepath);
        if (f.exists()) {
            f.delete();
        }
    }

    @Override
    public void finishPlay() {
        LogUtil.d("ProxyManager--->finishPlay-->start");
        String url = getProxyServer() + "/finish";
        // The response goes into a throwaway buffer and the call's result is ignored.
        NetUtil.connectServer(url,
                new StringBuffer(), 1, 4);
        LogUtil.d("ProxyManager--->finishPlay-->end");
    }
}
