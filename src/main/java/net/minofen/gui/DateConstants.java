package net.minofen.gui;

/**
*  A marker for the date and duration selectors and their models. It declares no constants and
*  no methods.
*/
public interface DateConstants {
}
