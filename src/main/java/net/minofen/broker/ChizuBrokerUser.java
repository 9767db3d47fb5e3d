/*
 * Declares one accessor through which an implementer exposes its ChizuBrokerRH.
 */
package net.minofen.broker;

public interface ChizuBrokerUser
{
    public ChizuBrokerRH getChizuBroker ();
}
