package net.minofen.utility;

/**
 * ブローカーへの HTTP 接続を作れなかったときなどに投げる例外です。
 */
@SuppressWarnings("serial")
public class GeneralException extends Exception {
}
