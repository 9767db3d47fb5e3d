package net.minofen.broker;

/**
 * Checked exception for broker failures; most call sites wrap the underlying RMI or HTTP exception
 * as the cause.
 */
public class BrokerException extends Exception
{
    /**
     *  No passed parameters
     */
    public BrokerException()
    {
        super();
    }

    /**
     *  Exception that accepts a single string.
     */
    public BrokerException( String message )
    {
        super( message );
    }

    /**
     *  Exception that accepts the parameter passed from the method
     *  that caught the original exception.
     */
    public BrokerException( Exception e )
    {
        super( e );
    }
    public BrokerException( String s, Exception e )
    {
        super( s, e );
    }
    
}
