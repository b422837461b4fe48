package com.adventnet.sym.adsm.start.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SDClientUtil {
    /**
     * Main method has exit status.
     * So pass first argument as a file path and 
     * second argument as a timeout to terminate this programe work
     */
    public static void main(String[] args) {
        // Both the file path and the timeout are required; if either is missing the program exits
        // with status 1 before any request is made.
        if (args.length < 2) {
            System.out.println("Usage : java com.adventnet.sym.adsm.server.utils.ClientUtil <server.xml path> <timeout in second> ");
            System.exit(1);
        }
       
        long timeout = 0 ;
        String urlStr = "http://localhost:";
        String filePath = args[0];
        // Only the port comes from the file; the host is always localhost and the scheme http, so
        // main never reaches the TLS branch of isServerAlreadyRunning.
        int webPort = SDInstallUtil.getWebServerPort(filePath);
        urlStr = urlStr + webPort;
        System.out.println("The URL STR in sdclient Util : "+urlStr);
        
        try
        {
            timeout = Long.parseLong(args[1]);
        }
        catch(NumberFormatException ne)
        {
            System.out.println("Timeout should be in integer value");
            System.exit(1);
        }
       
        SDClientUtil statusChecker = new SDClientUtil();
        long startTime = System.currentTimeMillis();
        // Seconds become milliseconds, e.g. an argument of 30 gives 30000, which is compared
        // against wall-clock time elapsed since startTime.
        timeout = timeout * 1000;
        boolean status = statusChecker.isServerAlreadyRunning(urlStr);
        while (!status)
        {
            // The deadline is checked only before each retry, so the total wait can exceed the
            // timeout by up to one sleep plus one request.
            if ((System.currentTimeMillis()-startTime) < timeout)           
            {
                try 
                {
                    Thread.sleep(1000);
                } 
                catch (Exception e)
                {
                    e.printStackTrace();
                } 
                status = statusChecker.isServerAlreadyRunning(urlStr); 
            }
            else
            {
                break;
            }          
        }
        if (status)
        {                        
            // Success exits with the port number itself as the status, so a caller can read both
            // the outcome and the port from it.
            System.exit(webPort);
        }
        else
        {                    
            System.out.println(" ADSM Server is not running. Please start the server and connect client");
            System.exit(-2);
        }
        System.exit(webPort);
    }
    
    private String servlet = "/servlet/ADSMServerStatus";
    private static final int MAX_COUNT = 3;
    /**
     * Static, so failures count across every call and instance; only a response with a non-empty
     * body resets it.
     */
    static int currentCount = 0;
    
    public boolean isServerAlreadyRunning(String url)
    {    	
        BufferedInputStream is = null;
        HttpURLConnection httpCon = null;
        HttpsURLConnection sslCon = null;
    	ByteArrayOutputStream bos = null;
    	boolean toReturn = false;
        try
        {
        
            // A null connection means the TLS setup failed, and the check returns false without
            // retrying.
            if(url.startsWith("https"))
            {	
            	sslCon = openSslConnection(url+servlet);
            	if(sslCon == null)
            	{
            		return false;
            	}
                sslCon.setRequestMethod("GET");
                is = new BufferedInputStream(sslCon.getInputStream());
                
            }
            else
            {
            	httpCon = openConnection(url+servlet);
            	if(httpCon == null)
            	{
            		return false;
            	}
                httpCon.setRequestMethod("GET");
                is = new BufferedInputStream(httpCon.getInputStream());
                
            }            
            bos = new ByteArrayOutputStream();
            byte buffer[] = new byte[4096];
            int length = -1;
            while ((length = is.read(buffer, 0, buffer.length)) != -1)
            {
                bos.write(buffer, 0, length);
            }
            byte[] result = bos.toByteArray();
            if (result.length > 0)
            {
                // The body is decoded with the platform default charset and compared without
                // trimming, so any surrounding whitespace makes the check fail.
                String resultString = new String(result);
                System.out.println(" resultString "+resultString);
                currentCount = 0;
                if (resultString.equals("ADSMServerRunning")){
                	toReturn = true;
                }
            }
        }
        catch(ConnectException ce)
        {
            // ConnectException is caught before the IOException handler, so a refused connection
            // returns false at once with no retry; main's loop does the waiting.
            System.out.println("Exception while checking server status."+ce.getMessage());
        }
        catch(IOException ie)
        {
            // retry a limited number of times on I/O failures
            currentCount++;
            // With MAX_COUNT 3 and the counter at 0, the first two failures raise it to 1 and 2
            // and each retries, and the third raises it to 3 and stops, so one call makes up to
            // three attempts.
            if(canCheckAgain())
            {
                try 
                {
                    Thread.sleep(500);
                } 
                catch (Exception e)
                {
                    e.printStackTrace();
                } 
                // The retry recurses with the same URL; the inner call closes its own streams, and
                // this frame's finally block closes the failed ones afterwards.
                toReturn = isServerAlreadyRunning(url);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (is != null) {
                    is.close();
                }
                // Both close helpers ignore null, so the connection from the branch not taken
                // causes no error.
                closeConnection(httpCon);
                closeSSLConnection(sslCon);
                if (bos != null) {
                    bos.close();
                }
            }
            catch(Exception ex)
            {
                
            }
        }
        return toReturn;
    }
    
    private String getReqURL(String serverAddress,int serverPortNo,String path){
    	
    	    System.out.println("Requesting URL");
            StringBuffer sb = new StringBuffer(30);
            sb.append("http://");
            sb.append(serverAddress);
            sb.append(":");
            sb.append(serverPortNo);
            sb.append(path);
            return sb.toString();
    }
    
    private HttpURLConnection openConnection(String urlStr) throws Exception {
        HttpURLConnection connection = null;
        URL urlObj = new URL(urlStr);
        // openConnection does not contact the server; the request happens when
        // isServerAlreadyRunning asks for the input stream.
        connection = (HttpURLConnection)urlObj.openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(true);
        return connection;
    }
    
    private HttpsURLConnection openSslConnection(String urlStr) throws Exception 
    {
		// These methods perform no checks on client or server certificate chains, so every server
		// certificate is accepted.
		TrustManager[] trustAllCerts = new TrustManager[] {new X509TrustManager() {
			public X509Certificate[] getAcceptedIssuers() {
				return null;
			}

			public void checkClientTrusted(java.security.cert.X509Certificate[] certs, String authType)
					{
			}

			public void checkServerTrusted(java.security.cert.X509Certificate[] certs, String authType)
					{
			}
		}};
		HttpsURLConnection connection = null;

		try {
			// If getInstance or init throws, the exception is printed and connection stays null,
			// which the caller treats as not running.
			SSLContext sc = SSLContext.getInstance("SSL");

			sc.init(null, trustAllCerts, new SecureRandom());
			URL urlObj = new URL(urlStr);
			connection = (HttpsURLConnection) urlObj.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);

			// The verifier returns true only for the exact hostname localhost.
			connection.setHostnameVerifier(new HostnameVerifier() {
				public boolean verify(String hostname, SSLSession sslSession) {
					if (hostname.equals("localhost"))
						return true;
					return false;
				}
			});
			
			connection.setSSLSocketFactory(sc.getSocketFactory());
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		
		return connection;
	
    } 
    
    private void closeConnection(HttpURLConnection connection){
    	if(connection  != null){
    		connection.disconnect();
    		// Setting the parameter to null changes only this local copy; the caller's variable
    		// keeps its reference.
    		connection = null;
    	}
    }
    
    private void closeSSLConnection(HttpsURLConnection connection){
    	if(connection  != null){
    		connection.disconnect();
    		connection = null;
    	}
    }
    
    private boolean canCheckAgain()
    {
        boolean toReturn = false;
        // A retry is allowed while fewer than MAX_COUNT failures have been counted.
        if(currentCount < MAX_COUNT)
        {
            toReturn = true;
        }
        return toReturn;
    }
}
