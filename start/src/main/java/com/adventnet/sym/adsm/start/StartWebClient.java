/*
 * Launches the browser client once the server starts. The command from the parameters has its last
 * token replaced by an /adminLogin URL, built on the SSL port when one is set and otherwise on the
 * web port. A LAUNCH_BROWSER_CLIENT=false setting skips only one launch: it is reset to true in
 * the file, and the method returns.
 */
package com.adventnet.sym.adsm.start;

import com.adventnet.start.InvokeClass;
import com.adventnet.sym.adsm.start.util.SDInstallUtil;
import com.calvodex.ads.startup.util.StartupUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StartWebClient implements InvokeClass
{
    protected static Logger logger = Logger.getLogger("StartLog");
    /**
     * Zero until executeProgram records the epoch milliseconds just before the client process
     * starts.
     */
    public static Long serverStartTime = 0L;

	public void executeProgram(Properties additionalParams, String[] args)
	{
		String confFileName = (String)additionalParams.get("client_startup_settings_filename");
		if(confFileName != null)
		{
			try
			{
				Properties props = StartupUtil.getProperties(confFileName);
				String launchClient = props.getProperty("LAUNCH_BROWSER_CLIENT");

				if( launchClient != null && launchClient.equalsIgnoreCase("false"))
				{
					props.setProperty("LAUNCH_BROWSER_CLIENT", "true");
					StartupUtil.storeProperties(props, confFileName);
					return;
				}
			}
			catch(Exception ex)
			{
				logger.log(Level.INFO,"Caught exception while retrieving client parameter LAUNCH_BROWSER_CLIENT."+ex);
			}
		}
		String command = (String)additionalParams.get("command");
		// The command is split on single spaces, and its final token is later swapped for the
		// built URL.
		String[] commandArray = command.split(" ");
		List<String> commandList = new ArrayList<String>(Arrays.asList(commandArray));
		String url = "https://";
		int webPort = SDInstallUtil.getSSLPort();
		if( webPort == -1 ){
			url = commandList.get(commandList.size()-1);
			webPort = SDInstallUtil.getWebServerPort(additionalParams.getProperty("WebServerPortFileName"));
		}
		String launchClientIcon = (String)additionalParams.get("launchClient");
		String hostName = StartupUtil.getProductDetails("HOST", null);
		hostName = (hostName == null) ? "localhost" : hostName;
		url = url + hostName + ":" + webPort;
		url = url + "/adminLogin";
		commandList.remove(commandList.size()-1);
		commandList.add(url);
		serverStartTime = System.currentTimeMillis();
		try
		{
			// The client starts when not running as a service, or in any case when launchClient is
			// "true".
			if (!com.calvodex.ads.startup.util.StartupUtil.isRunningAsService(System.getProperty("product.home")) || (launchClientIcon != null && launchClientIcon.equalsIgnoreCase("true"))) {
			ProcessBuilder pb = new ProcessBuilder(commandList);
			pb.start();
			}
		}
		catch(Exception e)
		{
			throw new RuntimeException("Error occured while trying to start ServiceDesk Client", e);
		}
	}
}
