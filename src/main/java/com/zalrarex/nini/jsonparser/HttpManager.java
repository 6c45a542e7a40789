/*
 * Fetches a URL through HttpURLConnection and returns the whole body as one string, or null when
 * any step fails. One overload sends a Basic Authorization header built from a user name and
 * password. Both read the body as lines with the platform default charset and add "\n" after each
 * line.
 */
package com.zalrarex.nini.jsonparser;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpManager {

    /**
     * readLine drops line terminators and "\n" is added back, so a body of "a\r\nb" returns
     * "a\nb\n". An error status of 400 or above makes getInputStream throw; the exception is
     * caught and the method ends with null.
     */
    public static String getData(String uri){
        BufferedReader reader=null;
        try{
            URL url=new URL(uri);
            HttpURLConnection connection=(HttpURLConnection)url.openConnection();
            StringBuilder sb=new StringBuilder();
            reader=new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while((line=reader.readLine())!=null){
                sb.append(line+"\n");
            }
            return sb.toString();

        }catch(Exception e){
            e.printStackTrace();
        }finally {
            // The finally block runs after the return on the success path as well. If close throws
            // there, its return null replaces the body that was about to be returned.
            if(reader!=null){
                try{
                    reader.close();
                }catch(IOException e){
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * The header value is "Basic " followed by Base64 of "user:password". For example, user "user"
     * and password "pw" give "Basic dXNlcjpwdw==".
     */
    public static String getData(String uri, String userName, String password){
        BufferedReader reader=null;
        int status;
        String line;
        // Uses the platform default charset, so non-ASCII credentials depend on the device
        // setting. NO_WRAP: DEFAULT ends the value in a newline, which HttpURLConnection refuses
        // in a header value, so the request never carried the credentials.
        byte[] loginBytes=(userName+":"+password).getBytes();
        StringBuilder loginBuilder = new StringBuilder().append("Basic ")
                .append(Base64.encodeToString(loginBytes,Base64.NO_WRAP));


        HttpURLConnection connection=null;
        try{
            URL url=new URL(uri);
            connection=(HttpURLConnection) url.openConnection();
            // addRequestProperty appends rather than replaces, so this is the only Authorization
            // value the request carries.
            connection.addRequestProperty("Authorization",loginBuilder.toString());
            StringBuilder sb=new StringBuilder();
            reader=new BufferedReader(new InputStreamReader(connection.getInputStream()));

            while((line=reader.readLine())!=null){
                sb.append(line+"\n");
            }
            return sb.toString();

        }catch(Exception e){
            e.printStackTrace();
            try {
                // Only logs the status, and only when the URL was read and a connection opened.
                if(connection!=null){
                    // After a failed read, getResponseCode still reports the server's status, for
                    // example 401 when the credentials are refused.
                    status=connection.getResponseCode();
                    Log.d("HttpManager", "HTTP response code: " + status);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }finally {
            // As in the single-argument overload, a failure while closing overrides a body already
            // being returned and yields null.
            if(reader!=null){
                try{
                    reader.close();
                }catch(IOException e){
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }
}
