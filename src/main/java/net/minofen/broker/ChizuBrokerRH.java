/*
 * Specializes the broker client by binding the RMI transport through a registry lookup of the name
 * chizubroker under the given URL. It adds getChizu, which forwards a ChizuRequest over whichever
 * transport holds the session. Its constructors only pass through to BrokerRH, so connecting,
 * fallback and routing behave as they do there.
 */
package net.minofen.broker;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Locale;

import net.minofen.broker.resources.BrokerResources;
import net.minofen.chizudata.ChizuBroker;
import net.minofen.chizudata.ChizuBrokerHTTP;
import net.minofen.chizudata.ChizuRequest;
import net.minofen.chizudata.ChizuResult;
import net.minofen.genericBroker.GenericBrokerHTTP;
import net.minofen.genericBroker.GenericBrokerRMI;
import net.minofen.utility.GeneralException;

public class ChizuBrokerRH extends BrokerRH
{
    public ChizuBrokerRH() throws BrokerException { super(); }
    public ChizuBrokerRH( String url ) throws BrokerException {
        super( url );
    }
    public ChizuBrokerRH( ChizuBroker  brokerRMI , String id_RMI )
    {
        super(brokerRMI, id_RMI);
    }
    public ChizuBrokerRH( ChizuBrokerHTTP brokerHTTP, String id_HTTP )
    {
        super(brokerHTTP, id_HTTP);
    }
    public ChizuBrokerRH( Locale locale )
    throws BrokerException 
    {
        super(locale);
    }
    
    public ChizuBrokerRH( String url, Locale locale )
    throws BrokerException 
    {
        super(url, locale);
    }
    
    public ChizuBrokerRH( String url, String user, Locale locale, String code )
    throws BrokerException 
    {
        super (url, user, locale, code);
    }

    public ChizuBrokerRH( String url,  String httpHost, int port, String user,  Locale locale, String code)
    throws BrokerException 
    {
        super (url,  httpHost, port, user, locale, code);
    }

    /**
     * Used only by the constructors that wrap an existing broker; the connecting paths call
     * getBundle(Locale), which is not overridden here.
     */
    protected BrokerResources getBundle () {
        return BrokerResources.getBundle
            ( "net.minofen.broker.resources.BrokerResources", "ChizuBroker" );
    }

    /**
     * Casting null gives null, so this returns null on an HTTP-only handle.
     */
    public ChizuBroker getChizuBroker (){
        return (ChizuBroker)brokerRMI;
    }
    public ChizuBrokerHTTP getChizuBrokerHTTP (){
        return (ChizuBrokerHTTP)brokerHTTP;
    }

    protected GenericBrokerRMI createBrokerRMI ( String url )
	throws NotBoundException, 
		     MalformedURLException, 
		     RemoteException
    {
        // For example MB1 becomes MB1 followed by chizubroker, since each constant ends in a
        // slash; a bound object of another type fails the cast with ClassCastException, which
        // getConnection treats as RMI failure.
        return (ChizuBroker) Naming.lookup(url + "chizubroker");
    }

    protected GenericBrokerHTTP createBrokerHTTP ( String httpHost, int port )
	throws GeneralException
    {
        System.out.println("ChizuBrokerRH.java:105 createBrokerHTTP(String port) return null");
        return null;
    }
    
    /**
     * Same RMI-or-HTTP routing and exception wrapping as the BrokerRH forwarders, reached through
     * the typed accessors.
     */
    public ChizuResult getChizu( ChizuRequest cr)
    throws BrokerException
    {
      if ( sessionID_RMI != null ) {
        try {
            return getChizuBroker().getChizu( sessionID_RMI, cr ); 
        } catch ( Exception e ) {
            throw new BrokerException( e );
        }
    } else {
        try {
            return getChizuBrokerHTTP().getChizu( sessionID_HTTP, cr ); 
        } catch ( Exception e ) {
            throw new BrokerException( e );
        }

    }
    }
    
    }
