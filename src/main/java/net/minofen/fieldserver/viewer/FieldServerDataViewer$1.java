/*
 * Declares an empty package-private class with no fields or methods.
 */
package net.minofen.fieldserver.viewer;

class FieldServerDataViewer$1 {}
