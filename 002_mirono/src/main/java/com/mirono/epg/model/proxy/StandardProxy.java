/*
 * Runs a local agent program and talks to it over HTTP on the loopback address. On first use,
 * startProxy copies the agent binary from the app assets into the app file directory. It then
 * probes the agent's pid; if no positive pid comes back, it asks any old instance to exit, waits,
 * and launches the binary through MironoGLib.execute. isProxyRunning saves the probed pid in the
 * pid field, and the other methods each send one request to the agent.
 */
package com.mirono.epg.model.proxy;

import com.mirono.epg.LauncherApplication;
import com.mirono.epg.corelib.model.proxy.IProxy;
import com.mirono.epg.corelib.model.utils.LogUtil;
import com.mirono.tvutils.NetUtil;
import com.vooleglib.MironoGLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StandardProxy implements IProxy
{
	/**
	 * Last value from getAgentPid: a positive pid, 0 when the request failed, or -1 when the reply
	 * could not be parsed.
	 */
	private int pid = 0;

	@Override
	public String getProxyServer()
	{
		return "http://127.0.0.1:5658";
	}

	private String getDir()
	{
		return LauncherApplication.GetInstance().getFilePath();
	}

	@Override
	public void startProxy()
	{
		// 拷贝Agent
		String modulepath = getDir() + "/youpengagent"; // 模块路径
		File f = new File(modulepath);
		// An existing copy is never overwritten, so a new asset only takes effect after
		// deleteProxyFiles removes the old file.
		if (!f.exists())
		{
			LogUtil.d("StandardProxy-->startProxy-->copy proxy file");
			InputStream is;
			try
			{
				is = LauncherApplication.GetInstance().getApplicationContext()
						.getAssets().open("youpengagent");
				byte[] buffer = new byte[8192];
				int count = 0;
				FileOutputStream fos = new FileOutputStream(modulepath);
				while ((count = is.read(buffer)) > 0)
				{
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			} catch (IOException e)
			{
				// A failed copy is only logged; startProxy still goes on to launch whatever file
				// is at modulepath.
				e.printStackTrace();

			}

		}
		if (!isProxyRunning())
		{
			// 结束agent
			exitProxy();

			// 等待一会agent，让agent完全退出
			try
			{
				Thread.sleep(300);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			// 启动agent
			MironoGLib.execute(modulepath);
		}
	}

	// 结束agent
	@Override
	public void exitProxy()
	{
		LogUtil.d("ProxyManager--->exitProxy");
		// Exit goes to port 5655, not to the 5658 address that getProxyServer returns.
		String url = "http://127.0.0.1:5655/exit";
		NetUtil.connectServer(url, new StringBuffer(), 1, 3);
	}

	private int getAgentPid()
	{
		// Stays -1 if parsing throws, so a body such as "abc" returns -1, while a failed request
		// sets i to 0 below.
		int i = -1;
		try
		{
			StringBuffer buffer = new StringBuffer();

			if (NetUtil.connectServer(getProxyServer() + "/getpid", buffer, 1,
					6))
			{

				String httpMessage = buffer.toString().trim();
				if (httpMessage != null)
					return Integer.parseInt(httpMessage.trim());
			}
			i = 0;
		} catch (Exception e)
		{

		}
		return i;
	}

	@Override
	public boolean isProxyRunning()
	{
		this.pid = getAgentPid();
		return (this.pid > 0);
	}

	@Override
	public void deleteProxyFiles()
	{
		LogUtil.d("ProxyManager--->deleteProxyFiles-->");
		String modulepath = getDir() + "/youpengagent"; // 模块路径
		File f = new File(modulepath);
		if (f.exists())
		{
			f.delete();
		}
	}

	@Override
	public void finishPlay()
	{
		LogUtil.d("ProxyManager--->finishPlay-->start");
		String url = getProxyServer() + "/finish";
		NetUtil.connectServer(url, new StringBuffer(), 1,
				4);
		LogUtil.d("ProxyManager--->finishPlay-->end");
	}
}
