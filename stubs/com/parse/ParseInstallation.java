// Stand-in for Parse's ParseInstallation: this device's one installation object.
package com.parse;

public class ParseInstallation extends ParseObject {

	static final ParseInstallation current = new ParseInstallation();

	ParseInstallation() {
		super("_Installation");
	}

	public static ParseInstallation getCurrentInstallation() {
		return current;
	}
}
