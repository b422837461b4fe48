/*
 * Starts the server and reports its startup. executeProgram may start a Postgres service with "net
 * start", loads a startup patch when HA is off, and runs Starter.main on its own thread after a
 * database login check. The calling thread then either shows a splash window with a progress bar
 * or blocks until the server answers. Both waiting paths use urlStr and the volatile flag that a
 * background polling thread sets. HA is detected from the module processor XML (an FOS processor),
 * and in HA mode the URL host becomes the public IP from fos.conf.
 */
package com.adventnet.sym.adsm.start;

import com.adventnet.mfw.Starter;
import com.adventnet.persistence.ConfigurationParser;
import com.adventnet.start.InvokeClass;
import com.adventnet.start.StartupUtil;
import com.adventnet.sym.adsm.start.util.SDClientUtil;
import com.adventnet.sym.adsm.start.util.SDInstallUtil;
import com.calvodex.ads.fw.onpremise.util.ProcessUtil;
import com.calvodex.ads.fw.util.CommonUtil;
import com.calvodex.ads.startup.util.PatchHandler;
import com.zoho.framework.utils.crypto.EnDecrypt;
import com.zoho.framework.utils.crypto.EnDecryptAES256Impl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StartADSM implements InvokeClass
{

		/**
		 * Created in showSplashScreen and set to null at the end of showProgress, so it only
		 * exists while the splash is shown.
		 */
		private JProgressBar progressBar;

		/**
		 * Splash window; showProgress sets it to null when startup finishes, so a second
		 * showSplashScreen call on the same instance has no window to use.
		 */
		private JWindow jw = new JWindow();

		protected static Logger logger = Logger.getLogger("StartLog");

		String urlStr = "http://localhost:";

	    SDClientUtil sdClientUtil = new SDClientUtil();

	    /**
	     * These paths start with "..", so they resolve against the process's working directory,
	     * not against server.home.
	     */
	    public static final String HA_MSSP = ".."+File.separator+"conf"+File.separator+"Persistence"+File.separator+"module-startstop-processors.xml";

	  	public static final String HA_FOS = ".."+File.separator+"conf"+File.separator+"fos.conf";

	    public static final String HA_DB_PARAMS = ".."+File.separator+"conf"+File.separator+"database_params.conf";

	 	public static ConfigurationParser customerConfigParser;
	 	public static JSONObject dbConf;

	    /**
	     * Written by the checker thread and read by the waiting loops; it is volatile, so a
	     * waiting loop sees the update as soon as it is made.
	     */
	    private volatile boolean isServerAlreadyRunning;

		/**
		 * Sizes the window to the image, then picks the polling URL. An SSL port wins over
		 * webPort. The host comes from the port file, falls back to localhost, and is replaced by
		 * the public IP in HA mode. It then blocks in showProgress until the server answers.
		 */
		public void showSplashScreen(Properties addionalParams, int webPort)
		{

			jw.getContentPane().setLayout(new BorderLayout());

			JLabel imageLabel = new JLabel();
			ImageIcon splashIcon = new ImageIcon(addionalParams.getProperty("SplashImageFileName"));

			Image spImg = splashIcon.getImage();

			int width = spImg.getWidth(splashIcon.getImageObserver());
			int height = spImg.getHeight(splashIcon.getImageObserver());

			imageLabel.setIcon(splashIcon);
			imageLabel.setSize(width, height);

			progressBar = new JProgressBar();
			progressBar.setStringPainted(true);
			progressBar.setBackground(getColor(addionalParams.getProperty("BackgroundColor")));

			progressBar.setForeground(getColor(addionalParams.getProperty("ForegroundColor")));

			// The extra 15 pixels leave room for the progress bar in the SOUTH region below the
			// image.
			jw.setSize(width, height + 15);

			jw.getContentPane().add(imageLabel, BorderLayout.CENTER);
			jw.getContentPane().add(progressBar, BorderLayout.SOUTH);

			StartupUtil.centerWindow(jw);

			jw.setVisible(true);
			logger.log(Level.INFO, "The webPort is :::"+webPort);
			String serverHost = SDInstallUtil.getWebServerAddress(addionalParams.getProperty("WebServerPortFileName"));
			if(serverHost == null || serverHost.isEmpty())
			{
				serverHost = "localhost";
			}
			if(isHAEnabled())
			{
				serverHost = getPublicIp();
			}
			int sslPort = -1;
			try
			{
				sslPort = SDInstallUtil.getSSLPort();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			if(sslPort!=-1)
			{
				urlStr = "https://"+serverHost+":"+sslPort;
			}
			else
			{
				urlStr = "http://"+serverHost+":"+webPort;
			}
			logger.log(Level.INFO, "The urlStr is ::: "+urlStr);
			showProgress(getMessageVector(addionalParams.getProperty("StartupMsgsFileName")));
		}

		/**
		 * Parses "R-G-B", for example "255-128-0" into Color(255,128,0); null gives white. Fewer
		 * than three tokens throws NoSuchElementException, and values outside 0-255 make Color
		 * throw.
		 */
		private Color getColor(String colorString)
		{
			if (colorString == null)
			{
				return Color.white;
			}
			StringTokenizer rgbTokens = new StringTokenizer(colorString, "-");
			int r = Integer.parseInt(rgbTokens.nextToken());
			int g = Integer.parseInt(rgbTokens.nextToken());
			int b = Integer.parseInt(rgbTokens.nextToken());
			return new Color(r, g, b);
		}

		/**
		 * Keeps only the first comma-separated field of each line; StringTokenizer skips empty
		 * fields, so blank lines are dropped and ",x" yields "x". On a read error, the lines read
		 * so far are returned.
		 */
		private ArrayList getMessageVector(String fileName)
		{
			ArrayList messages = new ArrayList();
			try(RandomAccessFile ram = new RandomAccessFile(fileName, "r"))
			{
				String line = null;
				while((line = ram.readLine()) != null)
				{
					StringTokenizer tokenizer = new StringTokenizer(line, ",");
					if(tokenizer.hasMoreTokens())
					{
						String msg = tokenizer.nextToken();
						messages.add(msg);
					}
				}
			}
			catch(Exception e)
			{
				System.err.println("Exception while reading Startup messages conf file");
				e.printStackTrace();
			}
			return messages;
		}

		/**
		 * Each loop pass sleeps about 0.9 s and adds 1 percent, so reaching 90 takes about 81 s
		 * unless the poller reports the server earlier. Past 90 it appends a dot every 500 ms
		 * until the flag is set, with no time limit.
		 */
		public void showProgress(ArrayList msgs)
		{
			Iterator msgIte = msgs.iterator();
			int percentage = 0;
			int count = 0;

			// Polling must start before the loop, since only the poller ever sets the flag that
			// ends both loops.
			startIsServerAlreadyRunningCheck(urlStr);

			while(percentage < 90)
			{
				if(isServerAlreadyRunning)
				{
					// Setting 90 here and the increment below push percentage to 91, so the loop
					// ends after this pass.
					percentage = 90;
				}
				// count cycles through 0..4, so a new message is shown on every fifth pass, about
				// every 4.5 s; once the messages run out, the last one stays.
				if(count == 0 && msgIte.hasNext())
				{
					progressBar.setString(msgIte.next()+"");
				}
				progressBar.setValue(percentage);

				try
				{
					Thread.sleep(900);

					if(count < 4)
					{
						count++;
					}
					else
					{
						count = 0;
					}
				}
				catch(Exception e)
				{}
				percentage++;
			}
			while(!isServerAlreadyRunning)
			{
				try
				{
					Thread.sleep(500);
				}
				catch(Exception e)
				{}

				progressBar.setString(progressBar.getString()+".");
			}
			progressBar.setString("CalvoDex ADManager Plus Started.");

			progressBar.setValue(100);
			progressBar.setString("CalvoDex ADManager Plus Started.");
			// The window is hidden and both references dropped, which makes this instance's splash
			// single-use.
			jw.setVisible(false);
			progressBar = null;
			jw = null;
		}

		/**
		 * Starts a new thread on every call. It sleeps 2 s before each check, so the first probe
		 * comes after 2 s. It stops once sdClientUtil.isServerAlreadyRunning(urlStr) returns true,
		 * and that result is written into the shared flag.
		 */
		private void startIsServerAlreadyRunningCheck(String urlStr)
		{
			Thread serverRunningCheckThread = new Thread("ServerRunningCheckThread")
			{
				public void run()
				{
					do
					{
						try
						{
							Thread.sleep(2000);
						} 
						catch(Exception e)
						{}

						isServerAlreadyRunning = sdClientUtil.isServerAlreadyRunning(urlStr);
					}while(!isServerAlreadyRunning);
				}
			};
			serverRunningCheckThread.start();
		}

		/**
		 * Used when no splash is shown; it blocks the caller in 500 ms steps until the poller sets
		 * the flag.
		 */
		public void checkServerStartup(Properties addionalParams)
		{
			int webPort = SDInstallUtil.getWebServerPort(addionalParams.getProperty("WebServerPortFileName"));
			urlStr = urlStr + webPort;

			startIsServerAlreadyRunningCheck(urlStr);

			while(!isServerAlreadyRunning)
			{
				try
				{
					Thread.sleep(500);
				}
				catch(Exception ex)
				{}
			}
		}

		/**
		 * Order matters: the Postgres service is started before the main thread, because
		 * Starter.main runs on that thread. The UI or the blocking wait follows on the calling
		 * thread while the server boots.
		 */
		public void executeProgram(Properties addionalParams, String[] args)
		{
			String argStr = (String)addionalParams.get("ARGS");
			// The whole ARGS string is passed to Starter.main as a single argument, not split into
			// separate ones.
			final String[] params = {argStr};

			logger.log(Level.INFO, "===================================================");
			logger.log(Level.INFO, "===================================================");
			logger.log(Level.INFO, "===================================================");
			logger.log(Level.INFO, "Starting the CalvoDex ADManager Plus Server...");
			logger.log(Level.INFO, "===================================================");
			logger.log(Level.INFO, "===================================================");
			try{
			    startPostgresAsService();
			}catch(Exception e){
			    throw new RuntimeException(e);
			}
			final int webPort = SDInstallUtil.getWebServerPort(addionalParams.getProperty("WebServerPortFileName"));
			if( !isHAEnabled() )
			{
				PatchHandler.loadStartupPatch();
			}
			Thread mainThread = new Thread("MainThread")
			{
			    // Filled by loadDatabaseParams; it stays empty when the file can't be read.
			    private Properties dbProps = new Properties();

			    private void loadDatabaseParams(){

					FileInputStream fis = null;

			    	 // If server.home is unset, the path begins with "null", loading fails, and
			    	 // the login check below is skipped.
			    	 String dbfile = System.getProperty("server.home")+File.separator+"conf"+File.separator+"database_params.conf";

					 try{
					 	fis = new FileInputStream(new File(dbfile));
			    		dbProps.load(fis);
					 }
					 catch(Exception e){
						 e.printStackTrace();
					 }
					 finally{
						 try{
							 if(fis != null){ fis.close(); }
						 }
						 catch(Exception e){ e.printStackTrace(); }
					 }

			    }

				// Returns false only for an SQLException whose message contains "login failed",
				// ignoring case. A missing driver, a failed decryption or any other SQL error
				// still returns true, so startup is not blocked. The stored password is AES-256
				// decrypted before use.
				private boolean checkForDBConnection(String url, String username, String password){
					Connection conn = null;
					boolean isSuccess = true;
					EnDecrypt enDecrypt = new EnDecryptAES256Impl();
					try
				    {
						String decryptedPassword = enDecrypt.decrypt(password);
						String driverClass = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
						Class.forName(driverClass);
						conn = DriverManager.getConnection(url, username, decryptedPassword);
						if(conn != null){
							logger.log(Level.INFO,"Database Connection Successfull.");
						}
				    }
				    catch(SQLException sqlEx)
				    {
				    	String errMsg = sqlEx.getMessage();
				    	if(errMsg.toLowerCase().contains("login failed")){
				    		isSuccess =false;
				    	}
						logger.log(Level.INFO,"SQLException occured while Checking DB Connection : "+errMsg);
				    }
				    catch(Exception e)
				    {
				    	logger.log(Level.INFO,"Exception occured while Checking DB Connection : "+e.getMessage());
				    	e.printStackTrace();
				    }
				    finally
				    {
				      if(conn != null)
				      {
				        try
				        {
				          conn.close();
				        }
				        catch(SQLException e)
				        {
				          e.printStackTrace();
				          }
				        }
				      }
					return isSuccess;
				}

			    // Checks the login only when all four properties are present and the adapter name
			    // contains MssqlDBAdapter; in every other case, and on any exception, it returns
			    // true.
			    private boolean isDBConnectionSuccessfull(){
			    	boolean isSuccess = true;
			    	logger.log(Level.INFO,"Invoking the isDBConnectionSuccessfull : ");
					 try{
			    		 loadDatabaseParams();
			    		 String dbadapter = dbProps.getProperty("dbadapter");
			    		 String url = dbProps.getProperty("url");
			    		 String username =  dbProps.getProperty("username");
			    		 String password = 	dbProps.getProperty("password");
			    		 if(dbadapter != null && url != null && username != null && password != null && dbadapter.contains("MssqlDBAdapter")) {
			    			 isSuccess = checkForDBConnection(url, username, password);
			    		 }
					 }
					 catch(Exception e){
						 e.printStackTrace();
					 }
					 return isSuccess;
			    }

			    // createDialog gives a modal dialog, so setVisible(true) blocks this thread. The
			    // window close button is ignored, and the helper thread hides the dialog after 10
			    // s, which releases the block so run can go on.
			    private void showPasswordUpdateMessageBox(){
					try {
						final JOptionPane optionPane = new JOptionPane("Wrong Password. Please update your Database password using UpdateMSSQLPassword.bat file available in \"<CalvoDex>\\ADManager Plus\\bin\"", JOptionPane.ERROR_MESSAGE);
						final JDialog dialog = optionPane.createDialog("Database Error");
						dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
						// Hide the dialog automatically after 10 seconds
						new Thread(new Runnable() {
							public void run() {
								try {
									Thread.sleep(10000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								dialog.setVisible(false);
							}
						}).start();
						dialog.setVisible(true);
					}
					catch(Exception e) {
						e.printStackTrace();
					}
				}

				// Starter.main runs even after a failed login check; the message box only delays
				// it.
				public void run()
				{
					try
					{
						logger.log(Level.INFO,"Invoking the main class: com.adventnet.mfw.Starter.main(): ");
						logger.log(Level.INFO,"***Call to checking DBConnection before starting server.");
						if(!isDBConnectionSuccessfull()) {
							showPasswordUpdateMessageBox();
						}
						Starter.main(params);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			};
			mainThread.start();

			String splashImageName = addionalParams.getProperty("SplashImageFileName");
			String confFileName = (String)addionalParams.get("client_startup_settings_filename");
			// The splash needs both settings; without either, the caller instead blocks until the
			// server answers.
			if(confFileName != null && splashImageName != null)
			{
				try
				{
					Properties props = com.adventnet.start.StartupUtil.getProperties(confFileName);
					String launchClient = props.getProperty("LAUNCH_BROWSER_CLIENT");

					// LAUNCH_BROWSER_CLIENT=false returns at once, with no splash and no wait.
					if(launchClient != null && launchClient.equalsIgnoreCase("false"))
					{
						return;
					}
					// When running as a service, no splash is shown and there is no wait either.
					if(!com.calvodex.ads.startup.util.StartupUtil.isRunningAsService(System.getProperty("product.home"))){
						showSplashScreen(addionalParams, webPort);
					}
				}
				catch(Exception ex)
				{
					logger.log(Level.INFO,"Caught exception while retrieving client parameter LAUNCH_BROWSER_CLIENT."+ex);
					return;
				}
			}
			else
			{
				checkServerStartup(addionalParams);
			}
		}

        /**
         * Returns true only if the file exists and some ModuleStartStopProcessor element has
         * PROCESSOR_NAME equal to FOS, ignoring case. Elements without that attribute are skipped,
         * and any parse error is logged and gives false. External entities are neither loaded nor
         * expanded.
         */
        public static boolean isHAEnabled() {
        	try {
        			File mssp = new File(HA_MSSP);
        			if (mssp.exists()) {
	  	  					DocumentBuilderFactory docBF = DocumentBuilderFactory.newInstance();
	  	  					docBF.setFeature("http://xml.org/sax/features/external-general-entities", false);
	  	  					docBF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	  	  					docBF.setExpandEntityReferences(false);
	  	                    DocumentBuilder docB = docBF.newDocumentBuilder();
	  	                    Document doc = docB.parse(mssp);
	  	                    NodeList nodeList = doc.getElementsByTagName("ModuleStartStopProcessor");
	  	                    for (int i = 0; i < nodeList.getLength(); i++) {
	  	                        Node processNode = nodeList.item(i).getAttributes().getNamedItem("PROCESSOR_NAME");                        
	  	                        if (processNode != null && processNode.getNodeValue().equalsIgnoreCase("FOS")) {
	  	                            return true;
	  	 	                    }
	  	                    }
	  	                    return false;
     	  				}
        			else {
						return false;
					}
        	} catch(Exception e) {
        		logger.log(Level.SEVERE,"Exception in isHAEnabled() ->"+e.getMessage());
        	}
        	return false;
        }
        
        /**
         * Defaults to "localhost" when fos.conf is absent or fails to load. If the file exists but
         * lacks publicIP.ipaddr, the result is null.
         */
        public static String getPublicIp() {
			String publicIp = "localhost";
			FileInputStream fosFileStream = null;
			try {
				File fosFile = new File(HA_FOS);
				if (fosFile.exists()) {
					Properties fosConf = new Properties();
					fosFileStream = new FileInputStream(new File(HA_FOS));
					fosConf.load(fosFileStream);
					publicIp = fosConf.getProperty("publicIP.ipaddr");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fosFileStream != null) {
					try {
						fosFileStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return publicIp;
		}

		/**
		 * Picks a service name from the product name with spaces removed: in HA it gets "Postgres"
		 * appended, and on a cluster primary "PostgresService", so "Foo Bar" gives
		 * "FooBarPostgres". Otherwise nothing is started. Errors from the command are logged, not
		 * rethrown.
		 */
		private static void startPostgresAsService(){
			logger.log(Level.INFO,"startPostgresAsService called");
			String serviceName = null;
			if (isHAEnabled()){
				serviceName = CommonUtil.getProductName().replace(" ", "")+"Postgres";
			}else if("true".equalsIgnoreCase(com.calvodex.ads.startup.util.StartupUtil.getProductDetails("IS_CLUSTER_ENABLED", null)) && "true".equalsIgnoreCase(com.calvodex.ads.startup.util.StartupUtil.getProductDetails("IS_CLUSTER_PRIMARY", null))){
				serviceName = CommonUtil.getProductName().replace(" ", "")+"PostgresService";
			}
			if(serviceName != null){
			String script = "\"net\" \"start "+serviceName+"\"";
			logger.log(Level.INFO,"The script ::: "+script);
			try {
				ProcessUtil.execute(true, script);
			}catch(Exception e){
			logger.log(Level.INFO,"The Postgresservice startup error ::: "+e.toString());
			}
			}
			logger.log(Level.INFO,"startPostgresAsService finished");
		}
}
