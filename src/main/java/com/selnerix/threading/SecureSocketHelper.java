package com.selnerix.threading;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

import java.io.InputStream;
import java.net.Socket;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

public class SecureSocketHelper {

    public static SSLSocket getSocket() {
        try {
            TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {

                @Override
                public void checkClientTrusted(X509Certificate[] parts, String auth) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] parts, String auth) throws CertificateException {
                	boolean checkok=false;
                	try {
                		// check for valide certificate
                		String algorithm = TrustManagerFactory.getDefaultAlgorithm();
                		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
                		trustManagerFactory.init((KeyStore) null);

                		for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                			if (trustManager instanceof X509TrustManager) {
                				X509TrustManager x509TrustManager = (X509TrustManager)trustManager;
                				x509TrustManager.checkServerTrusted(parts, auth);
                				checkok=true;
                				break;
                			}
                		}
                	} catch (CertificateException exCheckCertificate){
                		// not trusted by default, fall back to the fingerprint check
                	}catch(Exception ex){
                		Tools.handleException(ex);
                	}
                		
                	if(checkok==true)return;
                 	               	
                		
                	//check sha-1 of my custom certificate
                	for(X509Certificate part:parts){
                    	String sha1="";
                    	
                    	try {
							sha1=Tools.bytesToHex(MessageDigest.getInstance("SHA-1").digest(part.getEncoded()))
							  .replace(" ", "").toUpperCase();
						} catch (Exception e) {
							Tools.handleException(e);
						}
                    	
                    	if(sha1.equals("A21E8D278294A6A66DF010DCBFDBC94B196E43E7")){
                    		return;
                    	}
                	}
                	
                    throw new CertificateException();

                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            } };

            InputStream in  = MainActivity.mainActivity.getResources().openRawResource(R.raw.client);
            KeyStore keyStoreclient  = KeyStore.getInstance("PKCS12");
    		final char[] password="<keystore-password>".toCharArray();
    		keyStoreclient.load(in ,password );

    		// create a KeyManager that provides access to our client keyStore
    		final KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
    		keyManagerFactory.init(keyStoreclient,password );
    		
    		KeyManager WrapKeyManager;
    		KeyManager baseKeyManager = keyManagerFactory.getKeyManagers()[0];
    		if (baseKeyManager instanceof X509KeyManager) {
    			final X509KeyManager old = (X509KeyManager) baseKeyManager;
    			X509KeyManager wkey = new X509KeyManager() {
    				@Override
    				public X509Certificate[] getCertificateChain(String arg0) {
    					return old.getCertificateChain(arg0);
    				}

    				@Override
    				public String[] getClientAliases(String arg0, Principal[] arg1) {
    					return new String[]{};
    				}

    				@SuppressWarnings("unused")
    				@Override
    				public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
    					return "localhost";
    				}

    				@Override
    				public String[] getServerAliases(String arg0, Principal[] arg1) {
    					return new String[]{};
    				}

    				@SuppressWarnings("unused")
    				@Override
    				public String chooseServerAlias(String arg0, Principal[] arg1, Socket socket) {
    					// client side only
    					return null;
    				}

    				@Override
    				public PrivateKey getPrivateKey(String arg0) {
    					return old.getPrivateKey(arg0);
    				}

    			};
    			WrapKeyManager = wkey;
    		} else {
    			throw new Exception("baseKeyManager must be x509 manager?!!?");
    		}
    		
    
    		SSLContext ssl_ctx = SSLContext.getInstance("TLS");
    		ssl_ctx.init(new KeyManager[]{WrapKeyManager}, trustAllCerts, new SecureRandom());
            SSLSocketFactory factory = ssl_ctx.getSocketFactory();
            SSLSocket socket = (SSLSocket) factory.createSocket();

            
            return socket;
        } catch (Exception exception) {
        	Tools.handleException(exception);
            return null;
        }
    }
}
