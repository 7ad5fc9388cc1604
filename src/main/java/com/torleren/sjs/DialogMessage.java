/*
 * Holds a dialog title and message, sent as Message.obj by JniTestHelper.
 */
package com.torleren.sjs;

public class DialogMessage {
	public String msg;
	public String title;
}
