/*
 * Gives subclasses a broker client that opens a session over RMI and, if that yields no session,
 * over HTTP, then forwards data-source queries and logins through whichever transport holds the
 * session. Connection state lives in four shared fields: one broker reference and one session ID
 * per transport. Every forwarding method picks RMI when sessionID_RMI is non-null and HTTP
 * otherwise. The connecting overloads all funnel into the six-argument getConnection, which calls
 * disconnect before opening a new session. Subclasses supply the concrete broker objects through
 * createBrokerRMI and createBrokerHTTP, and remote failures reach callers wrapped in
 * BrokerException.
 */
package net.minofen.broker;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import net.minofen.broker.resources.BrokerResources;
import net.minofen.broker.resources.BrokerResources_ja;
import net.minofen.genericBroker.DataSourceDetail;
import net.minofen.genericBroker.GenericBrokerHTTP;
import net.minofen.genericBroker.GenericBrokerRMI;
import net.minofen.physical.GeographicalArea;
import net.minofen.utility.GeneralException;

public abstract class BrokerRH
{
    /**
     * RMI registry base URLs, each ending in a slash so a subclass can append a bound name; the
     * four-argument getConnection pairs MB1, MB2 and PC120 with HTTP fallback hosts and leaves UME
     * with an empty host.
     */
    public static final String MB1 = "rmi://broker1.example/";
    public static final String MB2 = "rmi://broker2.example/";
    public static final String UME  = "rmi://broker3.example/";
    public static final String PC120 = "rmi://broker4.example/";

    // Start with null references
    protected transient GenericBrokerRMI brokerRMI = null;
    /**
     * A non-null sessionID_RMI is what selects RMI in every forwarding method; the HTTP ID is
     * consulted only when the RMI ID is null.
     */
    protected transient GenericBrokerHTTP brokerHTTP = null;

    // Identification of the client session on the server.
    protected transient String sessionID_RMI;
    protected transient String sessionID_HTTP;

    // Defines messages in an internationalizable fashion
    protected BrokerResources rb;

    /**
     * Connects during construction, so construction fails with BrokerException when no attempt
     * yields a session.
     */
    public BrokerRH () 
    throws BrokerException
    {
        getConnection();
    }

    public BrokerRH ( String url )
    throws BrokerException 
    {
        // A null or empty URL selects the default broker instead of being passed on, where the URL
        // comparisons would dereference it.
        if( url == null || url.length() <= 0 )
            getConnection();
        else
            getConnection( url );
    }

    /**
     * Wraps an already-open RMI session without contacting the broker; the HTTP fields stay null,
     * so this handle relies on id_RMI being non-null.
     */
    public BrokerRH ( GenericBrokerRMI brokerRMI, String id_RMI )
    {
        // Here rb comes from the overridable no-argument getBundle, whereas the connecting paths
        // load it by locale.
        rb = getBundle();
        this.brokerRMI = brokerRMI;
        sessionID_RMI = id_RMI;
    }

    /**
     * Wraps an existing HTTP session; leaving sessionID_RMI null makes every forwarding method use
     * brokerHTTP.
     */
    public BrokerRH ( GenericBrokerHTTP brokerHTTP, String id_HTTP )
    {
        rb = getBundle();
        this.brokerHTTP = brokerHTTP;
        sessionID_HTTP = id_HTTP;
    }
    public BrokerRH ( Locale locale )
    throws BrokerException 
    {
        getConnection( locale );
    }

    public BrokerRH( String url, Locale locale )
    throws BrokerException 
    {
        getConnection( url, locale );
    }
    
    public BrokerRH( String url, String user, Locale locale, String code )
    throws BrokerException 
    {
        getConnection( url, user, locale, code );
    }

    public BrokerRH( String url, String httpHost, int port, String user, Locale locale, String code )
    throws BrokerException 
    {
        getConnection( url, httpHost, port, user, locale, code );
    }

     /**
      * Loads the bundle for the default locale; the cast succeeds only when the bundle found is a
      * BrokerResources and not a properties file.
      */
     protected BrokerResources getBundle ()
    {
        return (BrokerResources) ResourceBundle.getBundle
            ( "net.minofen.broker.resources.BrokerResources" );
    }

    /**
     * Same lookup for an explicit locale, falling back through less specific locales to the base
     * bundle; used by every connecting path.
     */
    protected BrokerResources getBundle ( Locale locale )
    {
        return (BrokerResources) ResourceBundle.getBundle
            ( "net.minofen.broker.resources.BrokerResources" , locale);
    }
    public GenericBrokerRMI getBroker ()
    {
        return brokerRMI;
    }
    public GenericBrokerHTTP getBrokerHTTP ()
    {
        return brokerHTTP;
    }
    public String getSessionID ()
    {
        return sessionID_RMI;
    }
    public String getSessionIDHTTP ()
    {
        return sessionID_HTTP;
    }


    /**
     * Connects to MB2 with the default locale and the JVM's file.encoding property as the code
     * argument; the catch repeats the same call once.
     */
    public void getConnection ()
    throws BrokerException
    {
        try {
            System.out.println("PC120への接続を行っていません。");
            getConnection( MB2, "user@mail.example", Locale.getDefault(), System.getProperty("file.encoding") );
        }
        catch ( BrokerException be ) {
            getConnection ( MB2, "user@mail.example", Locale.getDefault(), System.getProperty("file.encoding") );
        }
    }


    /**
     * Uses the given URL with the fixed default user, the default locale and the platform file
     * encoding.
     */
    public void getConnection ( String url )
    throws BrokerException
    {
        getConnection( url, "user@mail.example", Locale.getDefault(), System.getProperty("file.encoding") );
    }

    /**
     * Tries PC120, then MB2 on failure; each attempt carries its own HTTP fallback, so up to four
     * connection attempts are made.
     */
    public void getConnection( Locale locale )
    throws BrokerException
    {
        try {
            getConnection( PC120, locale );
        }
        catch ( BrokerException be ) {
            getConnection ( MB2, locale);
         }
    }


    public void getConnection( String url, Locale locale ) throws BrokerException {
        getConnection( url, "user@mail.example", locale, System.getProperty("file.encoding") );
    }
     
    public void getConnection( String url, String user, Locale locale, String code )
    throws BrokerException 
    {
        // Unrecognized URLs keep the empty host and pass it to createBrokerHTTP. For example, MB2
        // yields its paired web host with port 8080. url must not be null because of the equals
        // calls.
        String httpHost = "";
        if ( url.equals(MB1)){
            httpHost = "www.broker1.example";
        }
        else if ( url.equals(MB2) ){
            httpHost = "www.broker2.example";
        }
        else if ( url.equals(PC120) ){
            httpHost = "broker4.example";
        }

        getConnection( url, httpHost, 8080, user, locale, code );
    }
        
    public  void getConnection( String url, String httpHost, int port, 
                                String user, Locale locale, String code )
    throws BrokerException
    {
        // rb must be loaded before disconnect, which logs through it.
        rb = getBundle( locale );
        // Closes any session this handle already holds so the old IDs are not left behind when
        // replaced.
        disconnect();            // clean up existing connection

        // Kept so that, if HTTP also fails, the thrown BrokerException carries the RMI failure as
        // its cause; the HTTP exception is only printed.
        Exception rmiException = null;
            try {
                System.out.println(rb.getString2("Connecting")+url);
                brokerRMI = createBrokerRMI( url );
                sessionID_RMI = brokerRMI.getConnection( user, locale.getLanguage(), locale.getCountry(),code );
                System.out.println(rb.getString2("Connected")+url+" "+sessionID_RMI+" "+new Date());
            } catch ( Exception e ) {
                // Any failure, including the subclass lookup throwing, leaves the RMI fields null
                // so routing falls to HTTP.
                brokerRMI = null;
                sessionID_RMI = null;
                rmiException = e;
            }
        
            // Success is judged by a non-null session ID, so a broker that returns null also
            // triggers the HTTP fallback; in that case rmiException stays null and a later
            // BrokerException has no cause.
            if ( sessionID_RMI != null) {
                return;
            }

            // Fall back to HTTP when the RMI connection failed
            try {
                System.out.println(rb.getString2("ConnectingHTTP"));
                brokerHTTP = createBrokerHTTP( httpHost, port );
                sessionID_HTTP = brokerHTTP.getConnection( user, locale.getLanguage(), locale.getCountry(),code);
                System.out.println(rb.getString2("ConnectedHTTP")+httpHost+" "+sessionID_HTTP);
            }
            catch( Exception e ) {
                System.out.println( e );
                throw new BrokerException( rmiException );
            }
        }
    

    /**
     * Must return an RMI stub for url; any exception it throws, checked or not, is caught by
     * getConnection and treated as RMI failure.
     */
    abstract protected GenericBrokerRMI createBrokerRMI ( String url )
	throws NotBoundException, 
		     MalformedURLException, 
		     RemoteException;

	 /**
	  * Any exception here or from the HTTP getConnection ends the connect attempt with
	  * BrokerException.
	  */
	 abstract protected GenericBrokerHTTP createBrokerHTTP ( String httpHost, int port )
		throws GeneralException;

	 /**
	  * Closes each transport in its own try block so an RMI failure does not stop the HTTP session
	  * from closing. When a remote disconnect throws, that transport's references are not cleared;
	  * IllegalArgumentException is reported as an already-closed session, and other exceptions are
	  * printed.
	  */
	 public void disconnect()
	 {
		 try {
			 if ( brokerRMI != null ){
				 brokerRMI.disconnect( sessionID_RMI );
				 System.out.println(rb.getString2("Disconnected")+"(sessionID = "+sessionID_RMI+")");
				 brokerRMI = null;
				 sessionID_RMI = null;
			 }
		 } catch ( IllegalArgumentException iae ) {
			 System.out.println(rb.getString2("AlreadyDisconnected")+sessionID_RMI);
        } catch ( Exception e ) {
			 e.printStackTrace();
        }
        try {
			 if ( brokerHTTP != null ){
				 brokerHTTP.disconnect( sessionID_HTTP);
				 System.out.println(rb.getString2("DisconnectedHTTP")+"(sessionID = "+sessionID_HTTP+")");
				 brokerHTTP = null;
				 sessionID_HTTP = null;
			 }
		 } catch ( IllegalArgumentException iae ) {
			 System.out.println(rb.getString2("AlreadyDisconnectedHTTP")+sessionID_HTTP);
        }catch ( Exception e ) {
            e.printStackTrace();
		 }
	 }
    /**
     * Forwarders share one pattern: RMI when sessionID_RMI is set, HTTP otherwise, with every
     * exception wrapped in BrokerException. With no session at all brokerHTTP is null, and the
     * resulting NullPointerException is wrapped too.
     */
    public DataSourceDetail[] listSourceDetails () 
        throws BrokerException 
    {
      if ( sessionID_RMI != null ) {
        try {
            return brokerRMI.listSourceDetails( sessionID_RMI );
        } catch ( Exception e ) {
            throw new BrokerException( e );
        }
      } else {
         try {
            return brokerHTTP.listSourceDetails( sessionID_HTTP );
        } catch ( Exception e ) {
            throw new BrokerException( e );
        }
        }
    }
    
    /**
     * Same routing, passing the boundary area through unchanged.
     */
    public DataSourceDetail[] listSourceDetails ( 
        GeographicalArea boundary ) 
        throws BrokerException
    {
      if ( sessionID_RMI != null ) {
        try {
            return brokerRMI.listSourceDetails( sessionID_RMI, boundary );
        } catch ( Exception e ) {
            throw new BrokerException( e );
        }
    } else {
             try{
            return brokerHTTP.listSourceDetails( sessionID_HTTP,boundary );
        }
        catch( Exception e){
            throw new BrokerException( e );
        }
    }
}
    
    /**
     * Unlike the other forwarders, this rethrows IllegalArgumentException unwrapped, so callers
     * receive it unchecked while other failures arrive as BrokerException.
     */
    public DataSourceDetail getSourceDetail ( String source )
        throws BrokerException
    {
      if ( sessionID_RMI != null ) {
        try {
            return brokerRMI.getSourceDetail( sessionID_RMI, source );
        } catch ( IllegalArgumentException iae ) {
            throw iae;
        } catch ( Exception e ) {
            throw new BrokerException( e );
        }
    } else {
        try{
            return brokerHTTP.getSourceDetail( sessionID_HTTP,source );
        }
        catch( IllegalArgumentException iae ) {
            throw iae;
        }catch(Exception e){
            throw new BrokerException( e );
        }
    }
}
    
    /**
     * Returns whatever the remote login reports; the overloads below add a login name and then a
     * password.
     */
    public boolean loginToDataSource ( String source )
        throws BrokerException
    {
      if ( sessionID_RMI != null ) {
        try {
            return brokerRMI.loginToDataSource( sessionID_RMI, source );
        } catch ( Exception e ) {
            throw new BrokerException( e );
        }
    } else {
        try{
            return brokerHTTP.loginToDataSource( sessionID_HTTP, source );
        }
        catch( Exception e){
            throw new BrokerException( e );
        }
    }
}
    
    public boolean loginToDataSource ( String source, String login )
        throws BrokerException
    {
      if ( sessionID_RMI != null ) {
        try {
            return brokerRMI.loginToDataSource( sessionID_RMI, source, login );
        } catch ( Exception e ) {
            throw new BrokerException( e );
        }
    } else {
         try{
            return brokerHTTP.loginToDataSource( sessionID_HTTP,source, login );
        }
        catch( Exception e){
            throw new BrokerException( e );
        }
    }
}
    
    public boolean loginToDataSource ( 
        String source, String login, String password ) 
        throws BrokerException
    {
     if ( sessionID_RMI != null ) {
        try {
            return brokerRMI.loginToDataSource( sessionID_RMI, source, login, password );
        } catch ( Exception e ) {
            throw new BrokerException( e );
        }
    } else {
        try{
            return brokerHTTP.loginToDataSource( sessionID_HTTP, source,login, password );
        }
        catch( Exception e){
            throw new BrokerException( e );
        }

    }
}

    public boolean alreadyLoggedIn( String source )
    throws BrokerException
    {
         if ( sessionID_RMI != null ) {
            try {
                return brokerRMI.alreadyLoggedIn( sessionID_RMI, source ); 
            } catch ( Exception e ) {
                throw new BrokerException( e );
            }
        } else {
            try{
                return brokerHTTP.alreadyLoggedIn( sessionID_HTTP, source );
        }
        catch( Exception e){
            throw new BrokerException( e );
        }

    }
    }

    public void logOutOfSource( String source )
    throws BrokerException
    {
        if ( sessionID_RMI != null ) {
            try {
                brokerRMI.logOutOfSource( sessionID_RMI, source );
            } catch ( Exception e ) {
                throw new BrokerException( e );
            }
        } else {
            try{
                brokerHTTP.logOutOfSource( sessionID_HTTP, source );
        }
        catch( Exception e){
            throw new BrokerException( e );
        }

    }
    }

    /**
     * Leaves brokerRMI, brokerHTTP and both session IDs unchanged; only disconnect clears them.
     */
    public void logOutOfAllSources() 
    throws BrokerException
    {
        if ( sessionID_RMI != null ) {
            try {
                brokerRMI.logOutOfAllSources( sessionID_RMI );
            } catch ( Exception e ) {
                throw new BrokerException( e );
            }
        } else {
             try{
                 brokerHTTP.logOutOfAllSources( sessionID_HTTP);
        }
        catch( Exception e){
            throw new BrokerException( e );
        }

    }
}
   
    // References the resource bundle classes directly.
	 private void jarMasterDummy() {
		 new BrokerResources();
		 new BrokerResources_ja();
    }
}
